/*
 * Handles the followed-shops list API for a user activity screen. On success, the response's shops
 * are merged into the fragment's list according to reqType. The fragment's info listener, if set,
 * then receives the user, shop, pick count and follow count from the same response. After every
 * call, success or failure, the footer and refresh indicators stop and the empty footer is set up,
 * but only while the fragment is still attached to an activity.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.user.UserActivityFollowListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.user.UserFollowedShopListModel;
import com.linecorp.lineec.android.data.model.user.UserFollowedShopListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy;

public final class UserActivityFollowListListener extends SimpleOnApiResultListener {

    final UserActivityFollowListFragment fragment;

    final ListMergeStrategy.ListReqType reqType;

    public UserActivityFollowListListener(UserActivityFollowListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, ListMergeStrategy.ListReqType reqType) {
        super(activity, loadingVisualizer);

        this.fragment = fragment;
        this.reqType = reqType;
    }

    @Override
    public void onSuccess(Object apiResult) {
        UserFollowedShopListModel followModelResult = ((UserFollowedShopListModelResponse) apiResult).result;

        // The reqType chosen when the request was made decides how applyShopListResult combines
        // the new page with the current list.
        UserActivityFollowListFragment.applyShopListResult(fragment, followModelResult.followedShops, reqType);

        if (UserActivityFollowListFragment.getInfoListener(fragment) != null) {
            UserActivityFollowListFragment.getInfoListener(fragment).onUpdateUserActivityInfo(followModelResult.user, followModelResult.shop, followModelResult.pickCount, followModelResult.followCount);
        }
    }

    @Override
    public void onFinally() {
        super.onFinally();

        if (fragment.getActivity() != null) {
            UserActivityFollowListFragment.getListView(fragment).hideFooterView();
            UserActivityFollowListFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
            fragment.initEmptyFooter();
        }
    }
}
