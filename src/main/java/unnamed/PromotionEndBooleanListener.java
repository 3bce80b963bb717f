/*
 * Handles the boolean result of a promotion-end API call and drives a bounded retry loop through
 * the fragment's handler and its shared request counter. A false result or a failure posts message
 * 2 to the handler again while the counter value read is below 6. A true result closes the
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class PromotionEndBooleanListener extends SimpleOnApiResultListener {

    final PromotionEndFragment fragment;

    public PromotionEndBooleanListener(PromotionEndFragment owner, Activity activity, LoadingVisualizer loading) {
        super(activity, loading);
        this.fragment = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        // Stores the result on the fragment first, because the check below reads it back through
        // the fragment's getter.
        PromotionEndFragment.setBooleanModel(fragment, ((BooleanModelResponse) result).result);
        if (!PromotionEndFragment.getBooleanModel(fragment).success) {
            // retry a limited number of times before giving up
            int requestCount = PromotionEndFragment.getRequestCounter(fragment).getAndIncrement();
            // getAndIncrement returns the old value before bumping it. Example: a read of 5
            // retries and leaves 6, so the next false result reads 6 and finishes the activity.
            if (requestCount < 6) {
                PromotionEndFragment.getHandler(fragment).sendEmptyMessage(2);
            } else {
                fragment.getActivity().finish();
            }
        } else {
            fragment.getActivity().finish();
        }
    }

    @Override
    public final void onFail(Exception e) {
        super.onFail(e);
        int requestCount = PromotionEndFragment.getRequestCounter(fragment).getAndIncrement();
        // Unlike onSuccess, reaching the limit here leaves the activity open. The base onFail has
        // already run before the counter is touched.
        if (requestCount < 6) {
            PromotionEndFragment.getHandler(fragment).sendEmptyMessage(2);
        }
    }

}
