/*
 * Lists the shops a given user follows, loaded in pages of 20 from the followed-shop API for the
 * user passed in the "user" argument. requestShops issues one request at a time and hands the
 * reply to a UserActivityFollowListListener, which calls back through the static helpers.
 * applyShopListResult merges a page into shopList through mergeStrategy and updates the footer and
 * empty view, and loadNextPage continues from the last shop. When the list sits inside
 * UserActivityTabsNestedFragment, a spacer header and a matching refresh offset keep the first
 * rows below the host's header, and the host receives the list's scroll callbacks.
 */
package com.linecorp.lineec.android.app.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.category.ShopListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.ShopScollableGlobalLayoutListenerEx;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.app.OnFragmentTabCallbackListener;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

import unnamed.FollowListLastItemListener;
import unnamed.UserActivityFollowListListener;
import unnamed.UserFollowListMergeStrategy;
import unnamed.UserFollowShopClickListener;

/**
 * The "following" tab of a user's activity: the shops the user follows, newest update first, paged
 * by the last shop's cursor. Like the liked tab it reports the user's info to the tab host and
 * leaves room at the top for the host's image header and tabs.
 */
public class UserActivityFollowListFragment extends BaseFragment implements ShopObservableCallbacks,
		SwipeRefreshLayoutRe.OnRefreshListener {
	public static final String TAG = UserActivityFollowListFragment.class.getSimpleName();

	/**
	 * Set by restoreParam from the "user" argument. requestShops reads its id for the request
	 * path, so it must be set before onStart.
	 */
	private UserModel user;
	private UserActivityHelper$OnUserActivityInfoListener infoListener;
	/**
	 * Stays 0 unless the parent is UserActivityTabsNestedFragment. In that case it holds the tab
	 * bar height plus the image header height, used for the spacer row, the refresh offset and
	 * initEmptyFooter.
	 */
	private int headerHeight;

	private SwipeRefreshLayoutRe swipeRefreshLayout;
	private LecObservableListViewEx listView;
	private View emptyView;

	private ShopListModel shopList;
	private ShopListAdapter adapter;
	private ListMergeStrategy<ShopModel> mergeStrategy;
	private LecThumbImageDrawableFactory thumbFactory;
	private ApiAccess apiAccess;

	public static void applyShopListResult(UserActivityFollowListFragment fragment, ShopListModel result,
			ListMergeStrategy.ListReqType reqType) {
		// With no view yet, the result is dropped and shopList is left as it was.
		if (fragment.adapter == null) {
			return;
		}
		// mergeStrategy writes into shopList.items, which the adapter displays, so
		// notifyDataSetChanged must follow the merge.
		ListMergeStrategy.MergeResult mergeResult = fragment.mergeStrategy.merge(result.items, reqType);
		fragment.adapter.notifyDataSetChanged();
		// hasMore is taken from the reply only on a full update or a next page. A refresh that
		// merges only partly keeps the flag set by earlier pages.
		if (mergeResult.isFullyUpdated || reqType == ListMergeStrategy.ListReqType.PREVIOUS) {
			fragment.shopList.hasMore = result.hasMore;
		}
		fragment.listView.setIsMoreDataExist(fragment.shopList.hasMore);
		fragment.emptyView.setVisibility(fragment.shopList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public static UserActivityHelper$OnUserActivityInfoListener getInfoListener(UserActivityFollowListFragment fragment) {
		return fragment.infoListener;
	}

	public static LecObservableListViewEx getListView(UserActivityFollowListFragment fragment) {
		return fragment.listView;
	}

	public static SwipeRefreshLayoutRe getSwipeRefreshLayout(UserActivityFollowListFragment fragment) {
		return fragment.swipeRefreshLayout;
	}

	public static void loadNextPage(UserActivityFollowListFragment fragment) {
		// With no shops there is no cursor, so the footer is hidden and nothing is requested.
		if (fragment.shopList.isEmpty()) {
			fragment.listView.hideFooterView();
			return;
		}
		ShopModel last = fragment.shopList.items.get(fragment.shopList.items.size() - 1);
		// The last shop's updated value is the first cursor and its id the second. Example: a last
		// shop with updated 9000 and id 12 asks for ("9000", "12", "20", NEXT's code).
		fragment.requestShops(String.valueOf(last.updated), last.id, ListMergeStrategy.ListReqType.PREVIOUS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps a model that already exists if onCreate runs again on this instance. mergeStrategy
		// is rebuilt each time over that model's items.
		if (shopList == null) {
			shopList = new ShopListModel();
		}
		mergeStrategy = new UserFollowListMergeStrategy(this, shopList.items);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Lets the tab host attach its info listener to this tab.
		if (getParentFragment() instanceof OnFragmentTabCallbackListener) {
			((OnFragmentTabCallbackListener) getParentFragment()).onFragmentTabInstantiated(this);
		}
	}

	@Override
	public void restoreParam(Bundle bundle) {
		user = bundle.getParcelable("user");
	}

	@Override
	public void saveInstanceState(Bundle outState) {
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.ec_new_goods_list, null);
		thumbFactory = new LecThumbImageDrawableFactory(getActivity());
		manageDrawableFactory(thumbFactory);

		swipeRefreshLayout = (SwipeRefreshLayoutRe) layout.findViewById(R.id.swipe_refresh_layout);
		listView = (LecObservableListViewEx) layout.findViewById(R.id.list_view);
		emptyView = layout.findViewById(R.id.reachdex_empty_view);
		EmptyViewHelper.setEmptyView(emptyView, R.string.empty_user_tile);

		// Under the tabs host the first rows are hidden by its image header and tabs.
		if (getParentFragment() instanceof UserActivityTabsNestedFragment) {
			// Example: a 48 px tab bar and a 200 px image header give a 248 px spacer row.
			headerHeight = getResources().getDimensionPixelSize(R.dimen.tabs_nested_lec_obs_tabs_height)
					+ getResources().getDimensionPixelSize(R.dimen.tabs_nested_lec_obs_tab_image_header_height);
			View spacer = new View(getActivity());
			spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
			listView.addHeaderView(spacer);
		}
		// Moves the refresh indicator down by the same height, which is 0 when the list is not
		// nested.
		SwipeRefreshHelper.setup(swipeRefreshLayout, headerHeight, this);

		adapter = new ShopListAdapter(shopList, thumbFactory, new UserFollowShopClickListener(this));
		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(new FollowListLastItemListener(this));
		// A parent that accepts scroll callbacks follows this list's scrolling.
		if (getParentFragment() instanceof ObservableScrollViewCallbacks) {
			listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) getParentFragment());
		}
		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Cursors "0" and 0 with LATEST reload from the start; the merge strategy decides how this
		// first page meets what is already shown.
		requestShops("0", 0, ListMergeStrategy.ListReqType.LATEST);
	}

	private void requestShops(String cursor, long secondaryCursor, ListMergeStrategy.ListReqType reqType) {
		// A call made while a request runs is dropped, not queued, so a pull during paging starts
		// nothing.
		if (apiAccess != null && apiAccess.isRunning()) {
			return;
		}
		apiAccess = new ApiAccess();
		DataProvider.query(apiAccess,
				new ApiParam$Builder(ApiParam$Raw.GET_USER_FOLLOWED_SHOP_LIST)
						.setFragment(this)
						.setPath(String.valueOf(user.id))
						.setQuery(cursor, String.valueOf(secondaryCursor), "20", DirectionType.NEXT.getCode())
						.create(),
				new UserActivityFollowListListener(this, getActivity(), this, reqType));
	}

	public void setOnUserActivityInfoListener(UserActivityHelper$OnUserActivityInfoListener listener) {
		this.infoListener = listener;
	}

	public void initEmptyFooter() {
		// Each call adds another global-layout listener, built with the list and headerHeight.
		listView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ShopScollableGlobalLayoutListenerEx(listView, getActivity(), headerHeight));
	}

	@Override
	public Scrollable getScrollable() {
		return listView;
	}
}
