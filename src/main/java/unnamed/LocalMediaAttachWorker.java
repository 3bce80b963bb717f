/*
 * Turns a Uri into a MediaAttachmentModel backed by a local file path and reports the outcome
 * through the inherited notifyError, notifyCancelled and notifySuccess callbacks. A content Uri is
 * resolved by querying for its stored file path. When that path is missing or is an http or https
 * URL, the file is downloaded into the rule's cache directory. Any other Uri supplies its path
 * directly. MediaStoreUtils then builds the model from that path.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel.AttachmentRule;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.net.OBSHelper.CancelException;
import com.linecorp.lineec.android.upload.worker.MediaAttachWorker;
import com.linecorp.lineec.android.util.MediaStoreUtils;

import java.io.File;

/**
 * Uri로부터 로컬 파일 경로를 얻어 첨부 모델을 생성하는 Worker
 */
public final class LocalMediaAttachWorker extends MediaAttachWorker {

    /**
     * @param activityContext
     *            컴포넌트 컨텍스트
     */
    public LocalMediaAttachWorker(Activity activityContext) {
        super(activityContext);
    }

    /**
     * Error and cancellation both notify and return null. Otherwise notifySuccess runs and the
     * model is returned, even when MediaStoreUtils produced null.
     */
    @Override
    public final MediaAttachmentModel createMediaAttachmentModel(Uri uri, MediaType mediaType, AttachmentRule rule)
                throws OutOfMemoryError {
        if (uri == null) {
            notifyError();
            return null;
        }

        String imageFileName = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = activityContext.getContentResolver();

            Cursor cursor = null;
            try {
                cursor = cr.query(uri,
                        new String[] { ImageColumns.ORIENTATION, MediaStore.Images.Media.DATA },
                        null, null, null);

                // Only the first row of the query is read. A null cursor or an empty result counts
                // as an error.
                if (cursor != null && cursor.moveToNext()) {
                    imageFileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    // 경로가 없거나 원격 URL이면 캐시 디렉터리로 다운로드합니다.
                    if (imageFileName == null || imageFileName.startsWith("http://") ||
                            imageFileName.startsWith("https://")) {
                        // The download can throw CancelException. The catch below turns that into
                        // a cancellation, and the finally still closes the cursor.
                        imageFileName = downloadFile(uri, rule.getCacheDir());
                    }
                } else {
                    // 조회 결과가 없으면 오류로 처리합니다.
                    notifyError();
                    return null;
                }
            } catch (CancelException e) {
                e.printStackTrace();
                notifyCancelled();
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            imageFileName = uri.getPath();
        }

        MediaAttachmentModel media = MediaStoreUtils.imagePathToAttachmentModel(activityContext, imageFileName,
                mediaType, null, rule);

        // Checked after the model is built, so a cancel that arrives during MediaStoreUtils work
        // discards the result instead of reporting success.
        if (canceller.cancelled) {
            notifyCancelled();
            return null;
        }

        // The local flags are set on both the model and its media info only when a model exists
        // and the path is non-empty.
        if (media != null && !TextUtils.isEmpty(imageFileName)) {
            media.setLocal(true);
            media.getMediaInfo().setLocal(true);
        }

        notifySuccess(media);
        return media;
    }

    @Override
    public final String downloadFile(Uri uri, File cacheDir) throws CancelException {
        // Every download targets the same file name inside cacheDir, so a later download reuses
        // that path.
        File downloadFile = new File(cacheDir, "download.jpg");

        return downloadUriToFile(true, uri, downloadFile);
    }
}
