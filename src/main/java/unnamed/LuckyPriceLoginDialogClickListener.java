/*
 * Dialog button handler for the lucky price screen that starts the login activity through
 * LoginFacade, whichever button was pressed; RichWebLoginDialogClickListener does the same for the
 * rich web view.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity;
import com.linecorp.lineec.android.framework.account.LoginFacade;

public final class LuckyPriceLoginDialogClickListener implements DialogInterface.OnClickListener {
    final LuckyPriceActivity activity;

    public LuckyPriceLoginDialogClickListener(LuckyPriceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        LoginFacade.startLoginActivity(this.activity);
    }
}
