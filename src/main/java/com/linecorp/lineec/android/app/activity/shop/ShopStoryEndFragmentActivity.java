/*
 * Opens a shop story in ShopStoryEndFragment. The static builders all put a "shopStory" parcelable
 * in an inner Bundle under "bundle". Some add one more key: "comment" to move to the comment area,
 * "commentId" to show one comment, or "showLike" for likes. The id-only builders wrap the id in an
 * otherwise empty StoryModel.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public class ShopStoryEndFragmentActivity extends BaseContainerFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * restore, release and the state hooks are deliberately empty at this level.
     */
    @Override
    public void restore() {

    }

    @Override
    public void release() {

    }

    @Override
    protected void restoreInstanceState(Bundle inState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * Only the id is set on the StoryModel, so the receiving screen gets no other story fields
     * from this intent.
     */
    public static Intent createIntent(Context context, long storyId) {
        StoryModel model = new StoryModel();
        model.id = storyId;
        return createIntent(context, model);
    }

    public static Intent createIntent(Context context, StoryModel story) {
        Intent intent = new Intent(context, ShopStoryEndFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopStory", story);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Sets the "comment" flag but no "commentId", unlike the ShowingComment builders.
     */
    public static Intent createIntentMoveCommentArea(Context context, StoryModel story) {
        Intent intent = new Intent(context, ShopStoryEndFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopStory", story);
        bundle.putBoolean("comment", true);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent createIntentShowingComment(Context context, long storyId, long commentId) {
        // The key is added to the Bundle taken back from the intent, which is the same object the
        // intent holds, so no second putExtra is needed.
        Intent intent = createIntent(context, storyId);
        Bundle bundle = intent.getBundleExtra("bundle");
        bundle.putLong("commentId", commentId);
        return intent;
    }

    public static Intent createIntentShowingComment(Context context, StoryModel story, long commentId) {
        Intent intent = createIntent(context, story);
        Bundle bundle = intent.getBundleExtra("bundle");
        bundle.putLong("commentId", commentId);
        return intent;
    }

    public static Intent createIntentShowingLike(Context context, long storyId) {
        Intent intent = createIntent(context, storyId);
        Bundle bundle = intent.getBundleExtra("bundle");
        bundle.putBoolean("showLike", true);
        return intent;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ShopStoryEndFragment.class;
    }
}
