package com.linecorp.lineec.android.app.activity;

import static com.linecorp.lineec.android.TestScreens.await;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.TestScreens;
import com.linecorp.lineec.android.app.activity.shop.ShopGradeFragmentActivity;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.service.UploadService;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
 * J46 on its own: uploads of one kind share one object id (the id formats stay hidden), so this
 * shop upload runs in a JVM where no other shop image went up before.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellerGradeJobTest {

    /** J46: the owner sends a document photo for the verified grade; the shop is saved as SECOND grade with it. */
    @Test
    public void verifiedGradeIsAppliedFor() throws Exception {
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
        ShopGradeFragmentActivity grade = TestScreens.open(ShopGradeFragmentActivity.class,
                ShopGradeFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), ShopModel.newInstance(11)));
        ViewGroup photos = ((OrderableHorizontalScrollView) grade.findViewById(R.id.attachItemsScrollView)).getLayout();
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<Uri> picked = new ArrayList<Uri>();
        picked.add(Uri.fromFile(file));
        shadowOf(grade).receiveResult(shadowOf(grade).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, picked));
        await(() -> photos.getChildCount() == 2);
        shadowOf(grade).clickMenuItem(R.id.menu_save);
        await(() -> "SECOND".equals(ReplacementServers.shared().store.shop(11).get("grade")));
        assertFalse(((List<?>) ReplacementServers.shared().store.shop(11).get("attachments")).isEmpty());
    }
}
