/*
 * Drives a goods-picking screen with two lists, all goods and chat goods, shown one at a time
 * under tabs, plus a horizontal strip of picked goods. The constructor builds empty models and
 * adapters. initUI must run next, because selectTab, the item click handler and both list setters
 * use the views and strip it wires. A row tap checks the pick limit and sold-out status, calls
 * setSelected() on the row in both lists, then adds the item to the strip or removes it according
 * to its isSelected flag. setAllItemsListModel and setChatItemsListModel copy fetched pages into
 * the shared models and choose which tab to show.
 */
package com.linecorp.lineec.android.controller.goods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.GoodsSelectListAdapter;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.goods.GoodsSelectHorizontalListController.OnClickSelectedItemListener;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.type.GoodsSaleStatusType;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

import java.util.ArrayList;

import unnamed.AllTabClickListener;
import unnamed.ChatTabClickListener;

/**
 * Acts as the item click listener for both lists and receives taps on the picked-goods strip
 * through onSelectedItemClick.
 */
public class GoodsSelectListController implements AdapterView.OnItemClickListener, OnClickSelectedItemListener {

    /**
     * OFF_TABS makes initUI hide the tab bar instead of selecting a tab.
     */
    public enum GoodsTabType {
        CHAT,
        ALL,
        OFF_TABS
    }

    private VisibleChildDetectableHorizontalScrollView horizontalScrollView;
    private LecObservableListViewEx allListView;
    private LecObservableListViewEx chatListView;
    private ViewGroup tabContainer;
    private TextView chatTab;
    private TextView allTab;
    private LecThumbImageDrawableFactory imageFactory;
    /**
     * Stored as given and read only through getCursorSeed.
     */
    private long cursorSeed;

    private GoodsListModel allItems;
    private GoodsListModel chatItems;
    private GoodsListModel selectedItems;
    private GoodsSelectHorizontalListController horizontalList;
    private GoodsSelectListAdapter allAdapter;
    private GoodsSelectListAdapter chatAdapter;

    /**
     * Starts as ALL, so currentAdapter returns the all-goods adapter before any selectTab call.
     */
    private GoodsTabType selectedTab = GoodsTabType.ALL;
    private Activity activity;
    private int maxSelectCount;
    private View horizontalEmptyView;
    private OnLastItemVisibleListener allLastItemListener;
    private OnLastItemVisibleListener chatLastItemListener;
    private View noItemView;
    private TextView titleView;
    private boolean flag;

    /**
     * The activity's content view must already hold headerTitleTextView, because its text is set
     * here right away.
     */
    public GoodsSelectListController(Activity activity,
            int maxSelectCount,
            LecThumbImageDrawableFactory imageFactory,
            LecObservableListViewEx allListView,
            LecObservableListViewEx chatListView,
            OnLastItemVisibleListener allLastItemListener,
            OnLastItemVisibleListener chatLastItemListener,
            long cursorSeed, boolean flag) {

        this.activity = activity;
        this.maxSelectCount = maxSelectCount;
        this.imageFactory = imageFactory;
        this.allListView = allListView;
        this.chatListView = chatListView;
        this.allLastItemListener = allLastItemListener;
        this.chatLastItemListener = chatLastItemListener;

        this.noItemView = activity.findViewById(R.id.noItemView);
        this.titleView = (TextView) activity.findViewById(R.id.headerTitleTextView);
        this.cursorSeed = cursorSeed;
        this.flag = flag;

        titleView.setText(R.string.goods_sale_on_text);

        initData();
    }

    /**
     * Static accessors take the controller as an argument instead of acting on this.
     */
    public static boolean getFlag(GoodsSelectListController controller){
        return controller.flag;
    }

    public static long getCursorSeed(GoodsSelectListController controller) {
        return controller.cursorSeed;
    }


    /**
     * Each adapter keeps the model instance made here, so later copyFromOther calls fill the same
     * objects the lists show. initUI binds whichever adapters exist when it runs.
     */
    public void initData() {
        allItems = new GoodsListModel();
        chatItems = new GoodsListModel();
        selectedItems = new GoodsListModel();
        allAdapter = new GoodsSelectListAdapter(activity, allItems, imageFactory);
        chatAdapter = new GoodsSelectListAdapter(activity, chatItems, imageFactory);
    }

