/*
 * Binds names to the integer ids that Android resource lookups use, one public static final int
 * per name, with no methods and no mutable state. A caller passes a field such as R$id.listView to
 * findViewById, or compares a view's getId() or a menu item's getItemId() with one. These values
 * must therefore agree with the resource table packaged with the app, or lookups find nothing.
 * Because each field is a constant literal, javac copies its value into every class that reads it,
 * so a changed value only reaches callers compiled against it.
 */
package com.linecorp.lineec.android;

/**
 * Serves only as a namespace: every member is static, so no instance is ever needed, and final
 * keeps it from being extended. Fields are found by name, not by position. The listing is close to
 * name order but not strict (contactPrivacy comes before contact), and a field's place in the
 * listing says nothing about its value. Values range from 2131689472 to 2131690644.
 */
public final class R$id {
    /**
     * Java names are case-sensitive, so TitleTextView (2131690389) and titleTextView (2131690104)
     * are two separate ids, and a view given one of them is not found by a lookup with the other.
     * The same holds for every pair here that differs only in letter case or underscores.
     */
    public static final int TitleTextView = 2131690389;
    /**
     * Numeric neighbours are often far apart in the listing. a2aButton's value 2131690153 lies
     * between dialogConfirmButton (2131690152) and emailButton (2131690154), which are declared
     * elsewhere. To find which name owns a given value, search the values rather than scanning
     * nearby fields.
     */
    public static final int a2aButton = 2131690153;
    public static final int accountHolder = 2131690305;
    public static final int accountNumber = 2131690304;
    public static final int accountTitle = 2131690302;
    /**
     * The values 2131690609 to 2131690644 form one contiguous band. It mixes action* names with
     * done, save, more, goods_register_done, goods_select_confirm, promotionEdit, promotionDelete,
     * promotion_preview, promotion_reserve, reviewSubmit and story_register. An id like these can
     * be matched against MenuItem.getItemId(). Because each field is a final constant, it can also
     * stand as a case label in a switch on that result.
     */
    public static final int actionAdd = 2131690634;
    public static final int actionBarShadow = 2131689602;
    public static final int actionBrowser = 2131690618;
    public static final int actionChat = 2131690629;
    public static final int actionClose = 2131690627;
    public static final int actionCurrentPosition = 2131690615;
    public static final int actionDelete = 2131690622;
    public static final int actionDone = 2131690625;
    public static final int actionEdit = 2131690610;
    public static final int actionEditOrder = 2131690632;
    public static final int actionFavorite = 2131690642;
    public static final int actionLeftButton = 2131690641;
    /**
     * actionLoading holds the smallest value in the class, 2131689472. From here up to
     * viewpager_group at 2131689512, values rise in the same order as the names sort by character
     * code: actionLoading 2131689472, action_bar_activity_content 2131689473, action_bar_spinner
     * 2131689474. Uppercase L sorts before the underscore, which is why actionLoading comes first.
     * That ordering stops at 2131689513.
     */
    public static final int actionLoading = 2131689472;
    public static final int actionLuckyPrice = 2131690628;
    public static final int actionMore = 2131690619;
    public static final int actionNavigateHistory = 2131690620;
    public static final int actionPreviewOrder = 2131690630;
    public static final int actionRefresh = 2131690617;
    public static final int actionReport = 2131690623;
    public static final int actionSave = 2131690611;
    public static final int actionSaveFlagMemo = 2131690631;
    public static final int actionSaveOrder = 2131690612;
    public static final int actionSearch = 2131690613;
    public static final int actionSend = 2131690633;
    public static final int actionShare = 2131690621;
    /**
     * actionShop holds the largest value, 2131690644. The span from 2131689472 to 2131690644
     * contains 1173 integers, the same as the number of fields declared here. So the values are
     * all distinct exactly when they cover that span with no gap, and in that case no value inside
     * the span is free.
     */
    public static final int actionShop = 2131690644;
    public static final int actionWrite = 2131690637;
    /**
     * The seven ids action_bar_root (2131689564), action_mode_bar_stub, action_mode_bar,
     * decor_content_parent, action_bar_container, action_bar and action_context_bar (2131689570)
     * take consecutive values in that order, which is not name order. Right after them come
     * edit_query at 2131689571, then the search_* ids and submit_area from 2131689572 to
     * 2131689582.
     */
    public static final int action_bar = 2131689569;
    public static final int action_bar_activity_content = 2131689473;
    public static final int action_bar_container = 2131689568;
    public static final int action_bar_root = 2131689564;
    public static final int action_bar_spinner = 2131689474;
    public static final int action_bar_subtitle = 2131689551;
    public static final int action_bar_title = 2131689550;
    public static final int action_context_bar = 2131689570;
    public static final int action_menu_divider = 2131689475;
    public static final int action_menu_presenter = 2131689476;
    public static final int action_mode_bar = 2131689566;
    public static final int action_mode_bar_stub = 2131689565;
    public static final int action_mode_close_button = 2131689552;
    public static final int actionlayout = 2131690490;
    public static final int activity_chooser_view_content = 2131689553;
    /**
     * add (2131689709), input, send, buyer_layout, seller_layout, choose_photo and add_goods run
     * consecutively up to 2131689715. The six send_* fields follow at 2131689716 to 2131689721, in
     * the order send_order, send_address, send_payment_confirm, send_location, send_bank_account,
     * send_delivery_info. Any code that picks one of them by adding an offset to send_order relies
     * on that order, and values can shift when the resource set changes.
     */
    public static final int add = 2131689709;
    public static final int addDeliveryBodyText = 2131690263;
    public static final int addDeliveryBtn = 2131690264;
    public static final int addFeeEditLayout = 2131690251;
    public static final int addFeeViewLayout = 2131690254;
    public static final int addGoodsLayout = 2131690248;
    public static final int addGoodsText = 2131690249;
    public static final int addItemLayout = 2131690392;
    public static final int addPaymentBodyText = 2131690299;
    public static final int addPaymentBtn = 2131690300;
    public static final int addPaymentLayout = 2131690296;
    public static final int addPaymentText = 2131690297;
    public static final int addReceiverBodyText = 2131690316;
    public static final int addReceiverBtn = 2131690317;
    public static final int addText = 2131689583;
    public static final int add_goods = 2131689715;
    public static final int add_to_order_sheet = 2131689670;
    public static final int additionalFeeLayout = 2131690250;
    public static final int additional_delivery_fee_layout = 2131689769;
    public static final int additional_discount_layout = 2131689772;
    public static final int additional_fee_layout = 2131689768;
    public static final int additional_inner_seperator = 2131689771;
    public static final int address = 2131689659;
    public static final int adjust_height = 2131689526;
    public static final int adjust_width = 2131689527;
    public static final int album_count = 2131689960;
    public static final int all = 2131689733;
    public static final int allCategoryTextView = 2131690088;
    public static final int allItemsListView = 2131690121;
    public static final int allItemsTab = 2131690119;
    public static final int allTitle = 2131689626;
    public static final int all_photos_tab_text = 2131690001;
    public static final int all_underline = 2131689734;
    /**
     * always (2131689531) opens the group always, collapseActionView, ifRoom, never, withText at
     * 2131689531 to 2131689535. From 2131689513 to 2131689549, values come in short runs that are
     * each in name order but restart the alphabet. The runs are: listMode/normal/tabMode,
     * disableHome to useLogo, beginning/end/middle, adjust_height/adjust_width,
     * hybrid/satellite/terrain, this group, dialog/dropdown, wrap_content,
     * box_count/button/standard, bottom/inline/top, center/left/right, and large/small.
     */
    public static final int always = 2131689531;
    public static final int and = 2131690404;
    public static final int api_response_toggleButton = 2131689741;
    public static final int arrow = 2131690515;
    public static final int attachImageView = 2131690387;
    public static final int attachmentCancelImageView = 2131690096;
    public static final int attachmentsPaneLayout = 2131690097;
    public static final int attachments_text = 2131690424;
    public static final int autoAnswer = 2131690530;
    public static final int background = 2131689732;
    public static final int backgroundColorView = 2131690436;
    public static final int backgroundImage = 2131690339;
    public static final int badgeTextView = 2131689585;
    public static final int bahtView = 2131690109;
    /**
     * bank (2131689664) sits in a form run with selectedBank 2131689663, number 2131689665, holder
     * 2131689666 and delete_bank_account 2131689667. A separate set carries the account for
     * display: accountTitle 2131690302, bankName 2131690303, accountNumber 2131690304 and
     * accountHolder 2131690305. bankAccount (2131690528) and bank_account (2131689736) are two
     * more distinct fields.
     */
    public static final int bank = 2131689664;
    public static final int bankAccount = 2131690528;
    public static final int bankName = 2131690303;
    public static final int bank_account = 2131689736;
    public static final int bank_account_label = 2131689775;
    public static final int bank_account_layout = 2131689774;
    public static final int banner = 2131689643;
    public static final int bannerBackground = 2131689642;
    public static final int bannerLayout = 2131689641;
    public static final int base = 2131689967;
    public static final int baseView = 2131690082;
    public static final int beginning = 2131689523;
    public static final int blindBackground = 2131690078;
    public static final int blindButton = 2131690080;
    public static final int blindImage = 2131690079;
    public static final int blindLayout = 2131690077;
    public static final int blockLayout = 2131690501;
    public static final int blockedShop = 2131690599;
    public static final int blockedUser = 2131690529;
    public static final int body_fragment = 2131690170;
    public static final int bottom = 2131689542;
    public static final int bottomBarLayout = 2131690026;
    public static final int bottomLine = 2131689937;
    public static final int bottom_empty_view = 2131690367;
    public static final int bottom_hidden = 2131689806;
    public static final int bottom_layout_save = 2131689957;
    public static final int bottom_layout_selected = 2131689958;
    public static final int box_count = 2131689539;
    public static final int btn_action = 2131689908;
    public static final int btn_action_layout = 2131689948;
    public static final int btn_action_main_layout = 2131689944;
    /**
     * Each count id sits between its two parenthesis ids. The first triple is
     * btn_album_left_parenthesis 2131689945, btn_album_cnt 2131689946 and
     * btn_album_right_parenthesis 2131689947. The second is btn_left_parenthesis 2131689949,
     * btn_cnt 2131689950 and btn_right_parenthesis 2131689951, with btn_action_layout (2131689948)
     * between the two triples. Each member of the second triple equals its counterpart in the
     * first plus 4.
     */
    public static final int btn_album_cnt = 2131689946;
    public static final int btn_album_layout = 2131689943;
    public static final int btn_album_left_parenthesis = 2131689945;
    public static final int btn_album_right_parenthesis = 2131689947;
    public static final int btn_album_text = 2131689997;
    public static final int btn_apps = 2131689942;
    public static final int btn_board_layout = 2131689941;
    public static final int btn_cnt = 2131689950;
    public static final int btn_edit = 2131689938;
    public static final int btn_info = 2131689805;
    public static final int btn_left_parenthesis = 2131689949;
    public static final int btn_right_parenthesis = 2131689951;
    public static final int btn_rotate = 2131689940;
    public static final int btn_save = 2131689798;
    public static final int btn_save_album = 2131689959;
    public static final int btn_save_device = 2131689961;
    public static final int btn_share = 2131689953;
    public static final int button = 2131689540;
    /**
     * button1 to button4 take the consecutive values 2131689684 to 2131689687, directly after
     * button_layout at 2131689683, so buttonN equals 2131689683 + N; for button3 that gives
     * 2131689686. The same step of one per index holds for item0 to item7, but not for tab0 to
     * tab3.
     */
    public static final int button1 = 2131689684;
    public static final int button2 = 2131689685;
    public static final int button3 = 2131689686;
    public static final int button4 = 2131689687;
    public static final int button_layout = 2131689683;
    public static final int buttons = 2131689595;
    public static final int buttons_layout = 2131689668;
    public static final int buyerImage = 2131689619;
    /**
     * buyerInfoScrollView 2131689616 through buyerNumber 2131689621 run in the order scroll view,
     * entire view, profile layout, image, name, number. promotionButton 2131689622, preview_view
     * 2131689623 and viewfinder_view 2131689624 follow in the same run.
     */
    public static final int buyerInfoEntireView = 2131689617;
    public static final int buyerInfoScrollView = 2131689616;
    public static final int buyerName = 2131689620;
    public static final int buyerNumber = 2131689621;
    public static final int buyerProfileLayout = 2131689618;
    public static final int buyer_address = 2131689778;
    public static final int buyer_address_label = 2131689777;
    public static final int buyer_address_layout = 2131689776;
    public static final int buyer_layout = 2131689712;
    public static final int buyer_thumbnail = 2131690409;
    public static final int callButton = 2131690328;
    public static final int callLayout = 2131690360;
    public static final int cancelButton = 2131690510;
    /**
     * Several cancel ids coexist with distinct values: cancel_button 2131689987, cancelButton
     * 2131690510, dialogCancelButton 2131690149, mediaUploadCancelButton 2131690209,
     * common_dialog_cancel_btn 2131690607 and cancel_send 2131689812. A handler comparing getId()
     * against one of them does not match a view carrying another, so the field used in code must
     * be the one the view was given.
     */
    public static final int cancel_button = 2131689987;
    public static final int cancel_send = 2131689812;
    public static final int category = 2131690463;
    public static final int categoryBanner = 2131689631;
    public static final int categoryBannerBackground = 2131689630;
    public static final int categoryBannerLayout = 2131689629;
    public static final int categoryContent = 2131689648;
    public static final int categoryGoodsScrollView = 2131690019;
    public static final int categoryLayout = 2131690495;
    public static final int categoryName = 2131690017;
    public static final int categorySpinner = 2131689636;
    public static final int categoryTextView = 2131690101;
    public static final int categoryViewAll = 2131690127;
    public static final int categoryViewAllLayout = 2131690018;
    public static final int center = 2131689545;
    public static final int chatItemsListView = 2131690120;
    public static final int chatItemsTab = 2131690118;
    public static final int chatTestButton = 2131690182;
    public static final int chat_name = 2131689820;
    public static final int chat_title = 2131689752;
    public static final int chathistory_activity_contents_area_header_rootview = 2131689701;
    public static final int chathistory_closed_shop_alert = 2131689695;
    public static final int chathistory_contents_area = 2131689696;
    /**
     * The chathistory_* ids take 2131689693 to 2131689698 in the order input_bar, plus_menu,
     * closed_shop_alert, contents_area, top_bar, top_menu.
     * chathistory_activity_contents_area_header_rootview is not among them: it comes at
     * 2131689701, after scroll_lock and scroll_lock_text. It is followed by short_text, long_text
     * and the goods_preview ids up to goods_price at 2131689708.
     */
    public static final int chathistory_input_bar = 2131689693;
    public static final int chathistory_plus_menu = 2131689694;
    public static final int chathistory_top_bar = 2131689697;
    public static final int chathistory_top_menu = 2131689698;
    /**
     * chatrooms_contents_area 2131689815 and chatrooms_listview 2131689816 precede the row ids
     * from thumbnail_layout 2131689817 to new_message_count 2131689823. divider_common and hole
     * take 2131689824 and 2131689825. Then showId, dumpDB, dumpLog, dropCreateAllTables, showDb,
     * deleteCache, deleteChats and deleteOnlyChats take 2131689826 to 2131689833 in that order.
     */
    public static final int chatrooms_contents_area = 2131689815;
    public static final int chatrooms_listview = 2131689816;
    /**
     * itemLayout 2131689625, allTitle, itemTitle and checkIcon 2131689628 open a long run. It
     * continues through the category banner ids, viewPager 2131689632, the tab bar and spinner
     * ids, tab0 and tab1, the extra first and last item views around the banner ids, childName
     * 2131689645, ptr_layout 2131689646 and expandableListView 2131689647. It ends with the group*
     * ids up to groupCategoryIndicator 2131689655.
     */
    public static final int checkIcon = 2131689628;
    public static final int checkImageView = 2131690090;
    public static final int checkbox = 2131689561;
    public static final int childName = 2131689645;
    public static final int choose_photo = 2131689714;
    public static final int clearButton = 2131689593;
    public static final int clickViewForSearchEditText = 2131689597;
    public static final int clickableLayout = 2131689928;
    public static final int closeNotice = 2131690504;
    public static final int closeNoticeTextView = 2131690446;
    public static final int close_button = 2131690004;
    public static final int close_tooltip = 2131689996;
    public static final int collapseActionView = 2131689532;
    /**
     * The com_facebook_* fields take the values 2131689834 to 2131689859, together with
     * picker_subtitle at 2131689849, which lacks the prefix. That is 26 consecutive values for 25
     * prefixed names plus that one. mainContent follows at 2131689860. The prefix is part of the
     * field name and is used here as it stands.
     */
    public static final int com_facebook_body_frame = 2131689852;
    public static final int com_facebook_button_xout = 2131689854;
    public static final int com_facebook_login_activity_progress_bar = 2131689836;
    public static final int com_facebook_picker_activity_circle = 2131689835;
    public static final int com_facebook_picker_checkbox = 2131689838;
    public static final int com_facebook_picker_checkbox_stub = 2131689842;
    public static final int com_facebook_picker_divider = 2131689846;
    public static final int com_facebook_picker_done_button = 2131689845;
    public static final int com_facebook_picker_image = 2131689839;
    public static final int com_facebook_picker_list_section_header = 2131689843;
    public static final int com_facebook_picker_list_view = 2131689834;
    public static final int com_facebook_picker_profile_pic_stub = 2131689840;
    public static final int com_facebook_picker_row_activity_circle = 2131689837;
    public static final int com_facebook_picker_search_text = 2131689851;
    public static final int com_facebook_picker_title = 2131689841;
    public static final int com_facebook_picker_title_bar = 2131689848;
    public static final int com_facebook_picker_title_bar_stub = 2131689847;
    public static final int com_facebook_picker_top_bar = 2131689844;
    public static final int com_facebook_search_bar_view = 2131689850;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131689856;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131689855;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131689853;
    public static final int com_facebook_usersettingsfragment_login_button = 2131689859;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131689857;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131689858;
    public static final int commentAuthorName = 2131690043;
    /**
     * commentAuthorThumb 2131690042, commentAuthorName, commentUpdateTime, commentText,
     * writeCommentButton and commentTitleLayout 2131690047 are consecutive, and goodsDescription
     * follows at 2131690048. The input-side ids commentInputEditText (2131690013),
     * commentInputSendButton (2131690014) and commentInputLayout (2131690543) lie in other bands.
     */
    public static final int commentAuthorThumb = 2131690042;
    public static final int commentButton = 2131690434;
    public static final int commentCount = 2131690492;
    public static final int commentInputEditText = 2131690013;
    public static final int commentInputLayout = 2131690543;
    public static final int commentInputSendButton = 2131690014;
    public static final int commentText = 2131690045;
    public static final int commentTitleLayout = 2131690047;
    public static final int commentUpdateTime = 2131690044;
    public static final int commentViewAll = 2131690016;
    /**
     * layout_root 2131690602 and common_dialog_image_view 2131690603 through common_dialog_ok_btn
     * 2131690608 form a dialog id set separate from the dialog* fields. It runs in the order
     * image, title, content area, content text, cancel, ok. A lookup with dialogOkButton does not
     * find a view given common_dialog_ok_btn, and layout_root differs from rootView (2131689601).
     */
    public static final int common_dialog_cancel_btn = 2131690607;
    public static final int common_dialog_content_area = 2131690605;
    public static final int common_dialog_content_text = 2131690606;
    public static final int common_dialog_image_view = 2131690603;
    public static final int common_dialog_title_text = 2131690604;
    public static final int common_dialog_ok_btn = 2131690608;
    public static final int contactPrivacy = 2131690519;
    public static final int contact = 2131690534;
    public static final int content = 2131690477;
    public static final int contentLayout = 2131690476;
    public static final int contentTextView = 2131690365;
    public static final int contents = 2131689605;
    public static final int contents_attachments_layout = 2131690423;
    public static final int contents_goods_layout = 2131690417;
    public static final int contents_layout = 2131690412;
    public static final int contents_story_image = 2131690422;
    public static final int contents_story_layout = 2131690420;
    public static final int contents_story_text = 2131690421;
    public static final int contents_text = 2131689691;
    public static final int copyUrlImage = 2131690472;
    public static final int copyUrlToShare = 2131690471;
    public static final int count = 2131689758;
    public static final int coverImage = 2131690074;
    public static final int coverImageAttachEventLayout = 2131690099;
    public static final int coverImageBackground = 2131690073;
    public static final int coverImageLayout = 2131690024;
    public static final int coverImageView = 2131690095;
    public static final int coverImagetRegisterLayout = 2131690098;
    public static final int createTime = 2131690475;
    public static final int createdText = 2131690361;
    /**
     * curationCidEditor 2131690557, curationTestButton 2131690558, productCidEditor 2131690559,
     * productPidEditor 2131690560 and productTestButton 2131690561 are consecutive, and each group
     * of editors is followed directly by its test button.
     */
    public static final int curationCidEditor = 2131690557;
    public static final int curationTestButton = 2131690558;
    public static final int date = 2131689794;
    public static final int date_for_order = 2131689793;
    public static final int date_seperator = 2131689739;
    /**
     * The debug_popup_* ids are consecutive from 2131689923: legy_blacklist, legy_connection,
     * operations, connection_warmup, and close_btn at 2131689927. The order is not name order, so
     * close_btn is the highest value rather than the first.
     */
    public static final int debug_popup_close_btn = 2131689927;
    public static final int debug_popup_connection_warmup = 2131689926;
    public static final int debug_popup_legy_blacklist = 2131689923;
    public static final int debug_popup_legy_connection = 2131689924;
    public static final int debug_popup_operations = 2131689925;
    /**
     * decode 2131689477, decode_failed 2131689478, decode_succeeded 2131689479, quit 2131689491
     * and return_scan_result 2131689495 need not name any view. An id value is an ordinary int and
     * can be used wherever one is expected. Nothing in this class records which fields name views
     * and which serve other purposes.
     */
    public static final int decode = 2131689477;
    public static final int decode_failed = 2131689478;
    public static final int decode_succeeded = 2131689479;
    public static final int decor_content_parent = 2131689567;
    public static final int defaultImageLayout = 2131690388;
    public static final int defaultImageViewForAttach = 2131690083;
    public static final int defaultText = 2131690224;
    public static final int default_activity_button = 2131689556;
    public static final int default_thumbnail = 2131689789;
    public static final int delete = 2131690427;
    public static final int deleteAutoAnswer = 2131690198;
    public static final int deleteCache = 2131689831;
    public static final int deleteCancel = 2131690445;
    public static final int deleteChats = 2131689832;
    public static final int deleteImage = 2131690277;
    public static final int deleteOnlyChats = 2131689833;
    public static final int deleteOrderBtn = 2131690247;
    public static final int deleteShop = 2131690444;
    public static final int delete_address = 2131689661;
    public static final int delete_bank_account = 2131689667;
    public static final int delivery = 2131689738;
    public static final int deliveryEditLayout = 2131690255;
    public static final int deliveryEmptyLayout = 2131690315;
    public static final int deliveryEmptyViewLayout = 2131690262;
    /**
     * The fee ids put an edit layout and a view layout around the two values: addFeeEditLayout
     * 2131690251, deliveryFee 2131690252, discountFee 2131690253, addFeeViewLayout 2131690254.
     * deliveryEditLayout (2131690255) and deliveryViewLayout (2131690266) repeat the edit/view
     * split for delivery, and memoEditLayout (2131690272) and memoViewLayout (2131690288) repeat
     * it for the memo.
     */
    public static final int deliveryFee = 2131690252;
    public static final int deliveryInfoEmptyLayout = 2131690261;
    public static final int deliveryLayout = 2131690265;
    public static final int deliveryNumber = 2131690260;
    public static final int deliveryNumberLayout = 2131690259;
    public static final int deliveryPostOffice = 2131690258;
    public static final int deliveryPostOfficeEditLayout = 2131690257;
    public static final int deliveryViewLayout = 2131690266;
    public static final int delivery_fee = 2131689770;
    public static final int delivery_info = 2131689781;
    public static final int delivery_info_label = 2131689780;
    public static final int delivery_info_layout = 2131689779;
    public static final int dependentFormsLayout = 2131689676;
    public static final int desc = 2131690416;
    public static final int desc_count = 2131690415;
    public static final int description = 2131689904;
    public static final int descriptionEditText = 2131690114;
    public static final int descriptionTextView = 2131690113;
    public static final int device_count = 2131689962;
    public static final int deviderView = 2131690375;
    public static final int dialog = 2131689536;
    public static final int dialogCancelButton = 2131690149;
    public static final int dialogConfirmButton = 2131690152;
    public static final int dialogConfirmButtonLayout = 2131690151;
    public static final int dialogEditLayout = 2131690146;
    public static final int dialogEditTextView = 2131690147;
    public static final int dialogMessageLayout = 2131690144;
    public static final int dialogMessageTextView = 2131690145;
    /**
     * dialogTopLayout 2131690141 through dialogConfirmButton 2131690152 run in this order: top
     * layout, titleLayout, title text, message layout and text, edit layout and text, yes/no
     * button layout, cancel, ok, confirm layout, confirm button. dialogCancelButton and
     * dialogOkButton (2131690149, 2131690150) come right after dialogYesOrNoButtonLayout, and
     * dialogConfirmButton comes right after dialogConfirmButtonLayout.
     */
    public static final int dialogOkButton = 2131690150;
    public static final int dialogTitleTextView = 2131690143;
    public static final int dialogTopLayout = 2131690141;
    public static final int dialogYesOrNoButtonLayout = 2131690148;
    public static final int dialog_progress_message = 2131689862;
    public static final int dialog_progressbar = 2131689861;
    public static final int dimmed_mask = 2131689782;
    public static final int disableHome = 2131689516;
    public static final int discount = 2131689773;
    public static final int discountFee = 2131690253;
    public static final int divider = 2131689599;
    public static final int divider_common = 2131689824;
    public static final int documentHelp = 2131690449;
    public static final int documentHelpView = 2131690448;
    public static final int documentLayout = 2131690447;
    public static final int documentPrivacy = 2131690450;
    public static final int done = 2131690609;
    public static final int downloadBackgroundImage = 2131690481;
    public static final int downloadImage = 2131690482;
    public static final int download_backgroundImage = 2131690573;
    /**
     * download_backgroundImage (2131690573) and download_imageview (2131690574) are distinct from
     * downloadBackgroundImage (2131690481) and downloadImage (2131690482). Each pair is adjacent,
     * but the two pairs are 92 apart, so the similar names do not resolve to one another.
     */
    public static final int download_imageview = 2131690574;
    public static final int dragLayer = 2131689905;
    public static final int drawerContainer = 2131690165;
    public static final int drawerIcon = 2131690168;
    public static final int drawerIconLayout = 2131690167;
    public static final int drawerLayout = 2131690171;
    public static final int dropCreateAllTables = 2131689829;
    public static final int dropdown = 2131689537;
    public static final int dropdown_spinner_arrow = 2131689912;
    public static final int dropdown_spinner_contentLayout = 2131689910;
    public static final int dropdown_spinner_text = 2131689911;
    public static final int dropdown_spinner_title = 2131689909;
    public static final int dummy = 2131689981;
    public static final int dumpDB = 2131689827;
    public static final int dumpLog = 2131689828;
    public static final int editButton = 2131689673;
    public static final int editProfileButton = 2131690159;
    public static final int editText = 2131689609;
    /**
     * editTextN and testRichWebViewN alternate: editText0 2131690576, testRichWebView0 2131690577,
     * editText1 2131690578, and so on up to testRichWebView3 2131690583. So editTextN equals
     * 2131690576 + 2N and testRichWebViewN equals editTextN + 1. For N = 2 that gives 2131690580
     * and 2131690581.
     */
    public static final int editText0 = 2131690576;
    public static final int editText1 = 2131690578;
    public static final int editText2 = 2131690580;
    public static final int editText3 = 2131690582;
    public static final int editTextBrowser = 2131690584;
    public static final int edit_query = 2131689571;
    public static final int edited_layout = 2131689984;
    public static final int edittext = 2131689689;
    /**
     * phone 2131689656, email 2131689657, zipcode 2131689658 and address 2131689659 appear in the
     * same order as receiverPhone 2131690310, receiverEmail 2131690311, receiverZipCode 2131690312
     * and receiverAddress 2131690313. Each receiver id equals its plain counterpart plus 654; for
     * example, 2131689656 + 654 = 2131690310.
     */
    public static final int email = 2131689657;
    public static final int emailButton = 2131690154;
    public static final int emailTitle = 2131690517;
    /**
     * The empty, error and not-found bodies each take a contiguous set in image, text, button
     * order. The empty body has emptyBodyImage 2131689863, emptyBodyText 2131689864 and
     * emptyBodyButton 2131689865. After topPadding 2131689866 come errorView 2131689867,
     * errorBodyImage 2131689868, errorBodyText 2131689869 and errorBodyButton 2131689870.
     * notFoundView 2131689891, notFoundBodyImage 2131689892 and notFoundBodyText 2131689893 have
     * no button id.
     */
    public static final int emptyBodyButton = 2131689865;
    public static final int emptyBodyImage = 2131689863;
    public static final int emptyBodyText = 2131689864;
    public static final int emptyGoodsItemView = 2131690116;
    public static final int emptyImage = 2131690500;
    public static final int emptyMarginView = 2131690497;
    public static final int emptyText = 2131690498;
    public static final int emptyTextBody = 2131689612;
    public static final int emptyView = 2131689611;
    public static final int empty_text = 2131689756;
    public static final int empty_view = 2131689755;
    public static final int end = 2131689524;
    public static final int entire_checkbox = 2131689754;
    public static final int errorBodyButton = 2131689870;
    public static final int errorBodyImage = 2131689868;
    public static final int errorBodyText = 2131689869;
    public static final int errorText = 2131690242;
    public static final int errorView = 2131689867;
    public static final int error_button = 2131690136;
    public static final int error_layout = 2131689922;
    public static final int error_mark = 2131689973;
    public static final int error_text = 2131690400;
    public static final int expand_activities_button = 2131689554;
    public static final int expandableListView = 2131689647;
    public static final int expanded_menu = 2131689560;
    public static final int expired = 2131689985;
    public static final int expired_error_text = 2131690133;
    public static final int extraFirstItemView = 2131689640;
    public static final int extraLastItemView = 2131689644;
    public static final int extra_info = 2131689480;
    /**
     * The share and contact ids alternate in one run: shareShopToLine 2131690465, lineContact
     * 2131690466, shareShopToFacebook 2131690467, facebookContact 2131690468, shareShopToInstagram
     * 2131690469, instagramContact 2131690470. copyUrlToShare 2131690471 and copyUrlImage
     * 2131690472 come next. Each contact id is its share id plus 1, so 2131690469 + 1 =
     * 2131690470.
     */
    public static final int facebookContact = 2131690468;
    public static final int facebookShareButton = 2131690395;
    public static final int failed_status = 2131689814;
    public static final int filterAllText = 2131690346;
    public static final int filterColorView = 2131690345;
    public static final int filter_item_layout = 2131689963;
    public static final int filter_list = 2131689992;
    public static final int filter_type = 2131689481;
    public static final int firstBoder = 2131690100;
    public static final int flagMemoLayout = 2131690267;
    public static final int folder = 2131690008;
    public static final int folder_image = 2131689971;
    public static final int folder_image_count = 2131689978;
    public static final int folder_image_layout = 2131689970;
    public static final int folder_name = 2131689980;
    public static final int folder_tab_text = 2131689986;
    public static final int followButton = 2131690432;
    public static final int followText = 2131690506;
    public static final int followerCount = 2131689935;
    public static final int followerCountLable = 2131690460;
    public static final int followerLayout = 2131690459;
    public static final int footer = 2131690426;
    public static final int footer_divider = 2131689895;
    public static final int footer_empty_view = 2131690398;
    public static final int footer_padding = 2131689898;
    public static final int footer_progress = 2131689897;
    public static final int footer_region = 2131689896;
    public static final int fullscreen_videoview_container = 2131689917;
    public static final int gallery_title = 2131689751;
    public static final int goMain = 2131690443;
    public static final int goods = 2131689735;
    public static final int goodsCoverImage = 2131690023;
    public static final int goodsCoverImageBackground = 2131690022;
    public static final int goodsCoverImageLayout = 2131690021;
    public static final int goodsDescription = 2131690048;
    public static final int goodsEndTabControl = 2131690031;
    public static final int goodsHorizontalList = 2131690341;
    /**
     * goodsImageLayout 2131690049, goodsImageBackground 2131690050 and goodsImage 2131690051 are
     * in layout, background, image order. storyImageLayout, storyImageBackground and storyImage
     * repeat that order at 2131690569 to 2131690571, 520 higher. goodsCoverImageLayout,
     * goodsCoverImageBackground and goodsCoverImage follow the same order at 2131690021 to
     * 2131690023.
     */
    public static final int goodsImage = 2131690051;
    public static final int goodsImageBackground = 2131690050;
    public static final int goodsImageLayout = 2131690049;
    public static final int goodsInfoLayout = 2131690081;
    public static final int goodsLayout = 2131690057;
    public static final int goodsName = 2131690276;
    public static final int goodsPrice = 2131690037;
    /**
     * goodsRow0 (2131690128) and goodsRow1 (2131690129) are adjacent, so goodsRow0 + 1 gives
     * goodsRow1. There is no goodsRow2; 2131690130 is imageBackground.
     */
    public static final int goodsRow0 = 2131690128;
    public static final int goodsRow1 = 2131690129;
    /**
     * goodsTabControl 2131690067, headerMargin 2131690068, goodsTabDescription 2131690069,
     * goodsTabPhotos 2131690070, goodsTabComments 2131690071. The tab values run Description,
     * Photos, Comments, which is not name order, and headerMargin separates them from the control.
     * goodsEndTabControl (2131690031) is a separate id.
     */
    public static final int goodsTabComments = 2131690071;
    public static final int goodsTabControl = 2131690067;
    public static final int goodsTabDescription = 2131690069;
    public static final int goodsTabPhotos = 2131690070;
    public static final int goodsThumb = 2131690060;
    public static final int goodsThumbBackground = 2131690059;
    public static final int goodsTitle = 2131690036;
    public static final int goodsTitleText = 2131690123;
    public static final int goodsTopBorderLayout = 2131690285;
    public static final int goodsTopBorderText = 2131690286;
    public static final int goods_delete = 2131689706;
    public static final int goods_image = 2131689705;
    public static final int goods_name = 2131690419;
    public static final int goods_preview_layout = 2131689704;
    public static final int goods_price = 2131689708;
    public static final int goods_register_done = 2131690624;
    public static final int goods_select_confirm = 2131690626;
    public static final int goods_thumbnail = 2131690418;
    public static final int goods_title = 2131689707;
    public static final int gotoBuyerButton = 2131690430;
    public static final int gotoChatButton = 2131690030;
    public static final int gradeMark = 2131690512;
    public static final int gradeName = 2131690527;
    public static final int groupArrowView = 2131689653;
    public static final int groupCategoryImage = 2131689651;
    public static final int groupCategoryImageBackground = 2131689650;
    public static final int groupCategoryIndicator = 2131689655;
    public static final int groupIndicatorLayout = 2131689654;
    public static final int groupItemClickView = 2131689649;
    public static final int groupLayout = 2131690461;
    public static final int groupLayoutDivider = 2131690462;
    public static final int groupLogo = 2131690451;
    public static final int groupName = 2131689652;
    public static final int header = 2131690562;
    public static final int headerMargin = 2131690068;
    /**
     * The footer and header ids form one run: footer_divider 2131689895, footer_region 2131689896,
     * footer_progress 2131689897, footer_padding 2131689898, then header_region 2131689899,
     * header_progress 2131689900, header_last_update_time 2131689901 and header_divider
     * 2131689902. header_region equals footer_region plus 3, and header_progress equals
     * footer_progress plus 3.
     */
    public static final int header_divider = 2131689902;
    public static final int header_last_update_time = 2131689901;
    /**
     * The left and right header button groups are mirrored blocks of six, in the order layout,
     * button, text, img, noti_new, noti_count. header_left_button_layout starts at 2131689872 and
     * header_right_button_layout at 2131689878. Each right id is its left id plus 6:
     * header_left_button 2131689873 + 6 = header_right_button 2131689879.
     */
    public static final int header_left_button = 2131689873;
    public static final int header_left_button_img = 2131689875;
    public static final int header_left_button_layout = 2131689872;
    public static final int header_left_button_text = 2131689874;
    public static final int header_left_noti_count = 2131689877;
    public static final int header_left_noti_new = 2131689876;
    public static final int header_more_icon = 2131689889;
    public static final int header_mute_icon = 2131689888;
    public static final int header_progress = 2131689900;
    public static final int header_region = 2131689899;
    public static final int header_right_button = 2131689879;
    public static final int header_right_button_img = 2131689881;
    public static final int header_right_button_layout = 2131689878;
    public static final int header_right_button_text = 2131689880;
    public static final int header_right_noti_count = 2131689883;
    public static final int header_right_noti_new = 2131689882;
    public static final int header_root = 2131689871;
    public static final int header_title = 2131689886;
    public static final int header_title_count = 2131689887;
    public static final int header_title_left_image = 2131689885;
    public static final int header_top_layout = 2131689884;
    public static final int help = 2131690533;
    public static final int historyBackwardButton = 2131689598;
    public static final int historyForwardButton = 2131689600;
    public static final int holder = 2131689666;
    public static final int hole = 2131689825;
    public static final int home = 2131689482;
    public static final int homeAsUp = 2131689517;
    public static final int hybrid = 2131689528;
    public static final int icon = 2131689558;
    public static final int iconImage = 2131689591;
    public static final int icon_arrow = 2131689977;
    public static final int ifRoom = 2131689533;
    public static final int image = 2131689555;
    public static final int imageBackground = 2131690130;
    public static final int imageCell = 2131690092;
    public static final int imageColorFilter = 2131690094;
    public static final int imageLayout = 2131690058;
    public static final int imageMoreLayout = 2131690483;
    public static final int imageSingleLayout = 2131690478;
    public static final int imageSingleResizeLayout = 2131690480;
    public static final int imageView = 2131690093;
    public static final int image_count_text = 2131689969;
    /**
     * image_filter_tag, image_preload_tag, image_progress_tag (2131689483, 2131689485, 2131689486)
     * and safe_bitmap_tag (2131689496) end in _tag, and image_loading_progress (2131689484) sits
     * among them without the suffix. View.setTag(int, Object) rejects keys that are not resource
     * ids. So where such fields serve as tag keys, an ad hoc int cannot replace them.
     */
    public static final int image_filter_tag = 2131689483;
    public static final int image_layout = 2131689982;
    public static final int image_list_layout = 2131689804;
    public static final int image_loading_progress = 2131689484;
    public static final int image_name = 2131690002;
    public static final int image_preload_tag = 2131689485;
    public static final int image_progress_tag = 2131689486;
    public static final int image_resolution = 2131690007;
    public static final int image_resolution_title = 2131690006;
    public static final int image_select = 2131689983;
    public static final int image_select_layout = 2131689989;
    public static final int image_size = 2131690005;
    public static final int image_storage = 2131690009;
    public static final int img_action = 2131689955;
    public static final int img_edit = 2131689939;
    public static final int index_display = 2131689801;
    public static final int info_bar_bottom_layout = 2131689988;
    public static final int info_layout = 2131689808;
    public static final int infobar_bottom_layout = 2131689757;
    public static final int infobar_top_index_line = 2131690348;
    public static final int infobar_top_index_textview = 2131689802;
    public static final int infobar_top_layout = 2131689800;
    public static final int infobar_top_select = 2131689990;
    public static final int infobar_top_total_count_textview = 2131689803;
    public static final int inline = 2131689543;
    public static final int input = 2131689710;
    public static final int instagramContact = 2131690470;
    /**
     * item0 to item7 take 2131689724 to 2131689731, so itemN is 2131689724 + N; item5 is
     * 2131689729. The run has new_order (2131689723) just before it and background (2131689732)
     * just after, so an N outside 0 to 7 lands on an unrelated id.
     */
    public static final int item0 = 2131689724;
    public static final int item1 = 2131689725;
    public static final int item2 = 2131689726;
    public static final int item3 = 2131689727;
    public static final int item4 = 2131689728;
    public static final int item5 = 2131689729;
    public static final int item6 = 2131689730;
    public static final int item7 = 2131689731;
    public static final int itemBaseLayout = 2131690072;
    public static final int itemCount = 2131690457;
    public static final int itemInfoTextView = 2131690103;
    public static final int itemLayout = 2131689625;
    public static final int itemTitle = 2131689627;
    public static final int item_image1 = 2131689764;
    public static final int item_image2 = 2131689765;
    public static final int item_image_extra = 2131689766;
    public static final int item_image_layout = 2131689763;
    public static final int items_count = 2131689762;
    public static final int items_price = 2131689767;
    public static final int label_text = 2131689690;
    public static final int language = 2131690532;
    public static final int large = 2131689548;
    public static final int last_created_time = 2131689822;
    public static final int last_message = 2131689821;
    public static final int layout_album = 2131689956;
    public static final int layout_checkbox = 2131689753;
    public static final int layout_left_btn = 2131689952;
    public static final int layout_root = 2131690602;
    public static final int layout_save = 2131689797;
    public static final int layout_share = 2131689954;
    public static final int lecToolbarTitleText = 2131689487;
    public static final int lec_edittext_status = 2131689915;
    public static final int lec_edittext_text = 2131689914;
    public static final int lec_edittext_title = 2131689913;
    public static final int lec_switch_toggle_button = 2131689916;
    public static final int left = 2131689546;
    public static final int leftIcon = 2131689590;
    public static final int leftText = 2131689587;
    public static final int left_empty = 2131690003;
    public static final int left_spinner = 2131689606;
    public static final int likeButton = 2131690433;
    public static final int likeCount = 2131690076;
    public static final int likeCountLayout = 2131690075;
    public static final int likeImage = 2131690491;
    /**
     * The pick and like ids repeat one internal order: total layout, layout, more layout, state,
     * more button. pickTotalLayout to pickMoreButton take 2131690052 to 2131690056, and
     * likeTotalLayout to likeMoreButton take 2131690564 to 2131690568. Each like id is its pick id
     * plus 512, so pickState 2131690055 + 512 = likeState 2131690567.
     */
    public static final int likeLayout = 2131690565;
    public static final int likeMoreButton = 2131690568;
    public static final int likeMoreLayout = 2131690566;
    public static final int likeState = 2131690567;
    public static final int likeTotalLayout = 2131690564;
    public static final int lineContact = 2131690466;
    public static final int lineShareButton = 2131690394;
    public static final int linecam_status_change_dialog_progress = 2131690556;
    public static final int linecamera_desc_txt = 2131689968;
    public static final int link = 2131689784;
    public static final int listHeaderView = 2131690084;
    public static final int listMode = 2131689513;
    public static final int listView = 2131689610;
    public static final int list_item = 2131689557;
    public static final int listview = 2131689671;
    public static final int loadInfo = 2131690307;
    public static final int loadPrevButton = 2131690015;
    public static final int load_fail = 2131689972;
    public static final int loadingIcon = 2131689890;
    public static final int loadingLayout = 2131690156;
    public static final int loadingView = 2131689918;
    public static final int loading_text = 2131690138;
    public static final int location = 2131689795;
    public static final int logoImage = 2131690169;
    public static final int logout = 2131690542;
    public static final int long_text = 2131689703;
    public static final int lp_read_more = 2131690368;
    public static final int luckyPrice = 2131690600;
    public static final int mainContent = 2131689860;
    public static final int mainLayout = 2131690473;
    public static final int mainToolbar = 2131690166;
    public static final int makeShopButton = 2131690161;
    public static final int map = 2131689682;
    public static final int marginView = 2131690549;
    /**
     * uploadLayout 2131690201 comes first. mediaUploadDialogueLayout 2131690202, photoUploadLayout
     * 2131690203 and the media-upload progress bars, index and percentage texts follow, and
     * mediaUploadCancelButton 2131690209 ends the run. uploadStatusDialogLayout (2131689907) and
     * upload_state_view_holder (2131689510) lie in other bands.
     */
    public static final int mediaUploadCancelButton = 2131690209;
    public static final int mediaUploadCurrentIndexTextView = 2131690205;
    public static final int mediaUploadCurrentPercentageTextView = 2131690208;
    public static final int mediaUploadDialogueLayout = 2131690202;
    public static final int mediaUploadEachProgressBar = 2131690204;
    public static final int mediaUploadTotalIndexTextView = 2131690206;
    public static final int mediaUploadTotalProgressBar = 2131690207;
    public static final int memo = 2131690287;
    public static final int memoEdit = 2131690273;
    public static final int memoEditLayout = 2131690272;
    public static final int memoViewLayout = 2131690288;
    public static final int menuIcon = 2131689584;
    public static final int menuLayout = 2131690160;
    public static final int menulayout_item_height = 2131689488;
    /**
     * message (2131689608), message_layout (2131689792), last_message (2131689821), messageImage
     * (2131690229) and messageButton (2131690323) are all distinct, and none can be reached from
     * another by a fixed offset.
     */
    public static final int message = 2131689608;
    public static final int messageButton = 2131690323;
    public static final int messageImage = 2131690229;
    public static final int message_layout = 2131689792;
    public static final int middle = 2131689525;
    public static final int middle_layout = 2131689818;
    public static final int more = 2131690616;
    public static final int myAddress = 2131690598;
    public static final int myShopButton = 2131690162;
    public static final int myShopSetting = 2131690596;
    public static final int name = 2131689613;
    public static final int network_connected_broadcast = 2131689745;
    public static final int network_error_text = 2131690132;
    /**
     * network_toggleButton 2131689740 opens a run of switches and one broadcast id. api_response,
     * websocket, websocket_delay, websocket_pong, network_connected_broadcast, push, push_popup
     * and send_message_delay follow in that order. The run ends with
     * obs_upload_delay_20ms_toggleButton 2131689749 and obs_upload_delay_50ms_toggleButton
     * 2131689750.
     */
    public static final int network_toggleButton = 2131689740;
    public static final int never = 2131689534;
    public static final int newBadge = 2131690357;
    public static final int newVersionBadge = 2131690537;
    public static final int new_message_count = 2131689823;
    public static final int new_order = 2131689723;
    public static final int newsIcon = 2131690223;
    public static final int newsItemLayout = 2131690216;
    public static final int newsTitleText = 2131690221;
    public static final int noCoverImage = 2131690440;
    public static final int noPermissionView = 2131690381;
    public static final int noProfileImage = 2131690441;
    public static final int non_video_webview_container = 2131689919;
    public static final int none = 2131689518;
    public static final int none_selected_layout = 2131689796;
    public static final int normal = 2131689514;
    /**
     * normalLayout 2131690550, normalImg 2131690551 and normalTxt 2131690552 are mirrored by
     * officalLayout, officalImg and officalTxt at 2131690553 to 2131690555. Each offical id is its
     * normal id plus 3, so normalTxt 2131690552 + 3 = officalTxt 2131690555.
     * linecam_status_change_dialog_progress follows at 2131690556.
     */
    public static final int normalImg = 2131690551;
    public static final int normalLayout = 2131690550;
    public static final int normalTxt = 2131690552;
    public static final int notFoundBodyImage = 2131689892;
    public static final int notFoundBodyText = 2131689893;
    public static final int notFoundView = 2131689891;
    public static final int noteBodyText = 2131690233;
    public static final int noteEndEntireView = 2131690228;
    public static final int noteEndScrollView = 2131690227;
    public static final int noteIcon = 2131690231;
    public static final int noteTitleText = 2131690232;
    public static final int notice = 2131689604;
    public static final int noticeView = 2131690025;
    public static final int notification = 2131690531;
    public static final int number = 2131689665;
    public static final int numberPriceLayout = 2131690290;
    public static final int obs_upload_delay_20ms_toggleButton = 2131689749;
    public static final int obs_upload_delay_50ms_toggleButton = 2131689750;
    public static final int officalImg = 2131690554;
    public static final int officalLayout = 2131690553;
    public static final int officalTxt = 2131690555;
    public static final int onSaleLayout = 2131690110;
    public static final int onSaleOnOffselector = 2131690112;
    public static final int onSaleTextView = 2131690111;
    public static final int onlyForSellerText = 2131690268;
    public static final int open_source_license_text = 2131690240;
    public static final int opensource = 2131690541;
    public static final int optionEdit = 2131690281;
    public static final int optionText = 2131690284;
    public static final int orderButton = 2131690572;
    public static final int orderEntireView = 2131690244;
    public static final int orderGoodsEditLayout = 2131690275;
    public static final int orderGoodsEntireLayout = 2131690245;
    public static final int orderGoodsItemLayout = 2131690274;
    public static final int orderGoodsLayout = 2131690246;
    public static final int orderGoodsViewLayout = 2131690282;
    public static final int orderLayout = 2131690362;
    public static final int orderListSortLayout = 2131690344;
    public static final int orderNotFoundView = 2131690241;
    public static final int orderNumber = 2131689785;
    public static final int orderNumberPriceLayout = 2131690289;
    public static final int orderNumberText = 2131690291;
    public static final int orderScrollView = 2131690243;
    public static final int orderShopInfoLayout = 2131690325;
    public static final int orderState = 2131690342;
    public static final int orderStatusLayout = 2131690269;
    public static final int orderStatusText = 2131690271;
    public static final int orderStatusView = 2131690270;
    public static final int orderTopLayout = 2131690338;
    public static final int orderTotalPriceText = 2131690293;
    public static final int orderUpdatedTimeText = 2131690292;
    public static final int order_list = 2131689722;
    public static final int order_no = 2131689675;
    public static final int order_no_layout = 2131689674;
    public static final int order_number = 2131689760;
    public static final int order_price = 2131689761;
    /**
     * order_sheet 2131689759 starts a run through location 2131689795. It holds order_number,
     * order_price, items_count, the item_image ids, items_price and the fee and discount ids.
     * Three blocks are laid out as layout, label, value: bank_account_layout 2131689774 with
     * bank_account_label 2131689775; buyer_address 2131689776 to 2131689778; delivery_info
     * 2131689779 to 2131689781. The value id bank_account (2131689736) lies outside the run.
     */
    public static final int order_sheet = 2131689759;
    public static final int outOfStockTextView = 2131690108;
    public static final int overflowWithBadge = 2131689589;
    public static final int overflowWithoutBadge = 2131689588;
    public static final int paddingLeft = 2131690125;
    public static final int paddingRight = 2131690126;
    public static final int payment = 2131689737;
    public static final int paymentEmptyLayout = 2131690298;
    public static final int paymentInfoItemLayout = 2131690301;
    public static final int paymentLayout = 2131690294;
    public static final int paymentViewLayout = 2131690295;
    public static final int phone = 2131689656;
    public static final int phoneTitle = 2131690518;
    public static final int photoButton = 2131690547;
    public static final int photoScrollView = 2131689906;
    public static final int photoUploadLayout = 2131690203;
    public static final int pickAniImage = 2131690032;
    public static final int pickButton = 2131690027;
    public static final int pickCountBottom = 2131690028;
    public static final int pickItemLayout = 2131690350;
    public static final int pickLayout = 2131690053;
    public static final int pickMoreButton = 2131690056;
    public static final int pickMoreLayout = 2131690054;
    public static final int pickState = 2131690055;
    public static final int pickText = 2131690029;
    public static final int pickTotalLayout = 2131690052;
    public static final int pickedTime = 2131690352;
    public static final int picker_subtitle = 2131689849;
    public static final int policy = 2131690540;
    public static final int post_office = 2131689677;
    public static final int preload_imageview = 2131689998;
    public static final int previewHeaderLayout = 2131690369;
    public static final int previewTopNotice = 2131690326;
    public static final int preview_view = 2131689623;
    public static final int price = 2131689788;
    public static final int priceEditText = 2131690107;
    public static final int priceText = 2131690124;
    public static final int priceTextView = 2131690106;
    public static final int privacyPolicy = 2131690406;
    public static final int privacy_policy = 2131689662;
    public static final int privacy_policy_layout = 2131689660;
    public static final int productCidEditor = 2131690559;
    public static final int productPidEditor = 2131690560;
    public static final int productTestButton = 2131690561;
    public static final int profile = 2131690456;
    public static final int profileBgImage = 2131690157;
    public static final int profileEmptyImage = 2131690505;
    public static final int profileFrame = 2131690442;
    /**
     * clickableLayout 2131689928, profileImageLayout 2131689929 and profileImage 2131689930
     * precede shopGroup, reviewPoint, reviewRating, reviewCount and followerCount (2131689931 to
     * 2131689935), then topLine and bottomLine. profileImageBackground (2131690431),
     * noProfileImage (2131690441) and profileEmptyImage (2131690505) are unrelated values.
     */
    public static final int profileImage = 2131689930;
    public static final int profileImageBackground = 2131690431;
    public static final int profileImageLayout = 2131689929;
    public static final int profileInfoLayout = 2131690595;
    public static final int profileLayout = 2131690210;
    public static final int progress_bar = 2131689813;
    public static final int progress_circular = 2131689489;
    public static final int progress_horizontal = 2131689490;
    public static final int progress_image = 2131690139;
    public static final int progress_layout = 2131689811;
    public static final int progress_text = 2131690140;
    public static final int promotionButton = 2131689622;
    public static final int promotionBuyerListContent = 2131690353;
    public static final int promotionContent = 2131690489;
    public static final int promotionContentLayout = 2131690488;
    public static final int promotionContentTextView = 2131690380;
    public static final int promotionDelete = 2131690636;
    public static final int promotionEdit = 2131690635;
    public static final int promotionEmptyView = 2131690354;
    public static final int promotionImage = 2131690358;
    public static final int promotionImageBackground = 2131690364;
    public static final int promotionImageLayout = 2131690363;
    public static final int promotionNewBadge = 2131690239;
    public static final int promotionTargetGoodsListLayout = 2131690391;
    public static final int promotionText = 2131690474;
    public static final int promotionThumbnailImage = 2131690376;
    public static final int promotionTitle = 2131690487;
    public static final int promotionTitleLayout = 2131690486;
    public static final int promotionTitleTextView = 2131690359;
    public static final int promotion_preview = 2131690638;
    public static final int promotion_reserve = 2131690639;
    public static final int promptPay = 2131690601;
    public static final int ptrLayout = 2131690520;
    public static final int ptr_layout = 2131689646;
    public static final int pullToRefreshLayout = 2131690012;
    public static final int push_popup_toggleButton = 2131689747;
    public static final int push_toggleButton = 2131689746;
    /**
     * On the edit side, quantityMinus 2131690278, quantityEdit 2131690279, quantityPlus 2131690280
     * and optionEdit 2131690281 are consecutive. orderGoodsViewLayout 2131690282 is followed by
     * the view side, quantityText 2131690283 and optionText 2131690284. So quantityText is
     * quantityEdit plus 4, and optionText is optionEdit plus 3.
     */
    public static final int quantityEdit = 2131690279;
    public static final int quantityMinus = 2131690278;
    public static final int quantityPlus = 2131690280;
    public static final int quantityText = 2131690283;
    public static final int quit = 2131689491;
    public static final int radio = 2131689563;
    public static final int read_mark = 2131689809;
    public static final int realtabcontent = 2131689492;
    /**
     * The report ids run from subject_title 2131690408 through attachments_text 2131690424. They
     * cover the thumbnails, user_name, contents_layout, reason_title and reason (2131690413,
     * 2131690414), desc_count and desc, then the goods, story and attachment content layouts each
     * followed by their inner ids.
     */
    public static final int reason = 2131690414;
    public static final int reason_title = 2131690413;
    public static final int receiverAddress = 2131690313;
    public static final int receiverCountText = 2131690374;
    public static final int receiverEmail = 2131690311;
    public static final int receiverImage = 2131690319;
    public static final int receiverInfoEditLayout = 2131690308;
    public static final int receiverInfoEmptyLayout = 2131690314;
    public static final int receiverInfoLayout = 2131690306;
    public static final int receiverInfoViewLayout = 2131690324;
    public static final int receiverName = 2131690309;
    public static final int receiverNameText = 2131690320;
    public static final int receiverNumberText = 2131690321;
    public static final int receiverPhone = 2131690310;
    public static final int receiverProfileLayout = 2131690318;
    public static final int receiverZipCode = 2131690312;
    public static final int recentUseItemsLayout = 2131690087;
    public static final int recentUseLayout = 2131690085;
    public static final int recentUseTextView = 2131690086;
    public static final int recently_category_key = 2131689493;
    public static final int recievedTime = 2131690356;
    public static final int refresh_iv = 2131689494;
    public static final int refresh_loading_layout = 2131690396;
    public static final int refresh_loading_progress = 2131690397;
    public static final int registerAccountBtn = 2131690407;
    public static final int registerButton = 2131690200;
    public static final int relatedTextView = 2131690390;
    public static final int removeLayout = 2131690393;
    public static final int reportItemButton = 2131690020;
    public static final int return_scan_result = 2131689495;
    public static final int review = 2131690523;
    public static final int reviewButton = 2131690435;
    public static final int reviewButtonText = 2131690522;
    public static final int reviewCount = 2131689934;
    public static final int reviewListView = 2131690521;
    public static final int reviewPoint = 2131689932;
    public static final int reviewRating = 2131689933;
    public static final int reviewSubmit = 2131690640;
    public static final int right = 2131689547;
    public static final int rightNewsImage = 2131690225;
    public static final int rightShopImage = 2131690226;
    public static final int right_arrow = 2131689787;
    public static final int right_layout = 2131689819;
    public static final int right_spinner = 2131689607;
    public static final int rootView = 2131689601;
    public static final int safe_bitmap_tag = 2131689496;
    public static final int safe_filter_button = 2131690137;
    public static final int safe_filter_error_text = 2131690134;
    /**
     * sample1Image 2131690382, sample1Button 2131690383, sample2Image 2131690384 and sample2Button
     * 2131690385 go in image, button pairs, so each sample2 id is its sample1 id plus 2.
     * zeroRegisterPromotionButton follows at 2131690386.
     */
    public static final int sample1Button = 2131690383;
    public static final int sample1Image = 2131690382;
    public static final int sample2Button = 2131690385;
    public static final int sample2Image = 2131690384;
    public static final int satellite = 2131689529;
    public static final int save = 2131690614;
    public static final int save_to_buyer_info = 2131689669;
    public static final int scheduleLayout = 2131690370;
    public static final int scheduledTimeText = 2131690371;
    public static final int scrollView = 2131690452;
    public static final int scroll_lock = 2131689699;
    public static final int scroll_lock_text = 2131689700;
    public static final int searchButton = 2131689596;
    public static final int searchEditText = 2131689594;
    public static final int searchLayout = 2131689592;
    public static final int search_badge = 2131689573;
    public static final int search_bar = 2131689572;
    public static final int search_button = 2131689574;
    public static final int search_close_btn = 2131689579;
    public static final int search_edit_frame = 2131689575;
    public static final int search_go_btn = 2131689581;
    public static final int search_mag_icon = 2131689576;
    public static final int search_plate = 2131689577;
    public static final int search_src_text = 2131689578;
    public static final int search_voice_btn = 2131689582;
    public static final int select = 2131689672;
    public static final int selectButton = 2131690511;
    public static final int selectCategoryTextView = 2131690102;
    public static final int selectColorLayout = 2131690514;
    public static final int selectImage = 2131690122;
    public static final int selectItemsTabs = 2131690117;
    public static final int selectView = 2131690437;
    public static final int select_image_count = 2131689979;
    public static final int selectedBank = 2131689663;
    public static final int selectedColor = 2131690516;
    public static final int selectedPostOffice = 2131690256;
    public static final int selectedScrollView = 2131690115;
    public static final int sellerEmptyView = 2131690548;
    public static final int seller_layout = 2131689713;
    public static final int send = 2131689711;
    public static final int sendMessageLayout = 2131690322;
    public static final int sendPeopleCountText = 2131690377;
    public static final int send_address = 2131689717;
    public static final int send_bank_account = 2131689720;
    public static final int send_date = 2131690011;
    public static final int send_delivery_info = 2131689721;
    public static final int send_location = 2131689719;
    public static final int send_message_delay_toggleButton = 2131689748;
    public static final int send_order = 2131689716;
    public static final int send_payment_confirm = 2131689718;
    public static final int send_user = 2131690010;
    public static final int sending_status = 2131689810;
    public static final int sentLayout = 2131690378;
    public static final int sentPeopleCountText = 2131690379;
    public static final int sentTimeLayout = 2131690372;
    public static final int sentTimeText = 2131690373;
    public static final int servicePolicyLayout = 2131690401;
    /**
     * setting 2131690524 opens a contiguous run that ends with logout at 2131690542. In between
     * come typeUpgrade, typeLable, gradeName, bankAccount, blockedUser, autoAnswer, notification,
     * language, help, contact, version, versionLable, newVersionBadge, versionCode, terms, policy
     * and opensource, in that order.
     */
    public static final int setting = 2131690524;
    public static final int share = 2131690453;
    public static final int shareShopToFacebook = 2131690467;
    public static final int shareShopToInstagram = 2131690469;
    public static final int shareShopToLine = 2131690465;
    public static final int shopCoverImageLayout = 2131690439;
    public static final int shopCoverLayout = 2131690502;
    public static final int shopEvaluation = 2131690494;
    public static final int shopFollowCount = 2131690064;
    public static final int shopGroup = 2131689931;
    public static final int shopGroupImage = 2131690355;
    public static final int shopImage = 2131690217;
    public static final int shopInfo = 2131690455;
    public static final int shopInfoDivider = 2131690454;
    public static final int shopInfoLayout = 2131690038;
    public static final int shopIntro = 2131690493;
    public static final int shopListView = 2131690499;
    public static final int shopMainInfoLayout = 2131690503;
    public static final int shopName = 2131690041;
    public static final int shopNameGuide = 2131690513;
    public static final int shopNameText = 2131690327;
    public static final int shopOtherGoodsLayout = 2131690066;
    public static final int shopProfile = 2131690597;
    public static final int shopProfileImage = 2131690164;
    public static final int shopProfileImageBackground = 2131690163;
    public static final int shopProfileThumb = 2131690040;
    public static final int shopProfileThumbBackground = 2131690039;
    public static final int shopReviewCount = 2131690063;
    public static final int shopReviewPoint = 2131690062;
    /**
     * shopStars 2131690061, shopReviewPoint, shopReviewCount, shopFollowCount and shopVisit
     * 2131690065 are consecutive, and shopOtherGoodsLayout follows at 2131690066. shopReviewCount
     * (2131690063) differs from reviewCount (2131689934).
     */
    public static final int shopStars = 2131690061;
    public static final int shopVisit = 2131690065;
    public static final int shop_thumbnail = 2131690410;
    public static final int short_text = 2131689702;
    public static final int shortcut = 2131689562;
    public static final int showCustom = 2131689519;
    public static final int showDb = 2131689830;
    public static final int showHome = 2131689520;
    public static final int showId = 2131689826;
    public static final int showTitle = 2131689521;
    public static final int since = 2131690464;
    public static final int small = 2131689549;
    public static final int snackBar = 2131690425;
    public static final int snackButton = 2131689497;
    public static final int snackContainer = 2131689498;
    public static final int snackMessage = 2131689499;
    public static final int sortOrderSpinner = 2131689637;
    public static final int sortTextView = 2131690347;
    public static final int space1 = 2131690403;
    public static final int space2 = 2131690405;
    public static final int spanTextView = 2131690175;
    public static final int spinnerDivider = 2131690496;
    public static final int spinnerLayout = 2131689635;
    public static final int split_action_bar = 2131689500;
    public static final int stackcontent = 2131689501;
    public static final int standard = 2131689541;
    public static final int statusActionBtn = 2131690331;
    public static final int statusActionBtnLayout = 2131690330;
    public static final int statusColorView = 2131690333;
    /**
     * statusEntireView 2131690329 opens statusActionBtnLayout, statusActionBtn, statusItemLayout,
     * statusColorView, statusNoTitleText, statusTitleText, statusTitleEdit and statusRadioBtn,
     * which end at 2131690337. The orderStatus* ids sit separately at 2131690269 to 2131690271.
     */
    public static final int statusEntireView = 2131690329;
    public static final int statusItemLayout = 2131690332;
    public static final int statusNoTitleText = 2131690334;
    public static final int statusRadioBtn = 2131690337;
    public static final int statusTitleEdit = 2131690336;
    public static final int statusTitleText = 2131690335;
    public static final int status_mark = 2131689783;
    public static final int storyCount = 2131690458;
    public static final int storyDescription = 2131690563;
    public static final int storyEditText = 2131690575;
    public static final int storyHorizontalList = 2131690485;
    public static final int storyImage = 2131690571;
    public static final int storyImageBackground = 2131690570;
    public static final int storyImageLayout = 2131690569;
    public static final int storyListView = 2131690545;
    public static final int story_register = 2131690643;
    public static final int subBaseView = 2131690091;
    public static final int subject = 2131689903;
    public static final int subject_title = 2131690408;
    public static final int submitText = 2131689586;
    public static final int submit_area = 2131689580;
    public static final int surface_view = 2131689991;
    /**
     * tab0 (2131689638) and tab1 (2131689639) are adjacent, but tab2 is 2131690237 and tab3 is
     * 2131690438. Adding an index to tab0 works only for 0 and 1; tab0 + 2 gives 2131689640, which
     * is extraFirstItemView.
     */
    public static final int tab0 = 2131689638;
    public static final int tab1 = 2131689639;
    public static final int tab2 = 2131690237;
    public static final int tab3 = 2131690438;
    public static final int tabBadgeText = 2131689502;
    public static final int tabBarLayout = 2131689634;
    public static final int tabBarWholeLayout = 2131689633;
    public static final int tabBottom = 2131690235;
    public static final int tabMode = 2131689515;
    public static final int tabText = 2131690234;
    public static final int tabText1 = 2131690236;
    public static final int tabText2 = 2131690238;
    /**
     * The tag_* fields take 2131689503 to 2131689508 in name order: tag_activity_root_view,
     * tag_horizontal_item, tag_horizontal_position, tag_imageview_bitmap, tag_imageview_sequence,
     * tag_position. The run sits inside the low, name-ordered band that starts at 2131689472.
     */
    public static final int tag_activity_root_view = 2131689503;
    public static final int tag_horizontal_item = 2131689504;
    public static final int tag_horizontal_position = 2131689505;
    public static final int tag_imageview_bitmap = 2131689506;
    public static final int tag_imageview_sequence = 2131689507;
    public static final int tag_position = 2131689508;
    public static final int targetGoodsListLayout = 2131690366;
    public static final int temporary_error_text = 2131690135;
    public static final int terms = 2131690539;
    public static final int termsOfService = 2131690402;
    public static final int terrain = 2131689530;
    /**
     * The step used by editTextN and testRichWebViewN goes one place further here. editTextBrowser
     * 2131690584 is 2131690576 + 2 × 4, and testBrowser 2131690585 is one above it.
     */
    public static final int testBrowser = 2131690585;
    public static final int testCategoryButton = 2131690193;
    public static final int testGalleryButton = 2131690186;
    public static final int testGoodsRegisterButton = 2131690184;
    public static final int testItemEndButton = 2131690183;
    public static final int testItemLoginButton = 2131690179;
    public static final int testLANBoardButton = 2131690195;
    public static final int testLANBoardContentButton = 2131690196;
    public static final int testMainButton = 2131690180;
    public static final int testMakeOrderButton = 2131690190;
    /**
     * testMenuLayout 2131690172 starts the test run, which ends with registerButton at 2131690200.
     * spanTextView and textView (2131690175, 2131690176) sit inside it. chatTestButton 2131690182
     * falls between testURLButton 2131690181 and testItemEndButton 2131690183. testSNO,
     * deleteAutoAnswer, viewDeviceToken and registerButton come last.
     */
    public static final int testMenuLayout = 2131690172;
    public static final int testOrderListButton = 2131690189;
    public static final int testPromotionButton = 2131690191;
    public static final int testRegisterGcmButton = 2131690187;
    public static final int testRegistrationIdButton = 2131690177;
    public static final int testRichWebView0 = 2131690577;
    public static final int testRichWebView1 = 2131690579;
    public static final int testRichWebView2 = 2131690581;
    public static final int testRichWebView3 = 2131690583;
    public static final int testSNO = 2131690197;
    public static final int testSellerMainReviewButton = 2131690194;
    public static final int testShopMainButton = 2131690185;
    public static final int testSingleDialog = 2131690173;
    public static final int testSpecialPriceButton = 2131690174;
    public static final int testStoryButton = 2131690192;
    public static final int testURLButton = 2131690181;
    public static final int testUnregisterGcmButton = 2131690188;
    public static final int testZxingButton = 2131690178;
    public static final int text = 2131689688;
    public static final int textLayout = 2131690131;
    public static final int textView = 2131690176;
    public static final int thumb_filter_bg = 2131689965;
    public static final int thumb_filter_image = 2131689964;
    public static final int thumbnailBuyer = 2131689791;
    public static final int thumbnailShop = 2131689790;
    public static final int thumbnail_layout = 2131689817;
    public static final int time = 2131689614;
    public static final int timeText = 2131690222;
    public static final int title = 2131689559;
    public static final int titleEditText = 2131690105;
    public static final int titleLayout = 2131690142;
    /**
     * Text and edit pairs for the same field are adjacent: titleTextView 2131690104 with
     * titleEditText 2131690105, priceTextView 2131690106 with priceEditText 2131690107, and
     * descriptionTextView 2131690113 with descriptionEditText 2131690114. In each pair the edit id
     * is the text id plus 1.
     */
    public static final int titleTextView = 2131690104;
    public static final int title_text = 2131689966;
    public static final int toggle_switch = 2131689603;
    public static final int toolbar = 2131690034;
    public static final int tooltip_arrow = 2131689993;
    public static final int tooltip_layout = 2131689994;
    public static final int tooltip_text = 2131689995;
    public static final int top = 2131689544;
    public static final int topLine = 2131689936;
    public static final int topMarginLayout = 2131690479;
    public static final int topMarginView = 2131690089;
    public static final int topMoreMarginLayout = 2131690484;
    public static final int topPadding = 2131689866;
    public static final int topTextBody = 2131690399;
    public static final int totalPrice = 2131690340;
    public static final int trackin_no_layout = 2131689679;
    public static final int tracking_barcode_img = 2131689681;
    public static final int tracking_number = 2131689786;
    public static final int tracking_number_edit = 2131689680;
    public static final int transparentView = 2131690035;
    public static final int typeLable = 2131690526;
    public static final int typeUpgrade = 2131690525;
    public static final int unPckAniImage = 2131690544;
    /**
     * unPickAniImage (2131690033) is pickAniImage (2131690032) plus 1. unPckAniImage is a separate
     * field at 2131690544, next to commentInputLayout and storyListView, so the two names do not
     * stand in for each other.
     */
    public static final int unPickAniImage = 2131690033;
    public static final int unblock = 2131689615;
    public static final int underline = 2131689692;
    public static final int up = 2131689509;
    public static final int updateTime = 2131690230;
    public static final int updateTimeLayout = 2131690343;
    public static final int uploadLayout = 2131690201;
    public static final int uploadStatusDialogLayout = 2131689907;
    public static final int upload_state_view_holder = 2131689510;
    public static final int useLogo = 2131689522;
    public static final int userActivityHeaderLayout = 2131690591;
    public static final int userCoverImage = 2131690588;
    public static final int userCoverLayout = 2131690587;
    public static final int userFollowCount = 2131690594;
    /**
     * userHeaderLayout 2131690586 starts a run that ends with promptPay at 2131690601. It goes
     * through userCoverLayout, userCoverImage, userMainInfoLayout, userThumbLayout,
     * userActivityHeaderLayout, userInfoHeader, userLikeCount, userFollowCount and
     * profileInfoLayout, then myShopSetting, shopProfile, myAddress, blockedShop and luckyPrice.
     */
    public static final int userHeaderLayout = 2131690586;
    public static final int userImage = 2131690218;
    public static final int userImageMore = 2131690220;
    public static final int userImageMoreLayout = 2131690219;
    public static final int userInfoHeader = 2131690592;
    public static final int userLikeCount = 2131690593;
    public static final int userMainInfoLayout = 2131690589;
    /**
     * userName (2131690158), userNameEdit (2131690211), userNameText (2131690212) and user_name
     * (2131690411) are four distinct ids. userName falls among the drawer ids, between
     * profileBgImage and editProfileButton.
     */
    public static final int userName = 2131690158;
    public static final int userNameCountLayout = 2131690213;
    public static final int userNameCountText = 2131690214;
    public static final int userNameEdit = 2131690211;
    public static final int userNameMaxCountText = 2131690215;
    public static final int userNameText = 2131690212;
    public static final int userThumb = 2131690351;
    public static final int userThumbLayout = 2131690590;
    public static final int user_name = 2131690411;
    public static final int version = 2131690535;
    public static final int versionCode = 2131690538;
    public static final int versionLable = 2131690536;
    public static final int video_icon = 2131689975;
    public static final int video_mark = 2131690000;
    public static final int video_mark_layout = 2131689974;
    public static final int video_time = 2131689976;
    public static final int viewDeviceToken = 2131690199;
    /**
     * viewPager (2131689632), view_pager (2131689799) and viewpager (2131689511) are three
     * distinct ids. viewpager_group (2131689512) is viewpager plus 1.
     */
    public static final int viewPager = 2131689632;
    public static final int view_all = 2131690429;
    public static final int view_pager = 2131689799;
    public static final int viewfinder_view = 2131689624;
    public static final int viewpager = 2131689511;
    public static final int viewpager_group = 2131689512;
    public static final int visitToShop = 2131690428;
    /**
     * webView (2131689894), webview (2131689921) and webView1 (2131690155) are distinct. webview
     * ends a run that starts at fullscreen_videoview_container 2131689917 and runs through
     * loadingView, non_video_webview_container and web_container; error_layout follows at
     * 2131689922.
     */
    public static final int webView = 2131689894;
    public static final int webView1 = 2131690155;
    public static final int web_container = 2131689920;
    public static final int websocket_delay_toggleButton = 2131689743;
    public static final int websocket_pong_toggleButton = 2131689744;
    public static final int websocket_toggleButton = 2131689742;
    public static final int webview = 2131689921;
    public static final int withText = 2131689535;
    public static final int wrap_content = 2131689538;
    public static final int wrapper = 2131689807;
    public static final int writeBtnLayout = 2131690546;
    public static final int writeButton = 2131690509;
    public static final int writeButtonLayout = 2131690507;
    public static final int writeButtonShadow = 2131690508;
    public static final int writeCommentButton = 2131690046;
    public static final int write_post_office = 2131689678;
    public static final int zeroRegisterPromotionButton = 2131690386;
    public static final int zipcode = 2131689658;
    /**
     * zoomImageView (2131690349) and zoom_image_view (2131689999) are distinct. zoomImageView sits
     * between infobar_top_index_line and pickItemLayout.
     */
    public static final int zoomImageView = 2131690349;
    /**
     * zoom_image_view is the last field declared but not the largest value. It falls in the run
     * from filter_item_layout (2131689963) to send_date (2131690011), where folder, tooltip, video
     * and image ids such as image_size 2131690005 and image_storage 2131690009 are interleaved.
     * video_mark follows it at 2131690000.
     */
    public static final int zoom_image_view = 2131689999;
}
