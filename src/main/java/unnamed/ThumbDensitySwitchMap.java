/*
 * Maps ZoomThumbImageView.DisplayDensity ordinals to case numbers, NORMAL to 1, XHDPI to 2 and
 * XXHDPI to 3, and is filled once when the class loads. Other constants keep 0.
 */
package unnamed;

import jp.quatenex.gallery.android.view.ZoomThumbImageView;

public final class ThumbDensitySwitchMap
{
    public static final int[] $SwitchMap$jp$naver$gallery$android$view$ZoomThumbImageView$DisplayDensity;
    
    static {
        $SwitchMap$jp$naver$gallery$android$view$ZoomThumbImageView$DisplayDensity = new int[ZoomThumbImageView.DisplayDensity.values().length];
        // Each constant has its own try, so a NoSuchFieldError for one absent at runtime skips
        // only that entry and leaves the rest filled.
        try {
            ThumbDensitySwitchMap.$SwitchMap$jp$naver$gallery$android$view$ZoomThumbImageView$DisplayDensity[ZoomThumbImageView.DisplayDensity.NORMAL.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ThumbDensitySwitchMap.$SwitchMap$jp$naver$gallery$android$view$ZoomThumbImageView$DisplayDensity[ZoomThumbImageView.DisplayDensity.XHDPI.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            ThumbDensitySwitchMap.$SwitchMap$jp$naver$gallery$android$view$ZoomThumbImageView$DisplayDensity[ZoomThumbImageView.DisplayDensity.XXHDPI.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
    }
}
