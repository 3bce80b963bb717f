/*
 * Triggers the block action from an input field's keyboard: when the editor reports a done action
 * or an Enter key press, it calls the activity's block-button handler and consumes the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity;

public final class BlockedEditorActionListener implements TextView.OnEditorActionListener {
    final BaseBlockedActivity activity;
    
    public BlockedEditorActionListener(BaseBlockedActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A null event comes from an IME action. Otherwise only key-down events pass, so the
        // matching key-up is ignored and one Enter press blocks once.
        if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            boolean actionDone = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_DONE;
            boolean enterKeyDown = keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;

            if (actionDone || enterKeyDown) {
                activity.onClickBlockButton(null);
                return true;
            }
        }
        return false;
    }
}
