package unnamed;

import android.content.DialogInterface;

public final class DialogCancelForwarder implements DialogInterface.OnCancelListener
{
    final DialogInterface.OnClickListener clickListener;
    
    public DialogCancelForwarder(final DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public final void onCancel(final DialogInterface dialogInterface) {
        // Cancelling the dialog is passed on as a click on the positive button.
        this.clickListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
    }
}
