/*
 * Holds layout resource ids with the 0x7f03 upper half, the values passed to setContentView or
 * LayoutInflater.inflate to build a view tree. The ids of views inside those trees are in R$id,
 * not here.
 */
package jp.quatenex.android.common;

public final class R$layout {
    
    
    /**
     * 0x7f030096 is 2130903190 in decimal: 0x7f030000 is 2130903040, plus 0x96, which is 150.
     */
    public static final int common_header = 0x7f030096;
    
    
    public static final int commonlist_edge = 0x7f03009D;
    
    
    public static final int commonlist_footer = 0x7f03009E;
    
    
    public static final int commonlist_header = 0x7f03009F;
    
    
    public static final int cropimage = 0x7f0300A1;
    
    
    public static final int debug_popup_window = 0x7f0300A6;
    
    
    public static final int gallery_bottom_action_bar = 0x7f0300AD;
    
    
    public static final int gallery_bottom_action_bar_chat_room = 0x7f0300AE;
    
    
    public static final int gallery_bottom_action_bar_chat_room_list = 0x7f0300AF;
    
    
    public static final int gallery_bottom_action_bar_chat_selected_mode = 0x7f0300B0;
    
    
    public static final int gallery_filter_item_layout = 0x7f0300B1;
    
    
    public static final int gallery_filter_linecamera_layout = 0x7f0300B2;
    
    
    public static final int gallery_list_image_count_footer = 0x7f0300B3;
    
    
    public static final int gallery_list_item_folder = 0x7f0300B4;
    
    
    public static final int gallery_list_item_image = 0x7f0300B5;
    
    
    public static final int gallery_list_item_image_in_chat = 0x7f0300B6;
    
    
    public static final int gallery_list_item_image_layout = 0x7f0300B7;
    
    
    public static final int gallery_screen_folder_main = 0x7f0300B8;
    
    
    public static final int gallery_screen_folder_main_chat_room = 0x7f0300B9;
    
    
    /**
     * This layout and the _chat_room, _chat_room_fragment and _fragment variants below have
     * separate ids, 0x7f0300BA to 0x7f0300BD. The constant passed alone decides which file is
     * inflated.
     */
    public static final int gallery_screen_image_end = 0x7f0300BA;
    
    
    public static final int gallery_screen_image_end_chat_room = 0x7f0300BB;
    
    
    public static final int gallery_screen_image_end_chat_room_fragment = 0x7f0300BC;
    
    
    public static final int gallery_screen_image_end_fragment = 0x7f0300BD;
    
    
    public static final int gallery_screen_line_gallery = 0x7f0300BE;
    
    
    public static final int gallery_screen_photo_info = 0x7f0300BF;
    
    
    public static final int gallery_screen_photo_info_chat_room = 0x7f0300C0;
    
    
    public static final int gallery_screen_test = 0x7f0300C1;
    
    
    public static final int gallery_screen_webview_safe_filter = 0x7f0300C2;
    
    
    public static final int image_end_fail = 0x7f0300EA;
    
    
    public static final int image_end_progress = 0x7f0300EB;
    
    
    public static final int simple_progress_dialog = 0x7f03016E;
    
    
    public static final int v2_common_dialog = 0x7f030190;
}
