/*
 * Merge strategy for followed-shop lists. Item equality depends on the current sort order:
 * FOLLOWED compares id and followingTime, and UPDATE compares id and updated. Any other order,
 * null included, compares id and name. The sortOrder field can change after construction;
 * ShopSortMenuItemListener assigns it when the user picks a new order.
 */
package unnamed;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment$ShopSortOrderType;

import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class ShopListMergeStrategy extends RandomListMergeStrategy
{
    /**
     * Not final and package-visible, so it can be updated when the sort order changes.
     */
    FollowShopListFragment$ShopSortOrderType sortOrder;

    @Override
    protected final boolean equals(final Object o, final Object o2) {
        final ShopModel shopModel = (ShopModel)o;
        final ShopModel shopModel2 = (ShopModel)o2;
        boolean equals;
        // A shop with the same id but a different followingTime counts as a different item under
        // FOLLOWED.
        if (this.sortOrder == FollowShopListFragment$ShopSortOrderType.FOLLOWED) {
            if (shopModel.id == shopModel2.id && shopModel.followingTime == shopModel2.followingTime) {
                equals = true;
            }
            else {
                equals = false;
            }
        }
        else if (this.sortOrder == FollowShopListFragment$ShopSortOrderType.UPDATE) {
            if (shopModel.id == shopModel2.id && shopModel.updated == shopModel2.updated) {
                equals = true;
            }
            else {
                equals = false;
            }
        }
        else if (shopModel.id == shopModel2.id && shopModel.name.equals(shopModel2.name)) {
            equals = true;
        }
        else {
            equals = false;
        }
        return equals;
    }

    public ShopListMergeStrategy(final List<ShopModel> list, final FollowShopListFragment$ShopSortOrderType sortOrder) {
        // The list and flag go to RandomListMergeStrategy; the sort order is stored after.
        super(list, false);
        this.sortOrder = sortOrder;
    }
}
