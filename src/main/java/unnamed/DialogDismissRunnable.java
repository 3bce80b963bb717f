/*
 * Dismisses one dialog when run; any exception thrown by dismiss goes to JavaUtils.eat instead of
 * propagating to the caller.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.base.util.JavaUtils;

public final class DialogDismissRunnable implements Runnable {

    final DialogInterface dialog;

    public DialogDismissRunnable(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
            JavaUtils.eat(ignored);
        }
    }
}
