/*
 * Builds the two gallery image pipelines, one for small thumbnails and one for big images, and
 * registers them in the shared BeanContainer under the names ImageCacheHelper looks up. Each
 * pipeline wires a downloader to a file cacher, a memory cacher and a
 * GalleryImageDownloaderListenerImpl. Both share the background downloader, file-cache factory and
 * out-of-memory listener created in the constructor. Thread counts drop to one on low-memory
 * devices. The background downloader is configured with both file cachers, started last and then
 * registered.
 */
package jp.quatenex.gallery.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.image.BackgroundImageDownloaderImpl;
import jp.quatenex.gallery.android.image.DownloadableToFileCacheFactory;
import jp.quatenex.gallery.android.image.DownloadableToFileCacheFactoryImpl;
import jp.quatenex.gallery.android.image.ImageDownloaderImpl;
import jp.quatenex.gallery.android.image.ImageFileCacherImpl;
import jp.quatenex.gallery.android.image.ImageMemoryCacherImpl;
import jp.quatenex.gallery.android.image.OnOutOfMemoryListener;
import jp.quatenex.line.android.common.lib.util.MemoryStrategy;

public class ImageDownloaderInitializer {

    BeanContainer beanContainer;
    /**
     * Shared by both pipelines and given both file cachers, so its single thread serves small and
     * big images.
     */
    BackgroundImageDownloaderImpl backgroundImageDownloader; 
    DownloadableToFileCacheFactory downloadableToFileCacheFactory; 
    OnOutOfMemoryListener outOfMemoryListener;

    public ImageDownloaderInitializer() {
        beanContainer = BeanContainerImpl.instance();
        backgroundImageDownloader = new BackgroundImageDownloaderImpl();
        downloadableToFileCacheFactory = new DownloadableToFileCacheFactoryImpl();
        // Given to both memory cachers; this implementation throws on every call.
        outOfMemoryListener = new OnOutOfMemoryListenerImpl();
    }

