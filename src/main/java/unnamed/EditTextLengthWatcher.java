/*
 * Keeps a "length / limit" counter beside a LecEditText up to date as its text changes, and
 * switches the colours of the counter and the field when the limit is exceeded. Only onTextChanged
 * does any work; the other two callbacks are empty.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.LecEditText;

public final class EditTextLengthWatcher
    implements TextWatcher
{

    public EditTextLengthWatcher(LecEditText lecedittext)
    {
        editText = lecedittext;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        // A limit of 0 turns the check off and leaves the counter and styling untouched.
        if(LecEditText.limitLengthOf(editText) == 0)
            return;
        // The length is read from the inner edit text, not from the changed sequence passed in.
        int length = LecEditText.editTextOf(editText).getText().toString().length();
        // Only a length strictly above the limit counts as over. With limit 10, length 10 keeps
        // the normal style and shows "10 / 10"; length 11 switches to the fixed RGB colour and
        // alert background and shows "11 / 10".
        if(length > LecEditText.limitLengthOf(editText))
        {
            LecEditText.limitViewOf(editText).setTextColor(Color.rgb(220, 74, 62));
            LecEditText.editTextOf(editText).setBackgroundResource(R.drawable.edit_text_length_watcher_on_text_changed);
        } else
        {
            LecEditText.limitViewOf(editText).setTextColor(editText.getResources().getColor(R.color.edit_text_length_watcher_on_text_changed_3));
            LecEditText.editTextOf(editText).setBackgroundResource(R.drawable.edit_text_length_watcher_on_text_changed_2);
        }
        LecEditText.limitViewOf(editText).setText((new StringBuilder()).append(length).append(" / ").append(LecEditText.limitLengthOf(editText)).toString());
    }

    final LecEditText editText;
}
