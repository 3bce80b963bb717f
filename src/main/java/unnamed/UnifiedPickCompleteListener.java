/*
 * After a pick request finishes, redraws the unified search list by notifying its adapter of a
 * data change. The picked state and goods id are not read, and nothing happens if the adapter is
 * null.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

public final class UnifiedPickCompleteListener implements OnPickCompleteListener {
    final SearchUnifiedListFragment fragment;

    public UnifiedPickCompleteListener(SearchUnifiedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPickComplete(boolean isPicked, int goodsId) {
        if (SearchUnifiedListFragment.getAdapter(this.fragment) != null) {
            SearchUnifiedListFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }
}
