/*
 * Wraps a request to hide the soft keyboard for the held search activity in a RunnableSafely so it
 * can be run later. The work happens in runSafely through UIUtils.hideInputMethodIfNeeded.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.search.SearchFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.util.UIUtils;

public final class SearchHideKeyboardTask extends RunnableSafely {
    final SearchFragmentActivity searchActivity;

    public SearchHideKeyboardTask(SearchFragmentActivity activity) {
        this.searchActivity = activity;
    }

    @Override // com.linecorp.lineec.android.base.concurrent.RunnableSafely
    protected final void runSafely() throws Exception {
        UIUtils.hideInputMethodIfNeeded(this.searchActivity);
    }
}
