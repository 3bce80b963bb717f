/*
 * After a successful API response, calls GoodsEndFragment.notifyGoodsDeleted for its fragment.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class GoodsEndRefreshResultListener extends SimpleOnApiResultListener
{
    final GoodsEndFragment fragment;

    public GoodsEndRefreshResultListener(GoodsEndFragment gef, final Activity activity, final LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        fragment = gef;
    }

    @Override
    public final void onSuccess(final Object response) {
        // The response body is not read, and errors fall to the base class's defaults.
        GoodsEndFragment.notifyGoodsDeleted(this.fragment);
    }
}
