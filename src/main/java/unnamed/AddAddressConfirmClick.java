/*
 * Dialog button listener that closes the add-address activity by calling its static
 * closeWithoutConfirm helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;

public final class AddAddressConfirmClick implements DialogInterface.OnClickListener
{
    final ChatAddAddressActivity activity;

    public AddAddressConfirmClick(ChatAddAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The dialog and the clicked button index are ignored, so any button this listener is
        // bound to does the same close.
        ChatAddAddressActivity.closeWithoutConfirm(this.activity);
    }
}
