/*
 * Holds three lookup tables that turn the ordinal of a BitmapConfig, an NBitmap.NConfig or an
 * android Bitmap.Config into a small case number for switch statements. Each array is sized to its
 * enum's constant count; the listed constants get 1, 2, 3 in order and every other slot stays 0.
 * Each store is wrapped so that a NoSuchFieldError, raised when a named constant is absent at run
 * time, just leaves that slot at 0 instead of failing class initialisation.
 */
package unnamed;

import android.graphics.Bitmap;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.drawablefactory.BitmapConfig;

/**
 * BitmapConfig、NBitmap.NConfig、Bitmap.Configのswitch文で使う対応表
 */
public final class BitmapConfigSwitchMap {
    public static final int[] $SwitchMap$jp$naver$toybox$drawablefactory$BitmapConfig = new int[BitmapConfig.values().length];
    public static final int[] $SwitchMap$jp$naver$toybox$decoder$NBitmap$NConfig;
    public static final int[] $SwitchMap$android$graphics$Bitmap$Config;

    static {
        try {
            $SwitchMap$jp$naver$toybox$drawablefactory$BitmapConfig[BitmapConfig.ALPHA_8.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$drawablefactory$BitmapConfig[BitmapConfig.ARGB_8888.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$drawablefactory$BitmapConfig[BitmapConfig.RGB_565.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Allocated inside the static block after the first table is filled; only two NConfig
        // constants are mapped, to 1 and 2.
        $SwitchMap$jp$naver$toybox$decoder$NBitmap$NConfig = new int[NBitmap.NConfig.values().length];
        try {
            $SwitchMap$jp$naver$toybox$decoder$NBitmap$NConfig[NBitmap.NConfig.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$jp$naver$toybox$decoder$NBitmap$NConfig[NBitmap.NConfig.RGB_565.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Bitmap$Config = new int[Bitmap.Config.values().length];
        try {
            $SwitchMap$android$graphics$Bitmap$Config[Bitmap.Config.ALPHA_8.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$graphics$Bitmap$Config[Bitmap.Config.ARGB_8888.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$graphics$Bitmap$Config[Bitmap.Config.RGB_565.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
