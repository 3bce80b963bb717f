/*
 * Shows one user's liked goods as a paged list inside the liked tab of the nested user-activity
 * screen. requestGoodsList builds an API parameter from the user read in restoreParam and passes a
 * request-typed listener to DataProvider.query. applyResultData lets code outside the fragment
 * feed a result into handleResultData. requestLatest starts from a zero cursor, and
 * requestPrevious continues from the last loaded item's pickId. When hosted by
 * UserActivityTabsNestedFragment, addHeaderView pads the list for the collapsing header and sets
 * headerHeight, which initEmptyFooter reuses after every load.
 */
package com.linecorp.lineec.android.app.fragment.user;

import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.base.app.ShopScollableGlobalLayoutListenerEx;
import com.linecorp.lineec.android.base.replica.app.OnFragmentTabCallbackListener;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;

import unnamed.UserActivityLikedListListener;

public class UserActivityLikedListFragment extends GoodsListFragment implements ShopObservableCallbacks {
	public static final String TAG = UserActivityLikedListFragment.class.getSimpleName();

	private UserModel user;

	private UserActivityHelper$OnUserActivityInfoListener onUserActivityInfoListener;
	private int headerHeight;

    /**
     * Forwards a loaded page to handleResultData together with its request type, so a first load
     * and an appended page can be handled differently.
     */
    public static void applyResultData(UserActivityLikedListFragment fragment, GoodsListModel resultData,
            ListMergeStrategy.ListReqType reqType) {
        fragment.handleResultData(resultData, reqType);
    }

	/**
	 * Returns null until the parent fragment calls setOnUserActivityInfoListener from its
	 * onFragmentTabInstantiated callback.
	 */
	public static UserActivityHelper$OnUserActivityInfoListener getOnUserActivityInfoListener(UserActivityLikedListFragment fragment) {
		return fragment.onUserActivityInfoListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The merge strategy is handed goodsList.items itself, so it works on the same list that
		// requestPrevious reads the last item from.
		listMergeStrategy = new RandomListMergeStrategy<GoodsModel>(goodsList.items, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Registering with the parent is what gets this fragment its info listener, because the
		// nested parent calls setOnUserActivityInfoListener in onFragmentTabInstantiated.
		if (getParentFragment() != null && getParentFragment() instanceof OnFragmentTabCallbackListener) {
			((OnFragmentTabCallbackListener) getParentFragment()).onFragmentTabInstantiated(this);
		}
	}

	@Override
	public void restoreParam(Bundle bundle) {
		super.restoreParam(bundle);

		// The bundle must hold a parcelable under "user", because getApiParam reads user.id
		// whenever a request is built.
		user = bundle.getParcelable("user");
	}

	@Override
	public void requestLatest() {
		// A cursor of "0" and 0 asks for the list from its start.
		requestGoodsList("0", 0, ListMergeStrategy.ListReqType.LATEST);
	}

	@Override
	public void requestGoodsList(String strProductId, long numProductId, ListMergeStrategy.ListReqType type) {
		// The page size fills whole rows: 3 columns give 21 items (7 rows of 3), and any other
		// column count gives 20 items.
		int count = ApplicationKeeper.getApplication().getResources().getInteger(R.integer.column_in_productlist) == 3 ? 21 : 20;
		ApiAccess apiAccess = new ApiAccess();
		// The direction is NEXT for every request type, and the type itself only travels to the
		// listener.
		DirectionType directionType = DirectionType.NEXT;

		ApiParam param = getApiParam(strProductId, numProductId, count, directionType);
		UserActivityLikedListListener listener = new UserActivityLikedListListener(this, getActivity(), this, type);

		DataProvider.query(apiAccess, param, listener);
	}

	@Override
	public void requestPrevious() {
		if (!goodsList.isEmpty()) {
			// The last item's pickId is used for both cursor values; for example, pickId 1234
			// yields lastId "1234" and lastPickedDatetime 1234. On an empty list nothing is
			// requested, because there is no cursor.
			GoodsModel lastModel = goodsList.items.get(goodsList.items.size() - 1);

			requestGoodsList(String.valueOf(lastModel.pickId), lastModel.pickId, ListMergeStrategy.ListReqType.PREVIOUS);
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initDrawableFactory();
		View view = super.createView(inflater, container, savedInstanceState);

		EmptyViewHelper.setEmptyView(emptyView, R.string.empty_user_tile);

		return view;
	}

	@Override
	public ApiParam getApiParam(String lastId, long lastPickedDatetime, int count, DirectionType direction) {
		// The path carries the user id, and the query values go in this order: lastId,
		// lastPickedDatetime, count and direction code.
		ApiParam param = new ApiParam$Builder(ApiParam$Raw.GET_USER_PICKED_GOODS_LIST)
				.setFragment(this)
				.setPath(String.valueOf(user.id))
				.setQuery(lastId, String.valueOf(lastPickedDatetime), String.valueOf(count), direction.getCode())
				.create();

		return param;
	}

	public void setOnUserActivityInfoListener(UserActivityHelper$OnUserActivityInfoListener onUserActivityInfoListener) {
		this.onUserActivityInfoListener = onUserActivityInfoListener;
	}

	@Override
	public void handleFinally() {
		super.handleFinally();

		// Re-attaches the layout listener after each load with the current headerHeight, which
		// stays 0 when addHeaderView skipped the nested-host branch.
		initEmptyFooter();
	}

	protected void initEmptyFooter() {
		listView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ShopScollableGlobalLayoutListenerEx(listView, getActivity(), headerHeight));
	}

	@Override
	public void addHeaderView(ListView listView) {
		// Only under the nested tabs host does the list get header rows; elsewhere headerHeight
		// stays 0.
		if (getActivity().getSupportFragmentManager().findFragmentById(R.id.a_base_fragment_container_main_content_frame) instanceof UserActivityTabsNestedFragment) {
			// The spacer height is the tab bar plus the image header, so the first real row begins
			// below the collapsing header.
			headerHeight = getResources().getDimensionPixelSize(R.dimen.tabs_nested_lec_obs_tabs_height) + getResources().getDimensionPixelSize(R.dimen.tabs_nested_lec_obs_tab_image_header_height);

			View viewDummy = new View(getActivity());
			viewDummy.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					headerHeight
			));

			listView.addHeaderView(viewDummy);

			// The pull-to-refresh layout is offset by the same height as the spacer.
			SwipeRefreshHelper.setup(pullToRefreshLayout, headerHeight, this);

			View emptyFooter = View.inflate(getActivity(), R.layout.view_shop_tabs_empty_item_footer, null);
			View errorFooter = View.inflate(getActivity(), R.layout.view_shop_tabs_error_item_footer, null);

			emptyFooter.findViewById(R.id.product_collection_empty_container).setVisibility(View.VISIBLE);

			// emptyView and errorView are repointed to views inside header rows, so empty and
			// error states scroll with the list below the spacer.
			emptyView = emptyFooter.findViewById(R.id.empty_view);
			errorView = errorFooter.findViewById(R.id.loadfailed_view);

			listView.addHeaderView(emptyFooter);
			listView.addHeaderView(errorFooter);
		}
	}

	@Override
	public Scrollable getScrollable() {
		return listView;
	}

}
