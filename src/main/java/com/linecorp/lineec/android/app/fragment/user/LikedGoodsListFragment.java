/*
 * Lists the goods the user picked, fetched page by page from the picked-goods API, on top of the
 * goods-list behaviour of GoodsListFragment. requestGoodsList starts one request at a time and
 * hands the reply to a LikedGoodsApiListener, which reports back through the static helpers here.
 * requestPrevious pages on from the last item's pickId. Results are merged into goodsList.items by
 * the strategy set in onCreate.
 */
package com.linecorp.lineec.android.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import unnamed.LikedGoodsApiListener;
import unnamed.LikedGoodsCategoryClickListener;

/**
 * My liked (picked) goods, newest pick first, paged by the last pick. The empty view offers a
 * button that closes the screen and asks the caller to open the categories.
 */
public class LikedGoodsListFragment extends GoodsListFragment {
	public static final String TAG = LikedGoodsListFragment.class.getSimpleName();

	/**
	 * A result that arrives after the fragment has left its activity is dropped instead of
	 * touching its views.
	 */
	public static void applyResult(LikedGoodsListFragment fragment, GoodsListModel result, ListMergeStrategy.ListReqType reqType) {
		if (fragment.getActivity() != null) {
			fragment.handleResultData(result, reqType);
		}
	}

	public static boolean isErrorViewShown(LikedGoodsListFragment fragment, Exception e) {
		return fragment.getActivity() != null && fragment.checkShowingErrorView(e);
	}

	/**
	 * Same check as isErrorViewShown: false once the fragment is detached, otherwise whatever
	 * checkShowingErrorView decides for the exception.
	 */
	public static boolean shouldShowErrorView(LikedGoodsListFragment fragment, Exception e) {
		return fragment.getActivity() != null && fragment.checkShowingErrorView(e);
	}

	/**
	 * Unlike the helpers above, this one has no activity check, so handleFinally runs whether or
	 * not the fragment is still attached.
	 */
	public static void finishLoading(LikedGoodsListFragment fragment) {
		fragment.handleFinally();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the merge strategy after super.onCreate. It works over the same goodsList.items
		// that requestPrevious reads its cursor from.
		listMergeStrategy = new RandomListMergeStrategy<GoodsModel>(goodsList.items, false);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.createView(inflater, container, savedInstanceState);
		EmptyViewHelper.setEmptyViewWithButton(emptyView, R.string.liked_goods_empty, R.string.liked_goods_go_category,
				new LikedGoodsCategoryClickListener(this));
		return view;
	}

	@Override
	public int getTabHeight() {
		return 0;
	}

	@Override
	public void addHeaderView(ListView listView) {
		// A plain screen with no tabs above the list.
	}

	@Override
	public void requestGoodsList(String strProductId, long numProductId, ListMergeStrategy.ListReqType type) {
		// Only one request runs at a time. A call made while one runs still ends the caller's
		// loading state through handleFinally instead of leaving it pending.
		if (goodsRequestAccess != null && goodsRequestAccess.isRunning()) {
			handleFinally();
			return;
		}
		// Page size follows the grid: 21 when the product list has 3 columns (seven full rows),
		// otherwise 20.
		int count = ApplicationKeeper.getApplication().getResources().getInteger(R.integer.column_in_productlist) == 3 ? 21 : 20;
		goodsRequestAccess = new ApiAccess();
		// The direction is always NEXT; reqType only tells the listener how to merge the reply.
		DataProvider.query(goodsRequestAccess, getApiParam(strProductId, numProductId, count, DirectionType.NEXT),
				new LikedGoodsApiListener(this, getActivity(), this, type));
	}

	@Override
	public void requestPrevious() {
		// With nothing loaded there is no cursor to page from, so the footer is hidden and no
		// request is made.
		if (goodsList.isEmpty()) {
			listView.hideFooterView();
			return;
		}
		GoodsModel last = goodsList.items.get(goodsList.items.size() - 1);
		// The last item's pickId serves as both cursors. Example: a last pickId of 5000 on a
		// two-column grid gives the query ("5000", "5000", "20", NEXT's code).
		requestGoodsList(String.valueOf(last.pickId), last.pickId, ListMergeStrategy.ListReqType.PREVIOUS);
	}

	@Override
	public ApiParam getApiParam(String lastId, long lastPickedDatetime, int count, DirectionType direction) {
		return new ApiParam$Builder(ApiParam$Raw.GET_PICKED_GOODS_LIST)
				.setFragment(this)
				.setQuery(lastId, String.valueOf(lastPickedDatetime), String.valueOf(count), direction.getCode())
				.create();
	}
}
