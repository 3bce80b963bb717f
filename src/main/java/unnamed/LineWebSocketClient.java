/*
 * Keeps the chat push connection: a Java-WebSocket client with RFC 6455 framing (Draft_17) that,
 * on open, sends a getTalks request carrying talk and status cursors read from ChatInfoDao. Each
 * text frame is parsed as a FetchModelResponse, and error-free results go to ChatManager, the
 * first one also clearing WsClient's timeout. On close it asks WsClient to reconnect unless
 * intentionalClose is set, and every pong is reported to WsClient. The close-code table and the
 * first-message flag are static, so all instances share them and each construction resets them.
 */
package unnamed;

import android.util.SparseArray;

import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.chat.FetchModelResponse;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.chat.WsClient;
import com.linecorp.lineec.android.obs.net.MySSLSocketFactory;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.Iterator;
import java.util.UUID;

import org.java_websocket.WebSocket;
import org.java_websocket.client.DefaultSSLWebSocketClientFactory;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public final class LineWebSocketClient extends WebSocketClient {
    /**
     * Maps close codes to names for the onClose log only; a code not in the table logs as null.
     */
    private static SparseArray<String> closeCodeNames;
    /**
     * Static, so it is shared across client instances. It is set once per client lifetime by the
     * first error-free message.
     */
    private static boolean firstMessageReceived;
    private final LecLog.Loggable logger;
    /**
     * Set this before closing on purpose; while it is false, every close, remote or local,
     * triggers a reconnect.
     */
    public boolean intentionalClose;
    
    public LineWebSocketClient(URI uri) {
        super(uri, new Draft_17());
        this.logger = LecLog.newLogger(this.getClass().getSimpleName());
        // The table is rebuilt on every construction. Codes 1000 to 1015 are RFC 6455 close
        // statuses.
        LineWebSocketClient.closeCodeNames = new SparseArray<String>();
        LineWebSocketClient.closeCodeNames.put(1000, "NORMAL");
        LineWebSocketClient.closeCodeNames.put(1001, "GOING_AWAY");
        LineWebSocketClient.closeCodeNames.put(1002, "PROTOCOL_ERROR");
        LineWebSocketClient.closeCodeNames.put(1003, "REFUSE");
        LineWebSocketClient.closeCodeNames.put(1005, "NOCODE");
        LineWebSocketClient.closeCodeNames.put(1006, "ABNORMAL_CLOSE");
        LineWebSocketClient.closeCodeNames.put(1007, "NO_UTF8");
        LineWebSocketClient.closeCodeNames.put(1008, "POLICY_VALIDATION");
        LineWebSocketClient.closeCodeNames.put(1009, "TOOBIG");
        LineWebSocketClient.closeCodeNames.put(1010, "EXTENSION");
        LineWebSocketClient.closeCodeNames.put(1011, "UNEXPECTED_CONDITION");
        LineWebSocketClient.closeCodeNames.put(1015, "TLS_ERROR");
        // The negative codes are the library's own values for closes that never had a real status
        // frame.
        LineWebSocketClient.closeCodeNames.put(-1, "NEVER_CONNECTED");
        LineWebSocketClient.closeCodeNames.put(-2, "BUGGYCLOSE");
        LineWebSocketClient.closeCodeNames.put(-3, "FLASHPOLICY");
        // Reset so that each new client clears WsClient's timeout once, on its own first
        // successful message.
        LineWebSocketClient.firstMessageReceived = false;
    }
    
    public final void onClose(int code, String reason, boolean remote) {
        logger.i("onClose(): code={0}({1}), reason={2}", code, LineWebSocketClient.closeCodeNames.get(code), reason);
        // Reconnect unless the close was requested by the app
        if(!this.intentionalClose) {
            WsClient.getInstance().connect(true);
        }
    }
    
    public final void onError(Exception ex) {
        logger.w(ex);
    }
    
    public final void onMessage(String message) {
        logger.i("onMessage(): message={0}", message);
        try {
            final FetchModelResponse result = GoogleHttpClient.fromJsonString(message, FetchModelResponse.class);
            if(result.error != null) {
                // Turning a server error into an exception routes it through the same catch as
                // JSON or null-field failures. The message is then only logged, is not processed,
                // and does not count as the first message.
                throw new IOException(String.format("errorCode=%d, erroMessage=%s", result.error.errorCode, result.error.errorMessage));
            }
            // Only the first error-free message clears the timeout; later messages skip this.
            if(!LineWebSocketClient.firstMessageReceived) {
                LineWebSocketClient.firstMessageReceived = true;
                WsClient.getInstance().clearTimeout();
            }
            ChatManager.getInstance().processWebSocketMessage(result.result);
        }
        catch(Exception e) {
            this.onError(e);
        }
    }
    
    public final void onOpen(ServerHandshake handshake) {
        // Logs each handshake HTTP field before the request is sent.
        final Iterator<String> iterateHttpFields = handshake.iterateHttpFields();
        while(iterateHttpFields.hasNext()) {
            logger.i("onOpen(): hsData={0}", iterateHttpFields.next());
        }
        try {
            final long lastFetchedTalkId = ChatInfoDao.getInstance().getLastFetchedTalkId();
            final long lastFetchedStatusId = ChatInfoDao.getInstance().getLastFetchedStatusId();
            // The template uses single quotes for readability and converts them to double quotes
            // afterwards. Cursors are sent as quoted strings, so cursor 42 and status 7 become
            // "cursor":"42","statusCursor":"7". The deviceKey is a fresh random UUID on every
            // open.
            final String string = String.format("{'token':'%s','method':'getTalks','cursor':'%d','statusCursor':'%d','deviceKey':'%s','userAgent':'%s'}", LoginFacade.getAccessToken(), lastFetchedTalkId, lastFetchedStatusId, UUID.randomUUID().toString(), Environments.getUserAgent()).replace('\'', '\"');
            logger.i("onOpen(): cursor={0}, statusCursor={1}", lastFetchedTalkId, lastFetchedStatusId);
            this.send(string);
        }
        catch(SQLiteCheckedException sqLiteCheckedException) {
            sqLiteCheckedException.printStackTrace();
        }
    }
    
    /**
     * Java-WebSocket 1.3.0 takes TLS through a client factory rather than a ready socket: the
     * socket made from the app's trusted SSL factory is closed and a factory over the same SSL
     * context (MySSLSocketFactory, the bundled cacerts only) is installed before connect().
     */
    public final void setSocket(Socket socket) throws IOException {
        socket.close();
        try {
            setWebSocketFactory(new DefaultSSLWebSocketClientFactory(MySSLSocketFactory.getSSLContext()));
        } catch (Exception e) {
            // Any failure to build the factory is rethrown as an IOException, so callers only
            // handle the declared type.
            throw new IOException(e);
        }
    }

    public final boolean isOpen() {
        final WebSocket connection = getConnection();
        // False before a connection object exists as well as after it closes.
        return connection != null && connection.isOpen();
    }

    public final void sendFrame(Framedata frame) {
        // Precondition: call only once a connection exists, since getConnection() is used without
        // a null check.
        getConnection().sendFrame(frame);
    }

    public final void onWebsocketPong(WebSocket conn, Framedata m) {
        // WsClient is told of the pong before the library's default pong handling runs.
        WsClient.getInstance().onPong();
        super.onWebsocketPong(conn, m);
    }
}
