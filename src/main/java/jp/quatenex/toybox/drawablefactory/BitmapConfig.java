/*
 * Converts between Android Bitmap.Config, the native NConfig and this enum. RGB_565 is returned
 * for null input and for any value without a counterpart.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.Bitmap;

import jp.quatenex.toybox.decoder.NBitmap.NConfig;

/**
 * Native and Android Bitmap Config holder
 */
public enum BitmapConfig {
    ALPHA_8, RGB_565, ARGB_8888;

    public static BitmapConfig convertFrom(Bitmap.Config config) {
        if (config == null) {
            return RGB_565;
        }

        // Only ALPHA_8 and ARGB_8888 keep their identity; any other Android config becomes
        // RGB_565.
        switch (config) {
        case ALPHA_8:
            return ALPHA_8;
        case ARGB_8888:
            return ARGB_8888;
        }
        return RGB_565;
    }


    public static BitmapConfig convertFrom(NConfig nConfig) {
        if (nConfig == null) {
            return RGB_565;
        }

        // Only ARGB_8888 maps through; every other NConfig becomes RGB_565.
        switch (nConfig) {
        case ARGB_8888:
            return ARGB_8888;
        }
        return RGB_565;
    }


    public static Bitmap.Config convertToAndroidConfig(BitmapConfig config) {
        if (config == null) {
            return Bitmap.Config.RGB_565;
        }

        switch (config) {
        case ALPHA_8:
            return Bitmap.Config.ALPHA_8;
        case ARGB_8888:
            // Ensure alpha channel
            return Bitmap.Config.ARGB_8888;
        }
        return Bitmap.Config.RGB_565;
    }


    public static NConfig convertToNBitmapConfig(BitmapConfig config) {
        if (config == null) {
            return NConfig.RGB_565;
        }
        // ALPHA_8 has no native mapping, so it becomes RGB_565, and converting back gives RGB_565,
        // not ALPHA_8.
        switch (config) {
        case ARGB_8888:
            return NConfig.ARGB_8888;
        }
        return NConfig.RGB_565;
    }
}
