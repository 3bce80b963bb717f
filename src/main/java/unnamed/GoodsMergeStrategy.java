/*
 * Merges goods lists under the RandomListMergeStrategy rules, treating two goods as the same entry
 * only when both their id and pi fields match; the false flag goes to the base unchanged.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class GoodsMergeStrategy extends RandomListMergeStrategy {
    public GoodsMergeStrategy(List list) {
        super(list, false);
    }

    @Override
    protected final boolean equals(Object arg1, Object arg2) {
        GoodsModel m1 = (GoodsModel) arg1;
        GoodsModel m2 = (GoodsModel) arg2;
        return m1.id == m2.id && m1.pi == m2.pi;
    }
}
