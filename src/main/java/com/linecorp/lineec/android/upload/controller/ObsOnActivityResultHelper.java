/*
 * Routes the results of a chain of image pickers, camera captures, crop screens and a photo detail
 * screen to the upload controller. A gallery result can start the camera or an ACTION_GET_CONTENT
 * chooser, and their answers come back under a follow-up request code. Images then go to a crop or
 * photo detail screen, and those screens' results are finally uploaded. The static
 * externalImagePath carries the camera's output file across that round trip, so the host must call
 * saveInstanceState and restoreInstanceState with its instance state.
 */
package com.linecorp.lineec.android.upload.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.util.UIUtils;

import java.io.File;
import java.util.ArrayList;

import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.crop.CropImageActivity;

public class ObsOnActivityResultHelper {
    /**
     * Path the camera was told to write to, used as the image when a later result has no data Uri;
     * being static, it is shared by all callers.
     */
    private static String externalImagePath = null;
    /**
     * Uri of the last image passed to an upload from the 8031–8034 crop results; it is null until
     * one has been uploaded.
     */
    private static Uri lastUploadUri = null;

    /**
     * Returns true for any request code of this chain, whether or not an image was found, and
     * false for other codes so the caller can handle them. When fragment is null, follow-up
     * screens are started from the activity.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, BaseFragmentActivity activity,
            BaseFragment fragment, ObsUploadPhase1Controller uploadController, UploadControllerListener listener) {
        Uri externalUri = null;
        Uri uri = null;
        // Cleared on every call before the request code is checked, so it is cleared even for
        // codes this method does not handle.
        activity.enableRestartActivityForSetLocale = false;

        switch (requestCode) {
        // Result of the photo detail screen started by the 8030 case; the single data Uri is
        // uploaded as a one-element list through the same multi-Uri path as a gallery selection.
        case 8021:
            uri = data.getData();

            if (uri != null) {
                ArrayList<Uri> listUri = new ArrayList<Uri>();
                listUri.add(uri);
                uploadController.loadMultiUriAndUpload(listUri, MediaType.IMAGE);
            } else {
                UIUtils.showTemporaryErrorAlertDialog(activity);
            }
            break;
        // Gallery result for a plain image upload: the camera and the app chooser both report back
        // as 8030, and a normal selection is uploaded directly.
        case 8020:
            if (LineGalleryActivity.isLaunchCamera(data)) {
                // The path is stored before the camera starts so the 8030 case can fall back to it
                // when the camera returns no data Uri.
                externalImagePath = createTempImageFile(listener).getAbsolutePath();
                startImageCapture(activity, fragment, externalImagePath, 8030);
            } else if (LineGalleryActivity.isLaunchApps(data)) {
                startGetContentIntent(activity, fragment, 8030);
            } else {
                ArrayList<Uri> selectedList = LineGalleryActivity.getSelectedList(data);
                uploadSelectedUris(activity, uploadController, selectedList);
            }
            break;
        case 8030:
            // image from camera or an external app: open it in the photo detail screen
            if (data == null) {
                externalUri = null;
            } else {
                externalUri = data.getData();
            }

            if (externalUri == null && !StringUtils.isEmpty(externalImagePath)) {
                externalUri = Uri.fromFile(new File(externalImagePath));
            }

            // With neither, there is no image to open, and the error dialog is shown instead.
            if (externalUri == null) {
                UIUtils.showTemporaryErrorAlertDialog(activity);
            } else if (fragment == null) {
                // The resolved image goes to the photo detail screen with the media cache
                // directory; that screen's result returns as 8021 and is uploaded.
                activity.startActivityForResult(
                        PhotoDetailActivity.createIntentForExternalGallery(activity, externalUri.toString(), listener
                                .getMediaCacheDir().getAbsolutePath()), 8021);
            } else {
                fragment.startActivityForResult(
                        PhotoDetailActivity.createIntentForExternalGallery(activity, externalUri.toString(), listener
                                .getMediaCacheDir().getAbsolutePath()), 8021);
            }
            break;
        case 8022:
        case 8023:
        case 8024:
        case 8025:
        case 8044:
            // camera and external apps report back with the same request code
            int singleRequestCode;
            // Maps each gallery code to the code its camera or app answer uses: 8022 to 8010, 8023
            // to 8011, 8024 to 8012, 8044 to 8045, and the remaining 8025 to 8013. For example, a
            // camera photo taken from the 8023 picker returns as 8011 and goes to the shop cover
            // crop.
            if (requestCode == 8022) {
                singleRequestCode = 8010;
            } else if (requestCode == 8023) {
                singleRequestCode = 8011;
            } else if (requestCode == 8024) {
                singleRequestCode = 8012;
            } else if (requestCode == 8044) {
                singleRequestCode = 8045;
            } else {
                singleRequestCode = 8013;
            }

            if (LineGalleryActivity.isLaunchCamera(data)) {
                externalImagePath = createTempImageFile(listener).getAbsolutePath();
                startImageCapture(activity, fragment, externalImagePath, singleRequestCode);
            } else if (LineGalleryActivity.isLaunchApps(data)) {
                startGetContentIntent(activity, fragment, singleRequestCode);
            } else {
                // gallery from launch
                ArrayList<Uri> selectedList = new ArrayList<Uri>();
                if (data == null) {
                    externalUri = null;
                } else {
                    externalUri = data.getData();
                }

                // The selection in EXTRA_STREAM is read whether or not the capture file stands in
                // for a missing data Uri. Only 8044 uploads it.
                if (externalUri == null && !StringUtils.isEmpty(externalImagePath)) {
                    externalUri = Uri.fromFile(new File(externalImagePath));
                }
                selectedList = LineGalleryActivity.getSelectedList(data);

                // A direct gallery pick goes straight to the matching crop without a follow-up
                // code, except 8044, which uploads the selection uncropped.
                if (requestCode == 8022) {
                    startGoodsCoverCrop(activity, listener, externalUri);
                } else if (requestCode == 8023) {
                    startShopCoverCrop(activity, fragment, listener, externalUri);
                } else if (requestCode == 8024) {
                    startProfileCrop(activity, fragment, listener, externalUri);
                } else if (requestCode == 8025) {
                    Uri destinationUri = createTempImageUri(listener);

                    // Square output: 640 by 640 on low-memory devices and 1280 by 1280 otherwise;
                    // equal aspect values keep the crop at 1:1.
                    int outputX = 0;
                    int outputY = 0;
                    if (MemoryStrategy.isLowMemoryDevice()) {
                        outputX = 640;
                        outputY = 640;
                    } else {
                        outputX = 1280;
                        outputY = 1280;
                    }
                    Intent commonCropIntent = new Intent(activity, CropImageActivity.class);
                    commonCropIntent.setDataAndType(externalUri, "image/*");
                    commonCropIntent.putExtra("outputX", outputX);
                    commonCropIntent.putExtra("outputY", outputY);
                    commonCropIntent.putExtra("aspectX", outputX);
                    commonCropIntent.putExtra("aspectY", outputY);
                    commonCropIntent.putExtra("scale", true);
                    commonCropIntent.putExtra("return-data", false);
                    commonCropIntent.putExtra("isDecoEnable", false);
                    commonCropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);

                    // The request code depends on the host, 8033 from the activity and 8034 from a
                    // fragment, and the 8031–8034 case chooses the upload type from it.
                    if (fragment == null) {
                        activity.startActivityForResult(commonCropIntent, 8033);
                    } else {
                        fragment.startActivityForResult(commonCropIntent, 8034);
                    }

                } else if (requestCode == 8044) {
                    // case of selecting media
                    uploadSelectedUris(activity, uploadController, selectedList);
                }
            }
            break;
        // Answers from the camera or an app started by the 8022–8025 and 8044 cases; the image Uri
        // is resolved as in the 8030 case, with the capture file as fallback.
        case 8010:
        case 8011:
        case 8012:
        case 8013:
        case 8045:
            if (data == null) {
                externalUri = null;
            } else {
                externalUri = data.getData();
            }

            if (externalUri == null && !StringUtils.isEmpty(externalImagePath)) {
                externalUri = Uri.fromFile(new File(externalImagePath));
            }

            // 8013 and 8045 reach the photo detail screen, or the error dialog when there is no
            // image. Its result returns as 8025 and then goes to the common square crop.
            if (requestCode == 8010) {
                startGoodsCoverCrop(activity, listener, externalUri);
            } else if (requestCode == 8011) {
                startShopCoverCrop(activity, fragment, listener, externalUri);
            } else if (requestCode == 8012) {
                startProfileCrop(activity, fragment, listener, externalUri);
            } else if (externalUri == null) {
                UIUtils.showTemporaryErrorAlertDialog(activity);
            } else if (fragment == null) {
                activity.startActivityForResult(
                        PhotoDetailActivity.createIntentForExternalGallery(activity, externalUri.toString(), listener
                                .getMediaCacheDir().getAbsolutePath()), 8025);
            } else {
                fragment.startActivityForResult(
                        PhotoDetailActivity.createIntentForExternalGallery(activity, externalUri.toString(), listener
                                .getMediaCacheDir().getAbsolutePath()), 8025);
            }
            break;
        // Crop results. The code alone picks the upload: 8031 uploads a goods cover as COVER, 8032
        // a shop image as COVER, 8033 a shop image as PROFILE, and 8034 a single IMAGE.
        case 8031:
        case 8032:
        case 8033:
        case 8034:

            // Success is judged only by whether a data Uri came back; resultCode is not read, and
            // a missing Intent or Uri shows the error dialog.
            if (data != null) {
                uri = data.getData();
            }

            if (uri != null) {
                if (requestCode == 8031) {
                    uploadController.loadGoodsCoverUriAndUpload(uri, MediaType.COVER);
                } else if (requestCode == 8032) {
                    uploadController.loadShopUriAndUpload(uri, MediaType.COVER);
                } else if (requestCode == 8033) {
                    uploadController.loadShopUriAndUpload(uri, MediaType.PROFILE);
                } else {
                    uploadController.loadSingleUriAndUpload(uri, MediaType.IMAGE);
                }

                // Set only after an upload has been started, so getCropUri sees the most recent
                // crop result that was uploaded.
                lastUploadUri = uri;
            } else {
                UIUtils.showTemporaryErrorAlertDialog(activity);
            }
            break;
        default:
            return false;
        }

        return true;
    }

    /**
     * A null or empty selection shows the error dialog instead of starting an upload; otherwise
     * all Uris are uploaded together as IMAGE.
     */
    private static void uploadSelectedUris(final BaseFragmentActivity activity, final ObsUploadPhase1Controller uploadController,
            ArrayList<Uri> selectedList) {
        if (selectedList == null || selectedList.isEmpty()) {
            UIUtils.showTemporaryErrorAlertDialog(activity);
        } else {
            uploadController.loadMultiUriAndUpload(selectedList, MediaType.IMAGE);
        }
    }

