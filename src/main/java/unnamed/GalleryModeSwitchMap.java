/*
 * Maps GalleryMode ordinals to case numbers, IMAGE to 1 and VIDEO to 2, and is filled once when
 * the class loads.
 */
package unnamed;

import jp.quatenex.gallery.android.enums.GalleryMode;

public final class GalleryModeSwitchMap
{
    public static final int[] $SwitchMap$jp$naver$gallery$android$enums$GalleryMode;
    
    static {
        $SwitchMap$jp$naver$gallery$android$enums$GalleryMode = new int[GalleryMode.values().length];
        // Each try catches NoSuchFieldError for a constant absent at runtime, leaving that slot at
        // the default 0.
        try {
            GalleryModeSwitchMap.$SwitchMap$jp$naver$gallery$android$enums$GalleryMode[GalleryMode.IMAGE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            GalleryModeSwitchMap.$SwitchMap$jp$naver$gallery$android$enums$GalleryMode[GalleryMode.VIDEO.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
    }
}
