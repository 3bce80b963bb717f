/*
 * Background command that fills in the details shown by PhotoInfoActivity for one media item. It
 * finds the file on disk and records its byte size and the name of its parent folder. For an image
 * it records the resolution, swapping width and height when rotation requires it. For a video it
 * records the playing time as hh:mm:ss. The results are left in the activity's fields and written
 * into the text views on success. On failure or an exception, the info screen closes.
 */
package jp.quatenex.gallery.android.activity;

import android.net.Uri;

import java.io.File;
import java.text.DecimalFormat;

import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public class PhotoInfoActivity$loadPhotoInfoAsyncTask extends DefaultExtAsyncCommand {
    final PhotoInfoActivity activity;

    public PhotoInfoActivity$loadPhotoInfoAsyncTask(PhotoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean executeExceptionSafely() {
        boolean result = false;
        if (activity.isFileUri(activity.item.contentUri)) {
            // For a file URI, the path taken from the URI replaces the item's filePath.
            activity.item.filePath = Uri.parse(activity.item.contentUri).getPath();
        }

        File photoFile = new File(activity.item.filePath);
        if (photoFile.exists()) {
            activity.size = photoFile.length();

            // The parent folder name is the last path segment before the file; for example,
            // "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera" and then "Camera".
            String folderFullPath = activity.item.filePath.substring(0, activity.item.filePath.lastIndexOf("/"));
            String folderName =  folderFullPath.lastIndexOf("/") >= 0
                    ? folderFullPath.substring(folderFullPath.lastIndexOf("/") + 1, folderFullPath.length()) : folderFullPath;
            activity.storage = folderName;

            if (activity.config.mode == GalleryMode.IMAGE) {
                int[] imageVolume = ImageUtil.getImageSize(photoFile);
                // rotation decides whether width and height are swapped
                int resolutionDegree = (int)activity.item.rotation;

                // A decoed item uses its decoed rotation, and an edited one counts as unrotated.
                // Otherwise the item's own rotation applies.
                if (activity.item.isDecoed) {
                    resolutionDegree = (int)activity.item.decoedRotation;
                }
                else if (activity.item.isEdited) {
                    resolutionDegree = 0;
                }

                // For a quarter turn, the first two size values swap places. For example, 1920 and
                // 1080 at 90 or -270 degrees show as "1080 x 1920", and 180 leaves them as they
                // are.
                if (Math.abs(resolutionDegree % 360) == 90 || Math.abs(resolutionDegree % 360) == 270) {
                    activity.resolution = imageVolume[1] + " x " + imageVolume[0];
                }
                else {
                    activity.resolution = imageVolume[0] + " x " + imageVolume[1];
                }
            }
            else {
                // The duration is divided as milliseconds, despite its name; for example, 3723000
                // gives 01:02:03. Hours wrap at 24.
                int seconds = activity.item.durationInSec / 1000 % 60;
                int minutes = activity.item.durationInSec / 60000 % 60;
                int hours   = activity.item.durationInSec / 3600000 % 24;
                activity.resolution = (hours < 10 ? "0" + hours : hours) + ":"
                        + (minutes < 10 ? "0" + minutes : minutes) + ":"
                        + (seconds < 10 ? "0" + seconds : seconds);
            }
        }

        // Any non-null item reports success, even when the file is missing and size, resolution
        // and storage were never set.
        return activity.item != null
                ? true : result;
    }

    @Override
    public void onSucceeded() {
        activity.imageName.setText(activity.item.caption);
        // Groups thousands; for example, 1234567 shows as "1,234,567 Bytes".
        DecimalFormat df = new DecimalFormat("#,##0");
        activity.imageSize.setText(df.format(activity.size) + " Bytes");
        activity.imageResolution.setText(activity.resolution);
        activity.imageStorage.setText(activity.storage);
    }

    @Override
    public void onFailed() {
        activity.finish();
    }

    @Override
    public void onException(Exception e, String exceptionMessage) {
        activity.finish();
    }

}
