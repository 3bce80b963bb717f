/*
 * Merge strategy for like lists that treats two entries as the same like when both their user id
 * and their created value match.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.StoryLikeListFragment;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;
import com.linecorp.lineec.android.helper.RandomListMergeStrategy;

import java.util.List;

public final class StoryLikeListMergeStrategy extends RandomListMergeStrategy {
    final StoryLikeListFragment fragment;

    public StoryLikeListMergeStrategy(StoryLikeListFragment fragment, List originList) {
        super(originList, false);
        this.fragment = fragment;
    }

    @Override
    protected final boolean equals(Object current, Object added) {
        UserExtModel currentItem = (UserExtModel) current;
        UserExtModel newItem = (UserExtModel) added;
        // For example, user 7 with created 100 matches user 7 with 100 but not user 7 with 200;
        // items that are not UserExtModel throw ClassCastException.
        return currentItem.user.id == newItem.user.id && currentItem.created == newItem.created;
    }
}
