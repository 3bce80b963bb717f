/*
 * Enforces a maximum length on an EditText in the register screen and refreshes the activity's
 * register state on each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.util.UIUtils;

public final class GoodsRegisterTextLengthWatcher implements TextWatcher {

    final GoodsRegisterFragmentActivity activity;
    final EditText editText;
    final int maxLength;

    public GoodsRegisterTextLengthWatcher(GoodsRegisterFragmentActivity activity, int maxLength, EditText editText) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        GoodsRegisterFragmentActivity.refreshRegisterState(activity);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A maxLength of zero or less turns the limit off; only the title field also gets a
        // warning dialog.
        if(maxLength > 0 && editable.length() > maxLength) {
           switch(editText.getId()) {
                case R.id.ec_input_title:
                    UIUtils.showCommonDialog(activity, activity.getResources().getString(R.string.goods_register_text_length_watcher_after_text_changed), true);
                    break;
            }
            // Keeps the first maxLength characters, so 14 typed with a limit of 10 leaves 10.
            // setText fires this watcher again, but the new length equals maxLength, so the check
            // fails and it stops.
            editText.setText(editable.toString().substring(0, maxLength));
        }
    }




}
