/*
 * Dialog button handler built by SellerSettingLogoutClickListener that calls the fragment's
 * onClickLogout with the originally clicked view; the which argument is not checked, so logout
 * runs for any button that delivers this listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class SellerSettingLogoutConfirmListener implements DialogInterface.OnClickListener
{
    SellerSettingLogoutConfirmListener(final SellerSettingLogoutClickListener listener, final View view)
    {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        this.listener.fragment.onClickLogout(this.view);
    }

    final SellerSettingLogoutClickListener listener;
    final View view;
}
