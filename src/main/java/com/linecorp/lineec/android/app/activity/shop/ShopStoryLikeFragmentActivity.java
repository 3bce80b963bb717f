/*
 * Shows the list of likes on a shop story by hosting StoryLikeListFragment. createIntent passes
 * the story as the "shopStory" parcelable inside an inner Bundle under "bundle".
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.StoryLikeListFragment;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public class ShopStoryLikeFragmentActivity extends BaseContainerFragmentActivity {
    @Override
    protected void restoreInstanceState(Bundle inState) {
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
    }

    /**
     * Uses the same "shopStory" key and nested-bundle layout as the story end screen.
     */
    public static Intent createIntent(Context context, StoryModel story) {
        Intent intent = new Intent(context, ShopStoryLikeFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopStory", story);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return StoryLikeListFragment.class;
    }
}
