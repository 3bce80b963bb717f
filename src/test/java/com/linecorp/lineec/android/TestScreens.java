package com.linecorp.lineec.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** What the job tests share: opening a screen, running the main looper until it shows something, an API call. */
public final class TestScreens {

    private TestScreens() {
    }

    /** Runs the main looper, 20 ms a step, until done holds; fails after 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** One API call as the app makes it, as the logged-in user; its result. */
    public static Object call(ApiParam$Builder param) throws Exception {
        final Object[] result = new Object[1];
        DataProvider.query(new ApiAccess(), param.create(), new DataProvider.OnResultListener() {
            public void onTry() { }
            public void onResult(Object obj) { result[0] = obj; }
            public void onFail(Exception e) { }
            public void onFinally() { }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the view on screen and taps its middle as a finger does, through its window; fails if it is not shown with a size. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // what is due runs first: a pending layout, as a phone's next frame would
        assertTrue("not shown with a size", view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int sx = view.getScrollX(), sy = view.getScrollY(); // the rectangle is in the view's content coordinates (a centred one-line text scrolls its own)
        view.requestRectangleOnScreen(new Rect(sx, sy, sx + view.getWidth(), sy + view.getHeight()), true); // scrolled to, as a user would
        shadowOf(Looper.getMainLooper()).idle(); // the frame the scroll scheduled runs before the finger lands, as a user sees it first (a layout between the up and its posted click drops the click)
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Whether a shown TextView in the view's tree reads exactly the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** No network (HttpsURLConnection.setDefaultSSLSocketFactory): every TLS connection the app opens fails as an unreachable network does. */
    public static final class NoNetwork extends javax.net.ssl.SSLSocketFactory {
        public final java.util.concurrent.atomic.AtomicInteger tries = new java.util.concurrent.atomic.AtomicInteger();
        private java.net.Socket down() throws java.io.IOException {
            tries.incrementAndGet();
            throw new java.net.NoRouteToHostException("Network is unreachable");
        }
        public String[] getDefaultCipherSuites() { return new String[0]; }
        public String[] getSupportedCipherSuites() { return new String[0]; }
        public java.net.Socket createSocket() throws java.io.IOException { return down(); }
        public java.net.Socket createSocket(java.net.Socket s, String h, int p, boolean a) throws java.io.IOException { return down(); }
        public java.net.Socket createSocket(String h, int p) throws java.io.IOException { return down(); }
        public java.net.Socket createSocket(String h, int p, java.net.InetAddress a, int lp) throws java.io.IOException { return down(); }
        public java.net.Socket createSocket(java.net.InetAddress h, int p) throws java.io.IOException { return down(); }
        public java.net.Socket createSocket(java.net.InetAddress h, int p, java.net.InetAddress a, int lp) throws java.io.IOException { return down(); }
    }
}
