/*
 * Replacement for the chat WebSocket (not the app's code), on Java-WebSocket's server over TLS:
 * wss://{SHOPPING_WEBSOCKET_BASE_URL}/ws/fetch. The client's one message
 * {"token","method":"getTalks","cursor","statusCursor",...} opens a feed: the server sends
 * {"result":{"talkRoomStatus":{...},"talkRoomWithTalks":{...}}} with what is newer than the
 * connection's cursors (cursorInServer / statusCursorInServer = the cursors it answers from), at
 * once and again whenever a talk or read status of that user changes.
 */
package stubserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.java_websocket.SSLSocketChannel2;
import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

@SuppressWarnings("unchecked")
public final class ChatSocket extends WebSocketServer implements Store.ChatListener {

    private static final class Feed {
        final long userId;
        long talkCursor;
        long statusCursor;

        Feed(long userId, long talkCursor, long statusCursor) {
            this.userId = userId;
            this.talkCursor = talkCursor;
            this.statusCursor = statusCursor;
        }
    }

    private final Store store;
    private final Chat chat;
    private final Map<WebSocket, Feed> feeds = new ConcurrentHashMap<WebSocket, Feed>();

    public ChatSocket(int port, SSLContext ssl, Store store, Chat chat) {
        super(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port));
        this.store = store;
        this.chat = chat;
        setWebSocketFactory(new TlsFactory(ssl));
        store.chatListeners.add(this);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/ws/fetch")) {
            conn.close(1008, "unknown resource");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Map<String, Object> m;
        try {
            m = (Map<String, Object>) Json.parse(message);
        } catch (IllegalArgumentException e) {
            conn.send(ShopApiError(400, "bad message"));
            return;
        }
        if (m == null || !"getTalks".equals(m.get("method"))) {
            conn.send(ShopApiError(400, "unknown method"));
            return;
        }
        Map<String, Object> user;
        try {
            user = store.needUser((String) m.get("token"));
        } catch (Store.ApiError e) {
            conn.send(ShopApiError(e.code, e.getMessage()));
            return;
        }
        Feed feed = new Feed(Store.id(user), Json.num(m.get("cursor"), 0), Json.num(m.get("statusCursor"), 0));
        feeds.put(conn, feed);
        push(conn, feed);
    }

    private static String ShopApiError(int code, String message) {
        return Json.write(Store.o("error", Store.o("errorCode", (long) code, "errorMessage", message)));
    }

    /** Sends what is newer than the feed's cursors, if anything, and moves the cursors on. */
    private void push(WebSocket conn, Feed feed) {
        String frame;
        synchronized (feed) {
            Map<String, Object> talks = chat.talksSince(feed.userId, feed.talkCursor);
            Map<String, Object> statuses = chat.statusesSince(feed.userId, feed.statusCursor);
            List<Object> rooms = Store.list(talks.get("items"));
            List<Object> sts = Store.list(statuses.get("items"));
            if (rooms.isEmpty() && sts.isEmpty()) {
                return;
            }
            for (Object r : rooms) {
                for (Object t : Store.list(((Map<String, Object>) r).get("talks"))) {
                    feed.talkCursor = Math.max(feed.talkCursor, Json.num(((Map<String, Object>) t).get("id"), 0));
                }
            }
            for (Object s : sts) {
                feed.statusCursor = Math.max(feed.statusCursor, Json.num(((Map<String, Object>) s).get("cursor"), 0));
            }
            frame = Json.write(Store.o("result", Store.o("talkRoomStatus", statuses, "talkRoomWithTalks", talks)));
        }
        if (conn.isOpen()) {
            conn.send(frame);
        }
    }

    @Override
    public void chatChanged(long userId) {
        for (Map.Entry<WebSocket, Feed> e : feeds.entrySet()) {
            if (e.getValue().userId == userId) {
                push(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        feeds.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) {
            feeds.remove(conn);
        }
    }

    public void shutdown() {
        store.chatListeners.remove(this);
        try {
            stop(1000);
        } catch (IOException | InterruptedException e) {
            // closing anyway
        }
    }

    /**
     * The library's TLS channel predates TLS 1.3 handshakes, so the engine is held to TLS 1.2
     * (the app's client side offers it too).
     */
    private static final class TlsFactory implements WebSocketServer.WebSocketServerFactory {
        private final SSLContext ssl;
        private final ExecutorService exec = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-ws-tls");
            t.setDaemon(true);
            return t;
        });

        TlsFactory(SSLContext ssl) {
            this.ssl = ssl;
        }

        @Override
        public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) throws IOException {
            SSLEngine e = ssl.createSSLEngine();
            e.setEnabledProtocols(new String[] {"TLSv1.2"});
            e.setUseClientMode(false);
            return new SSLSocketChannel2(channel, e, exec, key);
        }

        @Override
        public WebSocketImpl createWebSocket(WebSocketAdapter a, Draft d, Socket s) {
            return new WebSocketImpl(a, d);
        }

        @Override
        public WebSocketImpl createWebSocket(WebSocketAdapter a, List<Draft> d, Socket s) {
            return new WebSocketImpl(a, d);
        }
    }
}
