/*
 * Runs a search with the field's current text when Enter goes down in the view the listener is
 * attached to, and consumes that key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;

public final class SearchHistoryEnterKeyListener implements View.OnKeyListener {
    final SearchHistoryFragmentActivity historyActivity;

    public SearchHistoryEnterKeyListener(SearchHistoryFragmentActivity activity) {
        this.historyActivity = activity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // The listener must be set on a TextView, because the view is cast without a check.
            TextView search = (TextView) v;
            String searchText = search.getText().toString();
            this.historyActivity.search(searchText);
            return true;
        }
        // Other keys and the Enter up event return false, so the view handles them normally.
        return false;
    }
}
