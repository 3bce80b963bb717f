/*
 * Static helpers that tie SafeBitmap objects to ImageViews through the safe_bitmap_tag view tag
 * and clear image caches held in the shared BeanContainer. Setting a bitmap first releases
 * whatever SafeBitmap the view already holds, so each view keeps at most one tagged SafeBitmap,
 * and releasing works through that same tag. The cache-clearing methods look up downloaders,
 * memory cachers and file cachers by bean name, so those names must match the ones registered at
 * start-up.
 */
package jp.quatenex.gallery.android.helper;

import android.os.Handler;
import android.widget.ImageView;

import java.util.HashSet;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.image.BackgroundImageDownloader;
import jp.quatenex.gallery.android.image.ImageDownloader;
import jp.quatenex.gallery.android.image.ImageFileCacherImpl;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.MemoryCacheHandler;
import jp.quatenex.gallery.android.image.SafeBitmap;

public abstract class ImageCacheHelper {

	static BeanContainer beanContainer;

	static {
		beanContainer = BeanContainerImpl.instance();
	}

    public static void releaseBitmapWithDelay(final Runnable runnable) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the runnable runs about 100 ms later.
        new Handler().postDelayed(runnable, 100);
    }

    public static void releaseBitmapInHashSet(HashSet<ImageView> imageViewSet) {
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("releaseBitmapInHashSet size : %d", imageViewSet.size()));
        }

        for (ImageView view : imageViewSet) {
            releaseBitmapInImageView(view);
        }
    }

    public static void releaseBitmapInArray(ImageView[] imageViewArray) {
        for (ImageView view : imageViewArray) {
            releaseBitmapInImageView(view);
        }
    }

	/**
	 * Adds one reference with increase() before tagging, pairing with the release() done when the
	 * view is later cleared or given another bitmap.
	 */
	public static void setSafeBtimapInImageView(SafeBitmap safeBitmap, ImageView imageView) {
		if (imageView != null) {
			ImageCacheHelper.releaseBitmapInImageView(imageView);
			safeBitmap.increase();
			imageView.setImageBitmap(safeBitmap.getBitmap());
			imageView.setTag(R.id.safe_bitmap_tag, safeBitmap);
		}
	}

    /**
     * Same as above without increase(), so the view takes over the reference the caller already
     * holds instead of adding its own.
     */
    public static void setSafeBtimapInImageViewWithoutReferenceCounting(SafeBitmap safeBitmap, ImageView imageView) {
        if (imageView != null) {
            ImageCacheHelper.releaseBitmapInImageView(imageView);
            imageView.setImageBitmap(safeBitmap.getBitmap());
            imageView.setTag(R.id.safe_bitmap_tag, safeBitmap);
        }
    }

    /**
     * Clears the drawable only when a tagged SafeBitmap was found and released; a view without the
     * tag keeps its current image.
     */
    public static void releaseBitmapInImageView(ImageView imageView) {
        if (releaseExistingSafeBitmapInImageView(imageView)) {
            imageView.setImageDrawable(null);
		}
	}

	/**
	 * Returns true only when a SafeBitmap was tagged; the tag is cleared after release so a second
	 * call does not release the same object again.
	 */
	public static boolean releaseExistingSafeBitmapInImageView(ImageView imageView) {
		if (imageView == null) {
            return false;
		}

		SafeBitmap exist = (SafeBitmap) imageView.getTag(R.id.safe_bitmap_tag);

        if (exist != null) {
			exist.release();
            imageView.setTag(R.id.safe_bitmap_tag, null);
            return true;
        }

        return false;
	}

    public static void handleOutOfMemory() {
        // Only the gallery small and big memory cachers are told, and null is passed in place of
        // an error object.
        beanContainer.getBean("gallerySmallImageMemoryCacher", MemoryCacheHandler.class).handleOutOfMemory(null);
        beanContainer.getBean("galleryBigImageMemoryCacher", MemoryCacheHandler.class).handleOutOfMemory(null);
    }

    public static void clearMemoryCache(final boolean delayed) {
        // Each downloader's tasks are cleared before its memory cache, for the small pair and then
        // the big pair.
        beanContainer.getBean("cafeSmallImageDownloader", ImageDownloader.class).clearTasks();
        beanContainer.getBean("cafeSmallImageMemoryCacher", MemoryCacheHandler.class).clearCache(delayed);
        beanContainer.getBean("cafeBigImageDownloader", ImageDownloader.class).clearTasks();
        beanContainer.getBean("cafeBigImageMemoryCacher", MemoryCacheHandler.class).clearCache(delayed);
    }

    public static void clearGalleryMemoryCache(final boolean delayed) {
        beanContainer.getBean("gallerySmallImageDownloader", ImageDownloader.class).clearTasks();
        beanContainer.getBean("gallerySmallImageMemoryCacher", MemoryCacheHandler.class).clearCache(delayed);
        beanContainer.getBean("galleryBigImageDownloader", ImageDownloader.class).clearTasks();
        beanContainer.getBean("galleryBigImageMemoryCacher", MemoryCacheHandler.class).clearCache(delayed);
    }

    public static void clearGalleryFileCahce() {
        beanContainer.getBean("gallerySmallImageFileCacher", ImageFileCacherImpl.class).clearCache();
        beanContainer.getBean("galleryBigImageFileCacher", ImageFileCacherImpl.class).clearCache();
    }

    public static void clearBackgroundImageDownload() {
        BackgroundImageDownloader backgroundDownloader = BeanContainerImpl.instance().getBean("backgroundDownloader", BackgroundImageDownloader.class);
        backgroundDownloader.clearReservation();
    }

}