    /**
     * Reads back the path stored under "externalImageTempFile"; if the key is absent the field
     * becomes null, which turns off the capture-file fallback.
     */
    public static void restoreInstanceState(Bundle savedInstanceState) {
        externalImagePath = savedInstanceState.getString("externalImageTempFile");
    }

    /**
     * Keeps the capture path across recreation of the host, so a camera result without a data Uri
     * can still find its file.
     */
    public static void saveInstanceState(Bundle outState) {
        outState.putString("externalImageTempFile", externalImagePath);
    }

    /**
     * Builds a path in the media cache directory without creating the file. Names differ only by
     * the current millisecond, so two calls in the same millisecond give the same path.
     */
    private static File createTempImageFile(UploadControllerListener listener) {
        return new File(listener.getMediaCacheDir().getAbsolutePath() + "/tmp_externalImage_" + System.currentTimeMillis());
    }

    private static void startGetContentIntent(BaseFragmentActivity activity, BaseFragment fragment, int activityForResultCode) {
        // An app's answer has no capture file to fall back on; one left by an earlier capture is
        // not its image.
        externalImagePath = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        if (fragment == null) {
            activity.startActivityForResult(intent, activityForResultCode);
        } else {
            fragment.startActivityForResult(intent, activityForResultCode);
        }
    }

