/*
 * Keeps the history screen in step with its search field. On each text change it hides or shows
 * the clear button and stores the current text as the activity's search keyword.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.linecorp.lineec.android.app.activity.search.SearchHistoryFragmentActivity;

public final class SearchHistoryTextWatcher implements TextWatcher {
    final SearchHistoryFragmentActivity historyActivity;

    /**
     * The private constructor holds the wiring, and the public one with the extra byte delegates
     * to it.
     */
    private SearchHistoryTextWatcher(SearchHistoryFragmentActivity activity) {
        this.historyActivity = activity;
    }

    public SearchHistoryTextWatcher(SearchHistoryFragmentActivity activity, byte b) {
        this(activity);
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only when there is text.
        if (s.toString().length() == 0) {
            SearchHistoryFragmentActivity.getClearButton(this.historyActivity).setVisibility(View.GONE);
        } else {
            SearchHistoryFragmentActivity.getClearButton(this.historyActivity).setVisibility(View.VISIBLE);
        }
        // The keyword is saved on every change, including an empty string after clearing, so it
        // matches the field after each edit.
        SearchHistoryFragmentActivity.setSearchKeyword(this.historyActivity, s.toString());
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }
}
