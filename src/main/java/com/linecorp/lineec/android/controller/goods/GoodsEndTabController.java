/*
 * Keeps the goods detail tab bar (description, photo, comment) in step with a ListView whose
 * adapter is, or wraps, a GoodsEndAdapter. Each tab button exists twice: once in tabContainer, an
 * overlay passed in, and once in tabHeader, inflated here and added as a list header. Both copies
 * go into one map, so selecting a tab marks both. update(model) caches the first and last adapter
 * positions of the tab sections. Scroll callers then use getFirstVisibleItemPosition, which skips
 * rows hidden under the toolbar and tab bar, to show or hide the overlay and to choose the
 * selected tab. A tap logs a click and posts a scroller.
 */
package com.linecorp.lineec.android.controller.goods;

import android.content.Context;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.goods.GoodsEndAdapter;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GoodsEndTabClickListener;
import unnamed.GoodsEndTabScroller;

public class GoodsEndTabController {

    private Context context;
    private GoodsEndModel model;

    private int tabHeight;
    private int toolbarHeight;

    /**
     * Adapter position where the description section starts, or -1; it is set only by update.
     */
    private int firstTabPosition;
    /**
     * Adapter position of the last comment-section row, or -1; it is set only by update.
     */
    private int lastTabPosition;

    private View tabContainer;
    private View tabHeader;
    private ListView listView;

    /**
     * Holds both copies of every button, so after construction it has six entries: three tabs
     * times two containers.
     */
    private Map<View, Tabs> tabButtonMap = new HashMap<>();

    /**
     * Each tab pairs its button id with the adapter view types that make up its section. The
     * declaration order matters, because update treats the first constant as the top section and
     * the last as the bottom one.
     */
    public enum Tabs {
        TAB_DESCRIPTION(R.id.goods_end_tab_description, GoodsEndViewType.DESCRIPTION),
        TAB_PHOTO(R.id.goods_end_tab_photo, GoodsEndViewType.PHOTO),
        TAB_COMMENT(R.id.goods_end_tab_comment, GoodsEndViewType.PICK,
                GoodsEndViewType.COMMENT_TITLE,
                GoodsEndViewType.COMMENT,
                GoodsEndViewType.COMMENT_BLIND,
                GoodsEndViewType.COMMENT_EMPTY,
                GoodsEndViewType.WRITE_COMMENT);

        int tabButtonId;

        List<GoodsEndViewType> types;

        Tabs(int tabButtonId, GoodsEndViewType... types) {
            this.tabButtonId = tabButtonId;
            // Arrays.asList gives a fixed-size list, so callers of getTypes must not add to it;
            // findPositions copies into a new ArrayList for that reason.
            this.types = Arrays.asList(types);
        }

        public final int getTabButtonId() {
            return tabButtonId;
        }

        public final List<GoodsEndViewType> getTypes() {
            return types;
        }

        public final boolean contains(GoodsEndViewType type) {
            return getTypes().contains(type);
        }
    }

    /**
     * Both tabContainer and the inflated header must contain all three button ids, or
     * bindTabButtons fails on a null view. tabContainer must also contain goods_end_tab_space.
     */
    public GoodsEndTabController(Context context, View tabContainer, ListView listView) {
        this.context = context;
        this.tabContainer = tabContainer;
        this.tabHeader = View.inflate(context, R.layout.goods_end_tab_header, null);
        this.listView = listView;

        // 탭 높이 pixel -> 디바이스 해상도에 따라 달라짐
        tabHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.goods_end_tab_height);

