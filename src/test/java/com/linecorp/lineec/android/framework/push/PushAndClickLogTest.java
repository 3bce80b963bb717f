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
import android.os.Looper;

import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServers;

/**
 * A push delivered the way GCM does (the RECEIVE broadcast to the app's receiver) and the click
 * log's queue-then-flush to the server, in the app as LecApplication starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndClickLogTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void newsPushShowsNotificationAndUpdatesBadge() {
        PushUtils.setRegistrationId("reg-1");
        PushUtils.setSucceededRegistrationId("reg-1");
        final List<Intent> badges = new ArrayList<Intent>();
        LecBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badges.add(intent);
            }
        }, new IntentFilter(LecBroadcastManager.ACTION_BADGE_UPDATE));

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("dTk", PushUtils.getDeviceTokenHash()).putExtra("t", "n").putExtra("content", "Someone picked your goods")
                .putExtra("nTp", "IP").putExtra("sId", "5").putExtra("iId", "7").putExtra("bNB", "3").putExtra("bTotal", "3");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Someone picked your goods", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(1, badges.size());
        assertEquals(3, StaticInfoHolder.getBadgeCountInfo().newsBuyer);
    }

    @Test
    public void clickLogsAreQueuedThenFlushedToTheServer() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        String goods = String.valueOf(System.nanoTime());
        ClickLogger.click("goodsend", "pick", goods);
        ClickLogger.click("goodsend", "share", goods);
        Thread.sleep(300);
        assertFalse("fewer than 10 logs stay queued", servers.store.clickLogs.toString().contains(goods));

        ClickLogger.flush();
        long end = System.currentTimeMillis() + 10000;
        while (!servers.store.clickLogs.toString().contains("goodsend.share." + goods) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        String sent = servers.store.clickLogs.toString();
        assertTrue(sent, sent.contains("f=goodsend.pick." + goods) && sent.contains("f=goodsend.share." + goods));
    }
}
