/*
 * Binds style and theme names to fixed int identifiers through public static final fields on a
 * final class that has no methods and no instance state, so other code can name a style by field
 * instead of by number. Each field is an int compile-time constant, so javac copies its value into
 * every class that reads it: a changed value reaches callers only after they are recompiled, and
 * the fields can serve as switch case labels. Fields are listed in ASCII name order, with
 * capitalised names before lowercase ones. The values do not follow that order, so comparing two
 * values or testing a numeric range says nothing about how their names sort.
 */
package com.linecorp.lineec.android;

/**
 * The class holds only constants, and its implicit public constructor produces an object with
 * nothing in it, so reading a field needs no instance. Every value starts with 0x7f0b, and the
 * leading hex 7 keeps the sign bit clear, so each is a positive int. Taken together, the 343
 * values fill 0x7f0b0000 through 0x7f0b0156 with no gap and no repeat, which makes every value
 * unique within this class.
 */
public final class R$style {
		/**
		 * ActionBarBtnText through AppShopActionBar take consecutive values one line at a time,
		 * rising from 0x7f0b006c to 0x7f0b0079.
		 */
		public static final int ActionBarBtnText = 0x7f0b006c;
		public static final int ActionBarCancelIconStyle = 0x7f0b006d;
		public static final int ActionBarLoadingIcon = 0x7f0b006e;
		public static final int ActionBarOverFlowIcon = 0x7f0b006f;
		public static final int ActionBarOverFlowWithoutBadgeIcon = 0x7f0b0070;
		public static final int ActionBarSearchIconStyle = 0x7f0b0071;
		public static final int ActionbarNotificationIcon = 0x7f0b0072;
		/**
		 * The two PopDownMenu entries extend the Animations name with underscore segments. That
		 * shared prefix groups them in the listing, and their values are simply the next two in
		 * the run, 0x7f0b0074 and 0x7f0b0075.
		 */
		public static final int Animations = 0x7f0b0073;
		public static final int Animations_PopDownMenu = 0x7f0b0074;
		public static final int Animations_PopDownMenu_Center = 0x7f0b0075;
		public static final int AppActionBar = 0x7f0b0076;
		public static final int AppBaseActionBar = 0x7f0b0077;
		public static final int AppBaseTheme = 0x7f0b0078;
		public static final int AppShopActionBar = 0x7f0b0079;
		/**
		 * The value drops to 0x7f0b0004, between 0x7f0b0079 above and 0x7f0b002c below. This is
		 * the first place where a field's position in the list gives no hint of its number.
		 */
		public static final int AppTheme = 0x7f0b0004;
		/**
		 * Most Base_TextAppearance entries climb one step per line from 0x7f0b002c to 0x7f0b004b,
		 * with two exceptions. Six Inverse variants (Inverse, Large, Medium, Small, Subhead and
		 * Title) take the low block 0x7f0b0005 to 0x7f0b000a. SearchResult, Widget_DropDownItem
		 * and ExpandedMenu_Item jump up to 0x7f0b007a, 0x7f0b007b and 0x7f0b007c.
		 */
		public static final int Base_TextAppearance_AppCompat = 0x7f0b002c;
		public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f0b002d;
		public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f0b002e;
		public static final int Base_TextAppearance_AppCompat_Button = 0x7f0b002f;
		public static final int Base_TextAppearance_AppCompat_Caption = 0x7f0b0030;
		public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f0b0031;
		public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f0b0032;
		public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f0b0033;
		public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f0b0034;
		public static final int Base_TextAppearance_AppCompat_Headline = 0x7f0b0035;
		public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f0b0005;
		public static final int Base_TextAppearance_AppCompat_Large = 0x7f0b0036;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0b0006;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b0037;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b0038;
		public static final int Base_TextAppearance_AppCompat_Medium = 0x7f0b0039;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0b0007;
		public static final int Base_TextAppearance_AppCompat_Menu = 0x7f0b003a;
		/**
		 * This entry sits at 0x7f0b007a, just past AppShopActionBar's 0x7f0b0079. Its own Subtitle
		 * and Title children resume the lower run at 0x7f0b003b and 0x7f0b003c, so sharing a name
		 * prefix does not mean sharing a numeric neighbourhood.
		 */
		public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f0b007a;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b003b;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0b003c;
		public static final int Base_TextAppearance_AppCompat_Small = 0x7f0b003d;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0b0008;
		public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f0b003e;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0b0009;
		public static final int Base_TextAppearance_AppCompat_Title = 0x7f0b003f;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0b000a;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b0040;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b0041;
		/**
		 * Unlike the six low Inverse entries above, the ActionBar Subtitle_Inverse and
		 * Title_Inverse stay in the running sequence at 0x7f0b0042 and 0x7f0b0044. The Inverse
		 * suffix alone therefore does not predict where a value falls.
		 */
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b0042;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b0043;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b0044;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b0045;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b0046;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b007b;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b0047;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b0048;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0b0049;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b007c;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0b004a;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0b004b;
		/**
		 * These five overlay entries continue directly from Toolbar_Title's 0x7f0b004b, running
		 * 0x7f0b004c through 0x7f0b0050 in listing order.
		 */
		public static final int Base_ThemeOverlay_AppCompat = 0x7f0b004c;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0b004d;
		public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f0b004e;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0b004f;
		public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f0b0050;
		/**
		 * Base_Theme_AppCompat values come from three separate runs. The plain, Dialog, Light and
		 * Light_Dialog entries take 0x7f0b000b to 0x7f0b000e. The two DialogWhenLarge entries hold
		 * 0x7f0b0000 and 0x7f0b0001, the lowest values in the class. CompactMenu and the FixedSize
		 * and DarkActionBar variants take 0x7f0b007d to 0x7f0b0080.
		 */
		public static final int Base_Theme_AppCompat = 0x7f0b000b;
		public static final int Base_Theme_AppCompat_CompactMenu = 0x7f0b007d;
		public static final int Base_Theme_AppCompat_Dialog = 0x7f0b000c;
		public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0b0000;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0b007e;
		public static final int Base_Theme_AppCompat_Light = 0x7f0b000d;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0b007f;
		public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f0b000e;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0b0001;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0b0080;
		/**
		 * Each of the V11, V14 and V21 groups has four entries with consecutive values:
		 * 0x7f0b000f–0x12, 0x7f0b001c–0x1f and 0x7f0b0051–0x54. The V7 group has only three
		 * entries, 0x7f0b0081–0x83, and no Light_Dialog.
		 */
		public static final int Base_V11_Theme_AppCompat = 0x7f0b000f;
		public static final int Base_V11_Theme_AppCompat_Dialog = 0x7f0b0010;
		public static final int Base_V11_Theme_AppCompat_Light = 0x7f0b0011;
		public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f0b0012;
		public static final int Base_V14_Theme_AppCompat = 0x7f0b001c;
		public static final int Base_V14_Theme_AppCompat_Dialog = 0x7f0b001d;
		public static final int Base_V14_Theme_AppCompat_Light = 0x7f0b001e;
		public static final int Base_V14_Theme_AppCompat_Light_Dialog = 0x7f0b001f;
		public static final int Base_V21_Theme_AppCompat = 0x7f0b0051;
		public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f0b0052;
		public static final int Base_V21_Theme_AppCompat_Light = 0x7f0b0053;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0b0054;
		public static final int Base_V7_Theme_AppCompat = 0x7f0b0081;
		public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f0b0082;
		public static final int Base_V7_Theme_AppCompat_Light = 0x7f0b0083;
		/**
		 * Base_Widget_AppCompat entries draw from three runs. ActionBar, Solid, TabBar,
		 * ActionMode, CompoundButton_Switch, DrawerArrowToggle, EditText, the Light ActionBar,
		 * Solid, TabBar and ActivityChooserView, PopupWindow, SearchView and Toolbar take
		 * 0x7f0b0084–0x91. Most of the others take 0x7f0b0055–0x69. ProgressBar,
		 * ProgressBar_Horizontal and Spinner take 0x7f0b0013–0x15.
		 */
		public static final int Base_Widget_AppCompat_ActionBar = 0x7f0b0084;
		public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0b0085;
		public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0b0086;
		public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0b0055;
		public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0b0056;
		public static final int Base_Widget_AppCompat_ActionButton = 0x7f0b0057;
		public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0b0058;
		public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0b0059;
		public static final int Base_Widget_AppCompat_ActionMode = 0x7f0b0087;
		public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f0b005a;
		public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0b005b;
		public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0b0088;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0b0089;
		public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0b005c;
		public static final int Base_Widget_AppCompat_EditText = 0x7f0b008a;
		public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f0b008b;
		public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b008c;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b008d;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b005d;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b005e;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b005f;
		public static final int Base_Widget_AppCompat_Light_ActivityChooserView = 0x7f0b008e;
		public static final int Base_Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0b0060;
		public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0b0061;
		public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0b0062;
		public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f0b0063;
		public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f0b0064;
		public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f0b0065;
		public static final int Base_Widget_AppCompat_PopupMenu = 0x7f0b0066;
		public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0b0067;
		public static final int Base_Widget_AppCompat_PopupWindow = 0x7f0b008f;
		/**
		 * This entry, the Horizontal one below and Spinner hold the small run 0x7f0b0013,
		 * 0x7f0b0014 and 0x7f0b0015, which sits between the V11 block and the first Lec dialog
		 * entry.
		 */
		public static final int Base_Widget_AppCompat_ProgressBar = 0x7f0b0013;
		public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b0014;
		public static final int Base_Widget_AppCompat_SearchView = 0x7f0b0090;
		public static final int Base_Widget_AppCompat_Spinner = 0x7f0b0015;
		public static final int Base_Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0b0068;
		public static final int Base_Widget_AppCompat_Toolbar = 0x7f0b0091;
		public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0b0069;
		/**
		 * These three entries pick up right after Base_Widget_AppCompat_Toolbar's 0x7f0b0091,
		 * taking 0x7f0b0092 to 0x7f0b0094.
		 */
		public static final int CommonTitleBarButton = 0x7f0b0092;
		public static final int CommonTitleBarText = 0x7f0b0093;
		public static final int Dialog_NotCloseOnTouchOutside = 0x7f0b0094;
		/**
		 * Most Lec entries run from 0x7f0b0095 to 0x7f0b00a8 in listing order. The four whose
		 * names contain _Base_ but no ShopAppTheme fall outside that run: Base_Dialog at
		 * 0x7f0b0016, Dialog_Base_NotCloseOnTouchOutside at 0x7f0b0017, and the Base_NoActionBar
		 * pair at 0x7f0b006a and 0x7f0b006b.
		 */
		public static final int LecActionBar = 0x7f0b0095;
		public static final int LecActionBarDropDown = 0x7f0b0096;
		public static final int LecActionBarSubtitleText = 0x7f0b0097;
		public static final int LecActionBarTextAppearance = 0x7f0b0098;
		public static final int LecActionBarTextAppearance_Base = 0x7f0b0099;
		public static final int LecActionBarTitleText = 0x7f0b009a;
		public static final int LecAppTheme = 0x7f0b009b;
		public static final int LecAppTheme_Base_Dialog = 0x7f0b0016;
		public static final int LecAppTheme_Base_NoActionBar = 0x7f0b006a;
		public static final int LecAppTheme_Base_NoActionBar_NoTranslucentNavigation = 0x7f0b006b;
		public static final int LecAppTheme_Base_ShopAppTheme = 0x7f0b009c;
		public static final int LecAppTheme_Dialog = 0x7f0b009d;
		public static final int LecAppTheme_Dialog_Base_NotCloseOnTouchOutside = 0x7f0b0017;
		public static final int LecAppTheme_Dialog_NoDim = 0x7f0b009e;
		public static final int LecAppTheme_Dialog_NotCloseOnTouchOutside = 0x7f0b009f;
		public static final int LecAppTheme_NoActionBar = 0x7f0b00a0;
		public static final int LecAppTheme_NoActionBar_NoTranslucentNavigation = 0x7f0b00a1;
		public static final int LecAppTheme_ShopAppTheme = 0x7f0b00a2;
		public static final int LecAppTheme_ShopAppTheme_NoActionBar = 0x7f0b00a3;
		public static final int LecListView = 0x7f0b00a4;
		public static final int LecPopupMenu = 0x7f0b00a5;
		public static final int LecProgressDialogTheme = 0x7f0b00a6;
		public static final int LecShopActionBar = 0x7f0b00a7;
		public static final int LecShopActionBarTitleText = 0x7f0b00a8;
		/**
		 * Platform entries fill 0x7f0b0018–0x1b, the gap between
		 * LecAppTheme_Dialog_Base_NotCloseOnTouchOutside at 0x7f0b0017 and
		 * Base_V14_Theme_AppCompat at 0x7f0b001c.
		 */
		public static final int Platform_AppCompat = 0x7f0b0018;
		public static final int Platform_AppCompat_Dialog = 0x7f0b0019;
		public static final int Platform_AppCompat_Light = 0x7f0b001a;
		public static final int Platform_AppCompat_Light_Dialog = 0x7f0b001b;
		/**
		 * The three Roboto entries continue from LecShopActionBarTitleText's 0x7f0b00a8, taking
		 * 0x7f0b00a9 to 0x7f0b00ab.
		 */
		public static final int RobotoButtonStyle = 0x7f0b00a9;
		public static final int RobotoEditTextStyle = 0x7f0b00aa;
		public static final int RobotoTextViewStyle = 0x7f0b00ab;
		/**
		 * The RtlOverlay entries cover 0x7f0b0020 to 0x7f0b002b. SearchView_MagIcon is listed
		 * before the Search_DropDown entries because 'V' (0x56) sorts before '_' (0x5f), yet it
		 * holds the last value, 0x7f0b002b, after Search_DropDown_Text's 0x7f0b002a.
		 */
		public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f0b0020;
		public static final int RtlOverlay_Widget_AppCompat_ActionButton_CloseMode = 0x7f0b0021;
		public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 0x7f0b0022;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f0b0023;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f0b0024;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f0b0025;
		public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f0b002b;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f0b0026;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f0b0027;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f0b0028;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f0b0029;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f0b002a;
		public static final int SearchActionbarEditTextStyle = 0x7f0b00ac;
		/**
		 * SnackBar and SnackBar_SnackBar take the low values 0x7f0b0002 and 0x7f0b0003. Button,
		 * Container and Message sit much higher, at 0x7f0b00ad to 0x7f0b00af.
		 */
		public static final int SnackBar = 0x7f0b0002;
		public static final int SnackBar_Button = 0x7f0b00ad;
		public static final int SnackBar_Container = 0x7f0b00ae;
		public static final int SnackBar_Message = 0x7f0b00af;
		public static final int SnackBar_SnackBar = 0x7f0b0003;
		/**
		 * From here to the end, each line's value is one more than the line above, from 0x7f0b00b0
		 * up to 0x7f0b0156. The single exception is the ThemeOverlay block.
		 */
		public static final int TextAppearance_AppCompat = 0x7f0b00b0;
		public static final int TextAppearance_AppCompat_Body1 = 0x7f0b00b1;
		public static final int TextAppearance_AppCompat_Body2 = 0x7f0b00b2;
		public static final int TextAppearance_AppCompat_Button = 0x7f0b00b3;
		public static final int TextAppearance_AppCompat_Caption = 0x7f0b00b4;
		public static final int TextAppearance_AppCompat_Display1 = 0x7f0b00b5;
		public static final int TextAppearance_AppCompat_Display2 = 0x7f0b00b6;
		public static final int TextAppearance_AppCompat_Display3 = 0x7f0b00b7;
		public static final int TextAppearance_AppCompat_Display4 = 0x7f0b00b8;
		public static final int TextAppearance_AppCompat_Headline = 0x7f0b00b9;
		public static final int TextAppearance_AppCompat_Inverse = 0x7f0b00ba;
		public static final int TextAppearance_AppCompat_Large = 0x7f0b00bb;
		public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f0b00bc;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0b00bd;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0b00be;
		/**
		 * These Light PopupMenu text entries sit in the middle of the consecutive run at
		 * 0x7f0b00bf and 0x7f0b00c0. Their Base_ counterparts hold 0x7f0b0037 and 0x7f0b0038, so a
		 * Base_ entry and its unprefixed twin never share a number.
		 */
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b00bf;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b00c0;
		public static final int TextAppearance_AppCompat_Medium = 0x7f0b00c1;
		public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f0b00c2;
		public static final int TextAppearance_AppCompat_Menu = 0x7f0b00c3;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b00c4;
		public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0b00c5;
		public static final int TextAppearance_AppCompat_Small = 0x7f0b00c6;
		public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f0b00c7;
		public static final int TextAppearance_AppCompat_Subhead = 0x7f0b00c8;
		public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f0b00c9;
		public static final int TextAppearance_AppCompat_Title = 0x7f0b00ca;
		public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f0b00cb;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b00cc;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b00cd;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b00ce;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b00cf;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b00d0;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b00d1;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0b00d2;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b00d3;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0b00d4;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b00d5;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b00d6;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b00d7;
		public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f0b00d8;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b00d9;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0b00da;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0b00db;
		/**
		 * The ThemeOverlay block is listed before the Theme_ block, because 'O' (0x4f) sorts
		 * before '_' (0x5f) in the name. Its values, 0x7f0b00e8–0xec, nonetheless come after
		 * Theme_'s 0x7f0b00dc–0xe7.
		 */
		public static final int ThemeOverlay_AppCompat = 0x7f0b00e8;
		public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f0b00e9;
		public static final int ThemeOverlay_AppCompat_Dark = 0x7f0b00ea;
		public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0b00eb;
		public static final int ThemeOverlay_AppCompat_Light = 0x7f0b00ec;
		/**
		 * The Theme_ block starts at 0x7f0b00dc, one past
		 * TextAppearance_Widget_AppCompat_Toolbar_Title's 0x7f0b00db, and runs through 0x7f0b00e7
		 * on Theme_NoTitleBarNoOverlayTransparent.
		 */
		public static final int Theme_AppCompat = 0x7f0b00dc;
		public static final int Theme_AppCompat_CompactMenu = 0x7f0b00dd;
		public static final int Theme_AppCompat_Dialog = 0x7f0b00de;
		public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0b00df;
		public static final int Theme_AppCompat_Light = 0x7f0b00e0;
		public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0b00e1;
		public static final int Theme_AppCompat_Light_Dialog = 0x7f0b00e2;
		public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0b00e3;
		public static final int Theme_AppCompat_Light_NoActionBar = 0x7f0b00e4;
		public static final int Theme_AppCompat_NoActionBar = 0x7f0b00e5;
		public static final int Theme_NoTitleBarNoOverlay = 0x7f0b00e6;
		public static final int Theme_NoTitleBarNoOverlayTransparent = 0x7f0b00e7;
		/**
		 * The sequence resumes at 0x7f0b00ed, one past ThemeOverlay_AppCompat_Light's 0x7f0b00ec,
		 * so the swapped blocks leave no hole.
		 */
		public static final int TransparentActivity = 0x7f0b00ed;
		public static final int TransparentDialog = 0x7f0b00ee;
		/**
		 * The 51 Widget_AppCompat entries take 0x7f0b00ef to 0x7f0b0121. Many have a
		 * Base_Widget_AppCompat entry with the same suffix but a different value; for example,
		 * ActionBar is 0x7f0b00ef here and 0x7f0b0084 in the Base_ form. The whole field name is
		 * the key.
		 */
		public static final int Widget_AppCompat_ActionBar = 0x7f0b00ef;
		public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0b00f0;
		public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0b00f1;
		public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0b00f2;
		public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0b00f3;
		public static final int Widget_AppCompat_ActionButton = 0x7f0b00f4;
		public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0b00f5;
		public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0b00f6;
		public static final int Widget_AppCompat_ActionMode = 0x7f0b00f7;
		public static final int Widget_AppCompat_ActivityChooserView = 0x7f0b00f8;
		public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0b00f9;
		public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f0b00fa;
		public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f0b00fb;
		public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0b00fc;
		public static final int Widget_AppCompat_EditText = 0x7f0b00fd;
		public static final int Widget_AppCompat_Light_ActionBar = 0x7f0b00fe;
		public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b00ff;
		/**
		 * Entries such as Solid_Inverse, TabBar_Inverse, TabView_Inverse and ActionMode_Inverse
		 * have no Base_Widget_AppCompat counterpart in this class.
		 */
		public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0b0100;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b0101;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0b0102;
		public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b0103;
		public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b0104;
		public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b0105;
		public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0b0106;
		public static final int Widget_AppCompat_Light_ActionButton = 0x7f0b0107;
		public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0b0108;
		public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0b0109;
		public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0b010a;
		public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0b010b;
		public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0b010c;
		public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0b010d;
		public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0b010e;
		public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0b010f;
		public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0b0110;
		public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0b0111;
		public static final int Widget_AppCompat_Light_SearchView = 0x7f0b0112;
		public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0b0113;
		public static final int Widget_AppCompat_ListPopupWindow = 0x7f0b0114;
		public static final int Widget_AppCompat_ListView_DropDown = 0x7f0b0115;
		public static final int Widget_AppCompat_ListView_Menu = 0x7f0b0116;
		public static final int Widget_AppCompat_PopupMenu = 0x7f0b0117;
		public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f0b0118;
		public static final int Widget_AppCompat_PopupWindow = 0x7f0b0119;
		public static final int Widget_AppCompat_ProgressBar = 0x7f0b011a;
		public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b011b;
		public static final int Widget_AppCompat_SearchView = 0x7f0b011c;
		public static final int Widget_AppCompat_Spinner = 0x7f0b011d;
		/**
		 * Spinner_DropDown has no Base_Widget_AppCompat twin, while Spinner_DropDown_ActionBar
		 * does have one, at 0x7f0b0068.
		 */
		public static final int Widget_AppCompat_Spinner_DropDown = 0x7f0b011e;
		public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0b011f;
		public static final int Widget_AppCompat_Toolbar = 0x7f0b0120;
		public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0b0121;
		/**
		 * All names from here on start with a lowercase letter, and ASCII sorts lowercase after
		 * uppercase, so they close the listing. Their values continue straight on from 0x7f0b0122.
		 */
		public static final int changeableMessageDialog = 0x7f0b0122;
		public static final int com_facebook_loginview_default_style = 0x7f0b0123;
		public static final int com_facebook_loginview_silver_style = 0x7f0b0124;
		public static final int commonFont = 0x7f0b0125;
		public static final int commonTabBadgeText = 0x7f0b0126;
		public static final int commonTabText = 0x7f0b0127;
		public static final int dialogButtonText = 0x7f0b0128;
		public static final int dialogMessageText = 0x7f0b0129;
		public static final int dialogNegativeButtonText = 0x7f0b012a;
		public static final int dialogPositiveButtonText = 0x7f0b012b;
		public static final int dialogTitleText = 0x7f0b012c;
		public static final int homeTabText = 0x7f0b012d;
		public static final int loginEditTextColumn = 0x7f0b012e;
		public static final int loginErrorText = 0x7f0b012f;
		public static final int loginTextViewColumn = 0x7f0b0130;
		/**
		 * The six orderView entries take consecutive values 0x7f0b0131 through 0x7f0b0136.
		 */
		public static final int orderViewEditLabelStyle = 0x7f0b0131;
		public static final int orderViewEditTextStyle = 0x7f0b0132;
		public static final int orderViewMenuLayoutStyle = 0x7f0b0133;
		public static final int orderViewMenuStyle = 0x7f0b0134;
		public static final int orderViewMenuTopLayoutStyle = 0x7f0b0135;
		public static final int orderViewValueTextStyle = 0x7f0b0136;
		public static final int photoFailViewButton = 0x7f0b0137;
		public static final int photoFailViewMessage = 0x7f0b0138;
		/**
		 * The four setting entries sort alphabetically as Bottom, Middle, Single and Top. Their
		 * values follow that listing, 0x7f0b0139 to 0x7f0b013c, so Top holds the highest of the
		 * four.
		 */
		public static final int settingBottomStyle = 0x7f0b0139;
		public static final int settingMiddleStyle = 0x7f0b013a;
		public static final int settingSingleStyle = 0x7f0b013b;
		public static final int settingTopStyle = 0x7f0b013c;
		public static final int shopMainMenuText = 0x7f0b013d;
		public static final int shopMainMenuTitle = 0x7f0b013e;
		public static final int shopReviewRatingBar = 0x7f0b013f;
		public static final int shopShopRatingBar = 0x7f0b0140;
		public static final int tooltip_bubble_text = 0x7f0b0141;
		/**
		 * The 21 v2_ entries take the last values in the class, 0x7f0b0142 through 0x7f0b0156.
		 */
		public static final int v2_add_friend_bottom_button_text = 0x7f0b0142;
		public static final int v2_add_friend_top_button_text = 0x7f0b0143;
		public static final int v2_common_badge_num_red = 0x7f0b0144;
		public static final int v2_common_button_big = 0x7f0b0145;
		public static final int v2_common_button_big_green = 0x7f0b0146;
		public static final int v2_common_button_big_grey = 0x7f0b0147;
		public static final int v2_common_button_big_white = 0x7f0b0148;
		public static final int v2_common_button_bottom = 0x7f0b0149;
		public static final int v2_common_button_bottom_bg = 0x7f0b014a;
		public static final int v2_common_button_bottom_green = 0x7f0b014b;
		public static final int v2_common_button_bottom_grey = 0x7f0b014c;
		public static final int v2_common_button_bottom_red = 0x7f0b014d;
		public static final int v2_common_button_list_red = 0x7f0b014e;
		public static final int v2_common_button_popup_green = 0x7f0b014f;
		public static final int v2_common_button_popup_grey = 0x7f0b0150;
		public static final int v2_common_button_round_grey = 0x7f0b0151;
		public static final int v2_common_button_search_cancel = 0x7f0b0152;
		public static final int v2_common_popup_text_content = 0x7f0b0153;
		public static final int v2_common_popup_text_title = 0x7f0b0154;
		public static final int v2_popup_button_text = 0x7f0b0155;
		/**
		 * This holds 0x7f0b0156, the highest value in the class, which is 0x156 (342) above the
		 * lowest, 0x7f0b0000. That span matches the 343 fields one for one.
		 */
		public static final int v2_shadow_down_67 = 0x7f0b0156;
	}
