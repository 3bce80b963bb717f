/*
 * Keeps upload state across screen re-creation and swaps temporary app oids in the media to
 * register for the server oids returned by uploads. Restoring blocks the caller until a background
 * sync counts down a latch or ten seconds pass. Both resolvers gather uploaded media and match
 * each app oid against a media's orgOid when it is non-empty, and otherwise against its own oid.
 * On the first match they take that media's oidFromResponse. The multi path then drops the ids it
 * still cannot resolve and passes the list to the listener.
 */
package com.linecorp.lineec.android.upload.controller;

import android.os.Bundle;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadObject;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.quatenex.android.commons.lang.StringUtils;

import unnamed.UploadStateSyncRunnable;

public class ObsUploadValidationHelper {

    public static void restoreUploadState(Bundle savedInstanceState, ObsMultiUploadControllerModel uploadControllerModel, UploadControllerListener uploadControllerListener) {
        if (savedInstanceState != null) {
            // await returns when UploadStateSyncRunnable brings the count to zero or after ten
            // seconds, whichever comes first; its result is ignored, so a timeout carries on just
            // like a finished sync.
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new UploadStateSyncRunnable(uploadControllerModel, uploadControllerListener, latch)).start();
            try {
                if (latch.getCount() == 1) {
                    latch.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first entry of uploadMediaOidList is resolved, against the first media of each
     * stored upload object; the list is changed in place and, unlike the multi version, nothing is
     * sent to the listener.
     */
    public static void setServerOidListInfoForSingle(ObsSingleUploadControllerModel obsSingleUploadControllerModel, UploadControllerListener listener) {
        ArrayList<MediaModelForAttachRequest> combinedMediaList = new ArrayList<MediaModelForAttachRequest>();

        for(Integer uploadObjectId : obsSingleUploadControllerModel.uploadIdList) {
            UploadObject object = UploadLocalProvider.loadUploadObject(uploadObjectId);

            if (object != null && object.content != null && object.content.mediaList != null) {
                MediaModelForAttachRequest media = object.content.mediaList.get(0);
                if (media != null) {
                    combinedMediaList.add(media);
                }
            }
        }

        if (obsSingleUploadControllerModel.uploadMediaOidList.size() != 0) {
            MediaModelForRegister firstMedia = obsSingleUploadControllerModel.uploadMediaOidList.get(0);

            // Breaking to this label leaves both the loop and the if block once the first match is
            // written, so a later match cannot overwrite it.
            setServerOid: if (OBSObjectIdParser.isAppOid(firstMedia.oid)) { //Request Model에 AppOid가 있으면...
                for (MediaModelForAttachRequest staticMedia : combinedMediaList) { // 업로드 상태에서 해당 AppOid와 매칭 되는 mediaModel을 찾아 serveroid를 삽입한다.
                    if (StringUtils.isBlank(staticMedia.oidFromResponse)) {
                        continue;
                    }

                    // A non-empty orgOid is the id to match; the media's own oid is compared only
                    // when orgOid is empty.
                    if (StringUtils.isNotEmpty(staticMedia.mediaInfo.orgOid)) {
                        if (OBSObjectIdParser.equalsAppOid(firstMedia.oid, staticMedia.mediaInfo.orgOid)) {
                            firstMedia.oid = staticMedia.oidFromResponse;
                            break setServerOid;
                        }
                    } else {
                        if (OBSObjectIdParser.equalsAppOid(firstMedia.oid, staticMedia.mediaInfo.oid)) {
                            firstMedia.oid = staticMedia.oidFromResponse;
                            break setServerOid;
                        }
                    }
                }
            }
        }
    }

    public static void setServerOidListInfoForMulti(ObsMultiUploadControllerModel obsMultiUploadControllerModel, UploadControllerListener listener) {

        // If either list is null, the call ends before anything is loaded or sent to the listener.
        if (obsMultiUploadControllerModel.uploadValidIdList == null) {
            return;
        }

        if (obsMultiUploadControllerModel.uploadMediaOidList == null) {
            return;
        }

        ArrayList<MediaModelForAttachRequest> combinedMediaList = new ArrayList<MediaModelForAttachRequest>();


        for (Integer validUploadObjectId : obsMultiUploadControllerModel.uploadValidIdList) {
            // State held by the upload listener wins; the local store is read only when the
            // listener holds no state for that id.
            UploadSubState uploadState = obsMultiUploadControllerModel.uploadListener.getContainedState(validUploadObjectId);

            if (uploadState != null) {
                if (uploadState != null && uploadState.getMediaList() != null && !uploadState.getMediaList().isEmpty()) {
                    combinedMediaList.addAll(uploadState.getMediaList());
                }
            } else {
                UploadObject object = UploadLocalProvider.loadUploadObject(validUploadObjectId);

                if (object != null && object.content != null && object.content.mediaList != null) {
                    combinedMediaList.addAll(object.content.mediaList);
                }
            }
        }

        // Example: with register entries A, an app oid, and B, a server oid, only A is searched.
        // If a media whose orgOid matches A carries oidFromResponse S1, A takes S1 along with that
        // orgOid, while B is left alone.
        for (MediaModelForRegister registerMedia : obsMultiUploadControllerModel.uploadMediaOidList) {
            if (OBSObjectIdParser.isAppOid(registerMedia.oid)) {
                for (MediaModelForAttachRequest staticMedia : combinedMediaList) {

                    if (StringUtils.isBlank(staticMedia.oidFromResponse)) {
                        continue;
                    }

                    if (StringUtils.isNotEmpty(staticMedia.mediaInfo.orgOid)) {
                        if (OBSObjectIdParser.equalsAppOid(registerMedia.oid, staticMedia.mediaInfo.orgOid)) {
                            registerMedia.oid = staticMedia.oidFromResponse;
                            registerMedia.orgOid = staticMedia.mediaInfo.orgOid;
                            break;
                        }
                    } else {
                        if (OBSObjectIdParser.equalsAppOid(registerMedia.oid, staticMedia.mediaInfo.oid)) {
                            registerMedia.oid = staticMedia.oidFromResponse;
                            break;
                        }
                    }
                }
            }
        }

        // This second pass matches more strictly and removes leftovers, so the listener below
        // never receives an app oid.
        removeUnresolvedAppOids(obsMultiUploadControllerModel);

        listener.updateRequestModelForImages(obsMultiUploadControllerModel.uploadMediaOidList);
    }

    /**
     * Re-checks the entries that are still app oids against the media of every id in
     * uploadAllIdList, read only from the local store. A server oid is accepted only from media
     * marked isUploadCompleted.
     */
    private static void removeUnresolvedAppOids(ObsMultiUploadControllerModel obsMultiUploadControllerModel) {
        if (obsMultiUploadControllerModel.uploadMediaOidList == null || obsMultiUploadControllerModel.uploadMediaOidList.isEmpty()) {
            return;
        }

        ArrayList<MediaModelForRegister> appOidList = new ArrayList<>();
        for (MediaModelForRegister registerMedia : obsMultiUploadControllerModel.uploadMediaOidList) {
            if (OBSObjectIdParser.isAppOid(registerMedia.oid)) {
                appOidList.add(registerMedia);
            }
        }

        // Returning here avoids loading upload objects when every id is already resolved.
        if (appOidList.isEmpty()) {
            return;
        }

        ArrayList<MediaModelForRegister> removeList = new ArrayList<>();
        ArrayList<MediaModelForAttachRequest> combinedMediaList = new ArrayList<>();
        for (Integer uploadObjectId : obsMultiUploadControllerModel.uploadAllIdList) {
            UploadObject object = UploadLocalProvider.loadUploadObject(uploadObjectId);

            if (object != null && object.content != null && object.content.mediaList != null) {
                combinedMediaList.addAll(object.content.mediaList);
            }
        }

        for (MediaModelForRegister registerMedia : appOidList) {
            for (MediaModelForAttachRequest staticMedia : combinedMediaList) {
                if (StringUtils.isNotEmpty(staticMedia.mediaInfo.orgOid)) {
                    if (OBSObjectIdParser.equalsAppOid(registerMedia.oid, staticMedia.mediaInfo.orgOid)) {
                        if (staticMedia.isUploadCompleted && StringUtils.isNotBlank(staticMedia.oidFromResponse)) {
                            registerMedia.oid = staticMedia.oidFromResponse;
                            registerMedia.orgOid = staticMedia.mediaInfo.orgOid;
                            break;
                        }
                    }
                } else if (OBSObjectIdParser.equalsAppOid(registerMedia.oid, staticMedia.mediaInfo.oid)) {
                    if (staticMedia.isUploadCompleted && StringUtils.isNotBlank(staticMedia.oidFromResponse)) {
                        registerMedia.oid = staticMedia.oidFromResponse;
                        break;
                    }
                }
            }

            // Still being an app oid after the search means no completed upload matched, so the
            // entry is logged as OID_APP_INVALID and queued for removal.
            if (OBSObjectIdParser.isAppOid(registerMedia.oid)) {
                removeList.add(registerMedia);
                NeloLog.warn("OID_APP_INVALID", registerMedia.oid, GoodsRegisterFragmentActivity.TAG);
            }
        }

        // All unresolved entries are removed from the model's list at once;
        // setServerOidListInfoForMulti then hands that list to the listener.
        if (!removeList.isEmpty()) {
            obsMultiUploadControllerModel.uploadMediaOidList.removeAll(removeList);
        }
    }
}
