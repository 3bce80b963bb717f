/*
 * Shows a paged list of users who picked one goods item, identified by the goodsId and shop read
 * from the fragment arguments. requestPicks asks the GOODS_PICKED_USERS API for up to 20 users
 * after a pivot id. onPickListLoaded merges a returned page through mergeStrategy into the item
 * list that the adapter also displays. Start and pull-to-refresh both request the latest page from
 * pivot 0, and loadPicks lets other code request other pivots and request types.
 */
package com.linecorp.lineec.android.app.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.goods.PickListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.goods.PickListWithCountModel;
import com.linecorp.lineec.android.data.model.goods.PickListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.goods.PickModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import unnamed.PickListItemClickListener;
import unnamed.PickListLastItemListener;
import unnamed.PickListLoadListener;
import unnamed.PickListMergeStrategy;

public class PickListFragment extends BaseFragment implements OnRefreshListener {
    private SwipeRefreshLayoutRe refreshLayout;
    private LecObservableListViewEx listView;
    private ShopModel shop;
    /**
     * Used as the API path, so a missing argument makes getLong return 0.
     */
    private long goodsId;
    
    private LecThumbImageDrawableFactory thumbImageFactory;
    private ListMergeStrategy<PickModel> mergeStrategy;

    private PickListWithCountModel pickListModel;
    private PickListAdapter pickListAdapter;
    
    /**
     * Attached to the list in createView so that reaching the last row can request further pages.
     */
    private OnLastItemVisibleListener lastItemVisibleListener = new PickListLastItemListener(this);

    public static ShopModel getShop(PickListFragment fragment) {
        return fragment.shop;
    }

    public static void loadPicks(PickListFragment fragment, long pivotId, ListReqType type) {
        fragment.requestPicks(pivotId, type);
    }

    // merges a loaded page into the list and updates the title and the more-data flag
    public static void onPickListLoaded(PickListFragment fragment, PickListWithCountModelResponse response,
            ListReqType type) {
        PickListWithCountModel result = response.result;
        // hasMore is copied only when the merge reports a full update or the page was a PREVIOUS
        // request; otherwise the earlier flag stays. The total count is always taken from the
        // response.
        if (fragment.mergeStrategy.merge(result.pickUsers.items, type).isFullyUpdated
                || type == ListReqType.PREVIOUS) {
            fragment.pickListModel.pickUsers.hasMore = result.pickUsers.hasMore;
        }
        fragment.pickListModel.totalUserCount = result.totalUserCount;
        // The view is updated only while the activity is running. A total of 15 gives the title
        // "15 " followed by the string resource.
        if (fragment.isNotActivityFinished()) {
            String title = String.valueOf(fragment.pickListModel.totalUserCount) + " "
                    + fragment.getString(R.string.pick_list_fragment_on_pick_list_loaded);
            ActionBarHelper.setTitle(fragment.getActivity(), title);
            fragment.listView.setIsMoreDataExist(fragment.pickListModel.pickUsers.hasMore);
            fragment.pickListAdapter.notifyDataSetChanged();
        }
    }

    public static LecObservableListViewEx getListView(PickListFragment fragment) {
        return fragment.listView;
    }

    public static SwipeRefreshLayoutRe getRefreshLayout(PickListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static PickListWithCountModel getPickListModel(PickListFragment fragment) {
        return fragment.pickListModel;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The model is created only once per fragment instance, so the item list the merge
        // strategy wraps stays the same object.
        if (pickListModel == null) {
            pickListModel = new PickListWithCountModel();
        }
        // The merge strategy works on the same items list that the adapter receives through
        // pickUsers in createView, so merged pages appear after notifyDataSetChanged.
        mergeStrategy = new PickListMergeStrategy(this, pickListModel.pickUsers.items);

        // Shows the plain label until the first page supplies a count.
        ActionBarHelper.setTitle(getActivity(), R.string.pick_list_fragment_on_pick_list_loaded);

        try {
            // A null shop or theme, or a color that cannot be parsed, throws here and is caught
            // below.
            ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(shop.theme.bgColor));
        } catch (Exception e) {
            // keep the action bar color unchanged
        }
    }
    
    @Override
    protected void restoreParam(Bundle savedData) {
        shop = savedData.getParcelable("shop");
        goodsId = savedData.getLong("goodsId");
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        
        thumbImageFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(thumbImageFactory);
        
        View root = inflater.inflate(R.layout.pick_list_fragment_create_view, null);

        refreshLayout = (SwipeRefreshLayoutRe) root.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshHelper.setup(refreshLayout, this);
        listView = (LecObservableListViewEx) root.findViewById(R.id.listView);

        // The adapter shares pickListModel.pickUsers, so it shows both the merged items and the
        // hasMore flag.
        pickListAdapter = new PickListAdapter(getActivity(), thumbImageFactory, pickListModel.pickUsers, 
                new PickListItemClickListener(this));        
        listView.setAdapter(pickListAdapter);
        listView.setOnLastItemVisibleListener(lastItemVisibleListener);
        
        return root;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from pivot 0 as a LATEST request, so returning to the fragment
        // refreshes the list.
        requestPicks(0, ListReqType.LATEST);
    }

    @Override
    protected void saveInstanceState(Bundle savedState) {
    }

    @Override
    public void onRefresh() {
        requestPicks(0, ListReqType.LATEST);
    }
    
    private void requestPicks(long pivotId, ListReqType ListReqType) {
        // The query passes the pivot id, a page size of "20" and the NEXT direction code. For
        // example, pivot 0 asks for the first 20 users.
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.GOODS_PICKED_USERS).setFragment(this)
                .setPath(String.valueOf(goodsId)).setQuery(String.valueOf(pivotId), "20",
                        DirectionType.NEXT.getCode()).create(),
                new PickListLoadListener(this, getActivity(), this, ListReqType));
    }
}
