/*
 * Dismisses a dialog fragment at once through BaseDialogFragment.dismissImmediately and hands any
 * exception to JavaUtils.eat, so running this runnable never throws.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.BaseDialogFragment;
import com.linecorp.lineec.android.base.util.JavaUtils;

public final class DismissDialogRunnable implements Runnable {

    final BaseDialogFragment fragment;

    public DismissDialogRunnable(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            BaseDialogFragment.dismissImmediately(fragment);
        } catch (Exception ignored) {
            JavaUtils.eat(ignored);
        }
    }
}
