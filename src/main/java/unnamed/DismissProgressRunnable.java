/*
 * Dismisses the fragment's progress dialog. No null check is made here, so the dialog must already
 * exist, as ShowProgressRunnable creates it.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.BaseFragment;

public final class DismissProgressRunnable implements Runnable {

    final BaseFragment fragment;

    public DismissProgressRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BaseFragment.getProgressDialog(fragment).dismiss();
    }
}
