/*
 * Holds int ids of color resources, all with the 0x7f0e upper half; the color itself is read at
 * run time through calls such as getColor or getColorStateList.
 */
package jp.quatenex.android.common;

public final class R$color {
    
    
    public static final int camera_crop_rectangle_line_color = 0x7f0e0018;
    
    
    public static final int selector_gray_btn_text = 0x7f0e0073;
    
    
    public static final int selector_green_btn_text = 0x7f0e0074;
    
    
    public static final int selector_header_btn_text = 0x7f0e0075;
    
    
    public static final int selector_header_text = 0x7f0e0076;
    
    
    public static final int selector_red_btn_text = 0x7f0e0077;
    
    
    /**
     * A different id from R$drawable.transparent (0x7f0202FF), so the two are not interchangeable;
     * at 0x7f0e0060 (2131624032) it is lower than the values above it, because the list is in name
     * order.
     */
    public static final int transparent = 0x7f0e0060;
}
