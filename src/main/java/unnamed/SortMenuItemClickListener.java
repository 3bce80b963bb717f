/*
 * Handles a choice in the sort popup: it reads the SortOrderType at the chosen position from the
 * fragment's sort adapter, resets the fragment's list when it differs from the current order, and
 * logs the pick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

final class SortMenuItemClickListener implements AdapterView.OnItemClickListener {
    final SortMenuClickListener sortMenuClickListener;

    SortMenuItemClickListener(SortMenuClickListener sortMenuClickListener) {
        this.sortMenuClickListener = sortMenuClickListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortOrderType sortOrder = (SortOrderType) SearchCategoryFilteredShopListFragment.getSortAdapter(this.sortMenuClickListener.fragment).getItem(position);
        // Identity comparison is enough for enum constants; choosing the current order skips the
        // reset but is still logged below.
        if (SearchCategoryFilteredShopListFragment.getSortOrder(this.sortMenuClickListener.fragment) != sortOrder) {
            SearchCategoryFilteredShopListFragment.resetBySortOrder(this.sortMenuClickListener.fragment, sortOrder);
        }
        String subject;
        // The log label follows the position, not the chosen constant: 0 logs popular items, 1
        // rising shops, and any later position new shops.
        if (position == 0) {
            subject = "sortbypopularitems";
        } else if (position == 1) {
            subject = "sortbyrisingshops";
        } else {
            subject = "sortbynewshops";
        }
        ClickLogger.click("searchresults", "shoptab", subject);
    }
}
