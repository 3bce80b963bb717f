/*
 * Fragment counterpart of the activity progress runnable: on first use it creates a non-cancelable
 * ProgressDialogEx, stores it through BaseFragment.setProgressDialog, and then shows it, dropping
 * any exception from show.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.ProgressDialogEx;

public final class ShowProgressRunnable implements Runnable {

    final BaseFragment fragment;

    public ShowProgressRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (BaseFragment.getProgressDialog(fragment) == null) {
            // The dialog is bound to the fragment's activity, so this must run while the fragment
            // is attached; getActivity returns null otherwise.
            BaseFragment.setProgressDialog(fragment, new ProgressDialogEx(fragment.getActivity()));
            BaseFragment.getProgressDialog(fragment).setCancelable(false);
        }

        try {
            BaseFragment.getProgressDialog(fragment).show();
        } catch (Exception ignored) {
            //fail safe
        }
    }
}
