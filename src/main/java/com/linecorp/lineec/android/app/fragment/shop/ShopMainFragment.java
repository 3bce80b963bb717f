/*
 * Shows one shop's main page: a cover and info header, a category spinner, and a paged grid of
 * goods, with separate header views for the empty, error and not-found states. On resume the
 * fragment registers with the shop info controller of the host activity and asks it for a refresh.
 * onShopInfoResult then binds the header, merges the first page through handleResultData, and
 * applies the theme and any deletion notice. loadNextPage asks for the page after the last loaded
 * item, keyed by the current sort order. The adapter and the merge strategy are both handed the
 * same shopModel.items.items list reference, so that list object is kept across refreshes. Static
 * methods taking the fragment as their first argument expose its private state and actions to
 * other classes.
 */
package com.linecorp.lineec.android.app.fragment.shop;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopMainAdapter;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeFragmentActivity;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.ShopScollableGlobalLayoutListenerEx;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.controller.shop.ShopInfoController;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoAccessable;
import com.linecorp.lineec.android.controller.shop.ShopInfoController$ShopInfoChangeable;
import com.linecorp.lineec.android.controller.shop.ShopMainCoverController;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ErrorViewHelper;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.ListScrollKeeper;
import com.linecorp.lineec.android.helper.NotFoundViewHelper;
import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.LecScrollableUtils;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import java.text.SimpleDateFormat;

import jp.quatenex.android.commons.util.CollectionUtils;

import unnamed.ShopMainTileClickListener;
import unnamed.ShopMainScrollListener;
import unnamed.ShopFollowClickListener;
import unnamed.ShopCategoryClickListener;
import unnamed.ShopSortOrderClickListener;
import unnamed.ShopFollowResultListener;
import unnamed.ShopMainRefreshClickListener;
import unnamed.ShopPickCompleteListener;
import unnamed.ShopItemsResultListener;
import unnamed.ShopDeleteResultListener;
import unnamed.ShopMainSortOrderMergeStrategy;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * Implements getScrollable for the observable scroll callbacks, onRefresh for pull-to-refresh, and
 * the onShopInfo* callbacks that receive shop info loads.
 */
