/*
 * Handles confirmation of the leave dialog on the promotion form. If an image object id is set and
 * no registration is in progress, it removes the upload provider's pending and stored states, and
 * then the activity always finishes. During a registration the states are left alone, and a
 * successful register call clears them.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class PromotionRegisterLeaveDialogListener implements DialogInterface.OnClickListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterLeaveDialogListener(PromotionRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which index is ignored, so every dialog button that uses this listener leaves the
        // screen.
        if(StringUtils.isNotBlank(PromotionRegisterFragment.getUploadController(this.fragment).getImageOid()) && !PromotionRegisterFragment.isRegistering(this.fragment)) {
            UploadLocalProvider localProvider = UploadLocalProvider.getInstance();
            localProvider.removeAllPendingState();
            localProvider.removeAllState();
        }

        fragment.getActivity().finish();
    }
}
