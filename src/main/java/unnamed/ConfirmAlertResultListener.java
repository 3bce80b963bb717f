/*
 * Drives the contact activity's UI around an API call. Progress is shown when the call starts and
 * dismissed in the final callback, and on success a confirmation dialog appears whose button
 * handler, ContactFinishOnClickListener, receives this listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.util.UIUtils;

public final class ConfirmAlertResultListener extends SimpleOnApiResultListener {

    final ContactActivity activity;

    public ConfirmAlertResultListener(final ContactActivity activity, final Activity parentActivity) {
        // The parent activity goes to SimpleOnApiResultListener, while the contact activity is
        // kept for the progress and dialog calls.
        super(parentActivity);
        this.activity = activity;
    }

    @Override
    public void onTry() {
        activity.showProgress();
    }

    @Override
    public void onSuccess(Object result) {
        UIUtils.showConfirmAlertDialog(
            activity,
            R.string.confirm_alert_result_listener_on_success,
            new ContactFinishOnClickListener(this),
            true);
    }

    @Override
    public void onFinally() {
        activity.dismissProgress();
    }

}
