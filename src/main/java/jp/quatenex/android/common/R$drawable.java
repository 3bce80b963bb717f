/*
 * Maps drawable resource names to int ids, all with the 0x7f02 upper half, for calls such as
 * setImageResource, setBackgroundResource or getDrawable that load the image at run time. The
 * fields are static final ints with constant initializers, so Java copies their values into each
 * class that uses them at compile time, and a changed value reaches those classes only when they
 * are recompiled. Every value is positive, because the top byte 0x7f is below 0x80. None equals 0,
 * which setBackgroundResource and similar calls take to mean no resource.
 */
package jp.quatenex.android.common;

public final class R$drawable {
    
    
    /**
     * 0x7f020036 is 2130837558 in decimal (0x7f020000 is 2130837504, plus 0x36, which is 54).
     * Resource ids usually appear in this decimal form in logs and exceptions.
     */
    public static final int al_bg_popup_01 = 0x7f020036;
    
    
    public static final int al_bg_popup_02 = 0x7f020037;
    
    
    /**
     * In this class the values rise in the same order as the names, so a hex id seen at run time
     * can be found between its neighbours. The steps are not always 1, as the move from 0x7f020037
     * to 0x7f020039 here shows.
     */
    public static final int bg_bottom = 0x7f020039;
    
    
    public static final int bg_passlock = 0x7f02003A;
    
    
    public static final int bg_passlock_code = 0x7f02003B;
    
    
    public static final int bg_passlock_number = 0x7f02003C;
    
    
    public static final int bt_tooltip_01 = 0x7f02003D;
    
    
    public static final int bt_tooltip_01_pressed = 0x7f02003E;
    
    
    public static final int btn_01 = 0x7f02003F;
    
    
    public static final int btn_01_02 = 0x7f020040;
    
    
    public static final int btn_02 = 0x7f020041;
    
    
    /**
     * btn_02, btn_02_dimmed and btn_02_press are three separate ids (0x7f020041, 0x7f020042,
     * 0x7f020043). Nothing in this class ties them together; any link between them exists only
     * where they are referenced.
     */
    public static final int btn_02_dimmed = 0x7f020042;
    
    
    public static final int btn_02_press = 0x7f020043;
    
    
    public static final int btn_03 = 0x7f020044;
    
    
    public static final int btn_03_press = 0x7f020045;
    
    
    public static final int btn_04 = 0x7f020046;
    
    
    public static final int btn_04_disabled = 0x7f020047;
    
    
    public static final int btn_04_press = 0x7f020048;
    
    
    public static final int btn_05 = 0x7f020049;
    
    
    public static final int btn_05_disabled = 0x7f02004A;
    
    
    public static final int btn_05_press = 0x7f02004B;
    
    
    public static final int btn_bottom_01 = 0x7f02004C;
    
    
    public static final int btn_bottom_01_press = 0x7f02004D;
    
    
    public static final int btn_bottom_02 = 0x7f02004E;
    
    
    public static final int btn_bottom_02_press = 0x7f02004F;
    
    
    public static final int btn_close = 0x7f020050;
    
    
    public static final int btn_passlock_code = 0x7f020051;
    
    
    /**
     * This id and camera_effect_filter_tab (0x7f020057) differ only in the last digit. A wrong
     * digit in a copied value points at the neighbouring image instead of failing.
     */
    public static final int camera_effect_filter = 0x7f020056;
    
    
    public static final int camera_effect_filter_tab = 0x7f020057;
    
    
    public static final int chat_attach_top_bg = 0x7f02005B;
    
    
    public static final int chat_header_mute = 0x7f02005E;
    
    
    public static final int chat_input_02 = 0x7f02005F;
    
    
    public static final int chatroom_image_end_progressbar = 0x7f020066;
    
    
    public static final int check_02_after = 0x7f020067;
    
    
    public static final int check_02_b4 = 0x7f020068;
    
    
    public static final int check_after = 0x7f020069;
    
    
    public static final int check_b4 = 0x7f02006A;
    
    
    public static final int check_number = 0x7f02006B;
    
    
    public static final int check_select = 0x7f02006C;
    
    
    /**
     * The common_st_ ids fill 0x7f0200BB to 0x7f0200C9 without a gap: fifteen values for fifteen
     * names. Any value in that span resolves to one of them.
     */
    public static final int common_st_allbuddy = 0x7f0200BB;
    
    
    public static final int common_st_authfail = 0x7f0200BC;
    
    
    public static final int common_st_coinzero = 0x7f0200BD;
    
    
    public static final int common_st_delete = 0x7f0200BE;
    
    
    public static final int common_st_error = 0x7f0200BF;
    
    
    public static final int common_st_find = 0x7f0200C0;
    
    
    public static final int common_st_firstchat = 0x7f0200C1;
    
    
    public static final int common_st_mente = 0x7f0200C2;
    
    
    public static final int common_st_nobuddy = 0x7f0200C3;
    
    
    public static final int common_st_noevent = 0x7f0200C4;
    
    
    public static final int common_st_nofriends = 0x7f0200C5;
    
    
    public static final int common_st_propose = 0x7f0200C6;
    
    
    public static final int common_st_reginew = 0x7f0200C7;
    
    
    public static final int common_st_stickergo = 0x7f0200C8;
    
    
    public static final int common_st_welcome = 0x7f0200C9;
    
    
    public static final int crop_btn_scale01 = 0x7f0200CD;
    
    
    public static final int crop_btn_scale01_pressed = 0x7f0200CE;
    
    
    public static final int crop_btn_scale02 = 0x7f0200CF;
    
    
    public static final int crop_btn_scale02_pressed = 0x7f0200D0;
    
    
    public static final int divide_bg = 0x7f0200D2;
    
    
    public static final int divide_title_02 = 0x7f0200D3;
    
    
    public static final int divide_title_02_re = 0x7f0200D4;
    
    
    public static final int divide_title_line = 0x7f0200D5;
    
    
    public static final int divide_title_shadow = 0x7f0200D6;
    
    
    public static final int edit_icon = 0x7f0200D7;
    
    
    public static final int edit_icon_disabled = 0x7f0200D8;
    
    
    public static final int edit_icon_light = 0x7f0200D9;
    
    
    public static final int edit_icon_nomal = 0x7f0200DA;
    
    
    public static final int error_bt = 0x7f0200DB;
    
    
    public static final int error_bt_press = 0x7f0200DC;
    
    
    public static final int error_icon = 0x7f0200DD;
    
    
    /**
     * gallery_alert_icon_progress, gallery_progress (0x7f0200DF) and img_progress (0x7f020111) are
     * three unrelated ids. Picking one constant or another decides which resource is loaded.
     */
    public static final int gallery_alert_icon_progress = 0x7f0200DE;
    
    
    public static final int gallery_progress = 0x7f0200DF;
    
    
    public static final int go_icon = 0x7f0200E0;
    
    
    public static final int gr_top_bt = 0x7f0200E7;
    
    
    public static final int gr_top_bt_press = 0x7f0200E8;
    
    
    public static final int header_button_blue_bg = 0x7f0200E9;
    
    
    public static final int header_button_gray_bg = 0x7f0200EA;
    
    
    public static final int header_button_green_bg = 0x7f0200EB;
    
    
    public static final int header_cancel = 0x7f0200EC;
    
    
    public static final int ic_refresh = 0x7f0200F4;
    
    
    public static final int ic_searchbar_bt = 0x7f0200F5;
    
    
    public static final int ic_searchbar_bt_press = 0x7f0200F6;
    
    
    public static final int icon_album = 0x7f0200F7;
    
    
    public static final int icon_album_imgsave = 0x7f0200F8;
    
    
    public static final int icon_apps = 0x7f0200F9;
    
    
    public static final int icon_camera = 0x7f0200FA;
    
    
    public static final int icon_etc_disabled = 0x7f0200FB;
    
    
    public static final int icon_ga_movie_01 = 0x7f0200FC;
    
    
    public static final int icon_ga_movie_02 = 0x7f0200FD;
    
    
    public static final int icon_ga_snapmovie_01 = 0x7f0200FE;
    
    
    public static final int icon_ga_snapmovie_02 = 0x7f0200FF;
    
    
    public static final int icon_loadfailed_large = 0x7f020100;
    
    
    public static final int icon_loadfailed_small = 0x7f020101;
    
    
    public static final int icon_networkerror_close = 0x7f020102;
    
    
    public static final int icon_networkerror_failure = 0x7f020103;
    
    
    public static final int icon_photoedit02 = 0x7f020104;
    
    
    public static final int icon_photoedit02_tab = 0x7f020105;
    
    
    public static final int icon_photoedit02_tab02 = 0x7f020106;
    
    
    public static final int icon_photoedit03 = 0x7f020107;
    
    
    public static final int icon_rotate = 0x7f020108;
    
    
    public static final int icon_rotate_tab = 0x7f020109;
    
    
    public static final int img_album_tooltip_02_1 = 0x7f02010B;
    
    
    public static final int img_album_tooltip_02_2 = 0x7f02010C;
    
    
    public static final int img_balloon_seeall_01 = 0x7f02010D;
    
    
    public static final int img_balloon_seeall_02 = 0x7f02010E;
    
    
    public static final int img_number_bg = 0x7f02010F;
    
    
    public static final int img_photo_expired = 0x7f020110;
    
    
    public static final int img_progress = 0x7f020111;
    
    
    public static final int img_progress_bg = 0x7f020112;
    
    
    public static final int img_topbar_bg = 0x7f020113;
    
    
    public static final int info_br_bt = 0x7f020114;
    
    
    public static final int info_br_bt_press = 0x7f020115;
    
    
    public static final int info_chat = 0x7f020116;
    
    
    public static final int info_chat_2 = 0x7f020117;
    
    
    public static final int info_friends = 0x7f020118;
    
    
    public static final int info_icon = 0x7f020119;
    
    
    public static final int info_icon_press = 0x7f02011A;
    
    
    public static final int infotable_bg01 = 0x7f02011B;
    
    
    public static final int infotable_bg02 = 0x7f02011C;
    
    
    public static final int infotable_bg03 = 0x7f02011D;
    
    
    public static final int list_icon = 0x7f02011E;
    
    
    public static final int list_icon_press = 0x7f02011F;
    
    
    public static final int list_play = 0x7f020120;
    
    
    public static final int list_play_after = 0x7f020121;
    
    
    public static final int list_play_after_press = 0x7f020122;
    
    
    public static final int menu_icon_album = 0x7f020124;
    
    
    public static final int menu_icon_chatroom_hdpi = 0x7f020125;
    
    
    public static final int menu_icon_delete = 0x7f020126;
    
    
    public static final int menu_icon_delete_album = 0x7f020127;
    
    
    public static final int menu_icon_home_hdpi = 0x7f020128;
    
    
    public static final int menu_icon_note_hdpi = 0x7f020129;
    
    
    public static final int menu_icon_share_hdpi = 0x7f02012A;
    
    
    public static final int more_noti_new = 0x7f02012B;
    
    
    public static final int n_navigation_bt_01 = 0x7f02012C;
    
    
    public static final int n_navigation_bt_01tap = 0x7f02012D;
    
    
    public static final int n_navigation_bt_02 = 0x7f02012E;
    
    
    public static final int n_navigation_bt_02tap = 0x7f02012F;
    
    
    public static final int n_navigation_bt_04 = 0x7f020130;
    
    
    public static final int n_navigation_bt_04tap = 0x7f020131;
    
    
    public static final int n_topbar_bg = 0x7f020132;
    
    
    public static final int photoedit_pressed = 0x7f020135;
    
    
    public static final int photoview_filter_arrow = 0x7f020136;
    
    
    public static final int photoview_filter_banner01 = 0x7f020137;
    
    
    public static final int photoview_filter_banner02 = 0x7f020138;
    
    
    public static final int photoview_filter_banner03 = 0x7f020139;
    
    
    public static final int photoview_filter_banner04 = 0x7f02013A;
    
    
    public static final int photoview_filter_bg = 0x7f02013B;
    
    
    public static final int photoview_filter_thumb_mask = 0x7f02013C;
    
    
    public static final int photoview_filter_thumb_select = 0x7f02013D;
    
    
    public static final int photoview_filter_yline = 0x7f02013E;
    
    
    public static final int popup_btn01 = 0x7f02013F;
    
    
    public static final int popup_btn01_disabled = 0x7f020140;
    
    
    public static final int popup_btn01_pressed = 0x7f020141;
    
    
    public static final int popup_btn02 = 0x7f020142;
    
    
    public static final int popup_btn02_pressed = 0x7f020143;
    
    
    public static final int popup_btn_bg = 0x7f020144;
    
    
    public static final int popup_text_bg = 0x7f020145;
    
    
    public static final int popup_title_bg = 0x7f020146;
    
    
    public static final int pull_to_refresh_arrow_down = 0x7f020155;
    
    
    public static final int pull_to_refresh_arrow_up = 0x7f020156;
    
    
    /**
     * Whether a selector_ resource is a single image or a state-dependent drawable cannot be seen
     * in this class. getDrawable returns whatever the resource defines, and the id is used the
     * same way in either case.
     */
    public static final int selector_bt_tooltip_01 = 0x7f02015A;
    
    
    public static final int selector_btn_02 = 0x7f02015B;
    
    
    public static final int selector_btn_03 = 0x7f02015C;
    
    
    public static final int selector_btn_04 = 0x7f02015D;
    
    
    public static final int selector_btn_05 = 0x7f02015E;
    
    
    public static final int selector_dialog_negative_button = 0x7f02015F;
    
    
    public static final int selector_dialog_positive_button = 0x7f020160;
    
    
    public static final int selector_edit_icon = 0x7f020161;
    
    
    public static final int selector_error_bt = 0x7f020162;
    
    
    public static final int selector_gallery_edit_btn = 0x7f020163;
    
    
    public static final int selector_gallery_edit_icon = 0x7f020164;
    
    
    public static final int selector_gallery_edit_icon_02 = 0x7f020165;
    
    
    public static final int selector_gallery_filter_title = 0x7f020166;
    
    
    public static final int selector_gallery_photoview_filter_bg = 0x7f020167;
    
    
    /**
     * Despite text_color in its name, this id has the 0x7f02 drawable prefix. It belongs with
     * drawable-taking calls, and passing it to getColor does not look up a color resource of the
     * same name. The same holds for selector_link_dialog_btn_text_color and the
     * v2_selector_button_text_color fields.
     */
    public static final int selector_gallery_send_btn_text_color = 0x7f020168;
    
    
    public static final int selector_image_select = 0x7f020169;
    
    
    public static final int selector_image_select_02 = 0x7f02016A;
    
    
    public static final int selector_info_icon = 0x7f02016B;
    
    
    public static final int selector_link_dialog_btn_text_color = 0x7f02016C;
    
    
    public static final int selector_list_icon = 0x7f02016D;
    
    
    public static final int selector_list_play_after = 0x7f02016E;
    
    
    public static final int selector_title_tab_button = 0x7f02016F;
    
    
    public static final int share_icon = 0x7f020170;
    
    
    public static final int share_icon_disabled = 0x7f020171;
    
    
    /**
     * The values jump here from 0x7f020171 (share_icon_disabled) to 0x7f0202F5. Code that checks
     * ids by numeric range has to allow for such jumps rather than assume one dense block.
     */
    public static final int stamp_defaut = 0x7f0202F5;
    
    
    public static final int tm_navigation_bt_01dimmed = 0x7f0202F6;
    
    
    public static final int tm_nl_btn_close = 0x7f0202F7;
    
    
    public static final int tm_nl_img_timeline = 0x7f0202F8;
    
    
    public static final int tm_sticker_ver = 0x7f0202F9;
    
    
    public static final int tm_topbar_menu_cur = 0x7f0202FA;
    
    
    public static final int tm_topbar_menu_cur_t = 0x7f0202FB;
    
    
    public static final int tm_topbar_share_icon = 0x7f0202FC;
    
    
    public static final int tm_topbar_write_icon_new = 0x7f0202FD;
    
    
    public static final int tm_user_thumb_effect_02 = 0x7f0202FE;
    
    
    /**
     * 0x7f0202FF, or 2130838271 in decimal, is the drawable id. R$color.transparent is the
     * separate color id 0x7f0e0060, and each must go to the matching kind of call.
     */
    public static final int transparent = 0x7f0202FF;
    
    
    /**
     * The v2_ fields fill one unbroken run from 0x7f020300 to 0x7f020343: 0x44, or 68, values for
     * the 68 v2_ names that follow in order.
     */
    public static final int v2_background_pattern_bg = 0x7f020300;
    
    
    public static final int v2_bg_pattern_01 = 0x7f020301;
    
    
    public static final int v2_bg_popup_01 = 0x7f020302;
    
    
    public static final int v2_bg_popup_bt_01 = 0x7f020303;
    
    
    public static final int v2_bg_popup_top_01 = 0x7f020304;
    
    
    public static final int v2_btn_big_01_nomal = 0x7f020305;
    
    
    public static final int v2_btn_big_01_pressed = 0x7f020306;
    
    
    public static final int v2_btn_big_02_nomal = 0x7f020307;
    
    
    public static final int v2_btn_big_02_pressed = 0x7f020308;
    
    
    public static final int v2_btn_big_03 = 0x7f020309;
    
    
    public static final int v2_btn_big_04_normal = 0x7f02030A;
    
    
    public static final int v2_btn_big_04_pressed = 0x7f02030B;
    
    
    public static final int v2_btn_big_05_dimmed = 0x7f02030C;
    
    
    public static final int v2_btn_bottom_02_delete = 0x7f02030D;
    
    
    public static final int v2_btn_bottom_02_delete_pressed = 0x7f02030E;
    
    
    public static final int v2_btn_bottom_02_nomal = 0x7f02030F;
    
    
    public static final int v2_btn_bottom_02_pressed = 0x7f020310;
    
    
    public static final int v2_btn_bottom_02_select = 0x7f020311;
    
    
    public static final int v2_btn_bottom_02_select_pressed = 0x7f020312;
    
    
    public static final int v2_btn_delete_nomal = 0x7f020313;
    
    
    public static final int v2_btn_delete_pressed = 0x7f020314;
    
    
    public static final int v2_btn_gray_01 = 0x7f020315;
    
    
    public static final int v2_btn_gray_01_pressed = 0x7f020316;
    
    
    public static final int v2_btn_popup_01_nomal = 0x7f020317;
    
    
    public static final int v2_btn_popup_01_pressed = 0x7f020318;
    
    
    public static final int v2_btn_popup_02_nomal = 0x7f020319;
    
    
    public static final int v2_btn_popup_02_pressed = 0x7f02031A;
    
    
    public static final int v2_btn_small_01_nomal = 0x7f02031B;
    
    
    public static final int v2_btn_small_01_pressed = 0x7f02031C;
    
    
    public static final int v2_btn_small_02_nomal = 0x7f02031D;
    
    
    public static final int v2_btn_small_02_pressed = 0x7f02031E;
    
    
    public static final int v2_btn_small_03 = 0x7f02031F;
    
    
    public static final int v2_ic_add = 0x7f020320;
    
    
    public static final int v2_ic_add_friends = 0x7f020321;
    
    
    public static final int v2_ic_chat = 0x7f020322;
    
    
    public static final int v2_ic_create_group = 0x7f020323;
    
    
    public static final int v2_ic_etc = 0x7f020324;
    
    
    public static final int v2_ic_etc_close = 0x7f020325;
    
    
    public static final int v2_ic_etc_open = 0x7f020326;
    
    
    public static final int v2_ic_groupboard = 0x7f020327;
    
    
    public static final int v2_ic_help = 0x7f020328;
    
    
    public static final int v2_ic_home = 0x7f020329;
    
    
    public static final int v2_ic_id_searchbar = 0x7f02032A;
    
    
    public static final int v2_ic_mysticker = 0x7f02032B;
    
    
    public static final int v2_ic_noti = 0x7f02032C;
    
    
    public static final int v2_ic_setting = 0x7f02032D;
    
    
    public static final int v2_img_bottom_bg_02 = 0x7f02032E;
    
    
    public static final int v2_img_new_badge_01 = 0x7f02032F;
    
    
    public static final int v2_img_number_bg_01 = 0x7f020330;
    
    
    public static final int v2_img_number_bg_02 = 0x7f020331;
    
    
    public static final int v2_img_topbar_line = 0x7f020332;
    
    
    /**
     * The v2_selector_button_ ids run from 0x7f020333 to 0x7f020340 and are separate from the
     * v2_btn_ ids above. Code that picks an image by state has to name whichever of these it
     * means.
     */
    public static final int v2_selector_button_big_green = 0x7f020333;
    
    
    public static final int v2_selector_button_big_grey = 0x7f020334;
    
    
    public static final int v2_selector_button_big_white = 0x7f020335;
    
    
    public static final int v2_selector_button_bottom_green = 0x7f020336;
    
    
    public static final int v2_selector_button_bottom_green2 = 0x7f020337;
    
    
    public static final int v2_selector_button_bottom_grey = 0x7f020338;
    
    
    public static final int v2_selector_button_bottom_red = 0x7f020339;
    
    
    public static final int v2_selector_button_list_red = 0x7f02033A;
    
    
    public static final int v2_selector_button_popup_green = 0x7f02033B;
    
    
    public static final int v2_selector_button_popup_grey = 0x7f02033C;
    
    
    public static final int v2_selector_button_round_grey = 0x7f02033D;
    
    
    public static final int v2_selector_button_search_cancel = 0x7f02033E;
    
    
    public static final int v2_selector_button_small_green = 0x7f02033F;
    
    
    public static final int v2_selector_button_small_grey = 0x7f020340;
    
    
    /**
     * Like v2_selector_button_text_color_white below, this is a drawable id, not a color id. Set
     * through a drawable API, it resolves against the 0x7f02 table.
     */
    public static final int v2_selector_button_text_color = 0x7f020341;
    
    
    public static final int v2_selector_button_text_color_white = 0x7f020342;
    
    
    public static final int v2_selector_button_top_grey = 0x7f020343;
}
