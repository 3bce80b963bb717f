/*
 * Getters and setters for an image downloader's file cacher, memory cacher, image view background
 * color resource and maximum thread count.
 */
package jp.quatenex.gallery.android.image;

public interface ConfigurableImageDownloader {

    public ImageFileCacher getImageFileCacher();
    
    public ImageMemoryCacherImpl getImageMemoryCacher();

    public void setImageFileCacher(ImageFileCacher imageFileCacher);
    
    public void setImageViewBackgroundColor(int backgroundColorResId);
    
    public void setImageMemoryCacher(final ImageMemoryCacherImpl memoryCacher);
    
    public void setMaxThreadCount(int size);
    
    public int getMaxThreadCount();
    
}
