/*
 * Prepares images and uploads them to OBS. A caller decodes and shrinks a bitmap with
 * getSampleSizeDownBitmap, writes it to a JPEG temp file with newUploadModel, then passes the
 * model to uploadImage or uploadUserProfileImage along with an OBSFactory. The factory supplies
 * the object ids, the requests and the cache folder. uploadImage first asks the object-info
 * endpoint for a status and picks a fresh object id while the server reports EXIST, then uploads
 * from the offset the server returns. Upload results are recorded on the model's upload status
 * instead of being thrown.
 */
package com.linecorp.lineec.android.obs;

import android.graphics.Bitmap;
import android.net.Uri;

import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.base.util.ImageUtils.ImageUtilOutOfMemoryException;
import com.linecorp.lineec.android.obs.net.OBSFactory;
import com.linecorp.lineec.android.obs.net.OBSHelper;
import com.linecorp.lineec.android.obs.net.OBSHelper.CancelException;
import com.linecorp.lineec.android.obs.net.OBSHelper.ProgressUpdatable;
import com.linecorp.lineec.android.obs.net.OBSRequest;
import com.linecorp.lineec.android.obs.net.OBSRequestParamsBuilder;
import com.linecorp.lineec.android.obs.net.OBSUploadModel;
import com.linecorp.lineec.android.obs.net.OBSUploadModel$UploadStatusType;
import com.linecorp.lineec.android.obs.net.OBSUploader;
import com.linecorp.lineec.android.obs.net.OBSUploader$OBSResponseInfo;
import com.linecorp.lineec.android.obs.net.OBSUploader$ObjectInfo;
import com.linecorp.lineec.android.upload.UploadStatus;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import jp.quatenex.gallery.android.util.FilterUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.apache.http.client.HttpResponseException;

public class OBSFacade {

    /**
     * OBS 용 사이즈로 Down Sampling 등 비트맵 처리를 모두 처리합니다.
     * @return sample size down 된 bitmap 이미지
     */
    public static Bitmap getSampleSizeDownBitmap(String filePath) throws ImageUtilOutOfMemoryException {
        // Delegates to the Uri overload, which turns the parsed Uri back into a file path with
        // ImageUtils.
        return getSampleSizeDownBitmap(Uri.parse(filePath));
    }

    public static Bitmap getSampleSizeDownBitmap(Uri uri) throws ImageUtilOutOfMemoryException {
        String filePath = ImageUtils.getFilePathFromUri(uri);
        Bitmap result = FilterUtils.scaleDownBitmap(ImageUtils.decodeFileByMemSizeForFilter(new File(filePath)));
        // The rotation is read from the source file by path, because the decoded bitmap carries no
        // orientation of its own.
        int degree = ImageUtils.getRotationDegrees(filePath);

        if (degree != 0) {
            Bitmap rotated = ImageUtils.rotate(result, degree);
            // The scaled bitmap is recycled only when rotate returned a different object, so a
            // bitmap that is itself the result is never freed.
            if (!result.equals(rotated) && !result.isRecycled()) {
                result.recycle();
            }
            result = rotated;
        }

        return result;
    }

    /**
     * Saves the bitmap as a JPEG at quality 90 into a new file in the factory's upload folder,
     * then wraps that file's absolute path and the progress callback in a model.
     */
    public static OBSUploadModel newUploadModel(Bitmap source, ProgressUpdatable updatable, OBSFactory factory) throws IOException {

        File imagePath = factory.getUploadFolder();
        // System.nanoTime keeps names distinct across quick successive calls, giving names such as
        // "tmp_123456789".
        String fileName = String.format("tmp_%s", Long.toString(System.nanoTime()));
        File tmpFile = new File(imagePath, fileName);
        tmpFile.createNewFile();
        ImageUtils.saveBitmapToDisk(source, Bitmap.CompressFormat.JPEG, 90, tmpFile);

        OBSUploadModel model = new OBSUploadModel(tmpFile.getAbsolutePath(),
                                                    updatable);

        return model;
    }

	/**
	 * Passing no retry request makes the upload generate a new object id.
	 */
	public static OBSRequest uploadImage(OBSUploadModel model, OBSFactory factory) {
        return uploadImage(model, factory, null);
    }

