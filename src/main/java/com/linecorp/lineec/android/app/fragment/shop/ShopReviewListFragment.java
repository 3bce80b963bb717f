/*
 * Shows one shop's rating summary and a paged list of its reviews. Shop data reaches it only
 * through the ShopInfoController listener, which is registered in onResume and removed in onPause.
 * Each onShopInfoResult fills the header rating and count, then reloads the first page of reviews.
 * Later pages are fetched by loadNextPage, using the id of the last loaded review as the cursor.
 * Pull-to-refresh asks the controller for fresh shop info, which leads back to onShopInfoResult.
 * Public static accessors give helper listener classes access to the fragment's private views and
 * state.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopReviewAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.ShopScollableGlobalLayoutListenerEx;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.view.ForegroundRelativeLayout;
import com.linecorp.lineec.android.controller.shop.ShopInfoController;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoAccessable;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoChangeable;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModel;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModel;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.LecScrollableUtils;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.ShopReviewBooleanResultListener;
import unnamed.ShopReviewLastItemListener;
import unnamed.ShopReviewListResultListener;
import unnamed.ShopReviewMergeStrategy;
import unnamed.ShopReviewNoOpRunnable;
import unnamed.ShopReviewWriteButtonListener;
import unnamed.ShopReviewWriteListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopReviewListFragment extends BaseFragment implements ShopObservableCallbacks, OnRefreshListener,
        ShopInfoController$ShopInfoChangeable {
    public static final String TAG = ShopReviewListFragment.class.getSimpleName();

    private TextView ratingText;
    private RatingBar ratingBar;
    private TextView reviewCountText;
    private ForegroundRelativeLayout writeLayout;
    private TextView statusText;
    private SwipeRefreshLayoutRe swipeRefresh;
    private LecObservableListViewEx listView;
    /**
     * Built during field initialization with this fragment and attached to the list in createView.
     */
    private LecObservableListViewEx.OnLastItemVisibleListener lastItemListener = new ShopReviewLastItemListener(this);
    private LecThumbImageDrawableFactory thumbFactory;

    /**
     * The shop being shown: first read from the "shop" parcelable in restoreParam, then replaced
     * by each onShopInfoResult. createView dereferences it, so it must already be set by then.
     */
    private ShopModel sShop;

    /**
     * Static accessors like this one only read a field, with no side effects, so code outside the
     * class can reach private state.
     */
    public static ShopModel getShop(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.sShop;
    }

    /**
     * Builds a SHOP_REVIEW_DELETE request whose path is shopId then reviewId, bound to the given
     * fragment. The result goes to ShopReviewBooleanResultListener, which receives the fragment
     * twice and its activity.
     */
    public static void deleteReview(ShopReviewListFragment shopReviewListFragment, long shopId, long reviewId) {
        ApiAccess apiAccess = new ApiAccess();
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.SHOP_REVIEW_DELETE).setFragment(shopReviewListFragment)
                .setPath(String.valueOf(shopId), String.valueOf(reviewId))
                .create();
        DataProvider.query(apiAccess, param, new ShopReviewBooleanResultListener(shopReviewListFragment, shopReviewListFragment.getActivity(), shopReviewListFragment));
    }

    public static ShopInfoController shopInfoControllerOf(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.getShopInfoController();
    }

    public static ShopReviewListModel getReviewList(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.reviewList;
    }

    public static RatingBar getRatingBar(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.ratingBar;
    }

    public static TextView getReviewCountText(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.reviewCountText;
    }

    public static TextView getRatingText(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.ratingText;
    }

    public static SwipeRefreshLayoutRe getSwipeRefresh(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.swipeRefresh;
    }

    public static LecObservableListViewEx getListView(ShopReviewListFragment shopReviewListFragment) {
        return shopReviewListFragment.listView;
    }

    public ShopReviewAdapter adapter;
    public ListMergeStrategy<ShopReviewModel> mergeStrategy;
    /**
     * Created eagerly so that onCreate can hand its items list to the merge strategy before any
     * view exists.
     */
    public ShopReviewListModel reviewList = new ShopReviewListModel();
    /**
     * Read from the "where" ordinal in restoreParam and passed to the adapter in createView.
     */
    private StaticInfoHolder$Mode mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The strategy is given reviewList.items itself, so it works on the same list that
        // loadNextPage reads its cursor from.
        mergeStrategy = new ShopReviewMergeStrategy(this, reviewList.items);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thumbFactory = new LecThumbImageDrawableFactory(getActivity());
        // Registering the factory hands it to BaseFragment's drawable-factory handling.
        manageDrawableFactory(thumbFactory);
        // Inflated with a null parent, so the root gets no layout params from a container.
        View root = inflater.inflate(R.layout.fragment_shop_review_list, null);

        swipeRefresh = (SwipeRefreshLayoutRe) root.findViewById(R.id.swipe_refresh);
        listView = (LecObservableListViewEx) root.findViewById(R.id.listview);

        // The shop header height is passed to SwipeRefreshHelper.setup along with this fragment as
        // the refresh listener.
        int tabHeight = LecScrollableUtils.getShopHeaderHeight(getActivity());

        SwipeRefreshHelper.setup(swipeRefresh, tabHeight, this);

        // Headers appear in the order added: the empty spacer comes first, then the review
        // summary. Both are added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addHeaderView(LecScrollableUtils.getShopEmptyHeaderView(getActivity(), true));
        View headerView = View.inflate(getActivity(), R.layout.list_header_shop_review, null);
        listView.addHeaderView(headerView);
        listView.setOnLastItemVisibleListener(lastItemListener);
        adapter = new ShopReviewAdapter(getActivity(), mode, thumbFactory,
                new ShopReviewWriteListener(this));
        listView.setAdapter(adapter);

        ratingBar = (RatingBar) root.findViewById(R.id.header_review_rating_bar);
        ratingText = (TextView) root.findViewById(R.id.header_review_rating_text);
        reviewCountText = (TextView) root.findViewById(R.id.header_review_count_text);
        writeLayout = (ForegroundRelativeLayout) root.findViewById(R.id.shop_write_review_layout);
        writeLayout.setOnClickListener(new ShopReviewWriteButtonListener(this));

        statusText = (TextView) root.findViewById(R.id.shop_review_status_text);

        // 내 상점인 경우 후기 작성하기 버튼 보이지 않음
        if (LoginFacade.isLogined() && sShop.master.id == LoginFacade.getUserId()) {
            writeLayout.setVisibility(View.GONE);
        } else {
            writeLayout.setVisibility(View.VISIBLE);
        }

        // Tints the action bar with the shop theme's background colour and rebuilds the options
        // menu.
        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(sShop.theme.bgColor));
        getActivity().supportInvalidateOptionsMenu();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so shop-info callbacks arrive only while the
        // fragment is resumed.
        getShopInfoController().addShopInfoListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getShopInfoController().removeShopInfoListener(this);
    }

    @Override
    protected void restoreParam(Bundle savedInstanceState) {
        sShop = savedInstanceState.getParcelable("shop");
        // If "where" is absent, this falls back to BUYER's ordinal. A stored ordinal outside
        // values() would throw.
        mode = StaticInfoHolder$Mode.values()[savedInstanceState.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
    }


    @Override
    public void restore() {
        super.restore();
        // adapter is null until createView runs, so the refresh is skipped before the view exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onShopInfoResult(ShopWithItemsModel shopWithItem) {
        sShop = shopWithItem;

        // Rounds to one decimal place: reviewPoint 4.26 becomes 42.6, rounds to 43, and gives 4.3.
        // The same value feeds both the bar and the text.
        float rating = Math.round((float) sShop.reviewPoint * 10) / 10f;
        ratingBar.setRating(rating);
        // The count and the localized label are joined with a space, for example "12 " plus the
        // label.
        reviewCountText.setText(String.valueOf(sShop.reviewCount)
                + " " + getActivity().getResources().getString(R.string.fragment_shop_review_write_count));
        ratingText.setText(String.valueOf(rating));

        // Cursor 0, direction NEXT and type LATEST request the newest page, so every shop-info
        // result restarts the list from the top.
        loadReviews(0, DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST);
    }

    @Override
    public void onShopInfoFinally() {
        // The callback can arrive after the fragment is detached. In that case getActivity() is
        // null and the UI work is skipped.
        if (getActivity() != null) {
            swipeRefresh.setRefreshing(false);
            initEmptyFooter();
        }
    }

    /**
     * Each call attaches a new ShopScollableGlobalLayoutListenerEx to the list's view tree
     * observer.
     */
    protected void initEmptyFooter() {
        listView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ShopScollableGlobalLayoutListenerEx(listView, getActivity()));
    }

    @Override
    public void onShopInfoServerError(Exception exception, ServerError serverError) {
    }

    @Override
    public void onShopInfoNetworkError(Exception exception) {
    }

    @Override
    public void onShopInfoUnknownError(Exception exception) {
    }

    /**
     * The request path is the shop id. The query is the cursor review id, a page size of "20" and
     * the direction code. The listener receives reqType so the results can be merged as a latest
     * or an older page. A SHOP_NOT_FOUND error runs a ShopReviewNoOpRunnable.
     */
    private void loadReviews(long reviewId, DirectionType direction, ListMergeStrategy.ListReqType reqType) {
        SimpleOnApiResultListener<ShopReviewListModelResponse> listener = new ShopReviewListResultListener(this, getActivity(), this, reqType);
        listener.addCommand(ErrorType.SHOP_NOT_FOUND, new ShopReviewNoOpRunnable(this));

        ApiAccess apiAccess = new ApiAccess();
        ApiParam params = new ApiParam$Builder(ApiParam$Raw.SHOP_REVIEWS).setFragment(this).setPath(String.valueOf(sShop.id)).setQuery(String.valueOf(reviewId), "20", direction.getCode()).create();

        DataProvider.query(apiAccess, params, listener);
    }

    /**
     * With no loaded reviews there is no cursor, so nothing is requested. For loaded ids [50, 48,
     * 45], this calls loadReviews(45, NEXT, PREVIOUS).
     */
    public static void loadNextPage(ShopReviewListFragment shopReviewListFragment) {
        if (shopReviewListFragment.reviewList.isEmpty()) {
            return;
        }

        shopReviewListFragment.loadReviews(shopReviewListFragment.reviewList.items.get(shopReviewListFragment.reviewList.items.size()-1).id, DirectionType.NEXT, ListMergeStrategy.ListReqType.PREVIOUS);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off later, in onShopInfoFinally, not here.
        getShopInfoController().refreshShopInfo();
    }

    @Override
    public Scrollable getScrollable() {
        // The list view is the Scrollable used for the shop's observable-scroll header tracking.
        return listView;
    }

    /**
     * true shows the common empty message; false shows the common error message.
     */
    public static void setStatusText(ShopReviewListFragment shopReviewListFragment, boolean isEmpty) {
        if(isEmpty) {
            shopReviewListFragment.statusText.setText(R.string.response_empty_message_common);
        } else {
            shopReviewListFragment.statusText.setText(R.string.response_error_message_common);
        }
    }

    private ShopInfoController getShopInfoController() {
        // The host activity must implement ShopInfoController$ShopInfoAccessable, or this cast throws. onResume and
        // onPause both depend on it.
        return ((ShopInfoController$ShopInfoAccessable) getActivity()).getShopInfoController();
    }
}
