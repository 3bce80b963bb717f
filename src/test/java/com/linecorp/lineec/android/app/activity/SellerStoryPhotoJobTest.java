package com.linecorp.lineec.android.app.activity;

import static com.linecorp.lineec.android.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.TestScreens;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryWriteFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A seller's story written with a photo, in a class of its own: uploads of one kind share one
 * object id (the id formats stay hidden), so this shop upload runs in a JVM where no other shop
 * image went up before.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellerStoryPhotoJobTest {

    /** A story with a photo picked from the gallery is posted with that photo; the form's back key asks before leaving. */
    @Test
    public void storyWithPhotoIsWritten() throws Exception {
        SellerJobsTest.logInAsSeller();
        SellerJobsTest.bindUploadService();
        ShopStoryWriteFragmentActivity write = TestScreens.open(ShopStoryWriteFragmentActivity.class,
                ShopStoryWriteFragmentActivity.createIntentForShopStoryWrite(RuntimeEnvironment.getApplication()));
        ShopStoryWriteFragment.getStoryEditText((ShopStoryWriteFragment) write.getSupportFragmentManager().getFragments().get(0))
                .setText("Our new shirts");
        write.onBackPressed(); // the back key asks before leaving the form; No keeps it
        await(() -> ShadowDialog.getLatestDialog() != null && TestScreens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), write.getString(R.string.buy_cu_cancel)));
        TestScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negative_button));
        ViewGroup photos = ((OrderableHorizontalScrollView) write.findViewById(R.id.attachment_horizontal_scrollview)).getLayout();
        TestScreens.tap(photos.getChildAt(photos.getChildCount() - 1)); // the add-photo cell opens the gallery
        SellerJobsTest.answerGallery(write, "story");
        await(() -> photos.getChildCount() == 2);
        shadowOf(write).clickMenuItem(R.id.shop_story_write_menu_register_story);
        await(write::isFinishing);
        Map<String, Object> story = SellerJobsTest.newest("stories");
        assertEquals("Our new shirts", story.get("text"));
        assertEquals(1, ((List<?>) story.get("medias")).size());
    }
}
