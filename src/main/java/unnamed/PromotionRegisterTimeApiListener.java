/*
 * Receives the reservation time for a promotion and passes it to the register fragment, which
 * stores it and then shows it. If the response's result is null, 0 is stored and shown in its
 * place. onFinally hides the fragment's progress before the base class's cleanup runs.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.promotion.PromotionTimeModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionTimeResponseModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class PromotionRegisterTimeApiListener extends SimpleOnApiResultListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterTimeApiListener(PromotionRegisterFragment fragment, Activity context, LoadingVisualizer visualizer) {
        super(context, visualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object resp) {
        PromotionTimeResponseModel responseObj = (PromotionTimeResponseModel) resp;
        // Only result is allowed to be null here; the response object itself is dereferenced
        // without a check.
        PromotionTimeModel model = responseObj.result;
        // Example: a result whose time is 1500 stores 1500, while a null result keeps this default
        // of 0.
        long reservationTime = 0L;

        if(model != null) {
            reservationTime = model.time;
        }

        PromotionRegisterFragment.setReservationTime(this.fragment, reservationTime);
        PromotionRegisterFragment.showReservationTime(this.fragment);
    }

    @Override
    public final void onFinally() {
        this.fragment.dismissProgress();
        super.onFinally();
    }
}
