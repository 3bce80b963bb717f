/*
 * Shows a dialog fragment through the activity's support fragment manager and passes any exception
 * to JavaUtils.eat instead of letting it propagate.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.linecorp.lineec.android.base.app.BaseDialogFragment;
import com.linecorp.lineec.android.base.util.JavaUtils;

public final class ShowDialogRunnable implements Runnable {

    final BaseDialogFragment fragment;

    final FragmentActivity activity;

    public ShowDialogRunnable(BaseDialogFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The tag is this runnable's simple class name, "ShowDialogRunnable", not the
            // dialog's, so every dialog shown this way shares that tag.
            fragment.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        } catch (Exception ignored) {
            JavaUtils.eat(ignored);
        }
    }
}
