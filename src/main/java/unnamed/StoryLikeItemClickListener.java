/*
 * When a user in a story's like list is tapped, logs the tap together with
 * StaticInfoHolder.isMyShop for the story's shop id, then opens UserActivityFragmentActivity for
 * that user.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.LikeListAdapter.OnLikeItemClickListener;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.StoryLikeListFragment;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class StoryLikeItemClickListener implements OnLikeItemClickListener {
    final StoryLikeListFragment fragment;

    public StoryLikeItemClickListener(StoryLikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickLikeItem(UserExtModel item) {
        // Needs the fragment's story and its shop to be non-null; the result of isMyShop becomes
        // the last argument of the log call.
        ClickLogger.click("storyend", "likelist", "userthumbnail", StaticInfoHolder.isMyShop(StoryLikeListFragment.getStory(this.fragment).shop.id));
        this.fragment.startActivity(UserActivityFragmentActivity.createIntent(this.fragment.getActivity(), item.user));
    }
}
