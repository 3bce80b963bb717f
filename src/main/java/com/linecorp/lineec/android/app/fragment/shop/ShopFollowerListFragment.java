/*
 * Shows the followers of one shop as a pull-to-refresh list loaded in pages of 20 from the
 * GET_SHOP_FOLLOWED_USER_LIST API. restoreParam must supply the shop before createView and before
 * any request, because both read it: shop.theme sets the action bar colour and shop.id forms the
 * request path. onStart and onRefresh both request from base key 0 as LATEST.
 * applyFollowerResponse merges a response into the shared model, updates the count and the hasMore
 * flag, then refreshes the title, list and adapter. The static methods give the separate listener
 * classes access to private fields and to requestFollowers.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.FollowerListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe.OnRefreshListener;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.FollowerListWithCountModel;
import com.linecorp.lineec.android.data.model.shop.FollowerListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.helper.SwipeRefreshHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

import unnamed.FollowerMergeStrategy;
import unnamed.ShopFollowerFollowItemClickListener;
import unnamed.ShopFollowerListResultListener;
import unnamed.ShopFollowerLastItemListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public class ShopFollowerListFragment
        extends BaseFragment
        implements OnRefreshListener {

    private SwipeRefreshLayoutRe refreshLayout;

    private LecObservableListViewEx listView;

    private FollowerListAdapter adapter;

    private ShopModel shop;

    /**
     * Single model shared by the adapter (its follows) and the merge strategy (its follows.items);
     * replacing it after onCreate would leave both pointing at the old object.
     */
    private FollowerListWithCountModel followerList;

    private ListMergeStrategy<UserExtModel> mergeStrategy;

    private LecThumbImageDrawableFactory thumbFactory;

    /**
     * Built when the fragment is constructed, before any view exists, and attached to the list
     * view in createView; it holds a reference to this fragment.
     */
    private OnLastItemVisibleListener lastItemListener = new ShopFollowerLastItemListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created only when absent, so a model that already exists keeps its items if onCreate
        // runs again on the same instance.
        if (followerList == null) {
            followerList = new FollowerListWithCountModel();
        }
        // The strategy is given the live items list, not a copy made here, so any change it makes
        // to that list is what the adapter displays.
        mergeStrategy = new FollowerMergeStrategy(this, followerList.follows.items);

        ActionBarHelper.setTitle(getActivity(), R.string.shop_follower_list_title);
    }

    @Override
    protected void restoreParam(Bundle args) {
        shop = args.getParcelable("shop");
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        thumbFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(thumbFactory);

        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        View v = inflater.inflate(R.layout.follower_list, null);

        refreshLayout = (SwipeRefreshLayoutRe) v.findViewById(R.id.refresh_layout); 
        // Registers this fragment as the pull-to-refresh listener, so a swipe ends up in
        // onRefresh.
        SwipeRefreshHelper.setup(refreshLayout, this);

        listView = (LecObservableListViewEx) v.findViewById(R.id.followerList);

        adapter = new FollowerListAdapter(getActivity(),
                                          thumbFactory,
                                          followerList.follows,
                                          new ShopFollowerFollowItemClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnLastItemVisibleListener(lastItemListener);

        // 각 샵 별 배경색 설정
        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(shop.theme.bgColor));
        // Rebuilds the options menu after the action bar colour has changed.
        getActivity().supportInvalidateOptionsMenu();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, not only the first, so coming back to the screen reloads the newest
        // page from base key 0.
        requestFollowers(0, ListMergeStrategy.ListReqType.LATEST);
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    @Override
    public void onRefresh() {
        // A swipe reloads the newest page exactly as onStart does.
        requestFollowers(0, ListMergeStrategy.ListReqType.LATEST);
    }

    private void requestFollowers(long baseKey, final ListMergeStrategy.ListReqType listReqType) {

        ApiAccess access = new ApiAccess();

        // The path is the shop id and the query is base key, page size and direction, e.g. shop 7
        // with key 0 gives path "7" and query ("0", "20", NEXT code).
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.GET_SHOP_FOLLOWED_USER_LIST)
                                     .setFragment(this)
                                     .setPath(String.valueOf(shop.id))
                                     .setQuery(String.valueOf(baseKey),
                                               "20",
                                               DirectionType.NEXT.getCode())
                                     .create();

        // The request type goes into the result listener so it stays tied to this particular
        // request.
        ShopFollowerListResultListener resultListener = new ShopFollowerListResultListener(this, getActivity(), this, listReqType);

        DataProvider.query(access, param, resultListener);
    }

    public static LecObservableListViewEx getListView(ShopFollowerListFragment fragment) {
        return fragment.listView;
    }

    public static void loadFollowers(ShopFollowerListFragment fragment, long baseKey, ListMergeStrategy.ListReqType listReqType) {
        fragment.requestFollowers(baseKey, listReqType);
    }

    /**
     * Model fields are updated even while the activity is finishing; only the title, list and
     * adapter updates are skipped in that case.
     */
    public static void applyFollowerResponse(ShopFollowerListFragment fragment,
                                           FollowerListWithCountModelResponse response,
                                           ListMergeStrategy.ListReqType listReqType) {

        FollowerListWithCountModel result = response.result;

        // 전체 갱신되었거나 이전 페이지 요청인 경우에만 추가 데이터 여부를 반영
        if (fragment.mergeStrategy.merge(result.follows.items, listReqType).isFullyUpdated
                || listReqType == ListMergeStrategy.ListReqType.PREVIOUS) {
            // Otherwise hasMore keeps its previous value, e.g. a LATEST merge whose result has
            // isFullyUpdated false leaves the flag untouched.
            fragment.followerList.follows.hasMore = result.follows.hasMore;
        }
        // The total count is taken from every response, whatever the merge result.
        fragment.followerList.followCount = result.followCount;

        if (fragment.isNotActivityFinished()) {
            // The count comes before the label, e.g. 12 followers gives "12 " followed by the
            // title string.
            String title = String.valueOf(fragment.followerList.followCount) + " "
                    + fragment.getActivity().getResources().getString(R.string.shop_follower_list_title);
            ActionBarHelper.setTitle(fragment.getActivity(), title);
            // The list view gets the merged hasMore flag before the adapter redraws.
            fragment.listView.setIsMoreDataExist(fragment.followerList.follows.hasMore);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    public static SwipeRefreshLayoutRe getRefreshLayout(ShopFollowerListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static FollowerListWithCountModel getFollowerList(ShopFollowerListFragment fragment) {
        return fragment.followerList;
    }

}
