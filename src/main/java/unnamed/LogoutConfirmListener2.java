package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class LogoutConfirmListener2 implements DialogInterface.OnClickListener
{
    LogoutConfirmListener2(final LogoutClickListener2 listener, final View view)
    {
        this.listener = listener;
        this.view = view;
    }

    /**
     * Calls the fragment's logout with the originally clicked view; the button index is not
     * checked here.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        this.listener.fragment.onClickLogout(this.view);
    }

    final LogoutClickListener2 listener;
    final View view;
}