    /**
     * The photo is requested into path as a file Uri through EXTRA_OUTPUT, which is why results
     * are later looked up by that path when no data Uri is returned.
     */
    private static void startImageCapture(BaseFragmentActivity activity, BaseFragment fragment, String path, int activityForResultCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));

        if (fragment == null) {
            activity.startActivityForResult(intent, activityForResultCode);
        } else {
            fragment.startActivityForResult(intent, activityForResultCode);
        }
    }

    /**
     * Square crop with the same low-memory sizes as the common crop, written to a new temp Uri; it
     * is always started from the activity, even in fragment-hosted flows, so its 8031 result
     * arrives at the activity.
     */
    private static void startGoodsCoverCrop(BaseFragmentActivity activity, UploadControllerListener listener, Uri externalUri) {
        Uri destinationUri = createTempImageUri(listener);

        int outputX = 0;
        int outputY = 0;
        if (MemoryStrategy.isLowMemoryDevice()) {
            outputX = 640;
            outputY = 640;
        } else {
            outputX = 1280;
            outputY = 1280;
        }

        activity.startActivityForResult(CropImageActivity.createIntent(activity, externalUri, outputX, outputY, true, false,
                false, false, destinationUri), 8031);
    }

    /**
     * The aspect equals the output size, so the crop is wide. Both sizes keep nearly the same
     * shape, 1280/732 ≈ 1.749 and 1119/640 ≈ 1.748, so a low-memory device gets the same framing
     * at a lower resolution.
     */
    private static void startShopCoverCrop(BaseFragmentActivity activity, BaseFragment fragment, UploadControllerListener listener,
            Uri externalUri) {
        Uri destinationUri = createTempImageUri(listener);
        int outputX = 1280;
        int outputY = 732;
        if (MemoryStrategy.isLowMemoryDevice()) {
            outputX = 1119;
            outputY = 640;
        }
        Intent shopCoverIntent = new Intent(activity, CropImageActivity.class);
        shopCoverIntent.setDataAndType(externalUri, "image/*");
        shopCoverIntent.putExtra("outputX", outputX);
        shopCoverIntent.putExtra("outputY", outputY);
        shopCoverIntent.putExtra("aspectX", outputX);
        shopCoverIntent.putExtra("aspectY", outputY);
        shopCoverIntent.putExtra("scale", true);
        shopCoverIntent.putExtra("return-data", false);
        shopCoverIntent.putExtra("isDecoEnable", false);
        shopCoverIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);

        if (fragment == null) {
            activity.startActivityForResult(shopCoverIntent, 8032);
        } else {
            fragment.startActivityForResult(shopCoverIntent, 8032);
        }
    }

    /**
     * Square crop started from the fragment when one is given; its result returns as 8033 from
     * either host and is uploaded as PROFILE.
     */
    private static void startProfileCrop(BaseFragmentActivity activity, BaseFragment fragment, UploadControllerListener listener,
            Uri externalUri) {
        Uri destinationUri = createTempImageUri(listener);
        int outputX = 0;
        int outputY = 0;
        if (MemoryStrategy.isLowMemoryDevice()) {
            outputX = 640;
            outputY = 640;
        } else {
            outputX = 1280;
            outputY = 1280;
        }
        Intent profileCoverIntent = new Intent(activity, CropImageActivity.class);
        profileCoverIntent.setDataAndType(externalUri, "image/*");
        profileCoverIntent.putExtra("outputX", outputX);
        profileCoverIntent.putExtra("outputY", outputY);
        profileCoverIntent.putExtra("aspectX", outputX);
        profileCoverIntent.putExtra("aspectY", outputY);
        profileCoverIntent.putExtra("scale", true);
        profileCoverIntent.putExtra("return-data", false);
        profileCoverIntent.putExtra("isDecoEnable", false);
        profileCoverIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);

        if (fragment == null) {
            activity.startActivityForResult(profileCoverIntent, 8033);
        } else {
            fragment.startActivityForResult(profileCoverIntent, 8033);
        }
    }

    /**
     * Uses the same naming scheme as createTempImageFile, returned as a file Uri for the crop
     * screens' EXTRA_OUTPUT.
     */
    private static Uri createTempImageUri(UploadControllerListener listener) {
        return Uri.fromFile(new File(listener.getMediaCacheDir().getAbsolutePath() + "/tmp_externalImage_"
                + System.currentTimeMillis()));
    }

    /**
     * Builds a new Uri from the string form of lastUploadUri, the last uploaded crop result.
     */
    public static Uri getCropUri() {
        return Uri.parse(lastUploadUri.toString());
    }
}
