package unnamed;

import android.content.DialogInterface;

public final class DialogCancelForwarder implements DialogInterface.OnCancelListener
{
    final DialogInterface.OnClickListener clickListener;
    
    public DialogCancelForwarder(final DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public final void onCancel(final DialogInterface dialogInterface) {
        // Cancelling the dialog is passed on as a click with which -1, the value of
        // DialogInterface.BUTTON_POSITIVE.
        this.clickListener.onClick(dialogInterface, -1);
    }
}