    public void initUI(GoodsTabType tabType) {
        horizontalScrollView = (VisibleChildDetectableHorizontalScrollView) activity.findViewById(R.id.goods_select_horizontal_scrollview);
        horizontalEmptyView = activity.findViewById(R.id.horizontal_empty_view);

        // A null listener is skipped, so the list keeps whatever last-item listener it already
        // had.
        if (allLastItemListener != null) {
            allListView.setOnLastItemVisibleListener(allLastItemListener);
        }

        if (chatLastItemListener != null) {
            chatListView.setOnLastItemVisibleListener(chatLastItemListener);
        }

        allListView.setAdapter(allAdapter);
        chatListView.setAdapter(chatAdapter);
        allListView.setOnItemClickListener(this);
        chatListView.setOnItemClickListener(this);

        tabContainer = (ViewGroup) activity.findViewById(R.id.tabs_container);
        chatTab = (TextView) activity.findViewById(R.id.chat_tab);
        chatTab.setOnClickListener(new ChatTabClickListener(this));

        allTab = (TextView) activity.findViewById(R.id.all_tab);
        allTab.setOnClickListener(new AllTabClickListener(this));

        // The strip gets the same selectedItems model whose size getSelectedItemsCount reads, and
        // this controller as its click listener.
        horizontalList = new GoodsSelectHorizontalListController(activity, horizontalScrollView, horizontalEmptyView, selectedItems, imageFactory, this);

        // With OFF_TABS, selectTab is not called, so list visibility is left as laid out and
        // selectedTab stays ALL.
        if (tabType == GoodsTabType.OFF_TABS) {
            tabContainer.setVisibility(View.GONE);
        } else {
            selectTab(tabType);
        }
    }

    public void selectTab(GoodsTabType tab) {
        selectedTab = tab;
        // The list shown below can lay out at once (taking focus does), so it hears of new content first.
        currentAdapter().notifyDataSetChanged();

        chatTab.setSelected(tab == GoodsTabType.CHAT ? true : false);
        allTab.setSelected(tab == GoodsTabType.ALL ? true : false);
        chatTab.setTextColor(tab == GoodsTabType.CHAT ? 0xff18202f : 0xff848893);
        allTab.setTextColor(tab == GoodsTabType.ALL ? 0xff18202f : 0xff848893);

        // All three views are hidden first, so exactly one of them ends up visible below.
        allListView.setVisibility(View.GONE);
        chatListView.setVisibility(View.GONE);
        noItemView.setVisibility(View.GONE);

        // An empty current list shows noItemView in its place.
        if (currentAdapter().isEmpty()) {
            noItemView.setVisibility(View.VISIBLE);
        } else {
            if (selectedTab == GoodsTabType.CHAT) {
                chatListView.setVisibility(View.VISIBLE);
            } else {
                allListView.setVisibility(View.VISIBLE);
            }
        }

        // Both the strip and the current list are notified again after the visibility changes.
        horizontalList.notifyDataSetChanged();
        currentAdapter().notifyDataSetChanged();
    }

    /**
     * currentAdapter() is the adapter of the current tab and otherAdapter() the one of the other tab.
     */
    private GoodsSelectListAdapter currentAdapter() {
        // Any tab other than CHAT, including OFF_TABS, maps to the all-goods adapter.
        return this.selectedTab == GoodsTabType.CHAT ? chatAdapter : allAdapter;
    }

