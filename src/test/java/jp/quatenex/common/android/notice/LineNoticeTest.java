/*
 * Drives the LineNotice module against an in-process HTTP server that answers its notice API. The
 * JVM proxy properties route the module's requests there with their original Host header. handle
 * plays the server: the unified-notices path returns notices above the client's revision plus a
 * count of board documents newer than its timestamp, the app-info path returns fixed version data,
 * and every request is logged. Tests fill notices and boardDocs, call showNotices, and then work
 * the started NoticeNotificationActivity, its AlertDialog and the stored notice rows through
 * Robolectric. setUp resets module state before LineNotice.init, and tearDown clears the proxy
 * properties and stops the server.
 */
package jp.quatenex.common.android.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.linecorp.lineec.android.app.activity.DummyForPopupActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.board.NoticeBoardActivity;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;
import jp.quatenex.common.android.notice.notification.NotificationCheckLoopThread;
import jp.quatenex.common.android.notice.notification.NotificationConfig;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The notice module against a notice server on this machine: the module's hosts stay as written,
 * the JVM proxy setting (http.proxyHost/http.proxyPort) points them at the test server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineNoticeTest {

    private Application app;
    private HttpServer server;
    /** Notices the server holds, each a JSON object with a revision. */
    private final List<JSONObject> notices = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Registration times of the notice board documents. */
    private final List<Long> boardDocs = Collections.synchronizedList(new ArrayList<Long>());
    /**
     * Each request is logged as Host header + path + "?" + raw query, so tests can check which
     * host was addressed and which parameters were sent.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 picks a free port, which is read back below as the proxy port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Resets module state that persists across tests, so a notice seen in another test is not
        // carried into this one.
        NotificationConfig.setStartup(true);
        NotificationDataManager.setLastNoticeListToEmpty();
        LineNotice.init(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Unified notices: only notices newer than notificationLocalRv; board documents newer than noticeTimestamp. */
    private void handle(HttpExchange ex) throws java.io.IOException {
        // Decodes the query into a map: a parameter without "=" maps to an empty string, and a
        // repeated name keeps its last value.
        Map<String, String> q = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String p : query.split("&")) {
                String[] kv = p.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String path = ex.getRequestURI().getPath();
        // The query is logged undecoded and shows as "null" when there is none.
        requests.add(ex.getRequestHeaders().getFirst("Host") + path + "?" + query);
        String body;
        int status = 200;
        try {
            if (path.equals("/v1/shopping_th/android")) {
                // Missing parameters count as 0, so a first request receives every notice and
                // every board document.
                long localRv = Long.parseLong(q.getOrDefault("notificationLocalRv", "0"));
                long since = Long.parseLong(q.getOrDefault("noticeTimestamp", "0"));
                JSONArray list = new JSONArray();
                // lastRv starts at the client's revision and rises to the highest one returned;
                // for example, localRv 0 with one notice of revision 7 gives lastRv 7, which the
                // client later sends back as notificationLocalRv=7.
                long lastRv = localRv;
                for (JSONObject n : notices) {
                    if (n.getLong("revision") > localRv) {
                        list.put(n);
                        lastRv = Math.max(lastRv, n.getLong("revision"));
                    }
                }
                int newCount = 0;
                // Counts board documents strictly newer than the client's timestamp; for example,
                // two documents registered 5 and 4 seconds ago against timestamp 0 give newCount
                // 2.
                for (long t : boardDocs) {
                    if (t > since) {
                        newCount++;
                    }
                }
                // One body carries both results, under notifications and noticeNewCount.
                body = new JSONObject()
                        .put("notifications", new JSONObject().put("result", new JSONObject().put("lastRv", lastRv)
                                .put("count", list.length()).put("notifications", list)
                                .put("timestamp", System.currentTimeMillis()).put("internal", false)))
                        .put("noticeNewCount", new JSONObject().put("result", new JSONObject().put("newCount", newCount)))
                        .toString();
            } else if (path.equals("/v1/shopping_th/android/app/external")) {
                body = new JSONObject().put("version", "9.9.9").put("versionCode", "99")
                        .put("marketAppLink", "market://details?id=com.linecorp.lineec.android").toString();
            } else {
                // Any other path gets a 404 with a JSON error body.
                status = 404;
                body = new JSONObject().put("errorCode", 404).put("errorMessage", "not found").toString();
            }
        } catch (Exception e) {
            // JSON failures are wrapped in IOException, the only checked exception handle may
            // throw.
            throw new java.io.IOException(e);
        }
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        // The content length is the encoded byte count, which can differ from the string length.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Builds an OPENED notice whose revision equals its id, open from a minute ago to an hour
     * ahead, titled "Title <id>" with body "Body <id>" and a fixed link URL.
     */
    private JSONObject notice(long id, String type, int format, boolean repeat) throws Exception {
        long now = System.currentTimeMillis();
        return new JSONObject().put("id", id).put("revision", id).put("status", "OPENED").put("type", type)
                .put("format", format).put("title", "Title " + id).put("body", "Body " + id)
                .put("linkUrl", "http://shop.example/update").put("open", now - 60000).put("close", now + 3600000)
                .put("immediately", true).put("repeat", repeat);
    }

    /** Runs showNotices and returns its result, with the main looper turning meanwhile. */
    private NoticeCallbackResult<UnifiedNotices> showNotices() throws Exception {
        // The callback can arrive after a looper turn or on another thread, so its result is
        // collected into a list and awaited.
        final List<NoticeCallbackResult<UnifiedNotices>> got = new ArrayList<NoticeCallbackResult<UnifiedNotices>>();
        LineNotice.showNotices(new LineNoticeCallback<UnifiedNotices>() {
            @Override
            public void onResult(boolean success, NoticeCallbackResult<UnifiedNotices> result) {
                got.add(result);
            }
        });
        await(got);
        return got.get(0);
    }

    private static void await(List<?> list) throws InterruptedException {
        // Turns the main looper at most 1000 times with 10 ms pauses, about ten seconds, and stops
        // early once the list has an entry; it fails if the list is still empty.
        for (int i = 0; i < 1000 && list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no result", list.isEmpty());
    }

    /**
     * Takes the activity the module started from the application context and checks that it is the
     * notice screen with NEW_TASK set. It then builds that activity from the same intent and runs
     * it through create, start and resume.
     */
    private ActivityController<NoticeNotificationActivity> openStartedNotice() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("notice screen not started", started);
        assertEquals(NoticeNotificationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<NoticeNotificationActivity> c = Robolectric.buildActivity(NoticeNotificationActivity.class, started);
        return c.setup();
    }

    @Test
    public void popupNoticeShowsOnceAndNotAgainAfterItIsRead() throws Exception {
        // Notice 7 is of type system and format 1 and does not repeat; it is expected to show as a
        // dialog with an OK button.
        notices.add(notice(7, "system", 1, false));

        NoticeCallbackResult<UnifiedNotices> first = showNotices();
        assertTrue(first.isSuccess());
        assertEquals(1, first.getData().notifications.getCount());
        // The first request goes to the module's API host with revision 0, because nothing is
        // known yet.
        assertTrue(requests.get(0).startsWith("api.example/v1/shopping_th/android?"));
        assertTrue(requests.get(0).contains("notificationLocalRv=0"));

        ActivityController<NoticeNotificationActivity> c = openStartedNotice();
        NoticeNotificationActivity activity = c.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Body 7", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // After OK is pressed, notice 7 is no longer in the store.
        assertNull(new NotificationPrefDBHelper(app).select(7));
        c.pause().stop().destroy();

        NoticeCallbackResult<UnifiedNotices> second = showNotices();
        // The second request carries the revision the first response returned, so the server sends
        // nothing and no screen is started.
        assertTrue(requests.get(1).contains("notificationLocalRv=7"));
        assertEquals(0, second.getData().notifications.getCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pollingTurnedOffAndOnAgainBeforeTheWaitEndsKeepsPolling() throws Exception {
        // Each showNotices makes one request, so three are expected after switching polling on,
        // off and on again.
        LineNotice.setPolling(true);
        showNotices();
        LineNotice.setPolling(false);
        showNotices();
        LineNotice.setPolling(true);
        showNotices();
        assertEquals(3, requests.size());
        // the loop's current wait ends (woken here instead of after the ten minutes)
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NotificationCheckLoopThread) {
                synchronized (t) {
                    t.notifyAll();
                }
            }
        }
        // Waits about five seconds at most for the poll the woken loop should make; a fourth
        // request shows that polling survived the off and on switch.
        for (int i = 0; i < 500 && requests.size() == 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, requests.size());
        // Polling is switched off again at the end of the test.
        LineNotice.setPolling(false);
        showNotices();
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOpensTheUpdateLink() throws Exception {
        notices.add(notice(4, "update", 2, false));
        // Plain update 4 uses format 2 and forced update 5 uses format 1; the dialog shown must be
        // the forced one.
        notices.add(notice(5, "forceupdate", 1, false));
        showNotices();
        ActivityController<NoticeNotificationActivity> c = openStartedNotice();
        NoticeNotificationActivity activity = c.get();

        // the forced update wins over the plain one: no cancel, only the update button
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Body 5", shadowOf(update).getMessage().toString());
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/update", browser.getDataString());
        // Plain update 4 is not left in the store after the forced update is acted on.
        assertNull(new NotificationPrefDBHelper(app).select(4));

        // coming back shows the forced update again
        c.pause().resume();
        assertEquals("Body 5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void maintenanceNoticeEndsTheAppAndStaysStored() throws Exception {
        // Maintenance notice 3 is expected to offer an End button on the negative side.
        notices.add(notice(3, "maintenance", 1, false));
        showNotices();
        ActivityController<NoticeNotificationActivity> c = openStartedNotice();

        AlertDialog maintenance = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Body 3", shadowOf(maintenance).getMessage().toString());
        assertEquals("End", maintenance.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        maintenance.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.get().isFinishing());
        // Unlike the popup read with OK, the maintenance notice is still stored after End.
        assertNotNull(new NotificationPrefDBHelper(app).select(3));
        c.pause().stop().destroy();
    }

    @Test
    public void noticeBoardOpensAndClearsItsNewMark() throws Exception {
        // Both documents are newer than the timestamp 0 that the first request sends, so the
        // server counts 2.
        boardDocs.add(System.currentTimeMillis() - 5000);
        boardDocs.add(System.currentTimeMillis() - 4000);
        assertEquals(2, showNotices().getData().newCount.getNewCount());

        // With null as the first argument, the board is started from the application context, and
        // its intent is read from the application's shadow.
        LineNotice.showNoticeBoard(null, "notice");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeBoardActivity.class.getName(), started.getComponent().getClassName());
        NoticeBoardActivity board = Robolectric.buildActivity(NoticeBoardActivity.class, started).setup().get();
        // The board's WebView is found by walking the view tree so that its last loaded URL can be
        // checked.
        WebView web = findWebView(board.getWindow().getDecorView());
        assertEquals("http://notice.example/shopping_th/android/document/notice", shadowOf(web).getLastLoadedUrl());

        NoticeCallbackResult<UnifiedNotices> after = showNotices();
        // After the board has opened, the next request sends a noticeTimestamp no older than both
        // documents, so the server counts none.
        assertTrue(requests.get(1).contains("noticeTimestamp="));
        assertEquals(0, after.getData().newCount.getNewCount());

        // Help opens the same board activity, with its URL passed in EXTRA_URL.
        LineNotice.showHelp(null);
        assertEquals("http://help.example/shopping_th/android/sp",
                shadowOf(app).getNextStartedActivity().getStringExtra(NoticeBoardActivity.EXTRA_URL));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void appInfoOffersTheNewerVersionAndIsCached() throws Exception {
        // Creating this activity is expected to fetch app info and show a dialog by itself; the
        // loop below turns the main looper for up to about ten seconds until a dialog appears.
        DummyForPopupActivity popup = Robolectric.buildActivity(DummyForPopupActivity.class).setup().get();
        final List<AlertDialog> shown = new ArrayList<AlertDialog>();
        for (int i = 0; i < 1000 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                shown.add(ShadowAlertDialog.getLatestAlertDialog());
            }
            Thread.sleep(10);
        }
        assertFalse(shown.isEmpty());
        assertEquals("9.9.9", shadowOf(shown.get(0)).getMessage().toString());
        assertEquals("9.9.9", DummyForPopupActivity.getAppInfo(popup).version);
        // So far there is exactly one request, to the app-info path.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).startsWith("api.example/v1/shopping_th/android/app/external"));

        final List<AppInfoData> cached = new ArrayList<AppInfoData>();
        // A second fetch must be served from the cache, which the unchanged request count of 1
        // confirms.
        LineNotice.getAppInfo(new LineNoticeCallback<AppInfoData>() {
            @Override
            public void onResult(boolean success, NoticeCallbackResult<AppInfoData> result) {
                cached.add(result.getData());
            }
        });
        await(cached);
        assertEquals("9.9.9", cached.get(0).version);
        assertEquals(1, requests.size());
    }
}
