/*
 * Test routine that shows a login-error dialog titled with the activity's current click count,
 * then re-posts itself on the activity's handler.
 */
package unnamed;

import android.app.AlertDialog;

import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.helper.SingleDialogHelper;
import com.linecorp.lineec.android.helper.SingleDialogHelper.Kind;

public final class LoginErrorDialogRunnable implements Runnable {
    final MainTestActivity activity;

    public LoginErrorDialogRunnable(MainTestActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The title is the click count read before this run increments it.
        AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("" + MainTestActivity.getClickCount(this.activity)).setPositiveButton("OK", null).create();
        SingleDialogHelper.showIfNotShowingSafely(this.activity, Kind.LOGIN_ERROR, dialog);
        // The routine re-posts itself after 500 ms while incrementClickCount returns a value below
        // 5. Return values 1 to 4 continue the loop, and a return of 5 stops it.
        if (MainTestActivity.incrementClickCount(this.activity) < 5) {
            MainTestActivity.getHandler(this.activity).postDelayed(this, 500);
        }
    }
}
