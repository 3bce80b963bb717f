/*
 * Handles the API result of a follower-list request for a shop follower fragment. A non-null
 * response goes back to the fragment together with the request type chosen when the request was
 * made. Once the call finishes, whether it succeeded or not, the footer view and the
 * pull-to-refresh spinner are cleared.
 */
package unnamed;

import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopFollowerListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.FollowerListWithCountModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class ShopFollowerListResultListener extends SimpleOnApiResultListener
{
    final ShopFollowerListFragment fragment;

    /**
     * Kept per request so that the response is merged as the kind of request that asked for it,
     * for example PREVIOUS from the last-item listener.
     */
    final ListMergeStrategy.ListReqType type;

    public ShopFollowerListResultListener(final ShopFollowerListFragment fragment, final Activity activity, final LoadingVisualizer visualizer, final ListMergeStrategy.ListReqType type)
    {
        super(activity, visualizer);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onSuccess(final Object _model)
    {
        final FollowerListWithCountModelResponse model = (FollowerListWithCountModelResponse)_model;

        if (model != null)
        {
            ShopFollowerListFragment.applyFollowerResponse(this.fragment, model, this.type);
        }
    }

    @Override
    public final void onFinally()
    {
        super.onFinally();
        // The views are touched only while the fragment still has an activity, because the call
        // can finish after the screen is gone.
        if (this.fragment.getActivity() != null)
        {
            ShopFollowerListFragment.getListView(this.fragment).hideFooterView();
            ShopFollowerListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
        }
    }
}
