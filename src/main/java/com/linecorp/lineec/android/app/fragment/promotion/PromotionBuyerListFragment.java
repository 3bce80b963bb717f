/*
 * Shows the buyer's promotion list, pages in older promotions on demand, and reports to the server
 * which promotions the user has read. Requests go through DataProvider with listener classes that
 * call back into the static accessors, and fetched pages are merged into items.items by
 * mergeStrategy, which onCreate builds on that same list. Read tracking depends on hasShownOnce,
 * which restore() sets: only after that do onDestroyView and release turn readItems into a
 * low/high id range, lower the promotion badge, mark the matching rows read and send the range. A
 * pull to refresh instead marks every promotion read on the server and clears the badge.
 */
package com.linecorp.lineec.android.app.fragment.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.promotion.PromotionBuyerListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import unnamed.PromotionListLastItemListener;
import unnamed.PromotionBuyerListTileClickListener;
import unnamed.PromotionReloadClickListener;
import unnamed.PromotionListApiListener;
import unnamed.PromotionReadAllListener;
import unnamed.PromotionReadListener;
import unnamed.PromotionRegisteredUserListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class PromotionBuyerListFragment extends BaseFragment implements ShopObservableCallbacks, OnRefreshListener {

    /**
     * Marks readLowId and readHighId as unset; sendReadPromotions sends nothing while either one
     * holds this value.
     */
    public static final long INVALID_VALUE = -1L;
    public static final String TAG = PromotionBuyerListFragment.class.getSimpleName();
    /**
     * Page size sent with every list request.
     */
    protected static final int DEFAULT_FETCH_SIZE = 20;

    public ListMergeStrategy<PromotionSimpleModel> mergeStrategy;
    public LecObservableListViewEx listView;
    public View emptyView;
    public PromotionBuyerListAdapter adapter;
    public SwipeRefreshLayoutRe swipeRefresh;
    private View errorView;

    private LecThumbImageDrawableFactory thumbFactory;
    private LecImageDrawableFactory imageFactory;

    private long shopId = 0;
    /**
     * Bounds of the read id range: filled by saveReadStateAndUpdateBadge, kept in the saved
     * instance state and cleared by the reset accessors.
     */
    private long readLowId = INVALID_VALUE;
    private long readHighId = INVALID_VALUE;
    /**
     * Promotions recorded as read; handed to the adapter in createView and saved as a Parcelable
     * in the instance state.
     */
    private PromotionListModel readItems = new PromotionListModel();

    /**
     * The list that mergeStrategy writes into; dispatchVisibility, loadNextPage and the read
     * marking all work on it, while the adapter is built with a separate empty model.
     */
    public PromotionListModel items = new PromotionListModel();

    /**
     * Set by restore() and restoreInstanceState; while false, no read state is saved or sent and
     * the adapter's read flag stays off.
     */
    private boolean hasShownOnce = false;
    private OnLastItemVisibleListener lastItemListener = new PromotionListLastItemListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The merge strategy works directly on the list shown by this fragment.
        mergeStrategy = new OrderedListMergeStrategy<PromotionSimpleModel>(items.items, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_buyer_list_fragment_create_view, null);

        // [member] thumbFactory
        this.thumbFactory = new LecThumbImageDrawableFactory(ApplicationKeeper.getApplication());
        this.imageFactory = new LecImageDrawableFactory(ApplicationKeeper.getApplication());
        manageDrawableFactory(thumbFactory);
        manageDrawableFactory(imageFactory);

        this.emptyView = view.findViewById(R.id.promotionEmptyView);
        this.emptyView.setVisibility(View.GONE);
        this.errorView = view.findViewById(R.id.errorView);

        // A positive id of the user's own shop takes precedence; otherwise shopId keeps what
        // restoreParam read from the arguments.
        if (StaticInfoHolder.getMyShop() != null && StaticInfoHolder.getMyShop().id > 0) {
            shopId = StaticInfoHolder.getMyShop().id;
        }

        // [View] listView
        this.listView = (LecObservableListViewEx) view.findViewById(R.id.listView);
        this.swipeRefresh = (SwipeRefreshLayoutRe) view.findViewById(R.id.ptr_layout);
        SwipeRefreshHelper.setup(swipeRefresh, this);
        this.adapter = new PromotionBuyerListAdapter(
                getActivity(),
                new PromotionListModel(),
                thumbFactory,
                imageFactory,
                readItems);

        // The adapter's read flag follows hasShownOnce, so a view recreated after the first
        // restore() starts with the flag on.
        adapter.setIsReadFlagStart(hasShownOnce);

        listView.setOnLastItemVisibleListener(lastItemListener);
        adapter.setOnTileItemClickListener(new PromotionBuyerListTileClickListener(this));

        // Empty header that reserves 48dp at the top of the list
        LinearLayout v = new LinearLayout(getActivity());
        v.setLayoutParams(new AbsListView.LayoutParams(0, ImageUtils.dipsToPixels(48.0f)));
        listView.addHeaderView(v);

        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start requests the newest page: id "0" with NEXT, merged by the listener as
        // LATEST.
        fetchPromotions("0" /* querying from newest to older */,
                DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST);
    }

    @Override
    public void onDestroyView() {
        if (hasShownOnce) {
            // Order matters: the id range and the badge count come from readItems before the rows
            // are marked and the range is sent.
            saveReadStateAndUpdateBadge();
            markReadItems();
            sendReadPromotions(readLowId, readHighId, true);
        }
        super.onDestroyView();
    }

    @Override
    public void release() {
        super.release();
        if (hasShownOnce) {
            saveReadStateAndUpdateBadge();
            markReadItems();
            // Only release() redraws here, and only when something was read and an adapter exists.
            if (!readItems.isEmpty() && adapter != null) {
                adapter.notifyDataSetChanged();
            }
            sendReadPromotions(readLowId, readHighId, true);
        }
    }

    private void markReadItems() {
        // For each read promotion, the first listed item with the same id is marked read; read ids
        // that are not listed are skipped.
        for (PromotionSimpleModel item : readItems.items) {
            for (PromotionSimpleModel beingsItem : items.items) {
                if (beingsItem.id == item.id) {
                    beingsItem.unread = false;
                    break;
                }
            }
        }
    }

    /**
     * Keeps the id range of the read promotions and lowers the promotion badge count by the number of read items.
     */
    private void saveReadStateAndUpdateBadge() {
        // bound[0] becomes the low id and bound[1] the high id that sendReadPromotions later
        // sends.
        long[] bound = readItems.getFirstLastPromotionIds();
        readLowId = bound[0];
        readHighId = bound[1];

        int totalUnreadCount = (int) StaticInfoHolder.getBadgeCountInfo().getPromotionCount();

        // The count stops at zero. 7 unread with 3 read gives 4, and 2 unread with 3 read gives
        // 0.
        StaticInfoHolder.getBadgeCountInfo().totalPromotions = Math.max(0, totalUnreadCount - readItems.getCount());
        // The push broadcast goes out after the new count is stored, so receivers see the lowered
        // value.
        LecBroadcastManager.sendBroadcast(new Intent("com.linecorp.lineec.android.push"));
    }

    @Override
    public void restore() {
        super.restore();
        // From here on, leaving the view or calling release() saves and sends the read state.
        hasShownOnce = true;
        if (adapter != null) {
            adapter.setIsReadFlagStart(hasShownOnce);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void restoreParam(Bundle param) {
        if (StaticInfoHolder.getMyShop() == null || StaticInfoHolder.getMyShop().id <= 0) {
            // When the user's own shop is unknown, the id comes from the "shopId" argument; a
            // missing value reads as 0 and finishes the activity below.
            shopId = param.getLong("shopId");
        }
        if (shopId <= 0) {
            // shop id should be restored from activity's param. If not, finish it.
            getActivity().finish();
        }
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        // These keys, including "promotionReadIdHeigh", must match the ones read in
        // restoreInstanceState exactly.
        outState.putLong("promotionReadIdLow", readLowId);
        outState.putLong("promotionReadIdHeigh", readHighId);
        outState.putBoolean("hasShownOnce", hasShownOnce);
        outState.putParcelable("promotionReadItems", readItems);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // With no saved state the fields keep their initial values; a saved state replaces
            // readItems with the restored object.
            readHighId = savedInstanceState.getLong("promotionReadIdHeigh");
            readLowId = savedInstanceState.getLong("promotionReadIdLow");
            hasShownOnce = savedInstanceState.getBoolean("hasShownOnce");
            readItems = (PromotionListModel) savedInstanceState.getParcelable("promotionReadItems");
        }
    }

    @Override
    public Scrollable getScrollable() {
        return listView;
    }

    @Override
    public void onRefresh() {
    	readAllPromotionAndGetListProcess();
    }

    /**
     * With the error view shown, both the list and the empty view are hidden. Otherwise exactly
     * one of them is shown, and the list only when items is not empty.
     */
    public final void dispatchVisibility(boolean isError) {
        errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
        if (isError) {
            swipeRefresh.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (items != null && !items.isEmpty()) {
                swipeRefresh.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                swipeRefresh.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    protected void readAllPromotionAndGetListProcess() {
    	// initialize promotion new count icon.
    	StaticInfoHolder.getBadgeCountInfo().totalPromotions = 0L;
    	LecBroadcastManager.sendBroadcast(new Intent("com.linecorp.lineec.android.push"));

    	ApiParam$Builder paramBuilder = new ApiParam$Builder(ApiParam$Raw.PUT_USER_PROMOTIONS_READ_ALL)
        								.setFragment(this);

		DataProvider.query(new ApiAccess(), paramBuilder.create(),
				new PromotionReadAllListener(this, getActivity(), this));
    }

    private void fetchPromotions(String id,
            DirectionType direction,
            ListMergeStrategy.ListReqType reqType) {
    	// The query is the start id, DEFAULT_FETCH_SIZE and the direction code; reqType goes only
    	// to the listener, which uses it to choose how mergeStrategy merges the page.
    	ApiParam$Builder paramBuilder = new ApiParam$Builder(ApiParam$Raw.GET_USER_PROMOTIONS_V3)
				.setFragment(this)
				.setQuery(id,
					String.valueOf(DEFAULT_FETCH_SIZE),
					String.valueOf(direction.getCode()));

    	DataProvider.query(new ApiAccess(), paramBuilder.create(),
    			new PromotionListApiListener(this, getActivity(), this, reqType));
    }

    private void sendReadPromotions(long lowId, long highId, boolean isFinal) {
        LecLog.d("GET_USER_PROMOTIONS_READ : readLowId={0}, readHighId={1}",
                readLowId, readHighId);
        // A bound at INVALID_VALUE means there is no range, so nothing is sent; with low 100 and
        // high 120 the query is "100", "120".
        if (highId != INVALID_VALUE && lowId != INVALID_VALUE) {
        	ApiParam$Builder paramBuilder = new ApiParam$Builder(ApiParam$Raw.PUT_USER_PROMOTIONS_READ)
						.setQuery(String.valueOf(lowId), String.valueOf(highId));

            DataProvider.query(new ApiAccess(), paramBuilder.create(),
            		new PromotionReadListener(this, getActivity(), this, isFinal));
        }
    }

    public void checkRegisteredUser() {
        LecLog.d("++PromotionBuyerListFragment.checkRegisteredUser()");
        // Returns early when the activity is gone or finishing, so no USER_INFO request starts for
        // a closing screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

    	ApiParam$Builder paramBuilder = new ApiParam$Builder(ApiParam$Raw.USER_INFO)
											.setHeaders(LoginFacade.getHttpHeaders());

        DataProvider.query(new ApiAccess(), paramBuilder.create(),
        		new PromotionRegisteredUserListener(this, getActivity(), this));
    }

    // Accessors for the listener classes
    public static LecObservableListViewEx getListView(PromotionBuyerListFragment frag) {
    	return frag.listView;
    }

    public static void markPromotionsRead(PromotionBuyerListFragment frag, long lowId, long highId) {
    	// Calls from listeners pass isFinal false, unlike the calls made when leaving the screen,
    	// which pass true.
    	frag.sendReadPromotions(lowId, highId, false);
    }

    public static void markItemRead(PromotionBuyerListFragment frag, View convertView, PromotionSimpleModel item) {
        // mark item as read
        if (frag.items != null) {
            // 마찬가지로 현재 리스트와 read 상태를 동기화 해준다
            for (PromotionSimpleModel existingItem : frag.items.items) {
                // Every listed item with the same id is marked, not only the first one.
                if (existingItem.id == item.id) {
                    existingItem.unread = false;
                }
            }
            // The row's new badge is hidden directly on the given view, so the change shows
            // without notifyDataSetChanged.
            View newBadge = convertView.findViewById(R.id.newBadge);
            if (newBadge != null) {
                newBadge.setVisibility(View.GONE);
            }
        }
    }

    public static void fetchPromotionsFor(PromotionBuyerListFragment frag, String id,
            DirectionType direction, ListMergeStrategy.ListReqType reqType) {
    	frag.fetchPromotions(id, direction, reqType);
    }

    public static boolean handleLoadError(PromotionBuyerListFragment frag, Exception e) {
        // The error view is shown only when nothing is listed yet; dispatchVisibility(true) then
        // hides both the list and the empty view.
        boolean suggestBackKey = frag.adapter == null || frag.adapter.isEmpty();
        if (suggestBackKey) {
            ErrorViewHelper.setErrorViewWithButton(frag.errorView,
                    ExceptionHelper.getMessage(e),
                    R.string.retry,
                    new PromotionReloadClickListener(frag));
            frag.dispatchVisibility(true);
        }
        return suggestBackKey;
    }

    public static void loadNextPage(PromotionBuyerListFragment frag) {
        // Pages backward from the last listed item: if its id is 812, the query starts at "812"
        // with NEXT and the result is merged as PREVIOUS. Nothing is requested while the list is
        // empty, which leaves the first page to onStart.
        if (!frag.items.isEmpty()) {
            frag.fetchPromotions(frag.items.items.get(
                    frag.items.items.size() - 1).id + "",
                    DirectionType.NEXT,
                    ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }

    public static SwipeRefreshLayoutRe getSwipeRefresh(PromotionBuyerListFragment frag) {
        return frag.swipeRefresh;
    }

    public static long resetReadLowId(PromotionBuyerListFragment frag) {
        // Each reset clears its bound and returns INVALID_VALUE, the value it just stored.
        frag.readLowId = INVALID_VALUE;
        return INVALID_VALUE;
    }

    public static long resetReadHighId(PromotionBuyerListFragment frag) {
        frag.readHighId = INVALID_VALUE;
        return INVALID_VALUE;
    }

    public static PromotionListModel getReadItems(PromotionBuyerListFragment frag) {
        // Returns the fragment's own readItems object, the one the read-state methods use.
        return frag.readItems;
    }
}
