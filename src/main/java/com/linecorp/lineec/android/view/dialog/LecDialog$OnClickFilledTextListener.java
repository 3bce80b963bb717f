/*
 * Callback for the positive button that also passes the dialog's EditText.
 */
package com.linecorp.lineec.android.view.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

public interface LecDialog$OnClickFilledTextListener {
    void onClick(DialogInterface dialogInterface, int i, EditText editText);
}
