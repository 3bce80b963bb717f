/*
 * Holds ids of dimension resources with the 0x7f08 upper half; the ints are ids, not sizes, and
 * the size comes from calls such as getDimensionPixelSize, so it can differ between screen
 * densities.
 */
package jp.quatenex.android.common;

public final class R$dimen {
    
    
    public static final int filter_first_item_gap = 0x7f080059;
    
    
    public static final int filter_item_gap = 0x7f08005A;
    
    
    public static final int filter_last_item_gap = 0x7f08005B;
    
    
    public static final int thumb_filter_image_max = 0x7f080092;
    
    
    public static final int thumb_filter_image_min = 0x7f080093;
    
    
    public static final int v2_popup_button_width = 0x7f080095;
    
    
    public static final int v2_popup_width = 0x7f080096;
}
