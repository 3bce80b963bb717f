/*
 * Caps an EditText at maxLength characters: any change that makes the text longer than the limit
 * shows a toast with the given message and cuts the text back to the limit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.linecorp.lineec.android.base.widget.ToastEx;

public final class MaxLengthTextWatcher implements TextWatcher {

    final int maxLength;

    final String message;

    final EditText editText;

    public MaxLengthTextWatcher(int maxLength, String message, EditText editText) {
        this.maxLength = maxLength;
        this.message = message;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: with maxLength 10, pasting to 14 characters keeps the first 10 and puts the
        // cursor at 10. The setText call fires this watcher again with 10 characters, which fails
        // the check, so it does not loop.
        if (!TextUtils.isEmpty(s) && s.length() > maxLength) {
            ToastEx.show(message);
            editText.setText(s.subSequence(0, maxLength));
            editText.setSelection(maxLength);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
