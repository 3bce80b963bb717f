/*
 * Solid drawable in the downloader's imageViewBackgroundColor that also holds a weak reference to
 * an ImageLoadTask, so code holding the drawable can find the task without keeping it alive.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

import jp.quatenex.gallery.android.image.ImageDownloaderImpl;

public final class PlaceholderDrawable extends ColorDrawable
{
    final ImageDownloaderImpl downloader;
    public final WeakReference<ImageLoadTask> task;
    
    public PlaceholderDrawable(final ImageDownloaderImpl downloader, final ImageLoadTask imageLoadTask) {
        super(downloader.imageViewBackgroundColor);
        this.downloader = downloader;
        this.task = new WeakReference<ImageLoadTask>(imageLoadTask);
    }
}
