/*
 * Completes the promotion registration screen when the register API call succeeds. On success it
 * clears all pending and stored upload state held by the UploadLocalProvider singleton, sets
 * RESULT_OK and finishes the host activity. Whatever the outcome, onFinally clears the fragment's
 * registering flag and hides its progress.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class PromotionRegisterApiListener extends SimpleOnApiResultListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterApiListener(PromotionRegisterFragment fragment, Activity activity, LoadingVisualizer visualizer) {
        super(activity, visualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        // Uploaded image state is dropped before finishing. The caller sees success.
        UploadLocalProvider localProvider = UploadLocalProvider.getInstance();
        localProvider.removeAllPendingState();
        localProvider.removeAllState();
        // getActivity() is used without a null check, so the success callback must arrive while
        // the fragment is still attached.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public final void onFail(Exception e) {
        super.onFail(e);
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // Clearing this flag affects PromotionRegisterLeaveDialogListener, which only removes
        // upload state while no registration is in progress.
        PromotionRegisterFragment.setRegistering(this.fragment, false);
        this.fragment.dismissProgress();
    }
}
