/*
 * Merge strategy for the goods list that builds on RandomListMergeStrategy and decides item
 * identity from GoodsModel fields.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class GoodsListMergeStrategy extends RandomListMergeStrategy {
    final GoodsListFragment fragment;

    public GoodsListMergeStrategy(GoodsListFragment goodsListFragment, List list) {
        super(list, false);
        this.fragment = goodsListFragment;
    }

    @Override
    protected final boolean equals(Object a, Object b) {
        GoodsModel goodsModel = (GoodsModel) a;
        GoodsModel goodsModel2 = (GoodsModel) b;
        // Two entries match only when both id and created are equal; the same id with a different
        // created value counts as a different entry.
        return goodsModel.id == goodsModel2.id && goodsModel.created == goodsModel2.created;
    }
}
