/*
 * After a successful API response, passes the stored goodsId to GoodsEndFragment.removeComment.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class GoodsEndIdResultListener extends SimpleOnApiResultListener
{
    final GoodsEndFragment fragment;
    /**
     * Fixed at construction and passed on unchanged; the response body is not read.
     */
    final long goodsId;

    public GoodsEndIdResultListener(GoodsEndFragment gef, final Activity activity, final LoadingVisualizer loadingVisualizer, final long goodsId) {
        super(activity, loadingVisualizer);
        fragment = gef;
        this.goodsId = goodsId;
    }

    @Override
    public final void onSuccess(final Object response) {
        // Runs only on success; errors go to the base class's defaults.
        GoodsEndFragment.removeComment(this.fragment, this.goodsId);
    }
}