    /**
     * The context given here becomes both listeners' current context, which must be the same
     * object as a view's context for a successful load to be tagged.
     */
    public void populateImageDownloader(Context context) {
        ImageDownloaderImpl gallerySmallImageDownloader = new ImageDownloaderImpl();

        ImageFileCacherImpl gallerySmallImageFileCacher = new ImageFileCacherImpl();
        gallerySmallImageFileCacher.setCacheDirIntelligently("gallerydefault");
        gallerySmallImageFileCacher.setMaxCacheSize(1000);

        ImageMemoryCacherImpl gallerySmallImageMemoryCacher = new ImageMemoryCacherImpl(20);
        gallerySmallImageMemoryCacher.setOnOutOfMemoryListener(outOfMemoryListener);
        // The memory cacher is the file cacher's out-of-memory handler, and it in turn holds the
        // shared listener.
        gallerySmallImageFileCacher.setOutOfMemoryHandler(gallerySmallImageMemoryCacher);

        gallerySmallImageDownloader.setImageMemoryCacher(gallerySmallImageMemoryCacher);
        // Low-memory devices get one download thread, others four for small images (two for big
        // images below).
        if (MemoryStrategy.isLowMemoryDevice()) {
        	gallerySmallImageDownloader.setMaxThreadCount(1);
        } else {
        	gallerySmallImageDownloader.setMaxThreadCount(4);
        }
        gallerySmallImageDownloader.setImageFileCacher(gallerySmallImageFileCacher);
        // A failure resource of 0 makes failed loads show a transparent drawable rather than the
        // icon.
        GalleryImageDownloaderListenerImpl gallerySmallImageDownloaderListener = new GalleryImageDownloaderListenerImpl(0, context);
        gallerySmallImageDownloader.setOnLoadListener(gallerySmallImageDownloaderListener);
        gallerySmallImageDownloader.setBackgroundImageDownloader(backgroundImageDownloader);
        gallerySmallImageDownloader.setDownloadableToFileCacheFactory(downloadableToFileCacheFactory);

        beanContainer.registerBean("gallerySmallImageDownloader", gallerySmallImageDownloader);
        beanContainer.registerBean("gallerySmallImageFileCacher", gallerySmallImageFileCacher);
        beanContainer.registerBean("gallerySmallImageMemoryCacher", gallerySmallImageMemoryCacher);
        beanContainer.registerBean("gallerySmallImageDownloaderListener", gallerySmallImageDownloaderListener);

        ImageFileCacherImpl galleryBigImageFileCacher = new ImageFileCacherImpl();
        galleryBigImageFileCacher.setCacheDirIntelligently("gallerybig");
        galleryBigImageFileCacher.setMaxCacheSize(80);

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // LOW_MEMORY and HIGH_MEMORY strategies decode as RGB_565 at 2 bytes per pixel, and any
        // other strategy gets ARGB_8888 at 4. For example, a 1000x1000 image takes 2,000,000
        // versus 4,000,000 bytes.
        if (MemoryStrategy.strategy == MemoryStrategy.LOW_MEMORY || MemoryStrategy.strategy == MemoryStrategy.HIGH_MEMORY) {
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        } else {
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        bitmapOptions.inDither = false;
        bitmapOptions.inPurgeable = true;
        // The same options object is passed to the big downloader too, so changing it affects
        // both.
        galleryBigImageFileCacher.setBitmapOptions(bitmapOptions);

        ImageDownloaderImpl galleryBigImageDownloader = new ImageDownloaderImpl();
        if (MemoryStrategy.isLowMemoryDevice()) {
            galleryBigImageDownloader.setMaxThreadCount(1);
        } else {
            galleryBigImageDownloader.setMaxThreadCount(2);
        }
        galleryBigImageDownloader.setImageFileCacher(galleryBigImageFileCacher);
        ImageMemoryCacherImpl galleryBigImageMemoryCacher = new ImageMemoryCacherImpl(3, 3);
        galleryBigImageMemoryCacher.setOnOutOfMemoryListener(outOfMemoryListener);
        galleryBigImageDownloader.setImageMemoryCacher(galleryBigImageMemoryCacher);
        galleryBigImageFileCacher.setOutOfMemoryHandler(galleryBigImageMemoryCacher);
        GalleryImageDownloaderListenerImpl galleryBigImageDownloaderListener = new GalleryImageDownloaderListenerImpl(0, context);
        galleryBigImageDownloader.setOnLoadListener(galleryBigImageDownloaderListener);
        galleryBigImageDownloader.setBackgroundImageDownloader(backgroundImageDownloader);
        galleryBigImageDownloader.setBitmapOptions(bitmapOptions);
        galleryBigImageDownloader.setDownloadableToFileCacheFactory(downloadableToFileCacheFactory);

        beanContainer.registerBean("galleryBigImageDownloader", galleryBigImageDownloader);
        beanContainer.registerBean("galleryBigImageFileCacher", galleryBigImageFileCacher);
        beanContainer.registerBean("galleryBigImageMemoryCacher", galleryBigImageMemoryCacher);
        beanContainer.registerBean("galleryBigImageDownloaderListener", galleryBigImageDownloaderListener);

        // Reads back the beans registered above, so it must come after both registerBean calls.
        ImageFileCacherImpl[] imageFileCacherArr = new ImageFileCacherImpl[] {
            beanContainer.getBean("gallerySmallImageFileCacher", ImageFileCacherImpl.class),
            beanContainer.getBean("galleryBigImageFileCacher", ImageFileCacherImpl.class)
        };

        backgroundImageDownloader.setDownloadableToFileCacheFactory(downloadableToFileCacheFactory);
        backgroundImageDownloader.setImageFileCacherArray(imageFileCacherArr);
        // Configured fully before start(); registration follows start, so a lookup of
        // backgroundDownloader finds a started instance.
        backgroundImageDownloader.setThreadSize(1);
        backgroundImageDownloader.start();

        beanContainer.registerBean("backgroundDownloader", backgroundImageDownloader);
    }
}
