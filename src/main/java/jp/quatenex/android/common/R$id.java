/*
 * Holds view ids with the 0x7f0f upper half, which layouts assign to views and code passes to
 * findViewById. findViewById returns null when the searched hierarchy has no view with that id, so
 * a name existing here does not prove the current layout contains it. The list is in name order,
 * not value order: album_count (0x7f0f01e8) comes before all_photos_tab_text (0x7f0f0211), which
 * comes before base (0x7f0f01ef).
 */
package jp.quatenex.android.common;

public final class R$id {
    
    
    public static final int album_count = 0x7f0f01e8;
    
    
    public static final int all_photos_tab_text = 0x7f0f0211;
    
    
    public static final int base = 0x7f0f01ef;
    
    
    public static final int bottom_hidden = 0x7f0f014e;
    
    
    public static final int bottom_layout_save = 0x7f0f01e5;
    
    
    public static final int bottom_layout_selected = 0x7f0f01e6;
    
    
    public static final int btn_action = 0x7f0f01b4;
    
    
    public static final int btn_action_layout = 0x7f0f01dc;
    
    
    public static final int btn_action_main_layout = 0x7f0f01d8;
    
    
    public static final int btn_album_cnt = 0x7f0f01da;
    
    
    public static final int btn_album_layout = 0x7f0f01d7;
    
    
    public static final int btn_album_left_parenthesis = 0x7f0f01d9;
    
    
    public static final int btn_album_right_parenthesis = 0x7f0f01db;
    
    
    public static final int btn_album_text = 0x7f0f020d;
    
    
    public static final int btn_apps = 0x7f0f01d6;
    
    
    public static final int btn_board_layout = 0x7f0f01d5;
    
    
    public static final int btn_cnt = 0x7f0f01de;
    
    
    public static final int btn_edit = 0x7f0f01d2;
    
    
    public static final int btn_info = 0x7f0f014d;
    
    
    public static final int btn_left_parenthesis = 0x7f0f01dd;
    
    
    public static final int btn_right_parenthesis = 0x7f0f01df;
    
    
    public static final int btn_rotate = 0x7f0f01d4;
    
    
    public static final int btn_save = 0x7f0f0146;
    
    
    public static final int btn_save_album = 0x7f0f01e7;
    
    
    public static final int btn_save_device = 0x7f0f01e9;
    
    
    public static final int btn_share = 0x7f0f01e1;
    
    
    public static final int cancel_button = 0x7f0f0203;
    
    
    public static final int chat_title = 0x7f0f0118;
    
    
    public static final int close_button = 0x7f0f0214;
    
    
    public static final int close_tooltip = 0x7f0f020c;
    
    
    /**
     * The common_dialog_ ids run from 0x7f0f046b to 0x7f0f0470, and layout_root sits just before
     * them at 0x7f0f046a. Together they form one consecutive run of seven values.
     */
    public static final int common_dialog_cancel_btn = 0x7f0f046f;
    
    
    public static final int common_dialog_content_area = 0x7f0f046d;
    
    
    public static final int common_dialog_content_text = 0x7f0f046e;
    
    
    public static final int common_dialog_image_view = 0x7f0f046b;
    
    
    public static final int common_dialog_ok_btn = 0x7f0f0470;
    
    
    public static final int common_dialog_title_text = 0x7f0f046c;
    
    
    public static final int debug_popup_close_btn = 0x7f0f01c7;
    
    
    public static final int debug_popup_connection_warmup = 0x7f0f01c6;
    
    
    public static final int debug_popup_legy_blacklist = 0x7f0f01c3;
    
    
    public static final int debug_popup_legy_connection = 0x7f0f01c4;
    
    
    public static final int debug_popup_operations = 0x7f0f01c5;
    
    
    public static final int device_count = 0x7f0f01ea;
    
    
    /**
     * divider (0x7f0f007f), header_divider (0x7f0f01ae) and footer_divider (0x7f0f01a7) are three
     * distinct ids. A lookup finds only views tagged with the exact one passed.
     */
    public static final int divider = 0x7f0f007f;
    
    
    public static final int dummy = 0x7f0f01fd;
    
    
    public static final int edited_layout = 0x7f0f0200;
    
    
    public static final int empty_text = 0x7f0f011c;
    
    
    public static final int empty_view = 0x7f0f011b;
    
    
    public static final int entire_checkbox = 0x7f0f011a;
    
    
    public static final int error_button = 0x7f0f0298;
    
    
    public static final int error_mark = 0x7f0f01f5;
    
    
    public static final int expired = 0x7f0f0201;
    
    
    public static final int expired_error_text = 0x7f0f0295;
    
    
    public static final int extra_info = 0x7f0f0008;
    
    
    public static final int filter_item_layout = 0x7f0f01eb;
    
    
    public static final int filter_list = 0x7f0f0208;
    
    
    public static final int filter_type = 0x7f0f0009;
    
    
    public static final int folder = 0x7f0f0218;
    
    
    public static final int folder_image = 0x7f0f01f3;
    
    
    public static final int folder_image_count = 0x7f0f01fa;
    
    
    public static final int folder_image_layout = 0x7f0f01f2;
    
    
    public static final int folder_name = 0x7f0f01fc;
    
    
    public static final int folder_tab_text = 0x7f0f0202;
    
    
    public static final int footer_divider = 0x7f0f01a7;
    
    
    public static final int footer_padding = 0x7f0f01aa;
    
    
    public static final int footer_progress = 0x7f0f01a9;
    
    
    public static final int footer_region = 0x7f0f01a8;
    
    
    public static final int gallery_title = 0x7f0f0117;
    
    
    public static final int header_divider = 0x7f0f01ae;
    
    
    public static final int header_last_update_time = 0x7f0f01ad;
    
    
    public static final int header_left_button = 0x7f0f0191;
    
    
    public static final int header_left_button_img = 0x7f0f0193;
    
    
    public static final int header_left_button_layout = 0x7f0f0190;
    
    
    public static final int header_left_button_text = 0x7f0f0192;
    
    
    public static final int header_left_noti_count = 0x7f0f0195;
    
    
    public static final int header_left_noti_new = 0x7f0f0194;
    
    
    public static final int header_more_icon = 0x7f0f01a1;
    
    
    public static final int header_mute_icon = 0x7f0f01a0;
    
    
    public static final int header_progress = 0x7f0f01ac;
    
    
    public static final int header_region = 0x7f0f01ab;
    
    
    public static final int header_right_button = 0x7f0f0197;
    
    
    public static final int header_right_button_img = 0x7f0f0199;
    
    
    public static final int header_right_button_layout = 0x7f0f0196;
    
    
    public static final int header_right_button_text = 0x7f0f0198;
    
    
    public static final int header_right_noti_count = 0x7f0f019b;
    
    
    public static final int header_right_noti_new = 0x7f0f019a;
    
    
    public static final int header_root = 0x7f0f018f;
    
    
    public static final int header_title = 0x7f0f019e;
    
    
    public static final int header_title_count = 0x7f0f019f;
    
    
    public static final int header_title_left_image = 0x7f0f019d;
    
    
    public static final int header_top_layout = 0x7f0f019c;
    
    
    public static final int icon_arrow = 0x7f0f01f9;
    
    
    public static final int image = 0x7f0f0053;
    
    
    public static final int image_count_text = 0x7f0f01f1;
    
    
    /**
     * Any id here can serve as a View.setTag(int, Object) key. That method rejects keys whose top
     * byte is below 0x02, and 0x7f passes. getTag must be called with the same constant to read
     * the value back.
     */
    public static final int image_filter_tag = 0x7f0f000b;
    
    
    public static final int image_layout = 0x7f0f01fe;
    
    
    public static final int image_list_layout = 0x7f0f014c;
    
    
    public static final int image_loading_progress = 0x7f0f000c;
    
    
    public static final int image_name = 0x7f0f0212;
    
    
    public static final int image_preload_tag = 0x7f0f000d;
    
    
    public static final int image_progress_tag = 0x7f0f000e;
    
    
    public static final int image_resolution = 0x7f0f0217;
    
    
    public static final int image_resolution_title = 0x7f0f0216;
    
    
    public static final int image_select = 0x7f0f01ff;
    
    
    public static final int image_select_layout = 0x7f0f0205;
    
    
    public static final int image_size = 0x7f0f0215;
    
    
    public static final int image_storage = 0x7f0f0219;
    
    
    public static final int img_action = 0x7f0f01e3;
    
    
    public static final int img_edit = 0x7f0f01d3;
    
    
    public static final int index_display = 0x7f0f0149;
    
    
    /**
     * Not the same as infobar_bottom_layout (0x7f0f011d) below. The names differ only by an
     * underscore, and findViewById with the wrong one returns null or a different view.
     */
    public static final int info_bar_bottom_layout = 0x7f0f0204;
    
    
    public static final int infobar_bottom_layout = 0x7f0f011d;
    
    
    public static final int infobar_top_index_textview = 0x7f0f014a;
    
    
    public static final int infobar_top_layout = 0x7f0f0148;
    
    
    public static final int infobar_top_select = 0x7f0f0206;
    
    
    public static final int infobar_top_total_count_textview = 0x7f0f014b;
    
    
    public static final int layout_album = 0x7f0f01e4;
    
    
    public static final int layout_checkbox = 0x7f0f0119;
    
    
    public static final int layout_left_btn = 0x7f0f01e0;
    
    
    /**
     * 0x7f0f046a is 2131690602 in decimal: 0x7f0f0000 is 2131689472, plus 0x46a, which is 1130.
     */
    public static final int layout_root = 0x7f0f046a;
    
    
    public static final int layout_save = 0x7f0f0145;
    
    
    public static final int layout_share = 0x7f0f01e2;
    
    
    public static final int left_empty = 0x7f0f0213;
    
    
    public static final int linecam_status_change_dialog_progress = 0x7f0f043c;
    
    
    public static final int linecamera_desc_txt = 0x7f0f01f0;
    
    
    public static final int listView = 0x7f0f008a;
    
    
    public static final int load_fail = 0x7f0f01f4;
    
    
    public static final int loading_text = 0x7f0f029a;
    
    
    public static final int network_error_text = 0x7f0f0294;
    
    
    public static final int none_selected_layout = 0x7f0f0144;
    
    
    public static final int preload_imageview = 0x7f0f020e;
    
    
    public static final int progress_image = 0x7f0f029b;
    
    
    public static final int progress_layout = 0x7f0f0153;
    
    
    public static final int progress_text = 0x7f0f029c;
    
    
    public static final int refresh_iv = 0x7f0f0016;
    
    
    public static final int safe_bitmap_tag = 0x7f0f0018;
    
    
    public static final int safe_filter_button = 0x7f0f0299;
    
    
    public static final int safe_filter_error_text = 0x7f0f0296;
    
    
    public static final int select_image_count = 0x7f0f01fb;
    
    
    public static final int send_date = 0x7f0f021b;
    
    
    public static final int send_user = 0x7f0f021a;
    
    
    public static final int surface_view = 0x7f0f0207;
    
    
    public static final int tag_activity_root_view = 0x7f0f001f;
    
    
    public static final int temporary_error_text = 0x7f0f0297;
    
    
    public static final int thumb_filter_bg = 0x7f0f01ed;
    
    
    public static final int thumb_filter_image = 0x7f0f01ec;
    
    
    /**
     * title (0x7f0f0057), title_text (0x7f0f01ee), header_title (0x7f0f019e), gallery_title
     * (0x7f0f0117) and chat_title (0x7f0f0118) are all separate. If one id is set on several views
     * in a hierarchy, findViewById returns the first match its search reaches.
     */
    public static final int title = 0x7f0f0057;
    
    
    public static final int title_text = 0x7f0f01ee;
    
    
    public static final int tooltip_arrow = 0x7f0f0209;
    
    
    public static final int tooltip_layout = 0x7f0f020a;
    
    
    public static final int tooltip_text = 0x7f0f020b;
    
    
    public static final int video_icon = 0x7f0f01f7;
    
    
    public static final int video_mark = 0x7f0f0210;
    
    
    public static final int video_mark_layout = 0x7f0f01f6;
    
    
    public static final int video_time = 0x7f0f01f8;
    
    
    public static final int view_pager = 0x7f0f0147;
    
    
    public static final int webView = 0x7f0f01a6;
    
    
    public static final int zoom_image_view = 0x7f0f020f;
}
