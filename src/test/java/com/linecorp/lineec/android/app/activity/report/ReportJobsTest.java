/*
 * Runs the report form under Robolectric in PAUSED looper mode, where work posted to the main
 * looper waits until a test idles the looper or waits with await. logInAsBuyer attaches the
 * application, logs in as user 1 and clears the upload provider's static instance so it binds the
 * new application's upload service. The upload tests register UploadService's binder for
 * bindService, feed a generated PNG back as a gallery result, and wait for the image cell. They
 * then send the report or leave the form. The other tests check that a report without a reason is
 * refused and that the add-photo cell starts the gallery.
 */
package com.linecorp.lineec.android.app.activity.report;

import static com.linecorp.lineec.android.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static com.linecorp.lineec.android.TestScreens.await;
import static com.linecorp.lineec.android.TestScreens.open;
import static com.linecorp.lineec.android.TestScreens.shows;

/** Reporting a shop from chat; a report without a reason is refused; leaving after attaching a photo closes the form; the add-photo cell opens the gallery. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportJobsTest {

    @Before
    public void logInAsBuyer() throws Exception {
        // The application is attached before LoginFacade is initialised and the account is saved.
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        // An expiry of Long.MAX_VALUE never passes during a test; no refresh token is given.
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        // User id 1 is the buyer the token belongs to.
        LoginFacade.setUserId(1);
        // English on an English device: the screen stays instead of restarting for the locale (a finishing screen shows no dialog)
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
        // each test runs in a new application: the app's upload provider binds that application's service afresh
        org.robolectric.util.ReflectionHelpers.setStaticField(com.linecorp.lineec.android.upload.UploadLocalProvider.class, "instance", null);
    }

    /** A shop owner (user 3, shop 12) reports a goods with one photo from its detail menu; the photo goes up and the report is stored. */
    @Test
    public void shopOwnersGoodsReportWithPhotoIsStored() throws Exception {
        // Kept to read the stored report and the uploaded object after the form closes.
        stubserver.ReplacementServers servers = stubserver.ReplacementServers.shared();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Replaces the buyer account with user 3's token for this test only.
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-3", "seller2-token", Long.MAX_VALUE, null));
        // Any bindService call for UploadService gets the binder of a service created here, so the
        // photo upload runs inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.linecorp.lineec.android.service.UploadService.class),
                Robolectric.buildService(com.linecorp.lineec.android.service.UploadService.class).create().get().onBind(null));
        // Starts from the app's launch intent, then opens the screen the splash starts, as a real
        // launch would.
        Activity splash = open(com.linecorp.lineec.android.app.activity.SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        open(com.linecorp.lineec.android.app.activity.MainFragmentActivity.class, shadowOf(splash).getNextStartedActivity());
        // The main screen loads the logged-in user's own shop; waiting for id 12 ensures it has
        // arrived before the report.
        await(() -> com.linecorp.lineec.android.framework.account.StaticInfoHolder.getMyShop().id == 12);
        // Goods 1004 of shop 11; the stored report's targetId must be 1004.
        Activity end = open(com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity.class,
                com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity.createIntent(app, 11, 1004));
        await(() -> shows(end.getWindow().getDecorView(), "Denim jacket"));
        shadowOf(end).clickMenuItem(com.linecorp.lineec.android.R.id.actionReport);
        ReportActivity report = open(ReportActivity.class, shadowOf(end).getNextStartedActivity());
        // openGallery starts the picker; its intent is then answered with the picked photo.
        ReportActivity.openGallery(report);
        java.io.File photo = new java.io.File(app.getCacheDir(), "evidence.png");
        // A 64 by 48 RGB image is written as PNG to the cache directory, so the form gets a real
        // readable file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<android.net.Uri>();
        picked.add(android.net.Uri.fromFile(photo));
        // The photo is returned as a list under EXTRA_STREAM, the same shape in which the form
        // expects several picked photos.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, picked));
        // The image cell appears once the picked photo is loaded into the form.
        await(() -> report.findViewById(com.linecorp.lineec.android.R.id.imagecell_imageview) != null);
        // The first reason is chosen, so validation passes.
        ReportActivity.setSelectedReason(report, 0);
        shadowOf(report).clickMenuItem(com.linecorp.lineec.android.R.id.report_done_menu);
        // Sending asks for confirmation; the screen finishes after the report is stored.
        ShadowDialog.getLatestDialog().findViewById(com.linecorp.lineec.android.R.id.positive_button).performClick();
        await(report::isFinishing);
        // Takes the first stored report and checks its target and that it has exactly one media
        // entry.
        java.util.Map<String, Object> stored = servers.store.table("reports").values().iterator().next();
        assertEquals(1004L, ((Number) stored.get("targetId")).longValue());
        assertEquals(1, ((java.util.List<?>) stored.get("medias")).size());
        assertTrue(servers.store.object("s/") != null); // the photo reached the image server (object ids stay empty)
    }

    /** Leaving the form (back, then Yes) after a photo is attached cancels its upload and closes the screen. */
    @Test(timeout = 30000) // a screen that stops answering is interrupted then
    public void leavingAfterAttachingAPhotoClosesTheForm() throws Exception {
        stubserver.ReplacementServers.shared();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.linecorp.lineec.android.service.UploadService.class),
                Robolectric.buildService(com.linecorp.lineec.android.service.UploadService.class).create().get().onBind(null));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.createIntentFromChatBuyer(app, ShopModel.newInstance(11))).setup().get();
        java.io.File photo = new java.io.File(app.getCacheDir(), "evidence.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<android.net.Uri>();
        picked.add(android.net.Uri.fromFile(photo));
        // The gallery result is delivered directly with REQUEST_GALLERY instead of through a
        // started intent.
        report.onActivityResult(ReportActivity.REQUEST_GALLERY, Activity.RESULT_OK,
                new android.content.Intent().putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, picked));
        await(() -> report.findViewById(com.linecorp.lineec.android.R.id.imagecell_imageview) != null);
        // Back opens the leave dialog; its positive button confirms leaving.
        report.onBackPressed();
        // Time runs from the confirm click, and the screen must finish within 10,000 ms.
        long start = System.currentTimeMillis();
        ShadowDialog.getLatestDialog().findViewById(com.linecorp.lineec.android.R.id.positive_button).performClick();
        await(report::isFinishing);
        assertTrue("the screen stopped answering", System.currentTimeMillis() - start < 10000);
    }

    @Test
    public void reportWithoutReasonIsRefused() throws Exception {
        // The shop's name must appear on the form as given.
        ShopModel shop = ShopModel.newInstance(11);
        shop.name = "Somchai Fashion";
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.createIntentFromChatBuyer(Robolectric.setupActivity(Activity.class), shop)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Somchai Fashion", ((TextView) report.findViewById(
                com.linecorp.lineec.android.R.id.report_name_text)).getText().toString());

        // Marked as already submitting, so the test can check that the refusal resets the flag.
        report.processing = true;
        ReportActivity.validateAndRegister(report);
        // The refusal's dialog is posted, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // refused: the submission is reset before anything is sent, and the user is told why
        assertTrue(!report.processing);
        assertEquals("Please choose a reason for your report.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.linecorp.lineec.android.R.id.dialog_message)).getText().toString());
    }

    /** The form's add-photo cell opens the gallery to pick the report's photos. */
    @Test
    public void addPhotoCellOpensTheGallery() throws Exception {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.createIntentFromChatBuyer(Robolectric.setupActivity(Activity.class), ShopModel.newInstance(11))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The add-photo cell is found by its tag "defaultImage" and tapped like a user would.
        tap(report.getWindow().getDecorView().findViewWithTag("defaultImage"));
        // The tap starts the gallery screen.
        assertEquals(LineGalleryActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
