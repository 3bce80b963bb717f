/*
 * Merge strategy for pick lists that builds on RandomListMergeStrategy and decides which PickModel
 * entries are the same.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.goods.PickListFragment;
import com.linecorp.lineec.android.data.model.goods.PickModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class PickListMergeStrategy extends RandomListMergeStrategy {
    final PickListFragment fragment;

    public PickListMergeStrategy(PickListFragment pickListFragment, List list) {
        super(list, false);
        this.fragment = pickListFragment;
    }

    @Override
    protected final boolean equals(Object obj, Object obj2) {
        PickModel pickModel = (PickModel) obj;
        PickModel pickModel2 = (PickModel) obj2;
        // Entries match when both the picking user's id and the created value agree, so one user
        // picking at two different times yields two entries.
        return pickModel.user.id == pickModel2.user.id && pickModel.created == pickModel2.created;
    }
}
