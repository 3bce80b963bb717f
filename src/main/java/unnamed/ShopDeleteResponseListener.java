/*
 * API result listener for the shop-deletion request: the base class receives the parent activity
 * and loading visualizer, and on success this passes the response's boolean result to the deletion
 * fragment's handlerResponse.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.settings.ShopDeleteFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopDeleteResponseListener extends SimpleOnApiResultListener<BooleanModelResponse>
{
    public ShopDeleteResponseListener(final ShopDeleteFragment fragment	, final Activity parent, final LoadingVisualizer visualizer    )
    {
        super(parent, visualizer);

        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final BooleanModelResponse response)
    {
        // A null response is dropped, so the fragment receives no result from this call.
        if (response != null)
        {
            this.fragment.handlerResponse(response.result);
        }
    }

    final ShopDeleteFragment fragment;
}
