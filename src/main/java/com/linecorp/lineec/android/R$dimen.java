/*
 * Holds integer resource identifiers for dimension values, one public constant per named dimension
 * and nothing else. The numbers are keys, not sizes: callers pass them to the Android Resources
 * API, which returns the measured value for the current device configuration. All 152 constants
 * share the upper half 0x7f08, which puts them under one resource type within the app's package.
 * The lower half is a dense index from 0x0000 to 0x0097 with no gaps.
 */
package com.linecorp.lineec.android;

/**
 * The class has only static final int fields, so it holds no state. Each field is a constant
 * variable, and Java copies such values into the code that reads them, so a changed ID here only
 * reaches callers once they are recompiled too.
 */
public final class R$dimen {
    /**
     * Indices 0x0000 through 0x000f go to sixteen entries that sit out of alphabetical order, such
     * as this one at 0x0001, the toolbar text sizes at 0x0004 and 0x0005, and the two vertical
     * margins at 0x000e and 0x000f.
     */
    public static final int abc_action_bar_default_height_material = 0x7f080001;
    public static final int abc_action_bar_default_padding_material = 0x7f080002;
    /**
     * From this entry at 0x0010 the indices rise in step with name order up to 0x0097. The next
     * entry, abc_action_bar_stacked_max_height, is 0x0011, and
     * abc_action_bar_subtitle_bottom_margin_material is 0x0013.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080010;
    public static final int abc_action_bar_progress_bar_size = 0x7f080003;
    public static final int abc_action_bar_stacked_max_height = 0x7f080011;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f080012;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080013;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080014;
    public static final int abc_action_button_min_height_material = 0x7f080015;
    public static final int abc_action_button_min_width_material = 0x7f080016;
    public static final int abc_action_button_min_width_overflow_material = 0x7f080017;
    /**
     * The mixed-case name must be matched letter for letter by any reference. Its index, 0x0006,
     * places it in the low out-of-order group rather than among its alphabetical neighbours at
     * 0x0005 and 0x0018.
     */
    public static final int abc_config_prefDialogWidth = 0x7f080006;
    public static final int abc_control_inset_material = 0x7f080018;
    public static final int abc_control_padding_material = 0x7f080019;
    public static final int abc_dropdownitem_icon_width = 0x7f08001a;
    public static final int abc_dropdownitem_text_padding_left = 0x7f08001b;
    public static final int abc_dropdownitem_text_padding_right = 0x7f08001c;
    public static final int abc_panel_menu_list_width = 0x7f08001d;
    public static final int abc_search_view_preferred_width = 0x7f08001e;
    public static final int abc_search_view_text_min_width = 0x7f080007;
    /**
     * The text-size entries are ID numbers like every other field here. The size each one stands
     * for is only known after lookup, so arithmetic on these ints, such as adding two of them,
     * yields no meaningful size.
     */
    public static final int abc_text_size_body_1_material = 0x7f08001f;
    public static final int abc_text_size_body_2_material = 0x7f080020;
    public static final int abc_text_size_button_material = 0x7f080021;
    public static final int abc_text_size_caption_material = 0x7f080022;
    public static final int abc_text_size_display_1_material = 0x7f080023;
    public static final int abc_text_size_display_2_material = 0x7f080024;
    public static final int abc_text_size_display_3_material = 0x7f080025;
    public static final int abc_text_size_display_4_material = 0x7f080026;
    public static final int abc_text_size_headline_material = 0x7f080027;
    public static final int abc_text_size_large_material = 0x7f080028;
    public static final int abc_text_size_medium_material = 0x7f080029;
    public static final int abc_text_size_menu_material = 0x7f08002a;
    public static final int abc_text_size_small_material = 0x7f08002b;
    public static final int abc_text_size_subhead_material = 0x7f08002c;
    /**
     * The toolbar text sizes take 0x0004 and 0x0005, which breaks the surrounding run. That run
     * otherwise climbs from 0x001f at body_1 to 0x002d at title_material.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f080004;
    public static final int abc_text_size_title_material = 0x7f08002d;
    public static final int abc_text_size_title_material_toolbar = 0x7f080005;
    public static final int action_bar_auto_hide_min_y = 0x7f08002e;
    public static final int action_bar_auto_hide_sensivity = 0x7f08002f;
    /**
     * Both activity margins come from the low group, at 0x000c and 0x000d, even though their
     * alphabetical neighbours sit at 0x002f and 0x0030.
     */
    public static final int activity_horizontal_margin = 0x7f08000c;
    public static final int activity_vertical_margin = 0x7f08000d;
    public static final int buyer_profile_padding = 0x7f080030;
    public static final int category_list_child_item_margin_left = 0x7f080031;
    public static final int category_list_child_item_margin_right = 0x7f080032;
    public static final int category_list_item_margin = 0x7f080033;
    /**
     * The com_facebook entries run contiguously from 0x0034 to 0x004f. The one exception is
     * com_facebook_picker_divider_width at 0x0000, the lowest index in the class.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f080034;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f080035;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f080036;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f080037;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f080038;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f080039;
    public static final int com_facebook_likebutton_compound_drawable_padding = 0x7f08003a;
    public static final int com_facebook_likebutton_padding_bottom = 0x7f08003b;
    public static final int com_facebook_likebutton_padding_left = 0x7f08003c;
    public static final int com_facebook_likebutton_padding_right = 0x7f08003d;
    public static final int com_facebook_likebutton_padding_top = 0x7f08003e;
    public static final int com_facebook_likebutton_text_size = 0x7f08003f;
    public static final int com_facebook_likeview_edge_padding = 0x7f080040;
    public static final int com_facebook_likeview_internal_padding = 0x7f080041;
    public static final int com_facebook_likeview_text_size = 0x7f080042;
    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f080043;
    public static final int com_facebook_loginview_padding_bottom = 0x7f080044;
    public static final int com_facebook_loginview_padding_left = 0x7f080045;
    public static final int com_facebook_loginview_padding_right = 0x7f080046;
    public static final int com_facebook_loginview_padding_top = 0x7f080047;
    public static final int com_facebook_loginview_text_size = 0x7f080048;
    public static final int com_facebook_picker_divider_width = 0x7f080000;
    public static final int com_facebook_picker_place_image_size = 0x7f080049;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08004a;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08004b;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f08004c;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f08004d;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f08004e;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f08004f;
    public static final int common_contents_leftright_margin = 0x7f080050;
    public static final int dialog_button_height = 0x7f080051;
    /**
     * The four dialog_fixed entries take indices 0x0008 to 0x000b from the low group. Their
     * neighbours dialog_button_height and dialog_left_right_padding sit at 0x0051 and 0x0052, so
     * nearby names do not imply nearby IDs.
     */
    public static final int dialog_fixed_height_major = 0x7f080008;
    public static final int dialog_fixed_height_minor = 0x7f080009;
    public static final int dialog_fixed_width_major = 0x7f08000a;
    public static final int dialog_fixed_width_minor = 0x7f08000b;
    public static final int dialog_left_right_padding = 0x7f080052;
    public static final int dialog_top_bottom_padding = 0x7f080053;
    public static final int dialog_width = 0x7f080054;
    /**
     * These two alpha entries are listed under the same 0x7f08 type as every margin and size here,
     * so they are resolved as dimension resources.
     */
    public static final int disabled_alpha_material_dark = 0x7f080055;
    public static final int disabled_alpha_material_light = 0x7f080056;
    public static final int dropdown_content_height = 0x7f080057;
    public static final int dropdown_content_top_margin = 0x7f080058;
    public static final int filter_first_item_gap = 0x7f080059;
    public static final int filter_item_gap = 0x7f08005a;
    public static final int filter_last_item_gap = 0x7f08005b;
    public static final int follow_tab_height = 0x7f08005c;
    public static final int goods_attach_photo_size = 0x7f08005d;
    public static final int goods_end_category_item_margin = 0x7f08005e;
    public static final int goods_end_category_margin = 0x7f08005f;
    public static final int goods_end_other_goods_item_margin = 0x7f080060;
    public static final int goods_end_other_goods_layout_margin = 0x7f080061;
    public static final int goods_end_picked_view_divider_height = 0x7f080062;
    public static final int goods_end_tab_height = 0x7f080063;
    public static final int goods_list_item_margin = 0x7f080064;
    public static final int goods_select_list_image_size = 0x7f080065;
    public static final int goods_select_list_price_size = 0x7f080066;
    public static final int half_padding = 0x7f080067;
    public static final int home_item_column_between_margin = 0x7f080068;
    public static final int home_item_default_margin = 0x7f080069;
    public static final int home_item_text_height_multi = 0x7f08006a;
    public static final int home_item_text_height_single = 0x7f08006b;
    public static final int horizontal_margin = 0x7f08006c;
    /**
     * This ID, 0x006d, is distinct from abc_action_bar_default_height_material at 0x0001. The two
     * are separate resources, and code using one is unaffected by changes to the other.
     */
    public static final int lec_actionbar_default_height = 0x7f08006d;
    public static final int news_goods_image_size = 0x7f08006e;
    public static final int news_list_icon_size = 0x7f08006f;
    public static final int news_profile_image_size = 0x7f080070;
    public static final int news_profile_more_image_size = 0x7f080071;
    public static final int notification_icon_size = 0x7f080072;
    /**
     * The order_ entries form one contiguous block from 0x0073 to 0x0083. That gives 0x83 − 0x73 +
     * 1 = 17 constants, matching the seventeen order_ fields listed here.
     */
    public static final int order_border_text_size = 0x7f080073;
    public static final int order_list_hori_margin = 0x7f080074;
    public static final int order_list_image_size = 0x7f080075;
    public static final int order_list_profile_size = 0x7f080076;
    public static final int order_list_state_size = 0x7f080077;
    public static final int order_list_vert_margin = 0x7f080078;
    public static final int order_menu_text_size = 0x7f080079;
    public static final int order_view_edit_label_width = 0x7f08007a;
    public static final int order_view_edit_layout_height = 0x7f08007b;
    public static final int order_view_hori_margin = 0x7f08007c;
    public static final int order_view_item_opt_text_size = 0x7f08007d;
    public static final int order_view_item_text_size = 0x7f08007e;
    public static final int order_view_item_top_margin = 0x7f08007f;
    public static final int order_view_label_height = 0x7f080080;
    public static final int order_view_memo_width = 0x7f080081;
    public static final int order_view_text_margin = 0x7f080082;
    public static final int order_view_top_margin = 0x7f080083;
    /**
     * The three pr_target entries take consecutive indices 0x0084 to 0x0086, ordered bottom, side,
     * top because indices follow name order, not on-screen position.
     */
    public static final int pr_target_goods_list_item_bottom_margin = 0x7f080084;
    public static final int pr_target_goods_list_item_side_margin = 0x7f080085;
    public static final int pr_target_goods_list_item_top_margin = 0x7f080086;
    public static final int report_attach_photo_size = 0x7f080087;
    public static final int scrollable_tab_hint_margin = 0x7f080088;
    public static final int shadow_height_under_tab = 0x7f080089;
    public static final int shop_main_info_item_height = 0x7f08008a;
    public static final int shop_main_tab_height = 0x7f08008b;
    public static final int slidingmenu_shadow_width = 0x7f08008c;
    public static final int standard_padding = 0x7f08008d;
    public static final int story_list_image_size = 0x7f08008e;
    public static final int tab_item_indicator_height = 0x7f08008f;
    public static final int tab_left_right_inside_margin = 0x7f080090;
    public static final int tab_left_right_outside_margin = 0x7f080091;
    /**
     * The max entry at 0x0092 comes before min at 0x0093 only because "max" sorts before "min".
     * Index order says nothing about which resolved size is larger.
     */
    public static final int thumb_filter_image_max = 0x7f080092;
    public static final int thumb_filter_image_min = 0x7f080093;
    public static final int user_activity_cover_height = 0x7f080094;
    public static final int v2_popup_button_width = 0x7f080095;
    public static final int v2_popup_width = 0x7f080096;
    /**
     * Although they sit near the end by name, both vertical margins return to the low group at
     * 0x000e and 0x000f.
     */
    public static final int vertical_margin_bottom = 0x7f08000e;
    public static final int vertical_margin_top = 0x7f08000f;
    /**
     * This entry holds 0x0097, the highest index. With indices starting at 0x0000 and no gaps,
     * that gives 0x97 + 1 = 152 constants, matching the fields declared above.
     */
    public static final int viewpager_page_margin = 0x7f080097;
}
