/*
 * Wraps SingleDialogHelper.showIfNotShowing for one kind and one dialog in a Runnable, so the call
 * can be posted and run later.
 */
package unnamed;

import android.app.Dialog;

import com.linecorp.lineec.android.helper.SingleDialogHelper;

public final class SingleDialogShowRunnable implements Runnable {
    final SingleDialogHelper.Kind kind;
    final Dialog dialog;

    public SingleDialogShowRunnable(SingleDialogHelper.Kind kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SingleDialogHelper.showIfNotShowing(this.kind, this.dialog);
    }
}
