package com.linecorp.lineec.android.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.service.UploadService;

import java.io.File;
import java.io.FileOutputStream;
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

import stubserver.ReplacementServers;

/**
 * An image handed to the app's uploader goes through the upload service to the storage replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadServiceTest {

    @Test
    public void queuedImageIsUploadedThroughTheService() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationKeeper.attach(app);
        LoginFacade.saveLineAccountInfo(new AccessToken("u-buyer", "buyer-token", Long.MAX_VALUE, "r"));
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                service.get().onBind(null));

        File image = new File(app.getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        OBSRequestModel model = new OBSRequestModel(77, 1, SidType.ITEM);
        model.mediaList = new ArrayList<MediaModelForAttachRequest>();
        MediaModelForAttachRequest photo = new MediaModelForAttachRequest();
        photo.mediaInfo.filePath = image.getAbsolutePath();
        photo.mediaInfo.oid = com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory.newGoodsObjectId(false, 64, 48);
        model.mediaList.add(photo);

        final List<Integer> completed = new ArrayList<Integer>();
        UploadLocalProvider provider = UploadLocalProvider.getInstance();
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
        // the forms call it from a worker thread
        final int[] id = new int[1];
        Thread worker = new Thread(() -> id[0] = UploadLocalProvider.getInstance().uploadExSync(model));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        int uploadId = id[0];
        assertTrue(uploadId > 0);
        long end = System.currentTimeMillis() + 30000;
        while (completed.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(uploadId, (int) completed.get(0));
        UploadObject done = UploadLocalProvider.loadUploadObject(uploadId);
        assertTrue(done.content.mediaList.get(0).isUploadCompleted);
        byte[] stored = servers.store.object(SidType.ITEM.code + "/" + done.content.mediaList.get(0).mediaInfo.oid);
        assertTrue("the (re-encoded) JPEG reached the image server", stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);
    }
}