public class ShopMainFragment extends BaseFragment implements ShopObservableCallbacks,
		OnRefreshListener, ShopInfoController$ShopInfoChangeable {

	public final static String TAG = ShopMainFragment.class.getSimpleName();

	/**
	 * Request code passed to startActivityForResult in startShopMake; onActivityResult handles it
	 * by reapplying the theme of the user's own shop.
	 */
	private static final int REQUEST_CODE_SHOP_MAKE = 8041;
	/**
	 * Matched in onActivityResult, where the result must carry an "itemId" long extra naming the
	 * goods to drop from the list.
	 */
	private static final int REQUEST_CODE_GOODS_DELETE = 8053;

	/**
	 * Filled in restoreParam from the "where" ordinal, defaulting to BUYER; it picks the theme
	 * source and the empty-list message.
	 */
	private StaticInfoHolder$Mode mode; // 1.SELLER, 2.BUYER
	/**
	 * Read from "historyReplace" in restoreParam; it chooses HistoryInfoHolder.replaceShop over
	 * addShop when a shop info result arrives.
	 */
	private boolean historyReplace; // history 교체
	/**
	 * Chooses the paging cursor in loadNextPage and is passed to the merge strategy built in
	 * createView.
	 */
	private SortOrderType sortOrder = SortOrderType.NEW;

	/**
	 * Replaced in restoreParam and onShopInfoResult; onShopInfoResult carries the old items object
	 * over so the list shared with the adapter stays the same.
	 */
	private ShopWithItemsModel shopModel = new ShopWithItemsModel();
	/**
	 * Set to 21 in restoreParam for a three-column layout, so a full page fills 7 whole rows; 20
	 * would leave a last row of 2.
	 */
	private int pageSize = 20;

	private String baseColor;

	// views
	private LecObservableListViewEx listView;
	private ShopMainAdapter adapter;
	/**
	 * emptyView, errorView and notFoundView sit in list header views and are toggled so that at
	 * most one status view is shown.
	 */
	private View emptyView;
	/**
	 * Found in coverView only; stays null when there is no cover view, so every use checks it
	 * first.
	 */
	private View deletionView;// 삭제예약
	private View errorView;
	private View notFoundView;
	private TextView emptyMessageText;
	/**
	 * Receives the formatted deletion date in onShopInfoResult.
	 */
	private TextView deletionDateText; // 삭제 예약 date

	// controllers
	private ShopMainInfoController mainInfoController;
	/**
	 * Updated by bindShop with each shop result, unless the shop is blocked or deleted.
	 */
	private ShopMainCoverController coverController;

	// helpers
	private SwipeRefreshLayoutRe swipeRefreshLayout;
	/**
	 * Created in createView, so requestPick must not run before the view exists.
	 */
	private PickRequestHelper pickRequestHelper;

	// drawablefactory
	private LecThumbImageDrawableFactory thumbDrawableFactory; // 상품 썸네일

	/**
	 * Taken from the nested tabs pager fragment; stays null when that fragment or its view is
	 * missing.
	 */
	private View coverView; // (상점 배경화면 +프로파일 사진 뷰 + 상점소개 등록 +구독버튼)

	// shopMainMergeStrategy
	private ListMergeStrategy<GoodsModel> mergeStrategy;

	/**
	 * setSortOrder and setMergeStrategy store the value and return it, so a caller can assign and
	 * use it in one expression.
	 */
	public static SortOrderType setSortOrder(ShopMainFragment fragment, SortOrderType sortOrder) {
		fragment.sortOrder = sortOrder;
		return sortOrder;
	}

	public static StaticInfoHolder$Mode getMode(ShopMainFragment fragment) {
		return fragment.mode;
	}

	public static ListMergeStrategy setMergeStrategy(ShopMainFragment fragment, ListMergeStrategy mergeStrategy) {
		fragment.mergeStrategy = mergeStrategy;
		return mergeStrategy;
	}

	/**
	 * Delegates to removeGoodsById, which also refreshes the adapter.
	 */
	public static void removeGoodsFromFragment(ShopMainFragment fragment, long itemId) {
		fragment.removeGoodsById(itemId);
	}

	// 상품 삭제 요청
	public static void deleteGoods(ShopMainFragment fragment, long shopId, long goodsId) {
		// Builds a GOODS_DELETE request with the shop id and goods id as path parts; the goods id
		// also goes to the result listener.
		ApiParam param = new ApiParam$Builder(ApiParam$Raw.GOODS_DELETE).setFragment(fragment)
				.setPath(String.valueOf(shopId), String.valueOf(goodsId)).create();
		DataProvider.query(new ApiAccess(), param, new ShopDeleteResultListener(fragment, fragment.getActivity(),
				fragment, goodsId));
	}

	// 구독 / 구독 해제 요청
	public static void followShop(ShopMainFragment fragment, View view, boolean following, long shopId) {
		// following is the current state, so true sends SHOP_UNFOLLOW and false sends SHOP_FOLLOW,
		// which toggles the subscription.
		DataProvider.query(new ApiAccess(),
				new ApiParam$Builder(following ? ApiParam$Raw.SHOP_UNFOLLOW : ApiParam$Raw.SHOP_FOLLOW)
						.setFragment(fragment)
						.setPath(String.valueOf(shopId)).create(),
				new ShopFollowResultListener(fragment, fragment.getActivity(), fragment, view));
	}

	public static void requestPick(ShopMainFragment fragment, GoodsModel goods, boolean pick) {
		// Passes the goods and the wanted pick state to the helper with a completion listener
		// bound to this fragment.
		fragment.pickRequestHelper.requestPick(goods, pick, new ShopPickCompleteListener(fragment));
	}

	public static void startShopMake(ShopMainFragment fragment, ShopModel shop) {
		// Opens the shop-edit screen for the given shop and expects a result under
		// REQUEST_CODE_SHOP_MAKE.
		fragment.startActivityForResult(ShopMakeFragmentActivity.createIntent(fragment.getActivity(), shop),
				REQUEST_CODE_SHOP_MAKE);
	}

	public static ShopMainInfoController getMainInfoController(ShopMainFragment fragment) {
		return fragment.mainInfoController;
	}

	public static ShopInfoController fetchShopInfoController(ShopMainFragment fragment) {
		return fragment.getShopInfoController();
	}

	public static ShopWithItemsModel getShopModel(ShopMainFragment fragment) {
		return fragment.shopModel;
	}

	public static SortOrderType getSortOrder(ShopMainFragment fragment) {
		return fragment.sortOrder;
	}

	public static ShopMainAdapter getAdapter(ShopMainFragment fragment) {
		return fragment.adapter;
	}

	public static LecObservableListViewEx getListView(ShopMainFragment fragment) {
		return fragment.listView;
	}

	// 마지막 상품 이후의 다음 페이지 조회
	public static void loadNextPage(ShopMainFragment fragment) {
		// With no items there is no last item to use as an anchor, so no request is sent.
		if (fragment.shopModel.items.isEmpty()) {
			return;
		}

		// The last loaded item is the cursor: its id is always sent, and its sort key is sent as
		// pi.
		GoodsModel lastItem = fragment.shopModel.items.items.get(fragment.shopModel.items.items.size() - 1);
		long id = lastItem.id;
		String pi;

		// pi is the key for the active sort. HOT uses the item's pi, RISING uses risingPi, and any
		// other order uses the id. For example, under NEW with a last id of 512, both pi and id
		// are "512".
		if (fragment.sortOrder == SortOrderType.HOT) {
			pi = String.valueOf(lastItem.pi);
		} else if (fragment.sortOrder == SortOrderType.RISING) {
			pi = String.valueOf(lastItem.risingPi);
		} else {
			pi = String.valueOf(lastItem.id);
		}
		// Each next-page request carries reqType PREVIOUS with direction NEXT; handleResultData
		// only takes hasMore from the server when the type is PREVIOUS or the merge fully updated
		// the list.
		ListReqType reqType = ListReqType.PREVIOUS;
		DirectionType direction = DirectionType.NEXT;

		ApiAccess access = new ApiAccess();

		CategoryWithCountModel categoryItem = fragment.mainInfoController.getSelectedCategoryItem();
		// With no category selected, 0 is sent as the category id.
		long categoryId = (categoryItem == null) ? 0 : categoryItem.id;
		// Query arguments go in this order: pi cursor, last id, page size, category id,
		// upper-cased sort code, direction code.
		ApiParam param = new ApiParam$Builder(ApiParam$Raw.SHOP_INFO_WITH_ITEMS)
				.setFragment(fragment)
				.setPath(String.valueOf(fragment.shopModel.id))
				.setQuery(pi, String.valueOf(id), fragment.pageSize, String.valueOf(categoryId),
						fragment.sortOrder.code.toUpperCase(), direction.getCode())
				.create();
		DataProvider.query(access, param, new ShopItemsResultListener(fragment, fragment.getActivity(),
				fragment, reqType));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		// The thumbnail factory is registered with the base fragment through manageDrawableFactory
		// and is shared by the adapter.
		thumbDrawableFactory = new LecThumbImageDrawableFactory(activity);
		manageDrawableFactory(thumbDrawableFactory);
		
		View view = inflater.inflate(R.layout.dashboard_shop_main, null);
		swipeRefreshLayout = (SwipeRefreshLayoutRe) view.findViewById(R.id.swipe_refresh_layout);
		SwipeRefreshHelper.setup(swipeRefreshLayout, LecScrollableUtils.getShopHeaderHeight(getActivity()), this);

		// The nested tabs pager fragment owns the cover layout; when it is missing, coverView
		// stays null.
		ShopTabsPagerNestedFragment ntPagerNestedFragment = (ShopTabsPagerNestedFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.fragment_tabs_pager_nested);
		if (ntPagerNestedFragment != null) {
			View fragmentTabsPagerNestedView = ntPagerNestedFragment.getView();
			if (fragmentTabsPagerNestedView != null) {
				coverView = fragmentTabsPagerNestedView.findViewById(R.id.cover_layout);
			}
		}

		listView = (LecObservableListViewEx) view.findViewById(R.id.list_view);
		LecImageDrawableFactory coverDrawableFactory;
		// The nested fragment's cover factory is reused when it exists; otherwise a new factory is
		// created and registered here.
		if (ntPagerNestedFragment != null) {
			coverDrawableFactory = ntPagerNestedFragment.getCoverDrawableFactory();
		} else {
			coverDrawableFactory = new LecImageDrawableFactory(getActivity());
			manageDrawableFactory(coverDrawableFactory);
		}
		coverController = new ShopMainCoverController(
				activity,
				coverView,
				coverDrawableFactory);
		// Built with mode and with the follow, category and sort-order listeners; its spinner is
		// bound to the category header further down.
		mainInfoController = ShopMainInfoController.createShopMainInfoController(
				activity,
				coverView,
				(ntPagerNestedFragment != null) ? ntPagerNestedFragment
						.getCoverThumbDrawableFactory() : this.thumbDrawableFactory, mode,
				new ShopFollowClickListener(this),
				new ShopCategoryClickListener(this),
				new ShopSortOrderClickListener(this));

		// empty view
		View emptyHeaderView = View.inflate(getActivity(), R.layout.item_empty, null);
		emptyView = emptyHeaderView.findViewById(R.id.empty_layout);
		View errorHeaderView = View.inflate(getActivity(), R.layout.item_list_error, null);
		errorView = errorHeaderView.findViewById(R.id.error_layout);

		// not found view
		View notFoundHeaderView = View.inflate(getActivity(), R.layout.item_notfound, null);
		notFoundView = notFoundHeaderView.findViewById(R.id.not_found_layout);

		// add header(listview)
		listView.addHeaderView(LecScrollableUtils.getShopEmptyHeaderView(getActivity(), true));
		// Headers are added in this order: shop header spacer, empty, error, not found, category.
		// The status views therefore appear above the category spinner.
		listView.addHeaderView(emptyHeaderView);
		listView.addHeaderView(errorHeaderView);
		listView.addHeaderView(notFoundHeaderView);

		View categoryHeaderView = View.inflate(getActivity(), R.layout.dashbord_shop_category, null);
		mainInfoController.initSpinner(categoryHeaderView.findViewById(R.id.dashbord_category_spinner));
		listView.addHeaderView(categoryHeaderView);

		emptyMessageText = (TextView) emptyView.findViewById(R.id.empty_t2);

		// listView adapter Init(ListAdapter)
		adapter = new ShopMainAdapter(thumbDrawableFactory);
		// This is the same list object given to the merge strategy below, so merges change what
		// the adapter shows.
		adapter.setItems(shopModel.items.items);
		adapter.setOnTileItemClickListener(new ShopMainTileClickListener(this));
		listView.setAdapter(adapter);

		// listViewAdapter listeners init
		listView.setOnLastItemVisibleListener(lastItemListener);

		//삭제 예약 UI in listView
		if (coverView != null) {
			// The deletion notice lives in the cover view, so both references stay null without
			// one.
			deletionView = coverView.findViewById(R.id.deletion_reserved_view);
			deletionDateText = (TextView) deletionView.findViewById(R.id.deletion_reserved_time_text);
		}
		
		pickRequestHelper = new PickRequestHelper(this);

		// The theme is applied before binding, and binding uses the model restored from arguments
		// before any server result arrives.
		refreshThemeColor(); // color set
		bindShop(shopModel); // model attach to UI
		
		// Uses the sortOrder current at view creation; setMergeStrategy can replace it later.
		mergeStrategy =
				new ShopMainSortOrderMergeStrategy(shopModel.items.items, sortOrder);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener added here is removed in onPause, so shop info callbacks only arrive while
		// the fragment is resumed; refreshShopInfo then starts the load.
		getShopInfoController().addShopInfoListener(this);
		getShopInfoController().refreshShopInfo();
		refreshThemeColor();
	}

	@Override
	public void onPause() {
		super.onPause();
		getShopInfoController().removeShopInfoListener(this);
	}

	@Override
	protected void restoreParam(Bundle bundle) {
		// Reads the shop parcelable under "shop" and the mode ordinal under "where". An
		// out-of-range ordinal would throw ArrayIndexOutOfBoundsException.
		ShopModel shop = bundle.getParcelable("shop");
		shopModel = new ShopWithItemsModel(shop);
		mode = StaticInfoHolder$Mode.values()[bundle.getInt("where", StaticInfoHolder$Mode.BUYER.ordinal())];
		historyReplace = bundle.getBoolean("historyReplace", false);
		baseColor = shopModel.theme.bgColor;
		// The column count comes from an integer resource, so the page size follows the layout
		// configuration.
		if (ApplicationKeeper.getApplication().getResources()
				.getInteger(R.integer.dashboard_shop_main_list_column) == 3) {
			pageSize = 21;
		}
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		// doNoting
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// doNoting
	}

	@Override
	public void restore() {
		super.restore();
		// adapter is null until createView has run, so nothing is rebound before the view exists.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			bindShop(shopModel);
		}
	}

	@Override
	public Scrollable getScrollable() {
		return listView;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the shop info; the spinner is stopped in onShopInfoFinally.
		getShopInfoController().refreshShopInfo();
	}

	protected void initEmptyFooter() {
		ShopScollableGlobalLayoutListenerEx shopScollableGlobalLayoutListenerEx;
		// Attaches a new global layout listener on each call; onShopInfoFinally calls this after
		// every load.
		shopScollableGlobalLayoutListenerEx = new ShopScollableGlobalLayoutListenerEx(listView,
				getActivity());
		listView.getViewTreeObserver().addOnGlobalLayoutListener(shopScollableGlobalLayoutListenerEx);
	}

	private void bindShop(ShopWithItemsModel shop) {
		// The title is set before the status check, so a blocked or force-deleted shop still gets
		// its name as title, but its cover and info are not updated.
		if (shop == null) {
			return;
		}
		ActionBarHelper.setTitle(getActivity(), shop.name);

		if (shop.status.equals(StatusType.BLOCKED.getCode()) ||
				shop.status.equals(StatusType.FORCE_DELETED.getCode()) ||
				shop.status.equals(StatusType.BLOCKED_PERMANENTLY.getCode()))
			return;

		coverController.update(shop);
		mainInfoController.update(shop);
	}

	/**
	 * Field initializers run at construction, before createView, so the listener already holds
	 * this fragment when it is attached to the list.
	 */
	private LecObservableListViewEx.OnLastItemVisibleListener lastItemListener = new ShopMainScrollListener(
			this);

	public void handleResultData(GoodsListModel result, ListReqType reqType) {
		// The scroll position is marked before merging and restored after notifyDataSetChanged, so
		// inserted rows do not move the visible items.
		ListScrollKeeper scrollKeeper = new ListScrollKeeper(adapter.getNumColumns());
		scrollKeeper.mark(listView, adapter);
		// Merge
		ListMergeStrategy.MergeResult mergeResult = mergeStrategy.merge(result.items, reqType);

		adapter.notifyDataSetChanged();
		// For a LATEST merge that only partly updated the list, the old hasMore is kept; a full
		// update or a next-page request takes the server's value.
		if (mergeResult.isFullyUpdated || reqType == ListReqType.PREVIOUS) {
			shopModel.items.hasMore = result.hasMore;
		}
		listView.setIsMoreDataExist(shopModel.items.hasMore);
		scrollKeeper.restore(listView, adapter);

		// The empty view shows a seller or buyer message, and the category spinner is hidden while
		// there are no goods.
		boolean isEmpty = shopModel.items.isEmpty();
		if (isEmpty) {
			// empty view
			emptyView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);

			DisplayUtils.getDisplayWidth();

			// empty view - mode별 설정
			if (mode == StaticInfoHolder$Mode.SELLER) {
				emptyMessageText.setText(R.string.my_shop_empty);
			} else {
				emptyMessageText.setText(R.string.shop_empty_message);
			}
		} else {
			// empty view
			emptyView.setVisibility(View.GONE);
		}

		mainInfoController.setCategorySpinnerVisibility(!isEmpty);
	}


	private void refreshThemeColor() {
		// In SELLER mode the colour comes from the user's own shop in StaticInfoHolder; otherwise
		// it comes from the shown shop's theme.
		if (mode == StaticInfoHolder$Mode.SELLER) {
			ShopModel myShopModel = StaticInfoHolder.getMyShop();
			applyBaseColor(myShopModel.theme.bgColor);
		} else {
			// Buyer Mode
			applyBaseColor(shopModel.theme.bgColor);
		}
		baseColor = shopModel.theme.bgColor;
	}

	/**
	 * Does nothing when the nested fragment or its tab bar controller is missing; otherwise both
	 * the base colour and the tab highlight use the parsed colour.
	 */
	private void applyBaseColor(String colorString) {
		ShopTabsPagerNestedFragment ntPagerNestedFragment = (ShopTabsPagerNestedFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.fragment_tabs_pager_nested);

		if (ntPagerNestedFragment != null) {
			if (ntPagerNestedFragment.getTabBarController() != null) {
				ntPagerNestedFragment.setBaseColor(UIUtils.parsePlaceholderColor(colorString));
				ntPagerNestedFragment.getTabBarController().setHighlightColor(
						UIUtils.parsePlaceholderColor(colorString));
			}
		}
	}

	@Override
	public void onShopInfoResult(ShopWithItemsModel result) {
		// Clears the error and not-found states first, so a successful reload also brings back
		// paging and the write button.
		dispatchVisibility(false);
		setNotFoundState(false);

		if (result != null) {
			// Force-deleted, permanently blocked and blocked shops each show their own not-found
			// message, and their items are not merged.
			if (result.status.equals(StatusType.FORCE_DELETED.getCode())) {
				setNotFoundState(true);
				NotFoundViewHelper.setNotFoundView(notFoundView, getString(R.string.err_deleted_shop_msg));
			} else if (result.status.equals(StatusType.BLOCKED_PERMANENTLY.getCode())) {
				setNotFoundState(true);
				NotFoundViewHelper.setNotFoundView(notFoundView, getString(R.string.err_blocked_permanently));
			} else if (result.status.equals(StatusType.BLOCKED.getCode())) {
				setNotFoundState(true);
				NotFoundViewHelper.setNotFoundView(notFoundView, getString(R.string.err_blocked_shop));
			} else {
				bindShop(result); // Shop cover, Shop info

				// The first page merges as LATEST before shopModel is replaced, so it goes into
				// the list already shared with the adapter and merge strategy.
				handleResultData(result.items, ListReqType.LATEST);
				// Items 유지(다음페이지 조회를 위한 마지막 페이지 Index)
				GoodsListModel tempItem = shopModel.items;
				shopModel = result.clone();
				shopModel.items = tempItem;

				// shopModel change
				refreshThemeColor();
				//삭제 예약
				//구독하기 버튼 숨김
				ShopModel data = shopModel;
				// deletionReserved above zero marks a pending deletion. It is formatted as epoch
				// milliseconds with "d MMMM", giving a day number and a full month name, and the
				// follow button is hidden.
				boolean isDeleted = (data.deletionReserved > 0);
				mainInfoController.setFollowButtonVisibility(!isDeleted);
				if (deletionView != null && data.deletionReserved > 0) {
					SimpleDateFormat sdf = new SimpleDateFormat("d MMMM");
					deletionView.setVisibility(View.VISIBLE);
					String message = String.format(getActivity().getResources().getString(R.string.shop_deletion_reserved), sdf.format(data.deletionReserved));
					deletionDateText.setText(message);
				} else if (deletionView != null) {
					deletionView.setVisibility(View.GONE);
				}
				
			}
		}

		// Runs for every result, including null and blocked shops.
		if (historyReplace) {
			HistoryInfoHolder.replaceShop(result);
		} else {
			HistoryInfoHolder.addShop(result);
		}

	}

	@Override
	public void onShopInfoServerError(Exception exception, ServerError serverError) {
		// Only SHOP_NOT_FOUND shows the not-found view with the server's message; other server
		// errors open a confirm dialog.
		if (ErrorType.get(serverError.errorCode) == ErrorType.SHOP_NOT_FOUND) {
			NotFoundViewHelper.setNotFoundView(notFoundView, serverError.errorMessage);
			setNotFoundState(true);
		} else {
			UIUtils.showConfirmAlertDialog(getActivity(),
					ExceptionHelper.getMessage(getActivity(), exception));
		}
	}

	@Override
	public void onShopInfoNetworkError(Exception exception) {
		// If the list is empty, handleLoadError shows the retry error view; otherwise it returns
		// false and only a toast is shown, so the loaded goods stay visible.
		if (!handleLoadError(exception)) {
			ToastEx.show(ExceptionHelper.getMessage(getActivity(), exception));
		}
	}

	@Override
	public void onShopInfoUnknownError(Exception exception) {
		if (!handleLoadError(exception)) {
			ToastEx.show(ExceptionHelper.getMessage(getActivity(), exception));
		}
	}

	@Override
	public void onShopInfoFinally() {
		// Skipped once the fragment is detached. After each load it stops the refresh spinner and
		// attaches the empty-footer layout listener.
		if (getActivity() != null) {
			swipeRefreshLayout.setRefreshing(false);
			initEmptyFooter();
		}
	}

	private boolean handleLoadError(Exception exception) {
		boolean handled = true;
		// The error view with a refresh button is used only when no goods are loaded yet.
		if (CollectionUtils.isEmpty(shopModel.items.items)) {
			ErrorViewHelper.setErrorViewWithButton(errorView, ExceptionHelper.getMessage(exception),
					R.string.refresh, new ShopMainRefreshClickListener(this));

			dispatchVisibility(true);
		} else {
			handled = false;
		}
		return handled;
	}

	/*
	 * 에러 발생 시 error view 및 dashboard category spinner visibility 설정 한다. true: error view 표시. false:
	 * error view 가리기.
	 */
	private void dispatchVisibility(boolean visibility) {
		// Showing the error hides the not-found and empty views and blanks the title. Both
		// branches set the spinner and the write button to the opposite of the error state.
		if (visibility) {
			notFoundView.setVisibility(View.GONE); // Error 발생했으므로 not found는 꺼준다.
			errorView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE); // Error 발생했으므로 empty는 꺼준다.
			ActionBarHelper.setTitle(getActivity(), "      ");
		} else {
			errorView.setVisibility(View.GONE);
		}

		mainInfoController.setCategorySpinnerVisibility(!visibility);

		setWriteButtonEnabled(!visibility);
	}

	/*
	 * not found error 발생 시 not found view 및 관련 visibility 설정 한다. true: not found view 표시.
	 * false: not found view 가리기.
	 */
	private void setNotFoundState(boolean show) {
		// Showing not-found hides the other status views, removes the empty footer, blanks the
		// title and stops tab swiping; hiding it turns swiping back on.
		if (show) {
			errorView.setVisibility(View.GONE); // 다른 error view들은 꺼준다.
			emptyView.setVisibility(View.GONE);
			notFoundView.setVisibility(View.VISIBLE);
			listView.removeFooterEmptyView();

			ActionBarHelper.setTitle(getActivity(), "      ");

			setPagingEnabled(false);
		} else {
			notFoundView.setVisibility(View.GONE);

			setPagingEnabled(true);
		}

		setWriteButtonEnabled(!show);
	}

	// ActionBar에 작성버튼 활성/비활성 설정한다(add按钮)
	private void setWriteButtonEnabled(boolean enabled) {
		// Disables the write action through the nested fragment when present. The options menu is
		// invalidated every time so it is rebuilt with the new state.
		ShopTabsPagerNestedFragment ntPagerNestedFragment = (ShopTabsPagerNestedFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.fragment_tabs_pager_nested);
		if (ntPagerNestedFragment != null) {
			ntPagerNestedFragment.setWriteButtonEnabled(enabled);
		}
		getActivity().supportInvalidateOptionsMenu();
	}

	// tabBar view pager 좌우 swipe 설정
	private void setPagingEnabled(boolean enabled) {
		// A no-op without the nested fragment or its tab bar controller.
		ShopTabsPagerNestedFragment ntPagerNestedFragment = (ShopTabsPagerNestedFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.fragment_tabs_pager_nested);

		if (ntPagerNestedFragment != null) {
			if (ntPagerNestedFragment.getTabBarController() != null) {
				ntPagerNestedFragment.getTabBarController().setPagingEnabled(enabled);
			}
		}
	}

	public void onClickRegisterGoods() {
		startActivity(new Intent(getActivity(), GoodsRegisterFragmentActivity.class));
	}

	private ShopInfoController getShopInfoController() {
		// The host activity must implement ShopInfoAccessable; otherwise this cast throws
		// ClassCastException.
		return ((ShopInfoController$ShopInfoAccessable) getActivity()).getShopInfoController();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for both request codes.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_SHOP_MAKE:
			shopModel.theme = StaticInfoHolder.getMyShop().theme;
			refreshThemeColor();
			break;

		case REQUEST_CODE_GOODS_DELETE:
			// A missing extra yields -1, so nothing is removed, but the adapter is still notified.
			long itemId = data.getLongExtra("itemId", -1);
			removeGoodsById(itemId);
			break;

		default:
			break;
		}
	}

	private void removeGoodsById(long itemId) {
		int deleteGoodsIndex = -1;

		if (itemId != -1) {
			// Scans the whole list, so the index kept is the last item with a matching id.
			for (int i = 0; i < shopModel.items.items.size(); i++) {
				if (shopModel.items.items.get(i).id == itemId) {
					deleteGoodsIndex = i;
				}
			}
		}

		if (deleteGoodsIndex != -1) {
			shopModel.items.items.remove(deleteGoodsIndex);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the list's loading footer and stops the refresh spinner, skipping both once the
	 * fragment is detached.
	 */
	public void handleFinally() {
		if (getActivity() != null) {
			listView.hideFooterView();
			swipeRefreshLayout.setRefreshing(false);
		}
	}
}
