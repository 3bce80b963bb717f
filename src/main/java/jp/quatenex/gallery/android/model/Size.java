/*
 * Mutable width and height pair. The set overload that takes a Size copies its values, so a holder
 * can keep one instance and refresh it in place.
 */
package jp.quatenex.gallery.android.model;

import java.util.Locale;

import jp.quatenex.gallery.android.image.SafeBitmap;

public class Size {
    public int width;
    public int height;
    
    public Size(){
        
    }
    
    public Size(int width, int height) {
        set(width, height);
    }

    public Size(Size size) {
        set(size.width, size.height);
    }
    
    public void set(final Size size) {
        set(size.width, size.height);
    }
    
    public void set(int width, int height){
        this.width = width;
        this.height = height;
    }
    
    /**
     * A zero in either dimension counts as empty, e.g. 0x300. Negative values do not.
     */
    public boolean isEmpty() {
        return (this.width == 0) || (this.height == 0);
    }
    
    /**
     * Returns an empty 0x0 size when getBitmapSafely yields null for the bitmap.
     */
    public static Size get(SafeBitmap bitmap) {
        Size ret = new Size();
        if(SafeBitmap.getBitmapSafely(bitmap) != null) {
            ret.set(bitmap.getWidth(), bitmap.getHeight());
        }
        return ret;
    }
    
    @Override
    public String toString() {
        return String.format(Locale.US, "%s, width:%d, height:%d ", super.toString(), width, height);
    }
}
