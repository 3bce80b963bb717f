/*
 * Long-press handler that offers a one-item dialog for copying a TextView's text. The constructor
 * builds the item label and a CopyTextDialogListener once. Each long press then shows a fresh
 * AlertDialog with them, and the dialog listener reads holder and textView back through this
 * object.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.adapter.chat.ChatHistoryHolderUtils;
import com.linecorp.lineec.android.definition.exception.NullActivityException;

public final class CopyTextLongClickListener implements android.view.View.OnLongClickListener
{
    final AbsViewHolder holder;
    final TextView textView;
    DialogInterface.OnClickListener itemListener;
    String items[];
    
    public CopyTextLongClickListener(AbsViewHolder holder, TextView textview)
        throws NullActivityException
    {
        this.holder = holder;
        textView = textview;
        // getActivity can throw NullActivityException while the label string loads, and the
        // constructor passes it to its caller instead of catching it.
        items = (new String[] {
            holder.getActivity().getResources().getString(R.string.copy_text_long_click_listener)
        });
        itemListener = new CopyTextDialogListener(this);
    }
    
    @Override
    public final boolean onLongClick(View view)
    {
        try {
			(new AlertDialog.Builder(holder.getActivity())).setItems(items, itemListener).show();
		} catch (NullActivityException nullactivityexception) {
			ChatHistoryHolderUtils.getLogger().w(nullactivityexception);
		}
        // Returning true marks the long press as consumed even when the dialog could not be shown.
        return true;
    }
}
