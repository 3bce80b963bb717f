package com.linecorp.lineec.android.app.activity;

import static com.linecorp.lineec.android.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.TestScreens;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryWriteFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.service.UploadService;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.ReplacementServers;

/**
 * J47 with a photo, on its own: uploads of one kind share one object id (the id formats stay
 * hidden), so this shop upload runs in a JVM where no other shop image went up before.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellerStoryPhotoJobTest {

    /** J47: a story with a photo picked from the gallery is posted with that photo. */
    @Test
    public void storyWithPhotoIsWritten() throws Exception {
        ReplacementServers.shared();
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        StaticInfoHolder.setMyShop(ShopModel.newInstance(11));
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH); // else the first screen restarts once
        // Robolectric binds no service by itself: the photo goes up through the app's UploadService
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.buildService(UploadService.class).create().get().onBind(null));
        ShopStoryWriteFragmentActivity write = TestScreens.open(ShopStoryWriteFragmentActivity.class,
                ShopStoryWriteFragmentActivity.createIntentForShopStoryWrite(RuntimeEnvironment.getApplication()));
        ShopStoryWriteFragment.getStoryEditText((ShopStoryWriteFragment) write.getSupportFragmentManager().getFragments().get(0))
                .setText("Our new shirts");
        ViewGroup photos = ((OrderableHorizontalScrollView) write.findViewById(R.id.attachment_horizontal_scrollview)).getLayout();
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "story.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<Uri> picked = new ArrayList<Uri>();
        picked.add(Uri.fromFile(file));
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, picked));
        await(() -> photos.getChildCount() == 2);
        shadowOf(write).clickMenuItem(R.id.shop_story_write_menu_register_story);
        await(write::isFinishing);
        Map<String, Object> story = null;
        for (Map<String, Object> row : ReplacementServers.shared().store.table("stories").values()) {
            story = row;
        }
        assertEquals("Our new shirts", story.get("text"));
        assertEquals(1, ((List<?>) story.get("medias")).size());
    }
}
