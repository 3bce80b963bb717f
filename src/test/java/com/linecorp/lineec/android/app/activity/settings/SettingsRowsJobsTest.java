package com.linecorp.lineec.android.app.activity.settings;

import static com.linecorp.lineec.android.TestScreens.await;
import static com.linecorp.lineec.android.TestScreens.call;
import static com.linecorp.lineec.android.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.NotificationFragmentActivity;
import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity;
import com.linecorp.lineec.android.app.activity.block.BlockedShopsActivity;
import com.linecorp.lineec.android.app.activity.block.BlockedUsersActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;
import com.linecorp.lineec.android.app.activity.news.NoteEndActivity;
import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.app.fragment.NotificationTabsNestedFragment;
import com.linecorp.lineec.android.app.fragment.news.NewsListFragment;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.news.NewsListModelResponse;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.model.user.UserPushSettingModelResponse;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import java.util.HashMap;
import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.common.android.notice.board.NoticeBoardActivity;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServers;

/** Settings rows, blocked shops and users, news, notes and promotion inbox, as buyer 1 against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsJobsTest {

    @Before
    public void logInAsBuyer() throws Exception {
        ReplacementServers.shared();
        LoginFacade.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", "buyer-token", System.currentTimeMillis() + 3600000L, "refresh"));
    }

    /** Lets the screens' pending server calls finish here, so none lands in the next test. */
    @After
    public void settle() throws Exception {
        final java.util.concurrent.ThreadPoolExecutor network = (java.util.concurrent.ThreadPoolExecutor) ExecutorPool.NETWORK;
        await(() -> network.getActiveCount() == 0 && network.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void blockAndUnblock(final BaseBlockedActivity blocked, String name) throws Exception {
        await(() -> blocked.findViewById(R.id.layout_blocked_empty_layout).getVisibility() == View.VISIBLE);
        blocked.editText.setText(name);
        blocked.onClickBlockButton(null);
        await(() -> blocked.adapter.getCount() == 1);
        View row = blocked.adapter.getView(0, null, blocked.listView);
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        blocked.onClickUnBlockButton(row.findViewById(R.id.unblock));
        await(() -> blocked.adapter.getCount() == 0);
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.layout_blocked_empty_layout).getVisibility());
    }

    /** A shop blocked by name is listed, and unblocking removes it. */
    @Test
    public void blockedShopIsListedAndUnblocked() throws Exception {
        blockAndUnblock(Robolectric.buildActivity(BlockedShopsActivity.class,
                BlockedShopsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get(), "Somchai Fashion");
    }

    /** A seller blocks a buyer by name, sees it listed, and unblocks it. */
    @Test
    public void sellerBlocksAndUnblocksABuyer() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", "seller-token", System.currentTimeMillis() + 3600000L, "refresh"));
        blockAndUnblock(Robolectric.buildActivity(BlockedUsersActivity.class,
                BlockedUsersActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get(), "Nok");
    }

    private static BuyerSettingFragmentActivity openBuyerSettings() {
        UserModel me = new UserModel();
        me.id = 1;
        me.name = "";
        return Robolectric.buildActivity(BuyerSettingFragmentActivity.class,
                BuyerSettingFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), me)).setup().get();
    }

    /** The buyer settings screen shows the user fetched from the server and its rows; the notifications row opens the push screen. */
    @Test
    public void buyerSettingsShowTheUserAndOpenTheNotificationRow() throws Exception {
        final BuyerSettingFragmentActivity settings = openBuyerSettings();
        await(() -> "Nok".equals(((TextView) settings.findViewById(R.id.name)).getText().toString()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.shop_block).getVisibility());
        settings.findViewById(R.id.notification).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BuyerNotificationFragmentActivity.class.getName(), next.getComponent().getClassName());
        settings.findViewById(R.id.luckyPrice).performClick(); // the Lucky Price test page row
        assertEquals(com.linecorp.lineec.android.app.activity.web.LuckyPriceActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Seller settings show the own shop fetched from the server; the blocked-users row opens its screen. */
    @Test
    public void sellerSettingsShowTheShopAndOpenTheBlockedUsersRow() throws Exception {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid", "seller-token", System.currentTimeMillis() + 3600000L, "refresh"));
        StaticInfoHolder.setMyShop(ShopModel.newInstance(11));
        final SellerSettingFragmentActivity settings = Robolectric.buildActivity(SellerSettingFragmentActivity.class,
                SellerSettingFragmentActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        await(() -> "Somchai Fashion".equals(((TextView) settings.findViewById(R.id.name)).getText().toString()));
        settings.findViewById(R.id.blockedUser).performClick();
        assertEquals(BlockedUsersActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fetched promotion-push value shows, and turning it off is stored on the server. */
    @Test
    public void promotionPushToggleIsStoredOnTheServer() throws Exception {
        final ToggleButton toggle = (ToggleButton) Robolectric.buildActivity(BuyerNotificationFragmentActivity.class,
                BuyerNotificationFragmentActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
                .findViewById(R.id.promotion_push_toggle);
        await(toggle::isEnabled);
        assertTrue(toggle.isChecked());
        final Map<Long, Map<String, Object>> stored = ReplacementServers.shared().store.table("pushPromotion");
        // applying the fetched value sends it back (the listener stays attached); let that call and its answer land first
        await(() -> stored.get(1L) != null);
        settle();
        toggle.performClick();
        await(() -> stored.get(1L) != null && Boolean.FALSE.equals(stored.get(1L).get("allPromotionPush")));
        assertFalse(toggle.isChecked());
    }

    /** Runs the form the list screen started. */
    private static ChatAddAddressActivity openForm(ActivityController<ChatSendAddressActivity> list) {
        Intent form = shadowOf(list.get()).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChatAddAddressActivity.class, form).setup().get();
    }

    /** Hands the finished form's result back to the list, as the user returning would. */
    private static void returnTo(ActivityController<ChatSendAddressActivity> list, Activity form) throws Exception {
        await(form::isFinishing);
        list.pause();
        shadowOf(list.get()).receiveResult(shadowOf(list.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        list.resume();
    }

    /** From settings, a shipping address is added (tapping the "add" row) on the server, listed, opened for editing (its "edit") and deleted. */
    @Test
    public void shippingAddressIsAddedListedAndDeleted() throws Exception {
        final ActivityController<ChatSendAddressActivity> list = Robolectric.buildActivity(ChatSendAddressActivity.class,
                ChatSendAddressActivity.createIntentFromOther(RuntimeEnvironment.getApplication(), StaticInfoHolder$Mode.BUYER)).setup();
        await(() -> list.get().findViewById(R.id.lec_main_empty_layout).getVisibility() == View.VISIBLE);
        android.widget.ListView listView = ChatSendAddressActivity.getListView(list.get());
        tap(listView.getChildAt(0)); // the "add" header
        ChatAddAddressActivity form = openForm(list);
        String[] values = { "Nok", "0812345678", "nok@example.com", "10110", "99 Sukhumvit, Bangkok" };
        int[] rows = { R.id.name_row, R.id.phone_row, R.id.email_row, R.id.zip_code_row, R.id.address_row };
        for (int i = 0; i < rows.length; i++) {
            ((TextView) form.findViewById(rows[i]).findViewById(R.id.edittext)).setText(values[i]);
        }
        shadowOf(form).clickMenuItem(R.id.action_submit);
        returnTo(list, form);
        await(() -> ChatSendAddressActivity.getAdapter(list.get()).getCount() == 1);

        await(() -> listView.getChildCount() == 2);
        View row = listView.getChildAt(1);
        assertEquals("99 Sukhumvit, Bangkok", ((TextView) row.findViewById(R.id.chat_address_address_text)).getText().toString());
        tap(row.findViewById(R.id.chat_address_item)); // its "edit"
        form = openForm(list);
        assertEquals("Nok", ((TextView) form.findViewById(R.id.name_row).findViewById(R.id.edittext)).getText().toString());
        tap(form.findViewById(R.id.delete_button)); // "Delete" under the form's rows
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        returnTo(list, form);
        await(() -> ChatSendAddressActivity.getAdapter(list.get()).getCount() == 0);
        assertTrue(ReplacementServers.shared().store.table("addresses").isEmpty());
    }

    /** The notice server's version is the installed 1.0: the version row offers no update and shows the version. */
    @Test
    public void versionRowOffersNoUpdateForTheInstalledVersion() throws Exception {
        BuyerSettingFragmentActivity settings = openBuyerSettings();
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
        final View versionRow = settings.findViewById(R.id.profile_layout);
        await(versionRow::hasOnClickListeners);
        assertEquals(View.GONE, settings.findViewById(R.id.shop_name).getVisibility()); // no "new version" badge
        ((View) versionRow.getParent().getParent()).scrollTo(0, versionRow.getTop()); // a user scrolls down to it
        tap(settings.findViewById(R.id.setting_version)); // the version the row shows
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the version dialog
    }

    /** The notices row opens the notice board; the notice host serves its page with the seed's document. */
    @Test
    public void noticesRowOpensTheBoardPageWithItsDocuments() throws Exception {
        BuyerSettingFragmentActivity settings = openBuyerSettings();
        settings.findViewById(R.id.notice).performClick();
        String url = shadowOf(settings).getNextStartedActivity().getStringExtra(NoticeBoardActivity.EXTRA_URL);
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("Shop opening hours over New Year"));
    }

    /** The contact-us row opens this machine's contact page in the rich web view. */
    @Test
    public void contactUsRowOpensTheContactPage() throws Exception {
        BuyerSettingFragmentActivity settings = openBuyerSettings();
        settings.findViewById(R.id.contact_us).performClick();
        RichWebViewActivity web = Robolectric.buildActivity(RichWebViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("https://127.0.0.1:18443/contact",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static ActivityController<NotificationFragmentActivity> openCentre(NotificationTabsNestedFragment.NotificationTab tab) {
        return Robolectric.buildActivity(NotificationFragmentActivity.class, NotificationFragmentActivity.createIntent(
                RuntimeEnvironment.getApplication(), StaticInfoHolder$Mode.BUYER, tab)).setup();
    }

    private static <T> T tab(NotificationFragmentActivity centre, Class<T> type) {
        return type.cast(((NotificationTabsNestedFragment) centre.getSupportFragmentManager()
                .findFragmentByTag(NotificationTabsNestedFragment.TAG)).getCurrentFragment());
    }

    /** A note sent to the buyer is listed as unread news; opening it marks it read on the server and opens the note. */
    @Test
    public void newsListShowsANoteAndOpeningItMarksItRead() throws Exception {
        ReplacementServers.shared().store.table("notes").put(901L, row("id", 901L, "userId", 1L, "type", "AR",
                "updated", 1000L, "title", "Welcome", "content", "Hello"));
        NotificationFragmentActivity centre = openCentre(NotificationTabsNestedFragment.NotificationTab.NEWS).get();
        final android.widget.ListView list = NewsListFragment.getListView(tab(centre, NewsListFragment.class));
        await(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        list.performItemClick(null, 1, 0);
        Intent note = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoteEndActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(901L, note.getLongExtra("noteId", 0));
        final ApiParam$Builder news = new ApiParam$Builder(ApiParam$Raw.GET_BUYER_NEWS).setQuery("-1", "0", "20", "N");
        await(() -> !((NewsListModelResponse) call(news)).result.items.get(0).unread);
    }

    /** The shop's answer under goods the buyer commented on is listed under the shop's name. */
    @Test
    public void shopAnswerIsListedUnderTheShopsName() throws Exception {
        ReplacementServers.shared().store.comments.put(1001L, new java.util.ArrayList<Map<String, Object>>(java.util.Arrays.asList(
                row("id", 7701L, "created", 1000L, "text", "Is it cotton?", "userId", 1L),
                row("id", 7702L, "created", 2000L, "text", "Yes, all cotton", "userId", 2L))));
        NotificationFragmentActivity centre = openCentre(NotificationTabsNestedFragment.NotificationTab.NEWS).get();
        final android.widget.ListView list = NewsListFragment.getListView(tab(centre, NewsListFragment.class));
        await(() -> com.linecorp.lineec.android.TestScreens.shows(list, "Somchai Fashion"));
        ReplacementServers.shared().store.comments.remove(1001L); // the note test lists its note alone
    }

    /** A note opened by its id is fetched and shown with its title and text. */
    @Test
    public void noteIsFetchedAndShown() throws Exception {
        ReplacementServers.shared().store.table("notes").put(902L, row("id", 902L, "userId", 1L, "type", "MG",
                "updated", 2000L, "title", "Holiday hours", "content", "Shops close on 1 January"));
        final NoteEndActivity note = Robolectric.buildActivity(NoteEndActivity.class,
                NoteEndActivity.createIntent(RuntimeEnvironment.getApplication(), StaticInfoHolder$Mode.BUYER, 902L)).setup().get();
        await(() -> "Holiday hours".equals(((TextView) note.findViewById(R.id.note_title_txt)).getText().toString()));
        assertEquals("Shops close on 1 January", ((TextView) note.findViewById(R.id.note_txt)).getText().toString());
    }

    /** A promotion sent to the buyer shows unread; once seen and left, it is read on the server and the badge drops. */
    @Test
    public void promotionSeenInTheInboxIsMarkedReadAndLowersTheBadge() throws Exception {
        final Map<Long, Boolean> receivers = new HashMap<Long, Boolean>();
        receivers.put(1L, Boolean.FALSE);
        ReplacementServers.shared().store.table("promotions").clear(); // the inbox holds this promotion alone (another test of the class adds one)
        ReplacementServers.shared().store.table("promotions").put(801L, row("id", 801L, "shopId", 11L, "title", "Sale",
                "text", "Half price", "created", 1L, "updated", 1L, "reserved", 1L, "completed", 1L, "receivers", receivers));
        NotificationFragmentActivity centre = openCentre(NotificationTabsNestedFragment.NotificationTab.CHAT).get();
        centre.findViewById(R.id.tab_promotion).performClick();
        final PromotionBuyerListFragment inbox = tab(centre, PromotionBuyerListFragment.class);
        await(() -> inbox.adapter.getCount() > 0);
        assertTrue(((PromotionSimpleModel) inbox.adapter.getItem(0)).unread);
        await(() -> StaticInfoHolder.getBadgeCountInfo().getPromotionCount() == 1L); // the badge the server reported
        inbox.adapter.getView(0, null, inbox.listView); // the row comes into view
        centre.findViewById(R.id.tab_chat).performClick(); // leaving the tab sends what was seen
        await(() -> Boolean.TRUE.equals(receivers.get(1L)));
        await(() -> StaticInfoHolder.getBadgeCountInfo().getPromotionCount() == 0L);
    }

    /** In the promotion inbox a finger on a promotion's shop photo opens that shop. */
    @Test
    public void promotionShopPhotoOpensTheShop() throws Exception {
        ReplacementServers.shared().store.table("promotions").put(802L, row("id", 802L, "shopId", 11L, "title", "Sale",
                "text", "Half price", "created", 1L, "updated", 1L, "reserved", 1L, "completed", 1L, "receivers", java.util.Collections.singletonMap(1L, Boolean.TRUE)));
        NotificationFragmentActivity centre = openCentre(NotificationTabsNestedFragment.NotificationTab.PROMOTION).get();
        final PromotionBuyerListFragment inbox = tab(centre, PromotionBuyerListFragment.class);
        await(() -> inbox.listView.getChildCount() > 0 && inbox.listView.findViewById(R.id.promotion_profileImage) != null);
        while (shadowOf(centre).getNextStartedActivity() != null) { } // the notice popup started before
        tap(inbox.listView.findViewById(R.id.promotion_profileImage));
        assertEquals(com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picking Thai in the language dialog stores it and restarts the screen. */
    @Test
    public void languageSwitchStoresThaiAndRestartsTheScreen() throws Exception {
        BuyerSettingFragmentActivity settings = openBuyerSettings();
        settings.findViewById(R.id.setting_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DisplayLanguageType.THAI, PreferenceUtils.getDisplayLanguage());
        assertTrue(settings.isFinishing());
        assertEquals(BuyerSettingFragmentActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
