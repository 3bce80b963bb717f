/*
 * Handles the picked-goods list API for a user activity screen. On success, the picked items are
 * merged into the fragment's list by reqType, and the optional info listener receives the user,
 * shop, pick count and follow count. After every call, the fragment's handleFinally runs.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.user.UserActivityLikedListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.user.UserPickedGoodsListModel;
import com.linecorp.lineec.android.data.model.user.UserPickedGoodsListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy;

public final class UserActivityLikedListListener extends SimpleOnApiResultListener {

    final UserActivityLikedListFragment fragment;

    final ListMergeStrategy.ListReqType reqType;

    public UserActivityLikedListListener(UserActivityLikedListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, ListMergeStrategy.ListReqType reqType) {
        super(activity, loadingVisualizer);

        this.fragment = fragment;
        this.reqType = reqType;
    }

    @Override
    public void onSuccess(Object apiResult) {
        UserPickedGoodsListModel result = ((UserPickedGoodsListModelResponse) apiResult).result;

        UserActivityLikedListFragment.applyResultData(fragment, result.pickedItems, reqType);

        // The info listener is optional; when none is set, only the list is updated.
        if (UserActivityLikedListFragment.getOnUserActivityInfoListener(fragment) != null) {
            UserActivityLikedListFragment.getOnUserActivityInfoListener(fragment).onUpdateUserActivityInfo(result.user, result.shop, result.pickCount, result.followCount);
        }
    }

    @Override
    public void onFinally() {
        super.onFinally();

        // Runs after the base onFinally, so the base listener's loading cleanup happens first.
        fragment.handleFinally();
    }
}
