/*
 * Dialog button handler that always finishes the register activity, first discarding saved upload
 * state when the conditions below hold.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;

public final class GoodsRegisterExitDialogListener implements android.content.DialogInterface.OnClickListener {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterExitDialogListener(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // State is removed only on a first run with no register request in flight; otherwise it is
        // kept, for example while a request is still running.
        if (GoodsRegisterFragmentActivity.isFirstRun(activity) && !GoodsRegisterFragmentActivity.isRegistering(activity))
            GoodsRegisterFragmentActivity.getUploadLocalProvider(activity).removeAllState();
        activity.finish();
    }
}
