/*
 * API result handler for the bank account delete request; on success it marks the add-bank-account
 * activity RESULT_OK and finishes it.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

final class DeleteBankAccountResultListener extends SimpleOnApiResultListener {

    final DeleteBankAccountConfirmListener parent;

    DeleteBankAccountResultListener(
            final DeleteBankAccountConfirmListener parent,
            final Activity activity) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(final Object response) {

        // The result is set before finish so the screen that started this one for a result
        // receives RESULT_OK.
        this.parent.parent.activity.setResult(Activity.RESULT_OK);
        this.parent.parent.activity.finish();
    }
}
