package com.linecorp.lineec.android.app.activity;

import com.linecorp.lineec.android.TestScreens.NoNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.fragment.NotificationTabsNestedFragment;
import com.linecorp.lineec.android.base.app.LaunchHelper;
import com.linecorp.lineec.android.base.replica.widget.DrawerLayoutRe;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import com.linecorp.lineec.android.TestScreens;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ReplacementServers;

/**
 * The start: the launcher through SplashActivity to the buyer
 * home with the seed's banners and goods, the drawer, the buyer/seller switch, the notification
 * centre and a deferred launch command. Seed: user 1 "buyer-token", user 2 "seller-token" owns
 * shop 11 "Somchai Fashion".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the drawer test reads what is drawn
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServers.shared();
        StaticInfoHolder.clear();
    }

    @After
    public void tearDown() {
        LoginFacade.logout();
        StaticInfoHolder.clear();
    }

    private static void logIn(long userId, String token) {
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-" + userId, token, Long.MAX_VALUE, null));
        LoginFacade.setUserId(userId);
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity of the intent and lets its requests come back. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Starts the launcher and follows the splash to the main screen it chose. */
    private static Activity launch(Intent splashIntent) throws Exception {
        SplashActivity splash = start(splashIntent);
        assertTrue(splash.isFinishing());
        return start(nextStarted(splash));
    }

    private static MainFragmentActivity launchBuyerHome() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return (MainFragmentActivity) launch(launcher);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The launcher opens the buyer home; its list holds the seed's banners and goods. */
    @Test
    public void launcherRoutesToBuyerHomeWithSeedBannersAndGoods() throws Exception {
        MainFragmentActivity main = launchBuyerHome();
        ListView list = (ListView) main.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            collectTexts(adapter.getView(i, null, list), texts);
        }
        assertTrue(texts.toString(), texts.contains("Summer fashion week"));
        assertTrue(texts.toString(), texts.contains("Ceramics"));
        assertTrue(texts.toString(), texts.contains("Cotton summer dress"));
    }

    /** The views of the home list that a banner click listener listens to. */
    private static void collectBanners(View view, List<View> banners) {
        if (shadowOf(view).getOnClickListener() instanceof unnamed.HomeComponentClickListener) {
            banners.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectBanners(((ViewGroup) view).getChildAt(i), banners);
        }
    }

    /** Banner 1 opens the shop page of shop 11, banner 3 category 300, through the program's own link handling. */
    @Test
    public void bannersOpenTheirTargets() throws Exception {
        MainFragmentActivity main = launchBuyerHome();
        ListView list = (ListView) main.findViewById(R.id.list);
        List<View> banners = new ArrayList<View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collectBanners(list.getAdapter().getView(i, null, list), banners);
        }
        String[] shown = new String[2];
        for (int b = 0; b < 2; b++) {
            while (shadowOf(main).getNextStartedActivity() != null) {
                // the screens started before
            }
            banners.get(b * 2).performClick();
            Intent next = nextStarted(main);
            Activity at = null;
            for (int hop = 0; next != null && hop < 4 && (at == null || at.isFinishing()); hop++) { // the link handler, the splash, the target
                if (next.getComponent() == null) {
                    next.setComponent(next.resolveActivity(main.getPackageManager()));
                }
                at = start(next);
                next = shadowOf(at).getNextStartedActivity();
            }
            shown[b] = at.getClass().getSimpleName() + " " + ActionBarHelper.getActionBar(at).getTitle();
        }
        assertEquals("ShopMainFragmentActivity Somchai Fashion", shown[0]);
        assertEquals("CategoryFilteredFragmentActivity Gadgets", shown[1]);
    }

    /** The shop page opened by its id (as the banner's link opens it) has its bar in the loaded shop's theme colour. */
    @Test
    public void shopPageBarTakesTheShopsTheme() throws Exception {
        logIn(1, "buyer-token");
        View root = start(ShopMainFragmentActivity.createIntentShopMain(RuntimeEnvironment.getApplication(), 11)).getWindow().getDecorView();
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        assertEquals("ffe4165c", Integer.toHexString(screen.getPixel(180, 4))); // seed shop 11's bgColor
    }

    /** The seed's notice pops up over the buyer home. */
    @Test
    public void seedNoticePopsUpOverTheHome() throws Exception {
        launchBuyerHome();
        final Intent[] popup = new Intent[1];
        TestScreens.await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                popup[0] = NoticeNotificationActivity.class.getName().equals(i.getComponent().getClassName()) ? i : popup[0];
            }
            return popup[0] != null;
        });
        Robolectric.buildActivity(NoticeNotificationActivity.class, popup[0]).setup();
        assertEquals("Welcome to the shop app.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The home button opens the buyer drawer; the logged-out drawer's rows are drawn, not covered. */
    @Test
    public void drawerOpens() throws Exception {
        MainFragmentActivity main = launchBuyerHome();
        DrawerLayoutRe drawer = (DrawerLayoutRe) main.findViewById(R.id.main_drawer_container);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(main).clickMenuItem(android.R.id.home);
        // the drawer slides in over animation frames, which Robolectric does not draw by itself
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View icon = main.findViewById(R.id.drawer_menu_icon_image); // of the first row, "Log in"
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888);
        main.getWindow().getDecorView().draw(new android.graphics.Canvas(screen));
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        org.junit.Assert.assertNotEquals(android.graphics.Color.WHITE, screen.getPixel(at[0] + 12, at[1] + 12));
    }

    /**
     * A seller's user check brings the shop into the drawer; its row opens the seller main.
     * Logged in, the buyer main keeps its title while its following tabs load.
     */
    @Test
    public void buyerSellerSwitchReachesSellerMain() throws Exception {
        logIn(2, "seller-token");
        MainFragmentActivity main = launchBuyerHome();
        assertEquals("Shopping", ActionBarHelper.getActionBar(main).getTitle().toString());
        View shopRow = main.findViewById(R.id.drawer_shop_layout);
        assertEquals(View.VISIBLE, shopRow.getVisibility());
        shopRow.performClick();
        settle();
        Intent splash = nextStarted(main);
        assertEquals(StaticInfoHolder$Mode.SELLER, splash.getSerializableExtra(SplashActivity.EXTRA_MODE));
        Activity seller = launch(splash);
        assertTrue(seller instanceof SellerMainFragmentActivity);
        assertEquals("Somchai Fashion", ActionBarHelper.getActionBar(seller).getTitle().toString());
    }

    /** The notification menu opens the notification centre with its chat, news and promotion tabs. */
    @Test
    public void notificationCentreOpensWithThreeTabs() throws Exception {
        MainFragmentActivity main = launchBuyerHome();
        shadowOf(main).clickMenuItem(R.id.main_menu_notification);
        NotificationFragmentActivity centre = start(nextStarted(main));
        NotificationTabsNestedFragment tabs = (NotificationTabsNestedFragment) centre.getSupportFragmentManager()
                .findFragmentByTag(NotificationTabsNestedFragment.TAG);
        assertEquals(3, tabs.tabList.size());
    }

    /** A command deferred through the splash opens its screen over the main screen. */
    @Test
    public void deferredCommandIsCarriedThroughTheSplash() throws Exception {
        Intent viaSplash = LaunchHelper.createIntentGoodsEnd(RuntimeEnvironment.getApplication(), true, 11, 1001, 0, false);
        SplashActivity splash = start(viaSplash);
        // newest first: the goods screen was started after the main screen, so it lies over it
        Intent goods = nextStarted(splash);
        assertEquals(GoodsEndFragmentActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(MainFragmentActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        GoodsModel target = goods.getBundleExtra("bundle").getParcelable("goods");
        assertEquals(1001, target.id);
    }

    /** Opens a category link on a fresh install (no categories stored yet); the splash it reaches. */
    private static SplashActivity openColdCategoryLink() throws Exception {
        HandshakeInfoHolder.setHandshake(null);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("lineshop://category?catId=300"));
        link.setComponent(link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return start(nextStarted(start(link)));
    }

    /** A category link on a fresh install opens that category once the main screen's handshake holds the categories. */
    @Test
    public void coldCategoryLinkOpensItsCategory() throws Exception {
        SplashActivity splash = openColdCategoryLink();
        start(nextStarted(splash)); // the main screen asks for the handshake
        Activity category = start(nextStarted(splash));
        assertEquals("CategoryFilteredFragmentActivity Gadgets",
                category.getClass().getSimpleName() + " " + ActionBarHelper.getActionBar(category).getTitle());
    }

    /** With no network, a category link on a fresh install ends its splash when the main screen's handshake fails; the later handshake opens nothing. */
    @Test
    public void coldCategoryLinkWithNoNetworkEndsItsSplash() throws Exception {
        SSLSocketFactory up = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoNetwork());
        SplashActivity splash;
        try {
            splash = openColdCategoryLink();
            start(nextStarted(splash)); // the main screen's handshake fails
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(up);
        }
        assertTrue(splash.isFinishing());
        start(MainFragmentActivity.createIntent(RuntimeEnvironment.getApplication())); // the next start's handshake succeeds
        assertFalse(HandshakeInfoHolder.getCategories().isEmpty());
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) { // the notice popup may come
            assertFalse(next.getComponent().getClassName().endsWith("CategoryFilteredFragmentActivity"));
        }
    }
}
