/*
 * Merges pages of shop reviews into a shared list, treating two reviews as the same item when they
 * come from the same user.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

/**
 * MergeStrategy.
 */
public final class ShopReviewMergeStrategy extends RandomListMergeStrategy {
    final ShopReviewListFragment fragment;

    public ShopReviewMergeStrategy(ShopReviewListFragment shopReviewListFragment, List list) {
        super(list, false);
        fragment = shopReviewListFragment;
    }

    @Override
    protected final boolean equals(Object obj1, Object obj2) {
        ShopReviewModel model1 =
                (ShopReviewModel) obj1;
        ShopReviewModel model2 =
                (ShopReviewModel) obj2;
        // Both objects are cast to ShopReviewModel, so only reviews can be compared. Matching user
        // ids, compared with ==, make two reviews by one user count as duplicates.
        return model1.user.id == model2.user.id;
    }
}