    /**
     * 이미지 파일을 OBS 에 업로드 합니다.
     *
     * @param retryRequest
     *            이전에 OBS 등록 정보가 있는 경우 유지 합니다.
     */
	public static OBSRequest uploadImage(OBSUploadModel model, OBSFactory factory, OBSRequest retryRequest) {
        // retVal is returned even when the upload fails, so the caller can pass it back as
        // retryRequest to keep the same object id. It stays null when the path is empty or when
        // creating the request fails.
        OBSRequest retVal = null;
        OBSUploader$ObjectInfo objectInfo = null;
        // With an empty upload path nothing is sent, the model status is left unchanged, and null
        // is returned.
        if (!StringUtils.isEmpty(model.getUploadFilePath())) {
            try {
            	// A new upload gets its oid from the factory; a retry reuses both the previous
            	// request object and its object id.
            	if (retryRequest == null) {
            		String oid = factory.newOid(model);
                	retVal = factory.createRequest(model.getUploadFilePath(), oid);
                	model.setOid(oid);
            	} else {
            		model.setOid(retryRequest.getObjectId());
            		retVal = retryRequest;
            	}
            	// The canceler is prepared before any network call and later handed to
            	// uploadByMultipart; a CancelException from that call is caught below.
            	model.getCanceler().prepare();
            	int retry = 0;

            	OBSRequest request = retVal;

            	LecLog.d("[UPLOAD] doUpload()");
            	// A null object info or an UNKOWN status aborts with an IOException. EXIST means
            	// the id is already taken on the server, which forces a new id. Any other known
            	// status leaves the loop and starts the upload.
            	while(true) {
	            	OBSRequestParamsBuilder requestBuilder = OBSHelper.createRequestBuilderForObjectInfo(request);
					objectInfo = OBSUploader.requestObjectInfo(request.getObjectInfoUrl(), requestBuilder, OBSHelper.createHeaderMapForObjectInfo(request));

					LecLog.d("[UPLOAD] getObjectInfoFromServer() : " + (objectInfo == null ? "null" : objectInfo.toString()));

					if (objectInfo == null || UploadStatus.byName(objectInfo.getStatus()) == UploadStatus.UNKOWN) {
						throw new IOException("couldn't get object info");
					}

					if(UploadStatus.byName(objectInfo.getStatus()) != UploadStatus.EXIST) {
						break;
					}

					String oid = factory.newOid(model);
					// The replaced id is kept as the original oid before the model takes the new
					// one.
					model.setOrgOid(model.getOid());
                	model.setOid(oid);
					// The request is cloned with the new id, and retVal follows it so the caller
					// always receives the latest request.
					request = request.cloneUploadRequestWithNewObjectId(oid);
					retVal = request;

					retry++;

					// Each EXIST reply increments retry, so the fifth EXIST reply in a row makes
					// retry 5 and throws; by then five new ids have been generated and the last is
					// never used.
					if (retry >= 5) {
						throw new IOException("cannot request objectInfo more than 5 times");
					}
            	}

				// The server-reported offset is passed as the starting position of the multipart
				// upload.
				OBSUploader$OBSResponseInfo responseInfo = OBSUploader.uploadByMultipart(request.getTargetUrl(),
		                objectInfo.getOffset(),
		                new File(request.getLocalpath()),
		                OBSHelper.createRequestBuilderForUpload(request),
		                model.getProgressUpdater(),
		                model.getCanceler(),
		                OBSHelper.createHeaderMapForUpload(request));
				// The oid from the response is stored before the status check, so it is recorded
				// even when the code is not 201.
				model.setOidFromResponse(responseInfo.obsOid);

				// 업로드가 정상적으로 되었는지 확인합니다.
				checkResponseCode(responseInfo.responseCode);
            	model.setUploadStatus(OBSUploadModel$UploadStatusType.UPLOAD_END);

            } catch (CancelException e) {
            	model.setUploadStatus(OBSUploadModel$UploadStatusType.UPLOAD_FAIL);
				LecLog.i("upload is cancelled: {0}", model.getOid());
			} catch (Exception e) {
            	model.setUploadStatus(OBSUploadModel$UploadStatusType.UPLOAD_FAIL);
            	LecLog.w(e);
            }
        }
        return retVal;
    }

    /**
     * Uploads once, without the object-info check or offset, and always with a fresh oid. If
     * checkResponseCode throws, the response is still returned but the model is marked
     * UPLOAD_FAIL. The result is null when the path is empty or when an exception occurs before
     * the upload returns.
     */
    public static OBSUploader$OBSResponseInfo uploadUserProfileImage(OBSUploadModel model, OBSFactory factory) {
    	OBSUploader$OBSResponseInfo result = null;
    	if (!StringUtils.isEmpty(model.getUploadFilePath())) {
    		try {
            	String oid = factory.newOid(model);
            	OBSRequest request = factory.createRequest(model.getUploadFilePath(), oid);
            	model.setOid(oid);
            	model.getCanceler().prepare();

            	LecLog.d("[UPLOAD] doUpload()");

            	result = OBSUploader.uploadByMultipart(request.getTargetUrl(),
            	        new File(request.getLocalpath()),
            	        OBSHelper.createRequestBuilderForUpload(request),
            	        model.getProgressUpdater(),
            	        model.getCanceler(),
            	        OBSHelper.createHeaderMapForUpload(request));

            	// 업로드가 정상적으로 되었는지 확인합니다.
            	checkResponseCode(result.responseCode);

            	model.setUploadStatus(OBSUploadModel$UploadStatusType.UPLOAD_END);
            } catch (Exception e) {
            	model.setUploadStatus(OBSUploadModel$UploadStatusType.UPLOAD_FAIL);
            	e.printStackTrace();
            }
		}
    	return result;
	}

	/**
	 * Only HTTP 201 Created counts as success; a 200, for example, throws HttpResponseException
	 * with the message "200".
	 */
	private static void checkResponseCode(int statusCode) throws HttpResponseException {
        if (HttpURLConnection.HTTP_CREATED != statusCode) {
            throw new HttpResponseException(statusCode, String.valueOf(statusCode));
        }
    }
}
