/*
 * Stores the shop returned by a shop info request on the extended shop info fragment and then asks
 * the fragment to handle it. A null response changes nothing.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopInfoExtFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopInfoResultListener extends SimpleOnApiResultListener
{
    final ShopInfoExtFragment fragment;
    
    public ShopInfoResultListener(final ShopInfoExtFragment fragment, final Activity activity, final LoadingVisualizer visualizer)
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
            // The field is assigned before handlerResponse runs, so the logo and follower click
            // listeners that read shopModel later see this shop.
            this.fragment.shopModel = model.result;
            this.fragment.handlerResponse(this.fragment.shopModel);
        }
    }
}