    private GoodsSelectListAdapter otherAdapter() {
        return this.selectedTab == GoodsTabType.CHAT ? allAdapter : chatAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The click position counts header rows, so the visible list's header count is subtracted.
        // For example, with 2 headers a tap at position 2 is adapter index 0.
        int headerViewCount = selectedTab == GoodsTabType.ALL ? allListView.getHeaderViewsCount() : chatListView.getHeaderViewsCount();
        int modifiedIndex = position - headerViewCount;

        // Taps on header or footer rows fall outside this range and are ignored.
        if (modifiedIndex >= 0 && modifiedIndex < currentAdapter().getCount()) {

            // The limit is checked before the item is looked at. At the cap, tapping an already
            // picked row also shows the alert and changes nothing.
            if (getSelectedItemsCount() >= maxSelectCount) {
                UIUtils.showCommonDialog(activity, R.string.send_goods_max_count_alert_message);
                return;
            }

            GoodsModel selected = (GoodsModel) currentAdapter().getItem(modifiedIndex);
            if (GoodsSaleStatusType.SOLD_OUT == GoodsSaleStatusType.typeOf(selected.saleStatus)) {
                UIUtils.showConfirmAlertDialog(activity, R.string.send_goods_sold_out);
                return;
            }

            ((GoodsModel) currentAdapter().getItem(modifiedIndex)).setSelected(); // select and reverse
            ((GoodsModel) otherAdapter().getItem(selected)).setSelected(); // to other list
            // Decides between add and remove from the flag left after the two setSelected calls
            // above.
            if (selected.isSelected) {
                horizontalList.add(selected);
            } else {
                horizontalList.remove(selected);
            }

            // Only the visible list is refreshed here. The other list is refreshed when selectTab
            // switches to it.
            currentAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Incoming items that are already picked get their flag set before they are copied, so the
     * list shows them as selected. needAdd is passed through to copyFromOther unchanged.
     */
    public void setAllItemsListModel(GoodsListModel all, boolean needAdd) {
        if (all != null) {
            mergeToSelectedItem(all, selectedItems);

            allItems.copyFromOther(all, needAdd);

            // hasMore from the merged model tells the list whether more pages exist.
            allListView.setIsMoreDataExist(allItems.hasMore);

            // With no chat items the ALL tab is forced. If ALL is already showing, it is redrawn.
            // If CHAT is showing and has items, the tab stays put.
            if (chatItems.isEmpty()) {
                selectTab(GoodsTabType.ALL);
            } else if (selectedTab == GoodsTabType.ALL) {
                selectTab(GoodsTabType.ALL);
            }
        }
    }

    /**
     * Chat items are copied with needAdd false and are not merged with selectedItems first.
     * Afterwards the tab always switches: CHAT when there are items, otherwise ALL.
     */
    public void setChatItemsListModel(GoodsListModel chat) {
        if (chat != null) {
            chatItems.copyFromOther(chat, false);
            if (chatItems.isEmpty()) {
                selectTab(GoodsTabType.ALL);
            } else {
                selectTab(GoodsTabType.CHAT);
            }
        }
    }

    /**
     * For each picked item, sets the flag on the first equal item in the incoming list, then stops
     * searching for that item. For example, if A is picked and the incoming list holds an equal
     * A', then A' is marked selected. Unpicked entries are skipped, and the work grows with the
     * product of both sizes.
     */
    public static void mergeToSelectedItem(GoodsListModel all, GoodsListModel selected) {
        if (all == null || selected == null) {
            return;
        }

        if (all.isEmpty() || selected.isEmpty()) {
            return;
        }

        for (GoodsModel srcItem :selected.items) {
            for (GoodsModel destItem : all.items) {
                if (destItem.equals(srcItem) && srcItem.isSelected) {
                    destItem.setSelected(srcItem.isSelected);
                    break;
                }
            }
        }
    }

    /**
     * Clears the flag on the matching item in both lists. Only the visible list is notified.
     */
    @Override
    public void onSelectedItemClick(GoodsModel selected) {
        // cross list view set select false
        ((GoodsModel) currentAdapter().getItem(selected)).setSelected(false); // set select false
        ((GoodsModel) otherAdapter().getItem(selected)).setSelected(false); // set select false
        currentAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the model's own list, so a caller that changes it changes selectedItems.
     */
    public ArrayList<GoodsModel> getSelectedItems() {
        return selectedItems.items;
    }

    public int getSelectedItemsCount() {
        return selectedItems.items.size();
    }


    /**
     * Outside CHAT, returns the id of the last item in allItems; for example, ids [10, 7, 3] give
     * 3. For CHAT it returns 0. allItems must hold at least one item, otherwise get(-1) throws
     * IndexOutOfBoundsException.
     */
    public long getNextCursor() {
        long selectedNextCursor = 0l;
        if (selectedTab != GoodsTabType.CHAT) {
            int i = allItems.items.size();
            selectedNextCursor = allItems.items.get(i - 1).id;
        }
        return selectedNextCursor;
    }

}
