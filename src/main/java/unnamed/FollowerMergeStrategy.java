/*
 * Merge strategy for the shop follower list that decides when two follower entries count as the
 * same item; the merging itself is done by RandomListMergeStrategy.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopFollowerListFragment;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class FollowerMergeStrategy extends RandomListMergeStrategy<UserExtModel>
{
    public FollowerMergeStrategy(final ShopFollowerListFragment fragment, final List<UserExtModel> oldList	)
    {
        super(oldList, false);
        this.fragment = fragment;
    }

    @Override
    protected final boolean equals(final UserExtModel a, final UserExtModel b)
    {
        // Entries match only when both the user id and the created value are equal, so the same
        // user with a different created value counts as a separate entry.
        return a.user.id == b.user.id && a.created == b.created;
    }

    final ShopFollowerListFragment fragment;
}