        // 툴바 높이 pixel -> 디바이스 해상도에 따라 달라짐
        toolbarHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.goods_end_toolbar_height);

        tabButtonMap.clear();
        this.tabContainer.findViewById(R.id.goods_end_tab_space).setVisibility(View.VISIBLE);
        bindTabButtons(this.tabContainer);
        bindTabButtons(this.tabHeader);
    }

    public static int getTabHeight(GoodsEndTabController controller) {
        return controller.tabHeight;
    }

    /**
     * Goes through requireGoodsEndAdapter, so it throws IllegalStateException when the list has no
     * GoodsEndAdapter.
     */
    public static int getTabStartPosition(GoodsEndTabController controller, GoodsEndTabController.Tabs tab) {
        return controller.findFirstPosition(tab);
    }

    public static int getToolbarHeight(GoodsEndTabController controller) {
        return controller.toolbarHeight;
    }

    public static void setSelectedTab(GoodsEndTabController controller, Tabs tab) {
        controller.updateTabSelection(tab);
    }

    public static GoodsEndAdapter getAdapter(GoodsEndTabController controller) {
        return controller.requireGoodsEndAdapter();
    }

    public static Context getContext(GoodsEndTabController controller) {
        return controller.context;
    }

    public static ListView getListView(GoodsEndTabController controller) {
        return controller.listView;
    }

    public void attachToHeader(ListView listView) {
        listView.addHeaderView(tabHeader);
    }

    /**
     * Must run after the adapter is set, since findPositions throws without a GoodsEndAdapter. It
     * must also run again whenever the adapter's rows change, or the cached bounds go stale.
     */
    public void update(GoodsEndModel model) {
        this.model = model;

        List<Integer> positions = findPositions(Tabs.values()[Tabs.values().length - 1]);
        // Positions are joined type by type in TAB_COMMENT's order and not sorted, so this takes
        // the last position of the last type that has any rows, or -1 if there are none.
        lastTabPosition = (!positions.isEmpty()) ? positions.get(positions.size() - 1) : -1;

        firstTabPosition = findFirstPosition(Tabs.values()[0]);
    }

    private void bindTabButtons(final View tabContainer) {
        // 각각의 탭 버튼을 초기화한다.
        Tabs[] tabs = Tabs.values();
        for (final Tabs tab : tabs) {
            View tabButton = tabContainer.findViewById(tab.getTabButtonId());

            tabButton.setOnClickListener(new GoodsEndTabClickListener(this, tab));

            tabButtonMap.put(tabButton, tab);
        }
    }

    /**
     * A null tab clears every button. Otherwise only the buttons mapped to that tab are selected,
     * in both the overlay and the header.
     */
    private void updateTabSelection(Tabs tab) {
        if (tab == null) {
            for (View button : tabButtonMap.keySet()) {
                button.setSelected(false);
            }
        } else {
            for (View button : tabButtonMap.keySet()) {
                button.setSelected(tabButtonMap.get(button) == tab);
            }
        }
    }

    /**
     * The overlay is hidden while the first visible row lies above the description section or
     * below the last comment row. For example, with firstTabPosition 2 and current row 1 it hides,
     * and with current row 5 inside the range it shows.
     */
    public void updateOverlappedTabVisibility() {
        boolean visible;

        int oldVisibility = tabContainer.getVisibility();
        int currItemFirstPosition = getFirstVisibleItemPosition();
        boolean lastTabReached;
        boolean firstTabReached;
        if (listView.getAdapter() != null) {
            lastTabReached = (currItemFirstPosition > lastTabPosition);
            firstTabReached = (currItemFirstPosition < firstTabPosition);
        } else {
            lastTabReached = false;
            firstTabReached = false;
        }
        visible = !(firstTabReached || lastTabReached);

        int newVisibility = visible ? View.VISIBLE : View.GONE;

        // Changing visibility only when it differs avoids a redundant invalidate on every scroll
        // callback.
        if (oldVisibility != newVisibility) {
            tabContainer.setVisibility(newVisibility);
            tabContainer.invalidate();
        }
    }

    /**
     * Falls back to the first tab when the visible row belongs to no section. Any row position
     * below zero clears the selection.
     */
    public void setTabUiSelectedByScrollPosition() {
        try {
            Tabs selectedTab = Tabs.values()[0];
            GoodsEndAdapter goodsEndAdapter = requireGoodsEndAdapter();

            int currItemFirstPosition = getFirstVisibleItemPosition();

            if (currItemFirstPosition >= 0) {
                Tabs[] tabs = Tabs.values();
                for (Tabs tab : tabs) {
                    List<Integer> positions = findPositions(tab);
                    for (GoodsEndViewType type : tab.getTypes()) {
                        positions.addAll(goodsEndAdapter.getPositionsOf(type));
                    }
                    if (positions.contains(currItemFirstPosition)) {
                        selectedTab = tab;
                        break;
                    }
                }
                updateTabSelection(selectedTab);
            } else {
                updateTabSelection((Tabs) null);
            }

        } catch (IllegalStateException e) {
            // ListView has no GoodsEndAdapter. do nothing
        }
    }

    private int getFirstVisibleItemPosition() {
        int currItemFirstPosition = -1;

        // Rows covered by the toolbar plus the overlay tab bar do not count as visible.
        int screenTop = tabHeight + toolbarHeight;
        int sumHeight = 0;

        // Adds up child bottoms from the first child's top. For example, with screenTop 104, a
        // first child at top -20 with height 100 reaches 80, and a second child of height 60
        // reaches 140 > 104, so the second child is chosen. Returns -1 if no child reaches past
        // screenTop, such as on an empty list.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (i == 0) {
                sumHeight += child.getHeight() + child.getTop();
            } else {
                sumHeight += child.getHeight();
            }

            if (sumHeight > screenTop) {
                // Subtracting the header count turns the ListView position into a wrapped-adapter
                // position, the same numbering GoodsEndAdapter.getPositionsOf uses.
                currItemFirstPosition = listView.getPositionForView(child) - listView.getHeaderViewsCount();
                break;
            }
        }
        return currItemFirstPosition;
    }

    public void onClickTabButton(View view, final Tabs tab) {
        // Before any update the model is null, and clicks are logged as not the user's own shop.
        boolean isMyShop = model == null ? false : StaticInfoHolder.isMyShop(model.shop.id);
        if (Tabs.TAB_DESCRIPTION == tab) {
            ClickLogger.click("itemend", "tab", "description", isMyShop);
        } else if (Tabs.TAB_PHOTO == tab) {
            ClickLogger.click("itemend", "tab", "photos", isMyShop);
        } else if (Tabs.TAB_COMMENT == tab) {
            ClickLogger.click("itemend", "tab", "comments", isMyShop);
        }

        // Posting queues the scroll on the UI thread so it runs after the current click handling
        // returns.
        listView.post(new GoodsEndTabScroller(this, tab));
    }

    private int findFirstPosition(Tabs tab) {
        List<Integer> positionList = findPositions(tab);
        return (!positionList.isEmpty()) ? positionList.get(0) : -1;
    }

    /**
     * Returns a new mutable list each time, so callers may append to it.
     */
    private List<Integer> findPositions(Tabs tab) {
        List<Integer> tabPositions = new ArrayList<>();
        for (GoodsEndViewType type : tab.getTypes()) {
            tabPositions.addAll(requireGoodsEndAdapter().getPositionsOf(type));
        }
        return tabPositions;
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are added,
     * so the GoodsEndAdapter has to be unwrapped first.
     */
    private GoodsEndAdapter requireGoodsEndAdapter() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof GoodsEndAdapter)) {
            throw new IllegalStateException("adapter must be instance of GoodsEndAdapter");
        }
        return (GoodsEndAdapter) adapter;
    }
}
