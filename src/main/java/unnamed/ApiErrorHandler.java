/*
 * Shows the server's error message in an error dialog on the listener's activity when an API call
 * fails. The dialog goes through SingleDialogHelper.showIfNotShowingSafely under the LOGIN_ERROR
 * kind. The no-argument run does nothing.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.definition.listener.OnApiResultListener;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.SingleDialogHelper;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.dialog.LecDialog;

public final class ApiErrorHandler implements OnApiResultListener.ApiRunnable {
    final SimpleOnApiResultListener listener;

    public ApiErrorHandler(SimpleOnApiResultListener simpleOnApiResultListener) {
        this.listener = simpleOnApiResultListener;
    }

    /**
     * Empty, because this handler acts only in the ServerError variant of run.
     */
    @Override
    public final void run() {
    }

    @Override
    public final void run(ServerError serverError) {
        // Clicking the dialog runs LogoutDialogClickListenerForError, which calls
        // LogoutCommand.logout on this same activity.
        LecDialog dialog = UIUtils.createErrorDialog(this.listener.activity, serverError.errorMessage, new LogoutDialogClickListenerForError(this), false);
        SingleDialogHelper.showIfNotShowingSafely(this.listener.activity, SingleDialogHelper.Kind.LOGIN_ERROR, dialog);
    }
}
