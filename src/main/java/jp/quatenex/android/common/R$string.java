/*
 * Holds string resource ids with the 0x7f07 upper half. getString or getText with one of them
 * returns the text for the current locale, and Resources.NotFoundException is thrown when the id
 * resolves to nothing. The list is in name order, not value order: album_alert_blocked_user
 * (0x7f07030E) comes before alert_gif_max_size_over (0x7f070079). Because the fields are static
 * final constants, their values are compiled into calling classes, which must be rebuilt when a
 * value here changes.
 */
package jp.quatenex.android.common;

public final class R$string {
    
    
    public static final int album_alert_blocked_user = 0x7f07030E;
    
    
    public static final int album_alert_unregistered_user = 0x7f07030F;
    
    
    public static final int album_fail_not_group = 0x7f070310;
    
    
    public static final int alert_gif_max_size_over = 0x7f070079;
    
    
    /**
     * 0x7f0700C1 is 2131165377 in decimal: 0x7f070000 is 2131165184, plus 0xC1, which is 193.
     * gallery_cancel (0x7f07017D) is a separate string, and the two may hold different text.
     */
    public static final int cancel = 0x7f0700C1;
    
    
    /**
     * close (0x7f07011E) and gallery_close (0x7f07017E) are distinct ids. The same split applies
     * to retry and gallery_retry, and to yes, no, gallery_yes and gallery_no.
     */
    public static final int close = 0x7f07011E;
    
    
    public static final int confirm = 0x7f070124;
    
    
    public static final int corruptedfile = 0x7f07012E;
    
    
    public static final int crop_limited_px = 0x7f070133;
    
    
    public static final int delete = 0x7f070134;
    
    
    public static final int e_acitivity_not_found = 0x7f070315;
    
    
    public static final int e_app_not_installed = 0x7f070316;
    
    
    /**
     * getString(id, formatArgs) formats the text with String.format rules. Whether a string takes
     * arguments is set in the resource text, not in this class.
     */
    public static final int e_app_not_installed_with_name = 0x7f070317;
    
    
    public static final int e_capacity_shortage_external_storage = 0x7f070318;
    
    
    public static final int e_exceed_friends_count_limit = 0x7f070319;
    
    
    public static final int e_expired_or_notfound_obs_image = 0x7f07031A;
    
    
    /**
     * e_network, err_exception_network (0x7f07015B), gallery_network_error (0x7f07019F) and
     * network_status_bar_message (0x7f070321) are four separate strings. The id a caller passes
     * decides which wording is shown.
     */
    public static final int e_network = 0x7f07031B;
    
    
    public static final int e_not_available_external_storage_message = 0x7f070146;
    
    
    public static final int e_server = 0x7f07031C;
    
    
    public static final int e_unknown = 0x7f07031D;
    
    
    public static final int edit = 0x7f070147;
    
    
    public static final int err_exception_network = 0x7f07015B;
    
    
    /**
     * Separate from gallery_err_temporary_problem_occured (0x7f070189); swapping one for the other
     * changes the text shown.
     */
    public static final int err_temporary_problem_occured = 0x7f070165;
    
    
    public static final int error = 0x7f070167;
    
    
    public static final int exception_out_of_memory = 0x7f070169;
    
    
    public static final int exception_temporal_toast = 0x7f07016A;
    
    
    public static final int gallery_alert_delete_all_photos_confirm = 0x7f070175;
    
    
    public static final int gallery_alert_delete_current_photo_confirm = 0x7f070176;
    
    
    /**
     * A plain string id. The plurals id gallery_alert_exceed_max_selectable_count_p (0x7f0c0000)
     * is the one that takes a count through getQuantityString.
     */
    public static final int gallery_alert_exceed_max_selectable_count = 0x7f070177;
    
    
    public static final int gallery_all_photos_view = 0x7f070178;
    
    
    public static final int gallery_already_deco = 0x7f070179;
    
    
    public static final int gallery_app_folder_view = 0x7f07017A;
    
    
    public static final int gallery_attach = 0x7f07017B;
    
    
    public static final int gallery_camera = 0x7f07017C;
    
    
    public static final int gallery_cancel = 0x7f07017D;
    
    
    public static final int gallery_close = 0x7f07017E;
    
    
    public static final int gallery_confirm_to_original_image = 0x7f07017F;
    
    
    public static final int gallery_do_you_launch_apps = 0x7f070180;
    
    
    public static final int gallery_do_you_launch_camera = 0x7f070181;
    
    
    public static final int gallery_done = 0x7f070182;
    
    
    public static final int gallery_edit = 0x7f070183;
    
    
    public static final int gallery_edit_from_current = 0x7f070184;
    
    
    public static final int gallery_edit_from_original = 0x7f070185;
    
    
    public static final int gallery_editing = 0x7f070186;
    
    
    public static final int gallery_entire_photos = 0x7f070187;
    
    
    public static final int gallery_entire_videos = 0x7f070188;
    
    
    public static final int gallery_err_temporary_problem_occured = 0x7f070189;
    
    
    public static final int gallery_expired_error = 0x7f07018A;
    
    
    public static final int gallery_failed_to_load_filter_library = 0x7f07018B;
    
    
    public static final int gallery_failed_to_save = 0x7f07018C;
    
    
    /**
     * The seven gallery_filter_ strings run without a gap from 0x7f07018D to 0x7f070193.
     */
    public static final int gallery_filter_baby = 0x7f07018D;
    
    
    public static final int gallery_filter_calm = 0x7f07018E;
    
    
    public static final int gallery_filter_clear = 0x7f07018F;
    
    
    public static final int gallery_filter_original = 0x7f070190;
    
    
    public static final int gallery_filter_romance = 0x7f070191;
    
    
    public static final int gallery_filter_toy = 0x7f070192;
    
    
    public static final int gallery_filter_vintage = 0x7f070193;
    
    
    public static final int gallery_image_date_sent = 0x7f070194;
    
    
    public static final int gallery_image_info = 0x7f070195;
    
    
    public static final int gallery_image_saved = 0x7f070196;
    
    
    public static final int gallery_image_sender = 0x7f070197;
    
    
    public static final int gallery_line_camera_update = 0x7f070198;
    
    
    public static final int gallery_linecamera_frames = 0x7f070199;
    
    
    public static final int gallery_linecamera_morefilters = 0x7f07019A;
    
    
    public static final int gallery_linecamera_stamps = 0x7f07019B;
    
    
    public static final int gallery_load_fail = 0x7f07019C;
    
    
    public static final int gallery_loading = 0x7f07019D;
    
    
    public static final int gallery_location_info = 0x7f07019E;
    
    
    public static final int gallery_network_error = 0x7f07019F;
    
    
    public static final int gallery_no = 0x7f0701A0;
    
    
    public static final int gallery_no_photos = 0x7f0701A1;
    
    
    public static final int gallery_no_selectable_images = 0x7f0701A2;
    
    
    public static final int gallery_no_videos = 0x7f0701A3;
    
    
    public static final int gallery_not_available = 0x7f0701A4;
    
    
    /**
     * A single string. For count-dependent wording, R$plurals.gallery_photo_count_p must be read
     * through getQuantityString instead; the same split exists for gallery_video_count and
     * gallery_video_count_p.
     */
    public static final int gallery_photo_count = 0x7f0701A5;
    
    
    public static final int gallery_resolution = 0x7f0701A6;
    
    
    public static final int gallery_retry = 0x7f0701A7;
    
    
    public static final int gallery_safe_filter_check = 0x7f0701A8;
    
    
    public static final int gallery_safe_filter_suspect = 0x7f0701A9;
    
    
    public static final int gallery_save = 0x7f0701AA;
    
    
    public static final int gallery_save_to_album = 0x7f0701AB;
    
    
    public static final int gallery_save_to_device = 0x7f0701AC;
    
    
    public static final int gallery_save_to_photos = 0x7f0701AD;
    
    
    public static final int gallery_select = 0x7f0701AE;
    
    
    public static final int gallery_selected_photos_title = 0x7f0701AF;
    
    
    public static final int gallery_selected_videos_title = 0x7f0701B0;
    
    
    public static final int gallery_send = 0x7f0701B1;
    
    
    public static final int gallery_send_to_album_button = 0x7f0701B2;
    
    
    public static final int gallery_send_to_album_tooltip_if_expired = 0x7f0701B3;
    
    
    public static final int gallery_share = 0x7f0701B4;
    
    
    public static final int gallery_share_to_album = 0x7f0701B5;
    
    
    public static final int gallery_share_to_home = 0x7f0701B6;
    
    
    public static final int gallery_share_to_note = 0x7f0701B7;
    
    
    public static final int gallery_share_to_other_app = 0x7f0701B8;
    
    
    public static final int gallery_share_to_other_chat = 0x7f0701B9;
    
    
    public static final int gallery_size = 0x7f0701BA;
    
    
    public static final int gallery_sort_by_added_date = 0x7f0701BB;
    
    
    public static final int gallery_sort_by_none = 0x7f0701BC;
    
    
    public static final int gallery_sort_by_taken_date = 0x7f0701BD;
    
    
    public static final int gallery_storage = 0x7f0701BE;
    
    
    public static final int gallery_today = 0x7f0701BF;
    
    
    public static final int gallery_tooltip_to_album_limit_cnt = 0x7f0701C0;
    
    
    public static final int gallery_update = 0x7f0701C1;
    
    
    public static final int gallery_video_count = 0x7f0701C2;
    
    
    public static final int gallery_video_playtime = 0x7f0701C3;
    
    
    public static final int gallery_yes = 0x7f0701C4;
    
    
    public static final int gallery_yesterday = 0x7f0701C5;
    
    
    public static final int internal_storage_full_error = 0x7f0701E7;
    
    
    public static final int network_status_bar_message = 0x7f070321;
    
    
    public static final int no = 0x7f07020E;
    
    
    public static final int photo_load_error = 0x7f070245;
    
    
    public static final int retry = 0x7f07028C;
    
    
    /**
     * 0x7f0702E4 is 2131166948 in decimal, and gallery_yes (0x7f0701C4) is a separate string.
     */
    public static final int yes = 0x7f0702E4;
}
