/*
 * Applies a sort order chosen in the search sort popup and logs the choice. The fragment is reset
 * only when the chosen order differs from its current one, but the click is logged in every case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

final class SearchSortOrderItemClickListener implements AdapterView.OnItemClickListener {
    final SearchSortOrderClickListener owner;

    SearchSortOrderItemClickListener(SearchSortOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryFilteredHelper.SortOrderType sortOrder = (CategoryFilteredHelper.SortOrderType)SearchCategoryFilteredGoodsListFragment.getSortAdapter(this.owner.fragment).getItem(position);

        // The enum values are compared by identity, so choosing the current order again skips the
        // reset.
        if(SearchCategoryFilteredGoodsListFragment.getSortOrder(this.owner.fragment) != sortOrder) {
            SearchCategoryFilteredGoodsListFragment.resetBySortOrder(this.owner.fragment, sortOrder);
        }

        // The log label is chosen by position, not by the order read from the adapter: position 0
        // logs popular items, 1 logs rising items and any other position logs new items. The last
        // argument is true when the fragment's shop id equals StaticInfoHolder.getMyShop().id.
        ClickLogger.click("searchresults", "itemtab", position == 0?"sortbypopularitems":(position == 1?"sortbyrisingitems":"sortbynewitems"), SearchCategoryFilteredGoodsListFragment.getShopId(this.owner.fragment) == StaticInfoHolder.getMyShop().id);


    }
}
