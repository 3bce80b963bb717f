/*
 * Runs when the delete-all dialog calls back. It logs the click, deletes all stored search queries
 * through the SearchHistoryDao singleton, and refreshes the fragment's history adapter so the list
 * shows the emptied data.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.search.SearchHistoryFragment;
import com.linecorp.lineec.android.database.dao.SearchHistoryDao;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

final class DeleteAllHistoryConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAllHistoryClickListener clickListener;

    DeleteAllHistoryConfirmListener(DeleteAllHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button routed to this listener logs, deletes and
        // refreshes alike.
        ClickLogger.click("searchhistory", "common", "deleteall", StaticInfoHolder.isMyShop(SearchHistoryFragment.getShopId(this.clickListener.fragment)));
        SearchHistoryDao.getInstance().deleteQueries();
        // The refresh comes after the delete, so the adapter reloads the emptied history.
        SearchHistoryFragment.getAdapter(this.clickListener.fragment).refresh();
    }
}
