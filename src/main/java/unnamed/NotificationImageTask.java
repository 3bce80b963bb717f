/*
 * Fetches an optional large icon and an optional large picture for a notification, then posts the
 * notification with whichever images were obtained. The icon is fetched only on Honeycomb or later
 * and the picture only on Jelly Bean or later, so each image depends on its own platform check.
 * Downloaded files are decoded and passed through the NotificationUtils resize helpers.
 * NotificationHelper then posts the notification with the title, message, subtitle and a pending
 * intent built from the stored intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.base.imagefactory.LecRawDownloadFactory;
import com.linecorp.lineec.android.base.util.PlatformUtils;
import com.linecorp.lineec.android.framework.push.NotificationHelper;
import com.linecorp.lineec.android.framework.push.NotificationUtils;

import java.io.File;

public final class NotificationImageTask extends RunnableSafely {

    final Context context;

    final String bigIconUrl;

    final String bigPictureUrl;

    final String title;

    /**
     * Kept as a plain Intent and wrapped into a pending intent only when the notification is
     * posted.
     */
    final Intent intent;

    final String message;

    final String subtitle;

    /**
     * Instantiates a new notification image task.
     *
     * @param context       the context
     * @param bigIconUrl    the big icon url
     * @param bigPictureUrl the big picture url
     * @param title         the title
     * @param messageText   the message text
     * @param subtitle      the subtitle
     * @param intent        the intent
     */
    public NotificationImageTask(final Context context, final String bigIconUrl, final String bigPictureUrl, final String title,
            final String messageText, final String subtitle, final Intent intent) {
        this.context = context;
        this.bigIconUrl = bigIconUrl;
        this.bigPictureUrl = bigPictureUrl;
        this.title = title;
        // The messageText parameter is stored under the field name message.
        this.message = messageText;
        this.subtitle = subtitle;
        this.intent = intent;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.base.concurrent.RunnableSafely#runSafely()
     */
    @Override
    protected void runSafely() throws Exception {
        final LecRawDownloadFactory rawDownloadFactory = new LecRawDownloadFactory(context);
        // Both bitmaps stay null when the platform check fails or every attempt returns null, and
        // the notification is still posted without them.
        Bitmap icon = null;
        Bitmap picture = null;
        File bigIconFile = null;
        File bigPictureFile = null;

        // each download is tried up to three times
        if (PlatformUtils.isHoneycombOrHigher()) {
            for (int i = 0; i < 3; i++) {
                bigIconFile = rawDownloadFactory.downloadImageFile(bigIconUrl);
                if (bigIconFile != null) {
                    // Stops at the first non-null file. Example: null, then a file, so the second
                    // attempt's file is kept and the third is never tried; three nulls leave
                    // bigIconFile null.
                    break;
                }
            }
        }

        if (PlatformUtils.isJellyBeanOrHigher()) {
            for (int i = 0; i < 3; i++) {
                bigPictureFile = rawDownloadFactory.downloadImageFile(bigPictureUrl);
                if (bigPictureFile != null) {
                    break;
                }
            }
        }

        if (bigIconFile != null) {
            // decodeFile returns null for a file it cannot decode, and that null is passed on to
            // the resize helper unchanged.
            final Bitmap bitmapWithOrg = BitmapFactory.decodeFile(bigIconFile.getAbsolutePath());
            final Bitmap newBitmap = NotificationUtils.resizeBigIconBitmapIfNecessary(context, bitmapWithOrg);
            icon = newBitmap;
        }
        if (bigPictureFile != null) {
            final Bitmap bitmapWithOrg = BitmapFactory.decodeFile(bigPictureFile.getAbsolutePath());
            // The picture goes through its own resize helper, separate from the one used for the
            // icon.
            final Bitmap newBitmap = NotificationUtils.resizeBigPictureBitmapIfNecessary(context, bitmapWithOrg);
            picture = newBitmap;
        }

        // The timestamp is taken here, after the downloads and decoding, not when the task was
        // created.
        NotificationHelper.notifyWithBitmaps(context, System.currentTimeMillis(), title, message, subtitle,
                NotificationUtils.getPendingIntent(context, intent), icon, picture);
    }
}
