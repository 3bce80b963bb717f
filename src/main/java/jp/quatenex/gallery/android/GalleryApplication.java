/*
 * Holds the application context in a static field, hands it to the shared helper classes, then
 * registers shared objects in the bean container. GalleryService.onCreate calls init, and onStart
 * and onStop start and stop that service, so starting the service is what sets the context.
 * Termination work runs on new threads so the caller is not blocked.
 */
package jp.quatenex.gallery.android;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nhn.android.common.image.filter.ImageFilter;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.helper.ImageDownloaderInitializer;
import jp.quatenex.gallery.android.helper.ProcessHelper;
import jp.quatenex.gallery.android.helper.ProcessHelper.ProcessType;
import jp.quatenex.gallery.android.image.PlatformUtils;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.line.android.common.ApplicationContextKeeper;
import jp.quatenex.line.android.common.helper.ToastHelper;
import jp.quatenex.line.android.common.lang.PluralUtil;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.TerminationRunnable;
import unnamed.ProcessTerminationRunnable;

public class GalleryApplication {
    static Context appContext;
    static ImageDownloaderInitializer imageDownloaderInitializer = new ImageDownloaderInitializer();
    public static ProcessHelper processHelper = new ProcessHelper();
    public static BeanContainer beanContainer = BeanContainerImpl.instance();
    
    /**
     * Every helper gets the same context before the downloader is set up and the beans are
     * registered; getAppContext returns null until this has run.
     */
    public static void init(Context appContext){
    	GalleryApplication.appContext = appContext;
        ApplicationContextKeeper.attach(GalleryApplication.appContext);
        PlatformUtils.setContext(GalleryApplication.appContext);
        ProcessHelper.setContext(GalleryApplication.appContext);
        ToastHelper.setContext(GalleryApplication.appContext);
        ImageUtil.setContext(GalleryApplication.appContext);
        ImageFilter.setContext(GalleryApplication.appContext);
        PluralUtil.setContext(GalleryApplication.appContext);
        imageDownloaderInitializer.populateImageDownloader(GalleryApplication.appContext);
        // A Toast with empty text is made here from the context set above and stored with the
        // Toast class as its key.
        beanContainer.registerBeanIfNotRegistered(Toast.class, Toast.makeText(GalleryApplication.appContext, "", Toast.LENGTH_SHORT));
        beanContainer.registerBeanIfNotRegistered(GalleryConstFields.KEY_GALLERY_CONFIG, new GalleryConfig());
        // The three MediaSet instances are separate objects, so selected, edited and
        // album-selected items do not share state.
        beanContainer.registerBeanIfNotRegistered(GalleryConstFields.KEY_SELECTED_ITEMS, new MediaSet());
        beanContainer.registerBeanIfNotRegistered(GalleryConstFields.KEY_EDITED_ITEMS, new MediaSet());
		beanContainer.registerBeanIfNotRegistered(GalleryConstFields.KEY_ALBUM_SELECTED_ITEMS, new MediaSet());
	}
    
    public static void onTerminated() {
        new Thread(new TerminationRunnable()).start();
    }

    public static void onTerminated(ProcessType processType) {
    	// UNKNOWN starts no thread; any other type runs its termination task on a fresh thread.
    	if(!processType.equals(ProcessType.UNKNOWN)){
    		new Thread(new ProcessTerminationRunnable(processType)).start();
    	}
    }
    
    public static Context getAppContext(){
    	return appContext;
    }
    
    public static void onStart(Context context){
    	context.startService(new Intent(context, GalleryService.class));
    }
    
    public static void onStop(Context context){
    	context.stopService(new Intent(context, GalleryService.class));
    }
}
