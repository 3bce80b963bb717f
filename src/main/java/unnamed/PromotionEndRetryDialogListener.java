/*
 * Any button of the retry dialog posts message 2 to the fragment's handler, which runs
 * deletePromotion again. The which argument is ignored, and the request counter is not touched
 * here.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;

public final class PromotionEndRetryDialogListener implements DialogInterface.OnClickListener {

    final PromotionEndFragment fragment;

    public PromotionEndRetryDialogListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PromotionEndFragment.getHandler(fragment).sendEmptyMessage(2);
    }

}
