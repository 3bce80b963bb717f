/*
 * Runs a search from the history screen's text field when the keyboard's search, done or go action
 * is used or Enter is pressed, and consumes the event in that case.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;

public final class SearchHistoryEditorActionListener implements TextView.OnEditorActionListener {
    final SearchHistoryFragmentActivity historyActivity;

    public SearchHistoryEditorActionListener(SearchHistoryFragmentActivity activity) {
        this.historyActivity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A null event comes from an IME action. A key event counts only on its down press, so the
        // matching up press returns false and cannot search a second time.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isActionEnterkeyType = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO;
            boolean isEnterKeyEvent = event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            // For example, IME_ACTION_SEARCH with a null event runs a search, while
            // IME_ACTION_NEXT with no Enter key returns false so the default handling runs.
            if (isActionEnterkeyType || isEnterKeyEvent) {
                String searchText = view.getText().toString();
                this.historyActivity.search(searchText);
                return true;
            }
            return false;
        }
        return false;
    }
}
