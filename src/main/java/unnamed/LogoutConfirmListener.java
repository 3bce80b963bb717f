/*
 * Runs the fragment's logout with the originally tapped view when the confirmation dialog reports
 * a button press.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener clickListener;
    final View view;

    LogoutConfirmListener(LogoutClickListener logoutClickListener, View view) {
        this.clickListener = logoutClickListener;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button routed to this listener triggers onClickLogout.
        this.clickListener.fragment.onClickLogout(this.view);
    }
}
