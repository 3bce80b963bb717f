/*
 * Receives the shop requested for the shop grade fragment. For a non-null response, it first marks
 * the fragment as loaded and then gives it the shop from the response's result. A null response
 * leaves the fragment unchanged, and everything else is left to the base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopGradeResultListener extends SimpleOnApiResultListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradeResultListener(final ShopGradeFragment fragment, final Activity activity, final LoadingVisualizer visualizer)
    {
        super(activity, visualizer);
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(final Object _model)
    {
        final ShopModelResponse model = (ShopModelResponse)_model;
        
        if (model != null)
        {
            // Marking the fragment as loaded comes before the shop is assigned, so the flag is
            // already set while the shop is applied.
            ShopGradeFragment.markLoaded(this.fragment);
            ShopGradeFragment.assignShop(this.fragment, model.result);
        }
    }
}
