/*
 * Merge strategy for the follow list's ShopModel items. It only fixes the element type and passes
 * the list and false to RandomListMergeStrategy, so item matching is left to the base class.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.user.UserActivityFollowListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class UserFollowListMergeStrategy extends RandomListMergeStrategy<ShopModel> {
    final UserActivityFollowListFragment fragment;

    public UserFollowListMergeStrategy(UserActivityFollowListFragment fragment, List<ShopModel> originList) {
        super(originList, false);
        this.fragment = fragment;
    }
}
