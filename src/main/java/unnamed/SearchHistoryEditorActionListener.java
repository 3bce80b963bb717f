package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;

public final class SearchHistoryEditorActionListener implements TextView.OnEditorActionListener {
    final SearchHistoryFragmentActivity historyActivity;

    public SearchHistoryEditorActionListener(SearchHistoryFragmentActivity activity) {
        this.historyActivity = activity;
    }

    /**
     * A null event is an IME action with no key event. Key-up events are rejected, so one Enter
     * press searches only once.
     */
    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event == null || event.getAction() == 0) {
            // 3, 6 and 2 are the IME search, done and go actions.
            boolean isActionEnterkeyType = actionId == 3 || actionId == 6 || actionId == 2;
            // 66 is the Enter key code.
            boolean isEnterKeyEvent = event != null && event.getAction() == 0 && event.getKeyCode() == 66;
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
