/*
 * Loads the library's bundled images from the classpath and turns them into Drawables.
 * getResourceAsStream prefixes the configured resource path and opens the file through the class
 * loader. getDrawable decodes the file for the device's density. It returns a NinePatchDrawable
 * when the bitmap carries nine-patch data, and a plain BitmapDrawable otherwise.
 */
package jp.quatenex.common.android.notice.res;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;

public final class NoticeImages {	
	
	//에러 시 표시되는 아이콘
	public static final String IMAGE_ERROR_RETRY_ICON = "images/retry_icon.png";
	public static final String IMAGE_ERROR_RETRY_ICON_SMALL = "images/retry_icon_s.png";
	public static final String IMAGE_ERROR_RETRY_BTN_NORMAL = "images/btn_retry_normal.9.png";
	public static final String IMAGE_ERROR_RETRY_BTN_PRESSED = "images/btn_retry_pressed.9.png";
	
	//팝업 공지 관련
	public static final String IMAGE_BOARD_HEADER_BACKGROUND = "images/img_topbar_bg.9.png";
	public static final String IMAGE_POPUP_ICON = "images/popup_notice_icon.png";
	public static final String IMAGE_POPUP_NEW_CLOSE_BTN = "images/btn_close_normal.png";
	public static final String IMAGE_POPUP_NEW_CLOSE_BTN_SMALL = "images/btn_close_normal_s.png";
	public static final String IMAGE_POPUP_NEW_CLOSE_PRESSED_BTN = "images/btn_close_pressed.png";
	public static final String IMAGE_POPUP_NEW_CLOSE_PRESSED_BTN_SMALL = "images/btn_close_pressed_s.png";
	public static final String IMAGE_POPUP_SHADOW_BACKGROUND = "images/popup_shadow.9.png";
	
	// static final 변수 LogObject 생성
	public static final LogObject LOG = new LogObject("PopupNotice");
	
	/**
	 * Returns null when the resource is missing or the lookup throws; the error is logged, not
	 * rethrown. The caller owns the returned stream and must close it.
	 */
	public static InputStream getResourceAsStream(final String imagePath) {
    	
    	String resPath = LineNoticeConfig.getResPath();
        final String popupNoticeLocalImagePath = resPath + imagePath;
    	
    	InputStream inputStream = null;
        
    	try {
   	     	final ClassLoader classLoader = NoticeImages.class.getClassLoader();
	     	inputStream = classLoader.getResourceAsStream(popupNoticeLocalImagePath);
        } catch (Exception e) {
   	     	LOG.error("getResourceAsStream " + popupNoticeLocalImagePath, e);
        }
        
        return inputStream;
    }
    
    public static Drawable getDrawable(final Context context, final String imagePath) {
    	Drawable drawable = null;
    
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding treats the source as high density (240 dpi) and scales it to the device dpi.
        // For example, a 100-pixel-wide image becomes 200 pixels wide on a 480 dpi screen.
        options.inDensity = DisplayMetrics.DENSITY_HIGH;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        options.inTargetDensity = options.inScreenDensity = dm.densityDpi;
        options.inDither = true;
        options.inScaled = true;
        
        final InputStream bitmapStream = getResourceAsStream(imagePath);
        
        // A missing file yields null rather than an exception, so callers must handle a null
        // Drawable.
        if (bitmapStream == null) return null;
        
        Bitmap src = null;
        
        try {
        	src = BitmapFactory.decodeStream(bitmapStream, null, options);
        	bitmapStream.close();
        	
        	if (src == null) return null;
        	
        } catch(Exception e) {
        	LOG.error("decodeStream ", e);
        	return null;
        }
        
		// The check is made on the decoded bitmap, so a file counts as nine-patch only if its
		// chunk survived decoding. The empty Rect gives the drawable zero padding.
		byte[] chunk = src.getNinePatchChunk();
		if(NinePatch.isNinePatchChunk(chunk)) {
			// Support ninepatch
			drawable = new NinePatchDrawable(src, chunk, new Rect(), null);
		} else {
			// Support density
			int targetSdkVersion = 0;
			try {
				// If the package lookup fails, targetSdkVersion stays 0 and the extra scaling
				// below is skipped.
				targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
			} catch (PackageManager.NameNotFoundException e) {
				LOG.error("NameNotFoundException ", e);
			}
			
			if( targetSdkVersion>=4 ) {
				Resources r = context.getResources();
				float scale = r.getDisplayMetrics().scaledDensity;
				// Each side is multiplied by scaledDensity and rounded to the nearest pixel. For
				// example, 45 pixels at 1.5 gives (int)(67.5 + 0.5) = 68.
				src = Bitmap.createScaledBitmap(src, (int)(src.getWidth() * scale + 0.5f), (int)(src.getHeight() * scale + 0.5f), true);
			}
			
			drawable = new BitmapDrawable(src); 
		}
		
        return drawable;
        
        
    }
	
}
