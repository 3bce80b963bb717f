/*
 * Holds int ids for animation resources, each with the 0x7f04 upper half, which calls such as
 * AnimationUtils.loadAnimation or overridePendingTransition turn into animations at run time.
 */
package jp.quatenex.android.common;

public final class R$anim {
    
    
    /**
     * In decimal, the form logs and debuggers often print, 0x7f040019 is 2130968601: 0x7f040000 is
     * 2130968576, plus 0x19 (25).
     */
    public static final int gallery_activity_hold = 0x7f040019;
    
    
    public static final int gallery_activity_push_down_out = 0x7f04001A;
    
    
    public static final int gallery_activity_push_up_in = 0x7f04001B;
    
    
    public static final int gallery_grow_from_top = 0x7f04001C;
    
    
    public static final int gallery_shrink_from_bottom = 0x7f04001D;
    
    
    public static final int gallery_slide_left_in = 0x7f04001E;
    
    
    public static final int gallery_slide_left_out = 0x7f04001F;
    
    
    public static final int gallery_slide_right_in = 0x7f040020;
    
    
    public static final int gallery_slide_right_out = 0x7f040021;
}
