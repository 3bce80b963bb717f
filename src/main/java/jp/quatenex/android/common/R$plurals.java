/*
 * Holds plurals ids with the 0x7f0c upper half, read through getQuantityString with a count that
 * selects the grammatical form; in English, for example, 1 takes one form and 0 or 2 take another.
 * gallery_photo_count_p here and R$string.gallery_photo_count are different ids.
 */
package jp.quatenex.android.common;

public final class R$plurals {
    
    
    public static final int gallery_alert_exceed_max_selectable_count_p = 0x7f0c0000;
    
    
    public static final int gallery_alert_photos_saved_failed = 0x7f0c0001;
    
    
    public static final int gallery_do_you_launch_apps_p = 0x7f0c0002;
    
    
    public static final int gallery_do_you_launch_camera_p = 0x7f0c0003;
    
    
    public static final int gallery_photo_count_p = 0x7f0c0004;
    
    
    public static final int gallery_video_count_p = 0x7f0c0005;
    
    
    public static final int hours_ago_p = 0x7f0c0006;
    
    
    public static final int minutes_ago_p = 0x7f0c0007;
}
