/*
 * Takes the loaded promotion from the API response, stores it on the fragment and redraws the
 * promotion view. All failure handling is inherited from the base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.promotion.PromotionResponseModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class PromotionEndLoadListener extends SimpleOnApiResultListener {

    final PromotionEndFragment fragment;

    public PromotionEndLoadListener(PromotionEndFragment owner, Activity activity, LoadingVisualizer loading) {
        super(activity, loading);
        this.fragment = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        // Must run before updatePromotionView, which reads the promotion set here. The cast is
        // unchecked, so a different response type throws ClassCastException.
        PromotionEndFragment.setPromotion(fragment, ((PromotionResponseModel) result).result);
        PromotionEndFragment.updatePromotionView(fragment);
    }

}
