/*
 * Applies a sort choice from the dropdown menu. A pick equal to the current order is ignored.
 * Otherwise it logs the chosen order and stores it in the fragment and in the merge strategy. It
 * then shows the title on the spinner, clears the loaded shop items and reloads. Pair.first is the
 * display title and pair.second the order's path name.
 */
package unnamed;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment$ShopSortOrderType;

import android.util.Pair;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.helper.SimpleSpinnerHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.DropdownSpinner;

final class ShopSortMenuItemListener implements SimpleSpinnerHelper.OnMenuItemClickListener
{
    final FollowShopClickListener parent;
    final View view;

    ShopSortMenuItemListener(FollowShopClickListener fscl, View view) {
        parent = fscl;
        this.view = view;
    }

    @Override
    public final void onClickMenuItem(Pair<String, String> pair) {
        // Compares the current order's pathName with pair.second; a match means nothing changes
        // and nothing is logged.
        if (!FollowShopListFragment.getSortOrderType(parent.fragment).pathName.equals(pair.second)) {
            if (pair.second.equals(FollowShopListFragment$ShopSortOrderType.NAME.pathName)) {
                ClickLogger.click("followingshopstab", "common", "sortbyname", false);
            }
            else if (pair.second.equals(FollowShopListFragment$ShopSortOrderType.FOLLOWED.pathName)) {
                ClickLogger.click("followingshopstab", "common", "sortbyrecentfollow", false);
            }
            else {
                ClickLogger.click("followingshopstab", "common", "sortbyrecentupdates", false);
            }
            // The stored view is cast to DropdownSpinner when the title is set, so it must be one.
            final View spinner = this.view;
            final String title = pair.first;
            final String value = pair.second;
            FollowShopListFragment.setSortOrderType(parent.fragment, FollowShopListFragment$ShopSortOrderType.fromValue(value));
            // The merge strategy gets the new order so item equality matches the new sort.
            FollowShopListFragment.getMergeStrategy(parent.fragment).sortOrder = FollowShopListFragment.getSortOrderType(parent.fragment);
            ((DropdownSpinner)spinner).setText(title);
            // Clearing first makes the reload start from an empty list rather than merging into
            // rows fetched under the old order.
            FollowShopListFragment.getShopList(parent.fragment).items.clear();
            FollowShopListFragment.reloadList(parent.fragment);
        }
    }
}
