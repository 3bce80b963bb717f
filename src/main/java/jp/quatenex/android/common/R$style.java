/*
 * Holds style and theme ids with the 0x7f0b upper half, passed to calls that take a style or theme
 * id, such as Activity.setTheme, a Dialog constructor's theme argument or
 * PopupWindow.setAnimationStyle. A theme set through setTheme affects only views created
 * afterwards, so that call has to come before setContentView.
 */
package jp.quatenex.android.common;

public final class R$style {
    
    
    /**
     * 0x7f0b0073 is 2131427443 in decimal: 0x7f0b0000 is 2131427328, plus 0x73, which is 115.
     * Animations_PopDownMenu and Animations_PopDownMenu_Center follow at 0x74 and 0x75.
     */
    public static final int Animations = 0x7f0b0073;
    
    
    public static final int Animations_PopDownMenu = 0x7f0b0074;
    
    
    public static final int Animations_PopDownMenu_Center = 0x7f0b0075;
    
    
    public static final int CommonTitleBarButton = 0x7f0b0092;
    
    
    public static final int CommonTitleBarText = 0x7f0b0093;
    
    
    public static final int Dialog_NotCloseOnTouchOutside = 0x7f0b0094;
    
    
    /**
     * Theme_NoTitleBarNoOverlay (0x7f0b00E6) and Theme_NoTitleBarNoOverlayTransparent (0x7f0b00E7)
     * differ by one, so a wrong digit silently applies the other theme.
     */
    public static final int Theme_NoTitleBarNoOverlay = 0x7f0b00E6;
    
    
    public static final int Theme_NoTitleBarNoOverlayTransparent = 0x7f0b00E7;
    
    
    public static final int TransparentActivity = 0x7f0b00ED;
    
    
    public static final int TransparentDialog = 0x7f0b00EE;
    
    
    public static final int changeableMessageDialog = 0x7f0b0122;
    
    
    public static final int commonFont = 0x7f0b0125;
    
    
    public static final int dialogButtonText = 0x7f0b0128;
    
    
    public static final int dialogMessageText = 0x7f0b0129;
    
    
    /**
     * dialogNegativeButtonText (0x7f0b012A) and dialogPositiveButtonText (0x7f0b012B) are adjacent
     * ids. Each text style reaches a view only through the id passed for it.
     */
    public static final int dialogNegativeButtonText = 0x7f0b012A;
    
    
    public static final int dialogPositiveButtonText = 0x7f0b012B;
    
    
    public static final int dialogTitleText = 0x7f0b012C;
    
    
    public static final int photoFailViewButton = 0x7f0b0137;
    
    
    public static final int photoFailViewMessage = 0x7f0b0138;
    
    
    public static final int v2_add_friend_bottom_button_text = 0x7f0b0142;
    
    
    public static final int v2_add_friend_top_button_text = 0x7f0b0143;
    
    
    public static final int v2_common_badge_num_red = 0x7f0b0144;
    
    
    public static final int v2_common_button_big = 0x7f0b0145;
    
    
    public static final int v2_common_button_big_green = 0x7f0b0146;
    
    
    public static final int v2_common_button_big_grey = 0x7f0b0147;
    
    
    public static final int v2_common_button_big_white = 0x7f0b0148;
    
    
    public static final int v2_common_button_bottom = 0x7f0b0149;
    
    
    public static final int v2_common_button_bottom_bg = 0x7f0b014A;
    
    
    public static final int v2_common_button_bottom_green = 0x7f0b014B;
    
    
    public static final int v2_common_button_bottom_grey = 0x7f0b014C;
    
    
    public static final int v2_common_button_bottom_red = 0x7f0b014D;
    
    
    public static final int v2_common_button_list_red = 0x7f0b014E;
    
    
    public static final int v2_common_button_popup_green = 0x7f0b014F;
    
    
    public static final int v2_common_button_popup_grey = 0x7f0b0150;
    
    
    public static final int v2_common_button_round_grey = 0x7f0b0151;
    
    
    public static final int v2_common_button_search_cancel = 0x7f0b0152;
    
    
    public static final int v2_common_popup_text_content = 0x7f0b0153;
    
    
    public static final int v2_common_popup_text_title = 0x7f0b0154;
    
    
    public static final int v2_popup_button_text = 0x7f0b0155;
    
    
    public static final int v2_shadow_down_67 = 0x7f0b0156;
}
