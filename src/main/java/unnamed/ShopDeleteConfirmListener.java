/*
 * Handles the confirm dialog's filled-in text: deletion is requested only when the trimmed entry
 * exactly equals the verification word; any other entry ends the dialog without a request.
 */
package unnamed;

import com.linecorp.lineec.android.view.dialog.LecDialog$OnClickFilledTextListener;
import android.content.DialogInterface;
import android.widget.EditText;

import com.linecorp.lineec.android.app.fragment.settings.ShopDeleteFragment;
import com.linecorp.lineec.android.view.dialog.LecDialog;

import jp.quatenex.android.commons.lang.StringUtils;

final class ShopDeleteConfirmListener implements LecDialog$OnClickFilledTextListener
{
    ShopDeleteConfirmListener(final ShopDeleteClickListener listener, final String verificationCode)
    {
        this.listener = listener;
        this.verificationCode = verificationCode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which, final EditText filledText)
    {
        // Trimming lets surrounding spaces pass, but equals is case-sensitive, so if the word were
        // "Delete" an entry of " delete " would not match while " Delete " would.
        final String text = filledText.getText().toString().trim();
        // The emptiness check rejects blank input before the comparison.
        if (!StringUtils.isEmpty(text) && this.verificationCode.equals(text))
        {
            ShopDeleteFragment.requestDelete(this.listener.fragment);
        }
    }

    final ShopDeleteClickListener listener;
    final String verificationCode;
}
