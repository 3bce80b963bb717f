/*
 * Holds thumbnail image and background sizes, computed from two dimension resources and, when an
 * item is given, from that media item's proportions.
 */
package jp.quatenex.gallery.android.model;

import android.content.Context;

import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

public class ThumbResourceInfo {
    public int thumbBgWidth;
    public int thumbBgHeight;
    public int thumbImageWidth;
    public int thumbImageHeight;
    
    private final int widthResId;
    private final int heightResId;
    
    public ThumbResourceInfo(int widthResId, int heightResId) {
        this.widthResId = widthResId;
        this.heightResId = heightResId;
    }
    
    /**
     * Starts from the resource box, keeps the bound on the item's longer side and scales the other
     * side to match. The background adds 5 dp on each axis. With a null item, only the image sizes
     * change and the background fields keep their old values.
     */
    public void compute(Context context, MediaItem mediaItem) {
        thumbImageWidth = context.getResources().getDimensionPixelSize(widthResId);
        thumbImageHeight = context.getResources().getDimensionPixelSize(heightResId);
        if (mediaItem != null) {
            if (mediaItem.width > mediaItem.height) {
                // Multiplies before dividing so integer math keeps precision. A 200 pixel box with
                // a 400x300 item gives 200*300/400 = 150.
                thumbImageHeight = thumbImageWidth * mediaItem.height / mediaItem.width;
                thumbBgHeight = thumbImageHeight + ImageUtil.dipsToPixels(5.0F);
                thumbBgWidth = thumbImageWidth + ImageUtil.dipsToPixels(5.0F);
            } else {
                if (mediaItem.height != 0) {
                    thumbImageWidth = thumbImageHeight * mediaItem.width / mediaItem.height;
                }
                thumbBgHeight = thumbImageHeight + ImageUtil.dipsToPixels(5.0F);
                thumbBgWidth = thumbImageWidth + ImageUtil.dipsToPixels(5.0F);
            }
        }
    }
    
}
