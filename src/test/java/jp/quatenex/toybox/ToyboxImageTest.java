/*
 * Runs the image pipeline under Robolectric against a small HTTP server on a loopback socket,
 * restarted before each test. setUp encodes a 4x3 PNG, reports external storage as mounted and
 * starts a daemon accept loop that answers one request per connection, chosen by path prefix, and
 * counts every request. Most tests build a downloader factory and DrawableFactory, ask a
 * DImageView to show a URL, then poll until the Events listener hears complete, fail or cancel,
 * idling the main looper between polls. The request counter, shared between the server thread and
 * the test, shows when an image came from a cache instead of the network. Other tests check
 * memory-cache eviction with bitmap recycling, and cache-file GC ordered by modification time.
 */
package jp.quatenex.toybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.linecorp.lineec.android.base.imagefactory.LecExtImageDownloaderFactoryOption;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.toybox.downloader.basic.BasicCacheFileManager;
import jp.quatenex.toybox.downloader.basic.GCOption;
import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapHolderMemCache;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactory$Builder;
import jp.quatenex.toybox.drawablefactory.util.FileBitmapWorker;
import jp.quatenex.toybox.imagedownloader.basic.ExtImageDownloaderFactory;
import jp.quatenex.toybox.imagedownloader.basic.ExtImageDownloaderFactoryOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Images from a server on this machine through the toybox downloaders, caches and drawable factory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToyboxImageTest {

    private Application app;
    private ServerSocket server;
    /**
     * Incremented on the server thread once a request's headers are read, so 404s count too;
     * atomic because the test thread reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Encoded once in setUp; the width 4 and height 3 that the tests assert come from this bitmap.
     */
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ToyboxContext.init(app);
        // the cache is written only while external storage is mounted and has room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Total, free and available block counts are all 100000, so the mounted storage reports
        // plenty of room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        final Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.RGB_565);
        b.eraseColor(0xff3366cc);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the bytes.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Port 0 lets the system pick a free port, which url() reads back; the socket listens on
        // loopback only, with a backlog of 50.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final Thread t = new Thread(new Runnable() {
            @Override public void run() {
                // The loop ends after tearDown closes the socket: accept then throws, the catch
                // swallows it, and isClosed is true on the next check.
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        serve(s);
                    } catch (Exception e) {
                        // closed
                    }
                }
            }
        });
        // As a daemon, a thread still blocked in accept does not keep the JVM running after the
        // tests.
        t.setDaemon(true);
        t.start();
    }

    /** /img*.png answers the PNG, /lower* the PNG under a lower-case header name, /text* a text page, anything else 404. */
    private void serve(Socket s) throws Exception {
        // ISO-8859-1 maps each byte to one char, so header bytes read back unchanged.
        final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
        // A request line such as "GET /img1.png HTTP/1.1" splits on spaces into three parts; part
        // 1 is the path "/img1.png".
        final String path = in.readLine().split(" ")[1];
        // Reads past the request headers up to the blank line that ends them; their content is
        // never used.
        for (String l = in.readLine(); l != null && l.length() > 0; l = in.readLine()) { }
        requests.incrementAndGet();
        byte[] body;
        String head;
        // Prefixes are tried in order: "/img-a.png" and "/img2.png" take this branch,
        // "/lower-big.png" the next, "/text.png" the third, and "/none.png" falls through to 404.
        if (path.startsWith("/img")) {
            body = png;
            head = "HTTP/1.1 200 OK\r\nContent-Type: image/png\r\n";
        } else if (path.startsWith("/lower")) {
            body = png;
            head = "HTTP/1.1 200 OK\r\ncontent-type: image/png\r\n";
        } else if (path.startsWith("/text")) {
            body = "not an image".getBytes("UTF-8");
            head = "HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n";
        } else {
            body = new byte[0];
            head = "HTTP/1.1 404 Not Found\r\n";
        }
        final OutputStream o = s.getOutputStream();
        // Content-Length is the body size, 12 for the text page and 0 for a 404; Connection: close
        // matches the socket being closed once serve returns.
        o.write((head + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        o.write(body);
        o.flush();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    /**
     * Polls every 10 ms for up to 20 seconds and fails with "timed out" past that.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        final long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the callbacks posted to the main looper, which otherwise would not run while
            // the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Records what a BitmapStatusListener hears. */
    static final class Events implements BitmapStatusListener {
        /**
         * Callback names in arrival order; tests compare the list's toString, for example
         * "[prepare, complete]".
         */
        final List<String> names = new ArrayList<String>();
        /**
         * Holds the flag from the latest onCompleteCreate; true means the drawable was made during
         * the setImage call itself.
         */
        boolean sameThread;

        @Override public void onPrepareCreate(DrawableFactory f, BitmapHolderDrawable d) { names.add("prepare"); }
        @Override public void onCompleteCreate(DrawableFactory f, BitmapHolderDrawable d, boolean same) { sameThread = same; names.add("complete"); }
        @Override public void onCancelCreate(DrawableFactory f, BitmapHolderDrawable d) { names.add("cancel"); }
        @Override public void onFailCreate(DrawableFactory f, BitmapHolderDrawable d, Exception e) { names.add("fail"); }

        boolean ended() { return names.contains("complete") || names.contains("fail") || names.contains("cancel"); }
    }

    /**
     * Returns only after a terminal callback, so the view's drawable can be inspected right away.
     */
    private Events load(final DImageView view, DrawableFactory factory, String url) throws Exception {
        final Events ev = new Events();
        view.setImage(factory, url, ev);
        waitFor(new Callable<Boolean>() { @Override public Boolean call() { return ev.ended(); } });
        return ev;
    }

    private static BitmapWrapper shownBitmap(DImageView view) {
        // Assumes the view shows a BitmapHolderDrawable; any other drawable gives a
        // ClassCastException.
        final BitmapHolder holder = ((BitmapHolderDrawable) view.getDrawable()).getBitmapHolder();
        try {
            return holder.getBitmapWithLock();
        } finally {
            // The unlock sits in finally, so the holder's lock is released even if reading the
            // bitmap throws.
            holder.unlock();
        }
    }

    @Test
    public void imageUrlReachesDImageViewThroughDownloaderWithMemoryAndFileCache() throws Exception {
        final ExtImageDownloaderFactory<Object> downloaderFactory =
                new ExtImageDownloaderFactory<Object>("test-img", new ExtImageDownloaderFactoryOption<Object>());
        final DrawableFactory factory = new DrawableFactory$Builder(app, new FileBitmapWorker<Object>(downloaderFactory)).build();
        final String url = url("/img1.png");

        final DImageView view = new DImageView(app);
        final Events ev = load(view, factory, url);
        assertEquals("[prepare, complete]", ev.names.toString());
        assertEquals(4, shownBitmap(view).getWidth());
        assertEquals(3, shownBitmap(view).getHeight());
        assertTrue(downloaderFactory.hasCacheFile(url));
        // The first load sent exactly one request to the server.
        assertEquals(1, requests.get());

        // memory cache: a second view gets the same bitmap at once, on this thread
        final DImageView second = new DImageView(app);
        final Events hit = new Events();
        second.setImage(factory, url, hit);
        // Checked without waitFor: a memory-cache hit finishes inside setImage.
        assertEquals("[prepare, complete]", hit.names.toString());
        assertTrue(hit.sameThread);
        // Both views share one BitmapWrapper object, not two decodes of the same bytes.
        assertSame(shownBitmap(view), shownBitmap(second));

        // file cache: a factory without memory cache decodes the cached file, no new request
        final DrawableFactory noMemory = new DrawableFactory$Builder(app, new FileBitmapWorker<Object>(downloaderFactory))
                .setNoMemoryCache().build();
        final DImageView third = new DImageView(app);
        assertEquals("[prepare, complete]", load(third, noMemory, url).names.toString());
        assertEquals(4, shownBitmap(third).getWidth());
        // The count is still 1, so the third view's bitmap was decoded from the cached file.
        assertEquals(1, requests.get());

        // a missing image fails, and leaves no cache file
        final Events missing = load(new DImageView(app), factory, url("/none.png"));
        assertEquals("[prepare, fail]", missing.names.toString());
        // A 404 leaves no cache file under the missing URL.
        assertFalse(downloaderFactory.hasCacheFile(url("/none.png")));
    }

    /** The app's big-image factory: its options select the native decoder, its downloads keep their file. */
    @Test
    public void appBigImageFactoryShowsServedImageAndRejectsNonImages() throws Exception {
        final LecImageDrawableFactory lec = new LecImageDrawableFactory(app);
        final DImageView view = new DImageView(app);
        final Events ev = new Events();
        lec.setImage(view, url("/img2.png"), ev);
        waitFor(new Callable<Boolean>() { @Override public Boolean call() { return ev.ended(); } });
        assertEquals("[prepare, complete]", ev.names.toString());
        // The image shown by this factory is wrapped as a NATIVE bitmap.
        assertEquals(BitmapWrapper.Type.NATIVE, shownBitmap(view).getType());
        assertEquals(4, view.getDrawable().getIntrinsicWidth());
        // The downloaded file stays in the cache after a successful load.
        assertTrue(lec.getCacheFile(url("/img2.png")).isFile());

        final Events text = new Events();
        lec.setImage(new DImageView(app), url("/text.png"), text);
        waitFor(new Callable<Boolean>() { @Override public Boolean call() { return text.ended(); } });
        assertEquals("[prepare, fail]", text.names.toString());
        // A text/plain response fails and leaves no cache file, so getCacheFile returns null.
        assertNull(lec.getCacheFile(url("/text.png")));
    }

    /** Header names are case-insensitive: the app's big-image factory takes a lower-case content-type. */
    @Test
    public void appBigImageFactoryAcceptsLowerCaseContentTypeHeader() throws Exception {
        final LecImageDrawableFactory lec = new LecImageDrawableFactory(app);
        final Events ev = new Events();
        lec.setImage(new DImageView(app), url("/lower-big.png"), ev);
        waitFor(new Callable<Boolean>() { @Override public Boolean call() { return ev.ended(); } });
        assertEquals("[prepare, complete]", ev.names.toString());
    }

    /** Header names are case-insensitive: the app's image downloader option (factories 1000/1001) takes a lower-case content-type. */
    @Test
    public void appImageDownloaderOptionAcceptsLowerCaseContentTypeHeader() throws Exception {
        final ExtImageDownloaderFactory<Object> downloaderFactory =
                new ExtImageDownloaderFactory<Object>("test-lower", new LecExtImageDownloaderFactoryOption());
        final DrawableFactory factory = new DrawableFactory$Builder(app, new FileBitmapWorker<Object>(downloaderFactory)).build();
        final DImageView view = new DImageView(app);
        assertEquals("[prepare, complete]", load(view, factory, url("/lower-small.png")).names.toString());
        assertEquals(4, shownBitmap(view).getWidth());
    }

    @Test
    public void memoryCacheEvictsLeastRecentlyUsedHolderAndRecyclesItsBitmap() throws Exception {
        final ExtImageDownloaderFactory<Object> downloaderFactory =
                new ExtImageDownloaderFactory<Object>("test-evict", new ExtImageDownloaderFactoryOption<Object>());
        // At this capacity the cache holds only one of the test images, as the eviction assertions
        // below show.
        final BitmapHolderMemCache cache = new BitmapHolderMemCache(50);
        final DrawableFactory factory = new DrawableFactory$Builder(app, new FileBitmapWorker<Object>(downloaderFactory))
                .setMemoryCache(cache).setEnableToRecycleBitmapOnRelease(true).build();

        final DImageView first = new DImageView(app);
        load(first, factory, url("/img-a.png"));
        // The holder and its bitmap are captured now, before loading the second image evicts them.
        final BitmapHolder firstHolder = ((BitmapHolderDrawable) first.getDrawable()).getBitmapHolder();
        final BitmapWrapper firstBitmap = shownBitmap(first);

        load(new DImageView(app), factory, url("/img-b.png"));
        assertFalse(cache.isExist(url("/img-a.png")));
        assertTrue(cache.isExist(url("/img-b.png")));
        // An evicted holder is discarded, and with recycle-on-release enabled its bitmap is
        // recycled too.
        assertTrue(firstHolder.isDiscarded());
        assertTrue(firstBitmap.isRecycled());

        // clearing the memory cache drops the rest
        factory.clearAllMemoryCache();
        assertEquals(0, cache.size());
    }

    @Test
    public void cacheFileGcDeletesTheOldestFilesOnceTheTriggerCountIsReached() throws Exception {
        final BasicCacheFileManager<Object> manager = new BasicCacheFileManager<Object>("test-gc", new GCOption(10, 2, 4, 0.5f));
        manager.fileCountLimit = 0;
        final File dir = manager.getCacheDir();
        final long now = System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            final File f = new File(dir, "f" + i);
            f.createNewFile();
            // Ages run from 10 minutes for f0 to 5 minutes for f5 (now minus (10 - i) * 60000 ms),
            // so f0 is the oldest.
            f.setLastModified(now - (10 - i) * 60000L);
        }
        // The GC runs off the test thread, so the test waits for f2, the third-oldest file, to
        // disappear.
        manager.canWriteFile();
        waitFor(new Callable<Boolean>() { @Override public Boolean call() { return !new File(dir, "f2").exists(); } });
        // A short pause so any deletion beyond f2 has happened before f3 and f5 are checked.
        Thread.sleep(100);
        assertFalse(new File(dir, "f0").exists());
        assertFalse(new File(dir, "f1").exists());
        assertTrue(new File(dir, "f3").exists());
        assertTrue(new File(dir, "f5").exists());
    }
}
