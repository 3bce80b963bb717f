/*
 * Applies a successful pick or unpick API response to a GoodsModel and then tells an optional
 * completion listener; failure handling is left to SimpleOnApiResultListener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.IntegerModel;
import com.linecorp.lineec.android.data.model.IntegerModelResponse;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.PickRequestHelper;

public final class PickRequestResultListener extends SimpleOnApiResultListener {
    final PickRequestHelper helper;
    final GoodsModel model;
    final boolean picked;
    final PickRequestHelper.OnPickCompleteListener listener;

    public PickRequestResultListener(PickRequestHelper helper, Activity activity,
            LoadingVisualizer visualizer, GoodsModel model,
            boolean picked, PickRequestHelper.OnPickCompleteListener listener) {
        super(activity, visualizer);
        this.helper = helper;
        this.model = model;
        this.picked = picked;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object from) {
        IntegerModelResponse response = (IntegerModelResponse) from;

        // picked takes the state that was requested, while pickCount is taken from the response
        // value, so the count shown is the server's number, not one counted locally.
        this.model.picked = this.picked;
        this.model.pickCount = response.result.value;

        // A null listener is allowed; the model is updated either way.
        if (this.listener != null) {
            this.listener.onPickComplete(this.picked, response.result.value);
        }
    }
}
