/*
 * Robolectric tests that drive push, badge, network and click-log handling by sending the same
 * broadcasts and starting the same screens and services the platform would, then reading the
 * results from shadows and from the stub servers behind ReplacementServers.shared(). Login,
 * registration ids, badge counts and the own shop live in static holders (LoginFacade,
 * StaticInfoHolder, PushUtils), so each test sets what it needs first and tearDown clears the
 * login and StaticInfoHolder state afterwards. Work posted to the main looper only runs when a
 * test idles it, and replies from background threads only arrive during real sleeps. This is why
 * settle, the polling loops and the idle calls follow each broadcast or launch.
 */
package com.linecorp.lineec.android.framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.MainFragmentActivity;
import com.linecorp.lineec.android.app.activity.NotificationFragmentActivity;
import com.linecorp.lineec.android.app.activity.SellerMainFragmentActivity;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.category.CategoryListFragmentActivity;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.news.NoteEndActivity;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopFollowerListFragmentActivity;
import com.linecorp.lineec.android.app.activity.shop.ShopStoryEndFragmentActivity;
import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.chat.WsClient;
import com.linecorp.lineec.android.framework.chat.service.ChatService;

import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServers;

/**
 * A push delivered the way GCM does (the RECEIVE broadcast to the app's receiver), push registration
 * and badges on the top screens, the click log's queue-then-flush to the server and the network
 * change broadcast, in the app as LecApplication starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndClickLogTest {
    /**
     * The Robolectric application, fetched again before each test; broadcasts are sent and started
     * activities and services are read through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Login and StaticInfoHolder are static, so without this a later test would start logged
        // in and with the previous badge counts or shop.
        LoginFacade.logout();
        StaticInfoHolder.clear();
    }

    @Test
    public void newsPushShowsNotificationAndUpdatesBadge() {
        // The current id and the last successfully registered id are given the same value before
        // any push arrives.
        PushUtils.setRegistrationId("reg-1");
        PushUtils.setSucceededRegistrationId("reg-1");
        final List<Intent> badges = new ArrayList<Intent>();
        // Collects every badge-update broadcast so the test can check that exactly one is sent per
        // push.
        LecBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badges.add(intent);
            }
        }, new IntentFilter(LecBroadcastManager.ACTION_BADGE_UPDATE));

        // Action and category match what the GCM receiver is registered for. dTk carries the hash
        // PushUtils computes for this device, t "n" marks a news push and nTp its kind, and bNB is
        // the buyer-news count the assertion below expects.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("dTk", PushUtils.getDeviceTokenHash()).putExtra("t", "n").putExtra("content", "Someone picked your goods")
                .putExtra("nTp", "IP").putExtra("sId", "5").putExtra("iId", "7").putExtra("bNB", "3").putExtra("bTotal", "3");
        app.sendBroadcast(push);
        // Runs the work the receiver posted to the main looper, so the notification and the badge
        // broadcast exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Someone picked your goods", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(1, badges.size());
        // bNB "3" in the push ends up as newsBuyer 3 in the holder.
        assertEquals(3, StaticInfoHolder.getBadgeCountInfo().newsBuyer);
    }

    /** A push of each type the app knows shows a notification whose tap opens that type's screen. */
    @Test
    public void tappingEachPushTypesNotificationOpensItsScreen() throws Exception {
        // Obtains the shared stub servers before logging in, so the app's requests after a tap are
        // answered.
        ReplacementServers.shared();
        // Logs in as user 2 with a token whose expiry is Long.MAX_VALUE, and sets shop 11 as the
        // user's own, the same id the pushes carry in sId.
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-2", "seller-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(2);
        StaticInfoHolder.setMyShop(ShopModel.newInstance(11));
        PushUtils.setRegistrationId("reg-1");
        PushUtils.setSucceededRegistrationId("reg-1");
        // Each row gives the t extra, the nTp extra (empty where t alone selects the screen) and
        // the activity the splash must start.
        Object[][] table = { // t, news type, screen that opens
            { "t", "", ChatHistoryActivity.class }, { "n", "AR", NoteEndActivity.class },
            { "n", "IB", GoodsEndFragmentActivity.class }, { "n", "IP", GoodsEndFragmentActivity.class },
            { "n", "SF", ShopFollowerListFragmentActivity.class }, { "n", "SR", SellerMainFragmentActivity.class },
            { "n", "YS", ShopStoryEndFragmentActivity.class }, { "n", "YL", ShopStoryEndFragmentActivity.class },
            { "n", "FJ", MainFragmentActivity.class }, { "p", "", NotificationFragmentActivity.class },
            { "l", "", PromotionEndFragmentActivity.class } };
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] row : table) {
            // Clears the previous row's notification so the count below sees only this row's push.
            nm.cancelAll();
            // Every id any push type might read is included, so one intent shape serves all rows
            // and only t and nTp vary.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                    .putExtra("dTk", PushUtils.getDeviceTokenHash()).putExtra("t", (String) row[0]).putExtra("nTp", (String) row[1])
                    .putExtra("content", "push " + row[1]).putExtra("sId", "11").putExtra("bId", "1").putExtra("iId", "7")
                    .putExtra("cId", "3").putExtra("rId", "9").putExtra("nId", "4").putExtra("pId", "6").putExtra("lU", "lineshop://p/6"));
            // Polls for at most 200 rounds of 20 ms, about 4 seconds, idling the looper each round
            // until a notification appears.
            for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) { // promotions load their pictures first
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            List<Notification> shown = shadowOf(nm).getAllNotifications();
            // The failure message is t followed by nTp, for example "nIP", naming the row that
            // failed.
            assertEquals(row[0] + row[1].toString(), 1, shown.size());
            // Sending the notification's PendingIntent stands for the tap, and it must first reach
            // SplashActivity.
            shown.get(0).contentIntent.send();
            Intent tapped = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
            // Creating the splash with the tapped intent is what makes it start the target
            // screens.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).create().get();
            // the screen opens over the main screen: the last one started
            assertEquals(row[0] + row[1].toString(), ((Class<?>) row[2]).getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // Drains whatever else this row started, so the next row's getNextStartedActivity does
            // not pick up an activity from this one.
            while (shadowOf(splash).getNextStartedActivity() != null) {
            }
        }
    }

    /** Logs in, starts the launcher and follows the splash to the buyer home, letting its requests come back. */
    private MainFragmentActivity launchHomeAs(long userId, String token) throws Exception {
        // The launcher intent starts SplashActivity, and the activity the splash then starts is
        // taken as the intent for the home screen.
        ReplacementServers.shared();
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-" + userId, token, Long.MAX_VALUE, null));
        LoginFacade.setUserId(userId);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets the home's server requests come back before the caller inspects it.
        settle();
        return main;
    }

    /**
     * Thirty rounds, each advancing the main looper by 50 ms and sleeping 50 ms of real time, give
     * about 1.5 seconds for background replies to post back and run.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first walk that adds TextViews with the given id in layout order, so callers can index
     * them by position; a matching view is still descended into if it is a group.
     */
    private static void collect(View view, int id, List<TextView> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The top screen registers the device with the push service, then with the app server. */
    @Test
    public void topScreenRegistersThePushServiceIdWithTheAppServer() throws Exception {
        // Clears the id so the app starts unregistered and has to register during launch.
        PushUtils.setRegistrationId("");
        launchHomeAs(2, "seller-token");
        String id = PushUtils.getRegistrationId();
        assertTrue(id, PushUtils.isPushRegistered());
        // The stub store must hold a push record for the user behind "seller-token", keyed by the
        // new id, whose deviceToken is that id.
        assertEquals(id, ReplacementServers.shared().store.pushOf(ReplacementServers.shared().store.userOf("seller-token"), id).get("deviceToken"));
    }

    /** A badge push updates the home's drawer and menu counts and the notification centre's tabs. */
    @Test
    public void badgePushUpdatesDrawerMenuAndTabCounts() throws Exception {
        MainFragmentActivity main = launchHomeAs(2, "seller-token");
        // A t "b" push carries counts only: bNB "2" and bNS "5".
        Intent badge = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("dTk", PushUtils.getDeviceTokenHash()).putExtra("t", "b").putExtra("bNB", "2").putExtra("bNS", "5");
        app.sendBroadcast(badge);
        shadowOf(Looper.getMainLooper()).idle();
        TextView drawerBadge = (TextView) main.findViewById(R.id.drawer_badge_text);
        assertEquals(View.VISIBLE, drawerBadge.getVisibility());
        // The drawer shows the bNS count alone.
        assertEquals("5", drawerBadge.getText().toString());
        // The menu title carries the sum of both counts: 2 + 5 gives "(7)".
        assertTrue(main.getMenu().findItem(R.id.main_menu_notification).getTitle().toString().endsWith("(7)"));

        // The click starts the notification centre, which is then built from the intent the home
        // started.
        shadowOf(main).clickMenuItem(R.id.main_menu_notification);
        NotificationFragmentActivity centre = Robolectric.buildActivity(NotificationFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // putExtra replaces bNB on the same intent, so the second push carries bNB "3" and still
        // bNS "5".
        app.sendBroadcast(badge.putExtra("bNB", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> tabBadges = new ArrayList<TextView>();
        collect(centre.getWindow().getDecorView(), R.id.tabBadgeText, tabBadges);
        // Index 1 is the news tab, and its badge must now show the new bNB value.
        assertEquals("3", tabBadges.get(1).getText().toString()); // chat, news, promotion
        assertEquals(View.VISIBLE, tabBadges.get(1).getVisibility());
    }

    /**
     * Fakes a connectivity change: Wi-Fi takes the given state, mobile stays disconnected and the
     * active network is Wi-Fi only when connected, otherwise null. Then CONNECTIVITY_ACTION is
     * broadcast and the looper is idled so receivers react at once.
     */
    private void setNetwork(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        // newInstance takes no type name, so the field is set directly and getTypeName returns
        // "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(state == NetworkInfo.State.CONNECTED ? wifi : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** When the network comes back, the chat socket reconnects and the message still waiting goes out again. */
    @Test
    public void networkComingBackReconnectsChatAndResendsTheWaitingMessage() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(1);
        setNetwork(NetworkInfo.State.DISCONNECTED);
        // the text is stored and queued for resending, but its send does not get through while the network is down
        String text = "Still there? " + System.nanoTime();
        ChatManager.getInstance().sendTextMessage(11, 1, text);
        Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();
        // The send started ChatService; the test builds it itself and hands it the started intent,
        // since Robolectric does not run started services.
        ServiceController<ChatService> chatService = Robolectric.buildService(ChatService.class).create();
        services.put(ChatService.class.getName(), chatService);
        chatService.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        Intent send = null;
        // Waits up to 200 rounds of 20 ms for the next started service intent; its "id" extra is
        // the stored message's id, which is queued for resending.
        for (int i = 0; i < 200 && (send = shadowOf(app).getNextStartedService()) == null; i++) {
            Thread.sleep(20);
        }
        AutoResendManager.getInstance().addMessage(send.getLongExtra("id", 0));

        setNetwork(NetworkInfo.State.CONNECTED);
        // Deadline of 15 seconds; the loop stops early once the socket is connected and no message
        // id is pending.
        long end = System.currentTimeMillis() + 15000;
        while (!(WsClient.getInstance().isConnected() && AutoResendManager.getPendingIds(AutoResendManager.getInstance()).isEmpty())
                && System.currentTimeMillis() < end) {
            // Reconnecting and resending start services on the way, so each pass runs whatever has
            // been started since the last one.
            runStartedServices(services);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the chat socket is open again", WsClient.getInstance().isConnected());
        // The stub chat server must have received the unique text, which shows the resend went
        // out.
        assertTrue(servers.chat.talks().stream().anyMatch(t -> text.equals(t.get("message"))));
        assertTrue("nothing waits for resending", AutoResendManager.getPendingIds(AutoResendManager.getInstance()).isEmpty());
    }

    /** Runs the started services as Android does: one instance each, intents on its worker thread. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void runStartedServices(Map<String, ServiceController<?>> services) throws Exception {
        // Drains the queue of started service intents. A controller is created for a class name on
        // its first intent, through Class.forName, and later intents for that name reuse it from
        // the map shared across calls.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService((Class) Class.forName(name)).create());
            }
            services.get(name).withIntent(started).startCommand(0, 1);
        }
    }

    /** Click logs wait in the queue and go to the server when the app goes to the background. */
    @Test
    public void clickLogsAreQueuedThenFlushedWhenTheAppGoesToTheBackground() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        // A unique goods id keeps this test's log lines apart from anything already in the store.
        String goods = String.valueOf(System.nanoTime());
        ClickLogger.click("goodsend", "pick", goods);
        ClickLogger.click("goodsend", "share", goods);
        // Gives any background send 300 ms to happen, so finding nothing in the store below shows
        // the logs are really held back.
        Thread.sleep(300);
        assertFalse("fewer than 10 logs stay queued", servers.store.clickLogs.toString().contains(goods));

        // the app goes to the background: its last screen pauses and nothing of it comes back
        ActivityController<CategoryListFragmentActivity> screen = Robolectric.buildActivity(CategoryListFragmentActivity.class).setup();
        for (int i = 0; i < 100 && !ApplicationForegroundEventMonitor.getInstance().isForeground(); i++) {
            Thread.sleep(20);
        }
        screen.pause();
        // Waits up to 10 seconds for the last of the two logs to reach the stub store.
        long end = System.currentTimeMillis() + 10000;
        while (!servers.store.clickLogs.toString().contains("goodsend.share." + goods) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        String sent = servers.store.clickLogs.toString();
        // Each log reaches the server as "f=" followed by screen, action and value joined by dots,
        // for example f=goodsend.pick.<goods>; both clicks must be present.
        assertTrue(sent, sent.contains("f=goodsend.pick." + goods) && sent.contains("f=goodsend.share." + goods));
    }
}
