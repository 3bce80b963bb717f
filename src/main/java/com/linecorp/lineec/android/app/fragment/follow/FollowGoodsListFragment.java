/*
 * Lists the goods on the followed-items tab by specialising GoodsListFragment. It adds an ordered
 * merge of results into goodsList.items, a FOLLOW_GOODS_LIST request, an empty view with a find
 * button, and click logging. requestLatest fetches the first page when the user is logged in;
 * otherwise it passes an empty model straight to handleResultData. requestPrevious pages onward
 * from the id of the last item already held. getApiParam turns the since id, id, page size and
 * direction it is given into the request parameters.
 */
package com.linecorp.lineec.android.app.fragment.follow;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ShopObservableCallbacks;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.EmptyViewHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.OrderedListMergeStrategy;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import unnamed.FollowGoodsFindClickListener;

public class FollowGoodsListFragment extends GoodsListFragment implements ShopObservableCallbacks,
        SwipeRefreshLayoutRe.OnRefreshListener {

    public static final String TAG = FollowGoodsListFragment.class.getSimpleName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, using goodsList.items, so that results are merged in order
        // into the list the base fragment holds.
        this.listMergeStrategy =
                new OrderedListMergeStrategy<GoodsModel>(goodsList.items, false);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        this.initDrawableFactory();

        final View result = super.createView(inflater, container, saveInstanceState);

        // The empty view carries a title and a find button. Its click listener is bound to this
        // fragment.
        EmptyViewHelper.setEmptyViewWithButton(result,
                R.string.follow_goods_empty_title,
                R.string.follow_empty_find_button,
                new FollowGoodsFindClickListener(this));

        return result;
    }

    @Override
    public void requestLatest() {
        final ListMergeStrategy.ListReqType reqType = ListMergeStrategy.ListReqType.LATEST;

        // When logged out, an empty model is handled as a LATEST result, so the list shows as
        // empty without any network call.
        if (LoginFacade.isLogined()) {
            // A since id of "0" and an id of 0 ask for the list from the top.
            requestGoodsList("0", 0, reqType);
        } else {
            handleResultData(new GoodsListModel(), reqType);
        }
    }

    @Override
    public void requestPrevious() {
        // With no items there is no last id to page from, so nothing is requested.
        if (!goodsList.isEmpty()) {
            final GoodsModel model = goodsList.items.get(goodsList.items.size() - 1);

            // The last item's id serves as both the since id and the id. For example, a last id of
            // 1234 sends "1234" and 1234 as a PREVIOUS request.
            requestGoodsList(String.valueOf(model.id), model.id, ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }

    @Override
    public ApiParam getApiParam(final String sinceId, final long id, final int size, final DirectionType dir) {
        // The query values go in this order: since id, id, page size, direction code.
        return new ApiParam$Builder(ApiParam$Raw.FOLLOW_GOODS_LIST)
                .setFragment(this)
                .setQuery(sinceId, String.valueOf(id), String.valueOf(size), dir.getCode())
                .create();
    }

    @Override
    public void clickLogAnItem() {
        ClickLogger.click("followingitemstab", "common", "anitem", false);
    }

    @Override
    public void handleFinally() {
        // Once detached from its activity, getActivity() returns null, and the refresh indicator
        // is left alone.
        if (getActivity() != null) {
            pullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public Scrollable getScrollable() {
        return listView;
    }

}
