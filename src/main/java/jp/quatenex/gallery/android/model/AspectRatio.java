/*
 * Sorts an image into one of three shapes (square, landscape or portrait) and gives each shape a
 * suffix string and its own thumbnail sizing object. Each constant holds a single mutable
 * ThumbResourceInfo. As a result, compute and computeAll overwrite sizes shared by every user of
 * that constant, and the last call wins.
 */
package jp.quatenex.gallery.android.model;

import android.content.Context;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.media.MediaItem;

public enum AspectRatio {
    
    ONE_TO_ONE("_original", 
                                            new ThumbResourceInfo(R.dimen.thumb_filter_image_max, R.dimen.thumb_filter_image_max)),
    FOUR_TO_THREE("_horizontal", 
                                            new ThumbResourceInfo(R.dimen.thumb_filter_image_max, R.dimen.thumb_filter_image_min)),
    THREE_TO_FOUR("_vertical", 
                                            new ThumbResourceInfo(R.dimen.thumb_filter_image_min, R.dimen.thumb_filter_image_max));

    private final String suffix;
    private final ThumbResourceInfo filterThumbInfo;
    
    private AspectRatio(String suffix, ThumbResourceInfo filterThumbInfo){
        this.suffix = suffix;
        this.filterThumbInfo = filterThumbInfo;
    }
    
    /**
     * Recomputes the thumbnail sizes of all three constants against the same item.
     */
    public static void computeAll(Context context, MediaItem mediaItem) {
        for (AspectRatio value : values()) {
            value.compute(context, mediaItem);
        }
    }
    
    public final void compute(Context context, MediaItem mediaItem){
        filterThumbInfo.compute(context, mediaItem);
    }
    
    public final String getSuffix() {
        return suffix;
    }

    public final ThumbResourceInfo getFilterThumbInfo() {
        return filterThumbInfo;
    }
    
    /**
     * Any pair within 4 pixels of equal counts as square, e.g. 100x103. Otherwise any landscape
     * pair, even 200x100, gives FOUR_TO_THREE.
     */
    public static AspectRatio determineRatio(int width, int height) {
        if (Math.abs(width - height) < 5) {
            return AspectRatio.ONE_TO_ONE;
        } else if (width > height) {
            return FOUR_TO_THREE;
        } else {
            return THREE_TO_FOUR;
        }
    }
    
    /**
     * Decides by ratio instead: 0.75 or less is portrait and 4/3 or more is landscape, so 16:9
     * (1.78) gives FOUR_TO_THREE and 1.2 gives ONE_TO_ONE. A zero height makes a positive width
     * Infinity, which is landscape. 0/0 gives NaN, which fails both tests and falls to ONE_TO_ONE.
     */
    public static AspectRatio determineRatio(float width, float height) {
        float ratio = width / height; 
        if(ratio <= 0.75f){
            return THREE_TO_FOUR;
        } else if(ratio >= 4f / 3f ){
            return FOUR_TO_THREE;
        } else {
            return ONE_TO_ONE;
        }
    }

}
