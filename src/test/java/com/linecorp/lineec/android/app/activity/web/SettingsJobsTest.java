package com.linecorp.lineec.android.app.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.TestScreens;
import com.linecorp.lineec.android.app.activity.CustomWebviewActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatShowDbActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatTestActivity;
import com.linecorp.lineec.android.app.activity.schemeservice.LecSchemeServiceActivity;
import com.linecorp.lineec.android.app.activity.settings.OpenSourceFragmentActivity;
import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.app.activity.test.SpecialPriceTestActivity;
import com.linecorp.lineec.android.app.activity.test.URLTestActivity;
import com.linecorp.lineec.android.base.app.LaunchHelper;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.model.ChatRoomModel;

import java.util.HashMap;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.TestGalleryActivity;

import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Licences, in-app, rich and Lucky Price web views, lineshop:// links, debug screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Runs before every test, so each screen starts from the same display-language setting.
     */
    @Before
    public void english() {
        // English on an English device: the screens stay instead of restarting for the locale
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
    }

    @Test
    public void richWebLoadsItsPageWithTheApiHeadersAndResumesTheLastPageUntilLogout() {
        String home = "https://127.0.0.1:18443/promptpay/home";
        // The plain Activity is there only to give createIntent a Context. setup() takes the rich
        // web view through create, start and resume, so its page has already loaded when get()
        // returns.
        RichWebViewActivity web = Robolectric.buildActivity(RichWebViewActivity.class,
                RichWebViewActivity.createIntent(Robolectric.setupActivity(Activity.class), home)).setup().get();
        assertEquals(home, shadowOf(web.webView).getLastLoadedUrl());
        // The page is loaded with an extra header map, and the test pins one of its values.
        assertEquals("B", shadowOf(web.webView).getLastAdditionalHttpHeaders().get("X-User-Type"));
        TestScreens.tap(web.findViewById(R.id.ec_menu_webview_more));
        // The "more" button opens a popup window, which the application shadow records as its
        // latest one; the first row of its list is tapped.
        TestScreens.tap(((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0)); // Open in browser
        assertEquals(home, shadowOf(web).getNextStartedActivity().getDataString());

        // A URL saved under this key wins over the fallback passed to resume.
        new WebSavedFile("rich_web_last_url").save(home + "/history");
        assertEquals(home + "/history", new WebSavedFile("rich_web_last_url").resume(home));
        // deleteSavedFile removes the stored URL, so resume falls back to its argument again.
        RichWebViewActivity.deleteSavedFile();
        assertEquals(home, new WebSavedFile("rich_web_last_url").resume(home));
    }

    @Test
    public void luckyPriceOpensTheRegionDealListWhenGivenNoPage() {
        // The intent has no page extra, so the activity picks its own address, and the test pins
        // the exact one.
        LuckyPriceActivity lucky = Robolectric.buildActivity(LuckyPriceActivity.class,
                new Intent(Robolectric.setupActivity(Activity.class), LuckyPriceActivity.class)).setup().get();
        assertEquals("https://127.0.0.1:18443/luckyprice/th/deals", shadowOf(lucky.webView).getLastLoadedUrl());
    }

    @Test
    public void openSourceScreenShowsTheLicenceText() throws Exception {
        OpenSourceFragmentActivity screen = Robolectric.setupActivity(OpenSourceFragmentActivity.class);
        TextView content = null;
        // The licence text arrives after setup, so the loop idles the main looper to run posted
        // work and sleeps 20 ms between tries. With 100 tries it waits about two seconds before
        // the assertion below fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            content = (TextView) screen.findViewById(R.id.opensource_content);
            if (content != null && content.getText().length() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue(content.getText().toString().contains("Apache License, Version 2.0"));
    }

    @Test
    public void lineshopRedirectLinkGoesThroughTheSplashToTheInAppWebView() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lineshop://redirect?url=http%3A%2F%2F127.0.0.1%3A18443%2Fcontact"));
        LecSchemeServiceActivity service = Robolectric.buildActivity(LecSchemeServiceActivity.class, link).setup().get();
        // The scheme activity forwards the link from posted work, so the started intent is only
        // recorded after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(service).getNextStartedActivity();
        assertNotNull(next);
        // The scheme activity only forwards the link and finishes itself.
        assertTrue(service.isFinishing());
        // the app was not running: the link goes through the splash with its launch command
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The launch command travels as a bundle under "launchCommand" and is named by its
        // "launchCommandName" entry.
        assertEquals("OPEN_APP_WEBVIEW", next.getBundleExtra("launchCommand").getString("launchCommandName"));
    }

    /** The in-app web view loads a page of this machine, and a lineshop:// link in it goes to the app's screen. */
    @Test
    public void inAppWebViewLoadsThePageAndHandsAppLinksToTheApp() {
        String deal = "https://127.0.0.1:18443/luckyprice/th/deal/1001";
        // The intent comes from the app's own launch helper with an empty extra-header map.
        CustomWebviewActivity web = Robolectric.buildActivity(CustomWebviewActivity.class, LaunchHelper.createIntentOpenWebView(
                RuntimeEnvironment.getApplication(), false, deal, new HashMap<String, String>())).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webview);
        assertEquals(deal, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lineshop://goods/end?shopId=11&goodsId=1001"));
        // The app screen is started from posted work, so the looper is idled before reading the
        // next intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals("GOODS_END", next.getBundleExtra("launchCommand").getString("launchCommandName"));
    }

    /** The debug build's test menu opens from its manifest entry, and its buttons start their screens. */
    @Test
    public void testMenuOpensFromItsManifestEntryAndStartsItsScreens() {
        // Limiting the lookup to this package keeps another app's development-preference entry
        // from matching.
        Intent entry = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_DEVELOPMENT_PREFERENCE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainTestActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(entry, 0).activityInfo.name);
        // Each click records one started intent, and getNextStartedActivity takes them in order,
        // so each assertion sees the screen its own button opened.
        MainTestActivity menu = Robolectric.buildActivity(MainTestActivity.class, entry).setup().get();
        menu.findViewById(R.id.testURLButton).performClick();
        assertEquals(URLTestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.chatTestButton).performClick();
        assertEquals(ChatTestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chat debug screen's "Show DB" opens the viewer, whose Room tab lists the stored chat rooms and "To bottom" shows the last. */
    @Test
    public void chatDebugViewerListsTheStoredChatRooms() throws Exception {
        // Shop ids 11 to 40 give 30 rooms, each with the same room id and shop id, so no two rows
        // collide.
        for (long shop = 11; shop < 41; shop++) { // more rooms than the screen holds
            ChatRoomModel room = new ChatRoomModel();
            room.setRoomId(shop);
            room.setShopId(shop);
            room.setBuyerId(1);
            room.setLastMessage("See you at the shop");
            // Rooms are written straight into the chat database that the viewer later reads.
            ChatRoomDao.getInstance().insertOrUpdateBasicData(ChatDatabaseHelper.getInstance().getWritableDatabase(), room);
        }
        ChatTestActivity debug = Robolectric.setupActivity(ChatTestActivity.class);
        TestScreens.tap(debug.findViewById(R.id.chat_test_show_db));
        // The intent started by "Show DB" is turned into a running viewer.
        ChatShowDbActivity viewer = TestScreens.open(ChatShowDbActivity.class, shadowOf(debug).getNextStartedActivity());
        TestScreens.tap(viewer.findViewById(R.id.SecondTabBtn));
        ListView rows = (ListView) viewer.findViewById(R.id.listview);
        // The count is 30 rooms plus the header row at position 0.
        assertEquals(31, rows.getAdapter().getCount()); // the column header and the rooms
        // Position 1 is the first room row, just after the header.
        assertTrue(((TextView) rows.getAdapter().getView(1, null, rows)).getText().toString().contains("See you at the shop"));
        TestScreens.tap(viewer.findViewById(R.id.ToBottomBtn));
        // After scrolling, position 30, which is the last room, is the last visible row.
        assertEquals(30, rows.getLastVisiblePosition());
    }

    /** The URL test screen opens a typed address of this machine in the rich web view. */
    @Test
    public void urlTestOpensTheTypedPageInTheRichWebView() {
        String deals = "https://127.0.0.1:18443/luckyprice/th/deals";
        URLTestActivity urls = Robolectric.setupActivity(URLTestActivity.class);
        ((EditText) urls.findViewById(R.id.editText0)).setText(deals);
        urls.findViewById(R.id.testRichWebView0).performClick();
        // The intent the test screen started is used to build the real rich web view, which shows
        // that the typed address travels in it.
        RichWebViewActivity web = Robolectric.buildActivity(RichWebViewActivity.class,
                shadowOf(urls).getNextStartedActivity()).setup().get();
        assertEquals(deals, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        TestScreens.tap(((android.view.ViewGroup) urls.findViewById(R.id.testMenuLayout)).getChildAt(4)); // the last path button
        // The path buttons build their address from a fixed test host, not from the typed text.
        assertEquals("http://deals-test.example/history", shadowOf(urls).getNextStartedActivity().getStringExtra("url"));
    }

    /** The special-price test screen opens the product page of the typed cid and pid. */
    @Test
    public void specialPriceTestOpensTheTypedProduct() {
        SpecialPriceTestActivity test = Robolectric.setupActivity(SpecialPriceTestActivity.class);
        ((EditText) test.findViewById(R.id.productCidEditor)).setText("32");
        ((EditText) test.findViewById(R.id.productPidEditor)).setText("1");
        TestScreens.tap(test.findViewById(R.id.productTestButton));
        // The typed cid and pid become query parameters, with cid first.
        assertEquals("http://deals-test.example/product?cid=32&pid=1", shadowOf(test).getNextStartedActivity().getStringExtra("url"));
    }

    /** The gallery test screen asks the gallery for one photo and shows the picked address. */
    @Test
    public void galleryTestScreenPicksAPhotoAndShowsIt() {
        TestGalleryActivity test = Robolectric.setupActivity(TestGalleryActivity.class);
        test.findViewById(R.id.gallery_test_single_image).performClick();
        // The gallery is started for a result, so its request code is recorded with the intent.
        ShadowActivity.IntentForResult pick = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(LineGalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1001, pick.requestCode);
        // receiveResult matches the recorded intent and hands RESULT_OK and the picked content URI
        // to the test screen's result handler.
        shadowOf(test).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The screen shows the picked address as a toast.
        assertEquals("content://media/external/images/media/7", ShadowToast.getTextOfLatestToast());
    }
}
