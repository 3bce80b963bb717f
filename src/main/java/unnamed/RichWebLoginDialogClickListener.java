/*
 * Dialog button handler for the rich web view screen that starts the login activity through
 * LoginFacade, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.framework.account.LoginFacade;

public final class RichWebLoginDialogClickListener implements DialogInterface.OnClickListener {
    final RichWebViewActivity activity;

    public RichWebLoginDialogClickListener(RichWebViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        LoginFacade.startLoginActivity(this.activity);
    }
}
