/*
 * Tells the random list merge whether two goods entries count as the same, comparing fields chosen
 * by sort order. HOT compares id and pi, RISING compares id and risingPi, and every other order
 * compares id and created. A change in the ranking field makes two entries with the same id count
 * as different.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class SearchCategoryFilteredMergeStrategy extends RandomListMergeStrategy {
    private CategoryFilteredHelper.SortOrderType sortOrderType;

    public SearchCategoryFilteredMergeStrategy(List<GoodsModel> list, CategoryFilteredHelper.SortOrderType sortOrderType) {
        super(list, false);
        this.sortOrderType = sortOrderType;
    }

    @Override
    protected final boolean equals(Object e1, Object e2) {
        boolean same = true;
        GoodsModel resultItem = (GoodsModel)e1;
        GoodsModel goods = (GoodsModel)e2;
        // Example: under HOT, two entries that both have id 7 but have pi 12 and pi 13 are
        // reported as different.
        if(this.sortOrderType == CategoryFilteredHelper.SortOrderType.HOT) {
            if(resultItem.id != goods.id || resultItem.pi != goods.pi) {
                same = false;
            }
        } else if(this.sortOrderType == CategoryFilteredHelper.SortOrderType.RISING) {
            if(resultItem.id != goods.id || resultItem.risingPi != goods.risingPi) {
                same = false;
            }
        } else if(resultItem.id != goods.id || resultItem.created != goods.created) {
            same = false;
        }

        return same;
    }
}
