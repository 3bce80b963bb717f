/*
 * Helper functions that turn push bundle fields into the inputs of a notification: the title from
 * "tt" or the app name, the text from "ct" or "content", and icon and picture URLs from "ic" and
 * "pt". The URLs are built by OBSUrlBuilder with SidType.HOME. getPendingIntent wraps the target
 * Intent, and the two resize methods fit bitmaps to the platform's icon bounds or to the screen's
 * shorter side. None of the helpers keeps state between calls.
 */
package com.linecorp.lineec.android.framework.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.PlatformUtils;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;

import jp.quatenex.gallery.android.image.ImageUtils;

public class NotificationUtils {
    /**
     * Every push PendingIntent shares this request code, so with the flags chosen below, a new
     * notification's intent takes the place of the one created earlier.
     */
    private static final int PENDING_INTENT_REQUEST_CODE = 8003;

    public static String getAppName(Context context) {
        return context.getResources().getString(R.string.app_name);
    }
    
    public static String createPushTitleString(Context context, Bundle pushBundle) {
        StringBuilder pushTitle = new StringBuilder();
        // A missing "tt" key falls back to the app name, so the title is never empty because of a
        // missing key.
        if (pushBundle.containsKey("tt")) {
            pushTitle.append(pushBundle.getString("tt"));
        } else {
            pushTitle.append(NotificationUtils.getAppName(context));
        }
        return pushTitle.toString();
    }
    
    public static String createContentTextString(Bundle pushBundle) {
        StringBuilder contentText = new StringBuilder();
        // "ct" takes precedence, and "content" is read only when "ct" is absent.
        if (pushBundle.containsKey("ct")) {
            contentText.append(pushBundle.getString("ct"));
        } else {
            contentText.append(pushBundle.getString("content"));
        }
        return contentText.toString();
    }

    public static String createBigPictureUrlString(Bundle pushBundle) {
        StringBuilder url = new StringBuilder();
        // A missing "pt" key passes an empty string to buildDownloadUrl. The same applies to "ic"
        // in the large-icon method below.
        if (pushBundle.containsKey("pt")) {
            url.append(pushBundle.getString("pt"));
        }
        
        return OBSUrlBuilder.buildDownloadUrl(SidType.HOME, url.toString());
    }

    public static String createLargeIconUrlString(Bundle pushBundle) {
        StringBuilder url = new StringBuilder();
        if (pushBundle.containsKey("ic")) {
            url.append(pushBundle.getString("ic"));
        }
        
        return OBSUrlBuilder.buildDownloadUrl(SidType.HOME, url.toString());
    }

    public static PendingIntent getPendingIntent(Context context, Intent pushIntent) {
        int pendingIntentFlag;
        // Jelly Bean and later cancel any existing matching PendingIntent and create a new one.
        // Older versions keep the existing one and replace its extras.
        if(PlatformUtils.isJellyBeanOrHigher()) {
            pendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT;
        }else{
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.getActivity(context, PENDING_INTENT_REQUEST_CODE, pushIntent, pendingIntentFlag);
    }
    
    public static Bitmap resizeBigIconBitmapIfNecessary(Context context, Bitmap bitmap) {
        Bitmap result = bitmap;
        if (bitmap != null) {
            int boundWidthHeight;
            if (PlatformUtils.isHoneycombOrHigher()) {
                // The bound is the smaller of the platform's large-icon width and height. For
                // example, 128 by 96 gives 96. Before Honeycomb the app's own
                // notification_space_outside dimension is used instead.
                boundWidthHeight = Math.min(context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                                            context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height));
            } else {
                boundWidthHeight = context.getResources().getDimensionPixelSize(R.dimen.notification_space_outside);
            }
    
            // The original bitmap is returned only when it is null. Otherwise the scaled result is
            // returned, with the bound and true passed to ImageUtils.scaleGracefully.
            result = ImageUtils.scaleGracefully(bitmap, boundWidthHeight, true);
        }
        return result;
    }
    
    public static Bitmap resizeBigPictureBitmapIfNecessary(Context context, Bitmap bitmap) {
        Bitmap result = bitmap;
    
        if (bitmap != null) {
            int boundWidthHeight;
    
            // The bound is the screen's shorter side, so landscape and portrait produce the same
            // limit.
            boundWidthHeight = getScreenDisplayWidth(context);
    
            result = ImageUtils.scaleGracefully(bitmap, boundWidthHeight, true);
        }
        return result;
    }

    public static int getScreenDisplayWidth(Context context) {
        // This reads the application's display metrics rather than those of the context argument.
        // For example, 1920 by 1080 returns 1080 in either orientation.
        DisplayMetrics dm = ApplicationKeeper.getApplication().getResources().getDisplayMetrics();
        int width = Math.min(dm.widthPixels, dm.heightPixels);
    
        return width;
    }
}
