/*
 * Drives UploadService through UploadLocalProvider under Robolectric, against the shared
 * ReplacementServers. startService logs in a buyer, clears the provider's static instance and
 * registers the service's binder for bindService, so every test calls it before touching the
 * provider. photoRequest writes a small JPEG and wraps it in an ITEM request. queue hands the
 * request to the provider from a worker thread while idling the main looper. To catch an upload
 * mid-flight, tests hold the server store's monitor and wait until awaitBlockedOn sees a thread
 * blocked on it. They then poll listener callbacks, idling the main looper, until a deadline
 * passes.
 */
package com.linecorp.lineec.android.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.service.UploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.util.ArrayList;
import java.util.List;

import jp.elvivan.android.sdk.model.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.ReplacementServers;

/**
 * An image handed to the app's uploader goes through the upload service to the storage replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadServiceTest {

    /**
     * Set by startService. photoRequest, the network test and the report test read it, so
     * startService must run first.
     */
    private Application app;

    /** The upload service as the app binds it, with a user whose token the image server accepts. */
    private ReplacementServers startService() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        app = RuntimeEnvironment.getApplication();
        ApplicationKeeper.attach(app);
        // buyer-token is the token the image server accepts. The network test later swaps in
        // another token to make the server refuse.
        LoginFacade.saveLineAccountInfo(new AccessToken("u-buyer", "buyer-token", Long.MAX_VALUE, "r"));
        // each test runs in a new application: the app's provider binds that application's service afresh
        org.robolectric.util.ReflectionHelpers.setStaticField(UploadLocalProvider.class, "instance", null);
        // create() runs the service's onCreate. The binder from onBind(null) is what Robolectric
        // hands back when anything binds to UploadService in this application.
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                service.get().onBind(null));
        return servers;
    }

    /** A goods request holding one photo. */
    private OBSRequestModel photoRequest(long goodsId, String name) throws Exception {
        // Each test passes its own file name, so the photos of different tests do not overwrite
        // each other.
        File image = new File(app.getFilesDir(), name);
        // A 64 by 48 bitmap, matching the width and height passed to newGoodsObjectId below.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        OBSRequestModel model = new OBSRequestModel(goodsId, 1, SidType.ITEM);
        // The request holds exactly one photo, which the cancel test relies on when it expects one
        // item back.
        model.mediaList = new ArrayList<MediaModelForAttachRequest>();
        MediaModelForAttachRequest photo = new MediaModelForAttachRequest();
        photo.mediaInfo.filePath = image.getAbsolutePath();
        photo.mediaInfo.oid = com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory.newGoodsObjectId(false, 64, 48);
        model.mediaList.add(photo);
        // the oid formats are hidden values, so every goods photo is stored under one key: free it
        ReplacementServers.shared().store.deleteObject(SidType.ITEM.code + "/" + photo.mediaInfo.oid);
        return model;
    }

    /** The forms queue from a worker thread and wait until the service has taken the request. */
    private static int queue(final OBSRequestModel model) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable but can write
        // into an array it captures.
        final int[] id = new int[1];
        // uploadExSync runs off the test thread. Meanwhile the loop below idles the main looper
        // every 20 ms for as long as the worker lives, so anything the call waits for on the main
        // thread can run.
        Thread worker = new Thread(() -> id[0] = UploadLocalProvider.getInstance().uploadExSync(model));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reading id[0] after isAlive() returns false sees the worker's write, since a thread's
        // termination happens-before another thread observes it ended.
        return id[0];
    }

    /** Waits until a thread (the server's, answering the upload) waits for the lock the test holds; a form's screen goes on meanwhile. */
    private static void awaitBlockedOn(Object lock, boolean screenGoesOn) throws Exception {
        // Up to 1000 rounds of at least 10 ms each, plus looper idling, before the AssertionError.
        for (int i = 0; i < 1000; i++) {
            // A form's upload starts only while its screen's pending main-thread work runs. queue
            // has already done its part, so its callers pass false.
            if (screenGoesOn) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Threads are matched on the lock's identity hash code, because ThreadInfo's LockInfo
            // carries only the class name and identity hash, not the object.
            for (ThreadInfo t : ManagementFactory.getThreadMXBean().dumpAllThreads(true, false)) {
                if (t.getThreadState() == Thread.State.BLOCKED && t.getLockInfo() != null
                        && t.getLockInfo().getIdentityHashCode() == System.identityHashCode(lock)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the upload never reached the server");
    }

    /** A cancel during the upload hands the request's photos back to the form, which sends them again later. */
    @Test
    public void cancelledUploadHandsItsPhotosBackForRemaking() throws Exception {
        startService();
        final List<ArrayList<MediaModelForAttachRequest>> handedBack = new ArrayList<ArrayList<MediaModelForAttachRequest>>();
        // LecUploadListener wraps the activity listener here. Only the remake callback records
        // anything.
        UploadLocalProvider.getInstance().addUpdateDataListener(new LecUploadListener(new UploadLocalProvider.OnActivityUpdateListener() {
            public void onUploadStart(int id) {}
            public void onUploadFailed(UploadSubState s) {}
            public void onUploadEnd(UploadSubState s) {}
            public void onUploadCancelForRemakeUpload(int id, ArrayList<MediaModelForAttachRequest> l) {
                handedBack.add(l);
            }
            public void onUploadCancel(long id) {}
            public void onNotifyDataSetChange(boolean b) {}
        }));
        int uploadId = queue(photoRequest(78, "cancel.jpg"));
        assertTrue(uploadId > 0);
        // The cancel is sent right after queueing. The loop then idles the main looper until the
        // handed-back list arrives or ten seconds pass.
        UploadLocalProvider.getInstance().cancelForRemakeUpload(uploadId);
        long end = System.currentTimeMillis() + 10000;
        while (handedBack.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One photo was queued, so one comes back.
        assertEquals(1, handedBack.get(0).size());
        assertEquals(6, UploadLocalProvider.getInstance().getUploadStateSync().find(uploadId).getState()); // cancelled for remaking
    }

    /** An upload queued behind one that failed waits, and goes out when the network comes back. */
    @Test
    public void uploadWaitingBehindAFailedOneGoesOutWhenTheNetworkComesBack() throws Exception {
        ReplacementServers servers = startService();
        final List<Integer> failed = new ArrayList<Integer>();
        final List<Integer> completed = new ArrayList<Integer>();
        UploadLocalProvider.getInstance().addUpdateDataListener(new LecUploadListener(new UploadLocalProvider.OnActivityUpdateListener() {
            public void onUploadStart(int id) {}
            public void onUploadFailed(UploadSubState s) {
                failed.add(s.getId());
            }
            public void onUploadEnd(UploadSubState s) {
                completed.add(s.getId());
            }
            public void onUploadCancelForRemakeUpload(int id, ArrayList<MediaModelForAttachRequest> l) {}
            public void onUploadCancel(long id) {}
            public void onNotifyDataSetChange(boolean b) {}
        }));
        int first;
        int second;
        // the first upload goes out with a session the image server no longer accepts; it is held at the server
        // until the second one is queued behind it
        LoginFacade.saveLineAccountInfo(new AccessToken("u-buyer", "expired-token", Long.MAX_VALUE, "r"));
        // Holding the store's monitor stops the server from finishing the first upload. The token
        // is switched back and the second upload queued only after awaitBlockedOn shows the first
        // has reached the server. Leaving this block lets the server go on and refuse the first
        // upload.
        synchronized (servers.store) {
            first = queue(photoRequest(80, "first.jpg"));
            // false, because queue has already driven the main looper for this request.
            awaitBlockedOn(servers.store, false);
            LoginFacade.saveLineAccountInfo(new AccessToken("u-buyer", "buyer-token", Long.MAX_VALUE, "r"));
            second = queue(photoRequest(81, "second.jpg"));
        }
        long end = System.currentTimeMillis() + 10000;
        while (failed.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The first failure reported must be the first upload, not the one queued behind it.
        assertEquals(first, (int) failed.get(0));
        // The 300 ms pause and one more idle give the second upload time to go out if it were
        // going to. The empty completed list then shows that it waits.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the queue stops behind a failure", completed.isEmpty());

        // Marks Wi-Fi connected in the shadow ConnectivityManager, then sends the connectivity
        // broadcast. The second upload is expected to complete only after this.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        end = System.currentTimeMillis() + 10000;
        while (completed.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The second upload completes while the first stays in the state noted below, rather than
        // being retried here.
        assertEquals(second, (int) completed.get(0));
        assertEquals(4, UploadLocalProvider.getInstance().getUploadStateSync().find(first).getState()); // left for the form's retry
    }

    /** While a report form's photo is sent, its progress row shows which photo of how many and how far. */
    @Test
    @Config(application = com.linecorp.lineec.android.LecApplication.class) // its toasts tell the report is sent
    public void reportFormShowsItsUploadProgress() throws Exception {
        ReplacementServers servers = startService();
        jp.quatenex.gallery.android.util.PreferenceUtils.setDisplayLanguage(jp.quatenex.gallery.android.model.DisplayLanguageType.ENGLISH); // else the screen restarts
        // The report form is built from the chat buyer intent and run through setup, so its views
        // exist before the photo is attached.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.createIntentFromChatBuyer(app, ShopModel.newInstance(11))).setup().get();
        // An uncoloured bitmap is enough here. Only the upload and the progress row are checked.
        File image = new File(app.getCacheDir(), "evidence.jpg");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<Uri> picked = new ArrayList<Uri>();
        picked.add(Uri.fromFile(image));
        // The row is looked up before sending, so it can still be read after the activity
        // finishes.
        View row = report.findViewById(R.id.lec_dummy_view);
        synchronized (servers.store) { // the photo is held at the server while the user registers
            // This acts as the gallery returning one picked image in EXTRA_STREAM. Attaching it
            // starts the photo's upload from the form.
            report.onActivityResult(ReportActivity.REQUEST_GALLERY, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, picked));
            // true, because the form's upload reaches the server only while its screen's
            // main-thread work is idled.
            awaitBlockedOn(servers.store, true);
            // A further idle, so the attached photo's cell is laid out before it is checked.
            shadowOf(Looper.getMainLooper()).idle();
            View photo = report.findViewById(R.id.imagecell_imageview);
            assertTrue("the attached photo's cell shows in the form", photo != null && photo.isShown());
            ReportActivity.setSelectedReason(report, 0);
            // A reason is selected first, then the form is registered. The photo is still held at
            // the server, so the progress row shows with nothing sent yet.
            ReportActivity.validateAndRegister(report);
            assertEquals(View.VISIBLE, row.getVisibility());
            // The text reads as the first of one photo, at 0 percent.
            assertEquals("1 / 1 0%", progressText(row));
        }
        long end = System.currentTimeMillis() + 10000;
        // After the monitor is released, the upload finishes and the form is sent. The activity
        // finishing is the sign of that.
        while (!report.isFinishing() && System.currentTimeMillis() < end) { // sent once the photo is up
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The row is hidden but keeps its last text, 100 percent.
        assertEquals(View.GONE, row.getVisibility());
        assertEquals("1 / 1 100%", progressText(row));
    }

    /**
     * Joins the current index, the total and the percentage in the form index / total percent,
     * which the report test's assertions use.
     */
    private static String progressText(View row) {
        return ((TextView) row.findViewById(R.id.view_post_list_item_current_index)).getText() + " / "
                + ((TextView) row.findViewById(R.id.view_post_list_item_total_number)).getText() + " "
                + ((TextView) row.findViewById(R.id.view_post_list_item_current_percentage)).getText();
    }

    @Test
    public void queuedImageIsUploadedThroughTheService() throws Exception {
        ReplacementServers servers = startService();
        OBSRequestModel model = photoRequest(77, "photo.jpg");

        final List<Integer> completed = new ArrayList<Integer>();
        UploadLocalProvider provider = UploadLocalProvider.getInstance();
        // An anonymous subclass overrides completed to record the upload id. The wrapped activity
        // callbacks do nothing in this test.
        provider.addUpdateDataListener(new LecUploadListener(new UploadLocalProvider.OnActivityUpdateListener() {
            public void onUploadStart(int id) {}
            public void onUploadFailed(UploadSubState s) {}
            public void onUploadEnd(UploadSubState s) {}
            public void onUploadCancelForRemakeUpload(int id, ArrayList<MediaModelForAttachRequest> l) {}
            public void onUploadCancel(long id) {}
            public void onNotifyDataSetChange(boolean b) {}
        }) {
            @Override
            public void completed(int index) {
                completed.add(index);
            }
        });
        int uploadId = queue(model);
        assertTrue(uploadId > 0);
        // A 30-second deadline, polled every 50 ms with the main looper idled.
        long end = System.currentTimeMillis() + 30000;
        while (completed.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(uploadId, (int) completed.get(0));
        // The upload saved under this id must mark its one photo as uploaded.
        UploadObject done = UploadLocalProvider.loadUploadObject(uploadId);
        assertTrue(done.content.mediaList.get(0).isUploadCompleted);
        // The key is the ITEM sid code, a slash and the photo's oid, the same key that
        // photoRequest deleted before queueing.
        byte[] stored = servers.store.object(SidType.ITEM.code + "/" + done.content.mediaList.get(0).mediaInfo.oid);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored bytes begin as a JPEG.
        assertTrue("the (re-encoded) JPEG reached the image server", stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);
    }
}
