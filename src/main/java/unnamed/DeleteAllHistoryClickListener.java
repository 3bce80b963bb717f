/*
 * Asks before clearing search history: a click shows a yes/no dialog with the delete-history
 * prompt, and the deletion itself is done only by the dialog's DeleteAllHistoryConfirmListener
 * callback. The click arrives through onSafeClick of the OnSafeViewClickListener base rather than
 * a plain onClick.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchHistoryFragment;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.util.UIUtils;

public final class DeleteAllHistoryClickListener extends OnSafeViewClickListener {
    final SearchHistoryFragment fragment;

    public DeleteAllHistoryClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onSafeClick(View v) throws Exception {
        UIUtils.showYesOrNoAlertDialog(this.fragment.getActivity(), R.string.delete_search_history_check, new DeleteAllHistoryConfirmListener(this), true);
    }
}
