/*
 * Receives pick list API results for PickListFragment. A non-null response goes to
 * onPickListLoaded with the request type fixed at construction. onFinally hides the paging footer
 * and stops the refresh spinner after the base class's own handling.
 */
package unnamed;

import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.goods.PickListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.goods.PickListWithCountModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class PickListLoadListener extends SimpleOnApiResultListener {
    final PickListFragment fragment;
    /**
     * Tells onPickListLoaded which kind of request this response answers, for example PREVIOUS for
     * paging.
     */
    final ListMergeStrategy.ListReqType type;

    public PickListLoadListener(PickListFragment pickListFragment, Activity activity, LoadingVisualizer loadingVisualizer, ListMergeStrategy.ListReqType listReqType) {
        super(activity, loadingVisualizer);
        this.fragment = pickListFragment;
        this.type = listReqType;
    }

    @Override
    public final void onSuccess(Object result) {
        PickListWithCountModelResponse pickListWithCountModelResponse = (PickListWithCountModelResponse) result;
        // A null response is ignored instead of being passed to onPickListLoaded.
        if (pickListWithCountModelResponse != null) {
            PickListFragment.onPickListLoaded(this.fragment, pickListWithCountModelResponse, this.type);
        }
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // Both views are touched only while the fragment is attached, whether the request
        // succeeded or failed.
        if (this.fragment.getActivity() != null) {
            PickListFragment.getListView(this.fragment).hideFooterView();
            PickListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
        }
    }
}
