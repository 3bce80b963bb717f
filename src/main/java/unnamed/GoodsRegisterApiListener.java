/*
 * Handles the result of a goods register request for GoodsRegisterFragmentActivity, on top of the
 * base listener's shared handling. Success clears the first-run state and the saved upload state,
 * then closes the screen with RESULT_OK. One specific error code shows the server's message in a
 * dialog. Every outcome ends by dismissing progress and clearing the registering flag.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.exception.ApiResponseException;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.util.UIUtils;

public final class GoodsRegisterApiListener extends SimpleOnApiResultListener {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterApiListener(GoodsRegisterFragmentActivity activity, Activity parent, LoadingVisualizer loadingVisualizer) {
        super(parent, loadingVisualizer);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseModel) {
        GoodsRegisterFragmentActivity.clearFirstRun(activity);
        // Saved upload state is dropped only after success, so a failed attempt keeps it.
        GoodsRegisterFragmentActivity.getUploadLocalProvider(activity).removeAllState();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(Exception exception) {
        super.onFail(exception);
        if (exception != null && exception instanceof ApiResponseException) {
            ApiResponseException apiResponseException = (ApiResponseException) exception;
            // Only this code gets an extra dialog; other errors rely on the handling in
            // super.onFail.
            if (apiResponseException.getCode() == 60404)
                UIUtils.showCommonDialog(GoodsRegisterApiListener.this.activity, apiResponseException.getMessage());
        }
    }

    @Override
    public void onFinally() {
        activity.dismissProgress();
        // Cleared on every outcome, so isRegisterButtonClicked and the exit dialog listener see
        // false once the request has ended.
        GoodsRegisterFragmentActivity.setRegistering(activity, false);
        super.onFinally();
    }
}
