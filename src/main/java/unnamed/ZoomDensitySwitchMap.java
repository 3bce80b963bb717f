/*
 * Maps ZoomImageView.DisplayDensity ordinals to case numbers, NORMAL to 1, XHDPI to 2 and XXHDPI
 * to 3, and is filled once when the class loads. Other constants keep 0.
 */
package unnamed;

import jp.quatenex.gallery.android.view.ZoomImageView;

public final class ZoomDensitySwitchMap
{
    public static final int[] $SwitchMap$jp$naver$gallery$android$view$ZoomImageView$DisplayDensity;
    
    static {
        $SwitchMap$jp$naver$gallery$android$view$ZoomImageView$DisplayDensity = new int[ZoomImageView.DisplayDensity.values().length];
        // Each constant has its own try, so a NoSuchFieldError for one absent at runtime skips
        // only that entry and leaves the rest filled.
        try {
            ZoomDensitySwitchMap.$SwitchMap$jp$naver$gallery$android$view$ZoomImageView$DisplayDensity[ZoomImageView.DisplayDensity.NORMAL.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            ZoomDensitySwitchMap.$SwitchMap$jp$naver$gallery$android$view$ZoomImageView$DisplayDensity[ZoomImageView.DisplayDensity.XHDPI.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            ZoomDensitySwitchMap.$SwitchMap$jp$naver$gallery$android$view$ZoomImageView$DisplayDensity[ZoomImageView.DisplayDensity.XXHDPI.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
    }
}
