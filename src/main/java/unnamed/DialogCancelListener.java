package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogInterface.OnClickListener listener;
    
    public DialogCancelListener(DialogInterface.OnClickListener _listener) {
        this.listener = _listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel, such as a back press, is treated as a click on the negative button.
        this.listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
