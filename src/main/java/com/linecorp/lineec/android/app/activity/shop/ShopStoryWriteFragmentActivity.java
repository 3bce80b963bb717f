/*
 * Hosts ShopStoryWriteFragment for writing or editing a shop story and sets the action bar title
 * from a string resource. The back key goes to the fragment. The builders cover three cases: a
 * plain write with no extras, a write seeded with image URIs under "uri", and an edit that stores
 * mode UPDATE plus the story as a request model and its id.
 */
package com.linecorp.lineec.android.app.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.BaseContainerFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.model.shop.StoryModelRequest;
import com.linecorp.lineec.android.definition.Constants;
import com.linecorp.lineec.android.helper.ActionBarHelper;

import java.util.ArrayList;

public class ShopStoryWriteFragmentActivity extends BaseContainerFragmentActivity {
    public static final String TAG = ShopStoryWriteFragmentActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set after super.onCreate, once the base activity has been created.
        ActionBarHelper.setTitle(this, this.getResources().getString(R.string.shop_story_write_fragment_activity_on_create));
    }

    @Override
    protected void restoreInstanceState(Bundle inState) {

    }

    @Override
    protected void saveInstanceState(Bundle outState) {

    }

    /**
     * super.onBackPressed is never called, so the activity does not close by itself; if no
     * fragment is found, back does nothing.
     */
    @Override
    public void onBackPressed() {
        ShopStoryWriteFragment fragment = (ShopStoryWriteFragment) getSupportFragmentManager().findFragmentById(getMainContentId());

        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    /**
     * Carries no "bundle" extra at all, unlike the other builders.
     */
    public static Intent createIntentForShopStoryWrite(Context context) {
        return new Intent(context, ShopStoryWriteFragmentActivity.class);
    }

    public static Intent createIntentForShopStoryWriteWithImage(Context context, ArrayList<Uri> uriList) {
        Intent intent = new Intent(context, ShopStoryWriteFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("uri", uriList);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent createIntentForShopStoryEdit(Context context, StoryModel story) {
        Intent intent = new Intent(context, ShopStoryWriteFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The mode travels as the enum ordinal, so the reader maps it back by position and
        // reordering RegisterMode would change its meaning.
        bundle.putInt("mode", Constants.RegisterMode.UPDATE.ordinal());

        // A null or empty story still yields an intent in UPDATE mode, but without
        // "shopStoryRequest" or "shopStoryId".
        if (story != null && !story.isEmpty()) {
            bundle.putParcelable("shopStoryRequest", new StoryModelRequest(story));
            bundle.putLong("shopStoryId", story.id);
        }

        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return ShopStoryWriteFragment.class;
    }
}
