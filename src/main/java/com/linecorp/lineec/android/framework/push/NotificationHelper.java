/*
 * Builds and posts the app's push notifications with NotificationCompat, always under the single
 * ID NOTIFICATION_ID_PUSH_MESSAGE. Because the ID is fixed, each new push replaces the previous
 * one, and cancelNotification clears whichever is showing. The plain path builds the notification
 * immediately from text. The big-picture path gathers URLs and texts from the bundle and hands
 * them to a NotificationImageTask on ExecutorPool.DISK. notifyWithBitmaps is the entry point for
 * callers that already hold the bitmaps, and all posting goes through createAndPostNotification.
 */
package com.linecorp.lineec.android.framework.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.base.util.PlatformUtils;

import unnamed.NotificationImageTask;

public class NotificationHelper {
    /**
     * A single shared ID means at most one push notification from this class is visible at a time.
     */
    private static final int NOTIFICATION_ID_PUSH_MESSAGE = 100;

    public static void notifyWithBitmaps(Context context, long when, String pushTitle, String contentText, String ticker, PendingIntent pendingIntent, Bitmap largeIconBitmap, Bitmap bigPictureBitmap) {
        createAndPostNotification(context, when, pushTitle, contentText, ticker, pendingIntent, largeIconBitmap, bigPictureBitmap);
    }

    public static void triggerNotificationBar(Context context, Intent intent, String pushMessage) {
        // The app name serves as the title, pushMessage serves as both content text and ticker,
        // and the current time is the timestamp. No bitmaps are passed, so the default large icon
        // is used and there is no big picture.
        createAndPostNotification(context, System.currentTimeMillis(), NotificationUtils.getAppName(context), pushMessage, pushMessage, NotificationUtils.getPendingIntent(context, intent), null, null);
    }

    public static void triggerNotificationBarWithBigPicture(Context context, Intent intent, String pushMessage, Bundle bundle) {
        String bigPictureUrl = NotificationUtils.createBigPictureUrlString(bundle);
        String largeIconUrl = NotificationUtils.createLargeIconUrlString(bundle);
        String title = NotificationUtils.createPushTitleString(context, bundle);
        String ticker = pushMessage;
        String contentText = NotificationUtils.createContentTextString(bundle);

        // Nothing is posted within this call. The task receives the raw Intent along with the URLs
        // and texts and does its work on the disk executor.
        ExecutorPool.DISK.execute(new NotificationImageTask(context, largeIconUrl, bigPictureUrl, title, ticker, contentText, intent));
    }

    private static void createAndPostNotification(Context context, long when, String pushTitle, String contentText, String ticker, PendingIntent pendingIntent, Bitmap largeIconBitmap, Bitmap bigPictureBitmap) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        Uri customNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The status-bar ticker is always set from contentText. The ticker argument is used only
        // as the collapsed text in the big-picture branch below. The vibration array alternates
        // wait and vibrate durations in milliseconds, so 1000 wait, 1000 on, 1000 wait, 1000 on,
        // then a final 1000 wait.
        builder.setWhen(when)
            .setContentTitle(pushTitle)
            .setContentText(contentText)
            .setContentIntent(pendingIntent)
            .setTicker(contentText)
            .setSound(customNotificationSound)
            .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
            .setAutoCancel(true);

        // Lollipop and later get a separate small icon, a color, and default priority. Older
        // versions get a different icon, white, and high priority.
        if (PlatformUtils.isLollipopOrHigher()) {
            builder
                .setSmallIcon(R.drawable.ic_status_notification_new)
                .setColor(0xFF1EC35A);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        } else {
            builder
                .setSmallIcon(R.drawable.ic_status_notification)
                .setColor(Color.WHITE);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        // With no bitmap supplied, the default large icon is used only if the resource is a
        // BitmapDrawable holding a bitmap. Otherwise the notification has no large icon.
        if (largeIconBitmap == null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_push_default);

            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            }
        } else {
            builder.setLargeIcon(largeIconBitmap);
        }

        // The expanded view shows pushTitle with contentText as the summary. On Jelly Bean and
        // later the collapsed line switches to the ticker text, so the two views can differ.
        if (bigPictureBitmap != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(pushTitle);
            style.setSummaryText(contentText);
            style.bigPicture(bigPictureBitmap);

            builder.setStyle(style);

            if (PlatformUtils.isJellyBeanOrHigher()) {
                builder.setContentText(ticker);
            } else {
                builder.setContentText(contentText);
            }
        }

        try {
            // A failure while posting is swallowed, so it never propagates back into push
            // handling.
            notificationManager.notify(NOTIFICATION_ID_PUSH_MESSAGE, builder.build());
        } catch (Exception ignored) {
        }
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the fixed push ID is cancelled, and other notifications are left untouched.
        notificationManager.cancel(NOTIFICATION_ID_PUSH_MESSAGE);
    }
}
