package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.linecorp.lineec.android.view.LecSearchView;

/**
 * Runs a search from the keyboard action.
 */
public final class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    public SearchEditorActionListener(LecSearchView lecsearchview)
    {
        searchView = lecsearchview;
    }

    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        // Only the search action is handled. Anything else returns false, so default handling continues.
        return actionId == EditorInfo.IME_ACTION_SEARCH && LecSearchView.handleQuery(searchView, textview.getText());
    }

    final LecSearchView searchView;
}
