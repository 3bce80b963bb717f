/*
 * Merges shop lists under RandomListMergeStrategy, where two shops count as the same entry when
 * their ids match and so does the field behind the current sort order.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class ShopSortMergeStrategy extends RandomListMergeStrategy {
    private boolean useMappedId;
    public SortOrderType sortOrder;

    public ShopSortMergeStrategy(List<ShopModel> shops, SortOrderType sortOrder, boolean useMappedId) {
        super(shops, false);
        this.sortOrder = sortOrder;
        this.useMappedId = useMappedId;
    }

    @Override
    protected final boolean equals(Object arg1, Object arg2) {
        ShopModel m1 = (ShopModel) arg1;
        ShopModel m2 = (ShopModel) arg2;
        // HOT compares pi and RISING compares risingPi. Any other order compares mappedId when
        // useMappedId is set, and created otherwise. For example, under RISING two shops with id 3
        // and different pi still match if their risingPi is equal.
        if (this.sortOrder == SortOrderType.HOT) {
            return m1.id == m2.id && m1.pi == m2.pi;
        } else if (this.sortOrder == SortOrderType.RISING) {
            return m1.id == m2.id && m1.risingPi == m2.risingPi;
        } else if (this.useMappedId) {
            return m1.id == m2.id && m1.mappedId == m2.mappedId;
        } else {
            return m1.id == m2.id && m1.created == m2.created;
        }
    }
}
