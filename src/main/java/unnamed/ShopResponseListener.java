/*
 * API result listener for a shop request made from the settings screen: the base class gets the
 * parent activity and loading visualizer, and on success the response's result is handed to the
 * settings fragment's handlerResponse.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopResponseListener extends SimpleOnApiResultListener<ShopModelResponse>
{
    public ShopResponseListener(final SellerSettingFragment fragment	, final Activity parent, final LoadingVisualizer visualizer    )
    {
        super(parent, visualizer);

        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final ShopModelResponse response)
    {
        // A null response skips the hand-off, leaving the fragment untouched by this call.
        if (response != null)
        {
            this.fragment.handlerResponse(response.result);
        }
    }

    final SellerSettingFragment fragment;
}
