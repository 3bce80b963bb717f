package com.linecorp.lineec.android.framework.chat;

import android.os.HandlerThread;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.util.LecLog;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.IOException;
import java.net.URI;

import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;

import unnamed.LineWebSocketClient;
import unnamed.WsClientHandler;
import unnamed.WsClientHolder;
import unnamed.WsClientSslConnectTask;

/**
 * 채팅에 사용되는 WebSocket 클라이언트 클래스
 */
public class WsClient {

    /**
     * WsClient의 싱글톤 인스턴스를 생성해서 반환한다.
     */
    public static WsClient getInstance() {
        return WsClientHolder.getInstance();
    }

    private final LecLog.Loggable logger = LecLog.newChatLogger(getClass().getSimpleName());

    private final WsClientHandler handler;

    /**
     * Static and initially 60 s. Once onPong sets it to 10 s, every later ping uses 10 s,
     * including pings after a reconnect.
     */
    private static long pingIntervalMillis = 60 * 1000;

    private LineWebSocketClient mWebSocket;
    private final URI uri;
	
	private int missedPongs;
	
	private final FramedataImpl1 pingFrame;

    private int reconnectIndex;
    /**
     * Delays are in seconds. The index wraps to 0 after 120, so waits go 2, 4, ... 120, 2, ...
     */
    private int[] reconnectDelays = { 2, 4, 8, 15, 30, 60, 120 };

    private boolean secure;
    private SSLSocketFactory sslSocketFactory;

    /**
     * 홀더 클래스에서 인스턴스를 생성하기 위한 생성자
     */
    public WsClient(byte b) {
        this();
    }

    private WsClient() {

        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new WsClientHandler(this, thread.getLooper());

        this.secure = true;
        this.uri = URI.create((this.secure ? "wss://" : "ws://")
                + Environments.SHOPPING_WEBSOCKET_BASE_URL + "/ws/fetch");

        pingFrame = new FramedataImpl1(Framedata.Opcode.PING);
        // Control frames such as ping cannot be fragmented under the WebSocket protocol, so the
        // frame is marked final.
        pingFrame.setFin(true);
    }

    /**
     * A static setter that returns the factory it was given.
     */
    public static SSLSocketFactory setSslSocketFactory(WsClient client, SSLSocketFactory sslSocketFactory) {
        client.sslSocketFactory = sslSocketFactory;
        return sslSocketFactory;
    }

    public void connect() {
        connect(false);
    }

    public void connect(boolean withReconnectIndex) {
        if (!LoginFacade.isLogined()) {
            // 비로그인 상태에서는 연결하지 않음
            logger.w("connect(): not loggined");
            return;
        }

        if (withReconnectIndex) {
            // reconnect() resets the index before calling this, so it always waits 2 s. The
            // backoff only advances when connect(true) is called directly.
            int delay = reconnectDelays[reconnectIndex] * 1000;
            reconnectIndex = (reconnectIndex + 1) % reconnectDelays.length;

            logger.d("connect(): I will wait {0} ms", delay);

            // 0: 접속 메시지
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delay);
        } else {
            // Cancels pending connect and ping messages on the old socket and marks it a permanent
            // close before it is replaced.
            close(true);

            mWebSocket = new LineWebSocketClient(uri);
        
            logger.d("connect(): {0}", uri);

            if (secure) {
                if (sslSocketFactory == null) {
                    // The new client already replaces mWebSocket but is not connected. This path
                    // returns before connect().
                    ExecutorPool.DISK.execute(new WsClientSslConnectTask(this));

                    logger.w("connect(): not read certificates yet");
                    return;
                }
                try {
                    // An IOException is only printed, and connect() still runs without the custom
                    // socket.
                    mWebSocket.setSocket(sslSocketFactory.createSocket());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            mWebSocket.connect();
        }
    }

    public void close() {
        close(false);
    }

    public void close(boolean isPermanent) {
        if (mWebSocket != null) {
            stopConnect();
            stopPing();

            mWebSocket.intentionalClose = isPermanent;
            mWebSocket.close();
        }
    }

    /**
     * 재접속 시도.
     * 재접속 대기 시간을 초기화한 후 대기 시간만큼 기다린 뒤 재접속한다.
     */
    public void reconnect() {
        logger.i("reconnect()");

        clearTimeout();
        connect(true);
    }

    /**
     * 재접속 초기화
     */
    public void clearTimeout() {
        reconnectIndex = 0;
    }

    /**
     * 연결 상태를 확인하기 위해 ping을 전송한다. <br/>
     * pong을 받지 못한 횟수가 2회 이상이면 연결 이상으로 간주하고 재접속한다. <br/>
     * 주기: {@link #pingIntervalMillis}
     */
    public void ping() {
        // Each ping sent while open adds one. After two unanswered pings this branch reconnects
        // and does not schedule another ping.
        if (missedPongs >= 2) {
            NeloLog.debug("PingPong", "ping-pong count is incorrect");
            reconnect();

            missedPongs = 0;
        } else {
            if (mWebSocket != null && mWebSocket.isOpen()) {
                mWebSocket.sendFrame(pingFrame);
                missedPongs++;
                logger.d("ping()");
            }

            // 1: ping 메시지
            handler.removeMessages(1);
            // The ping reschedules itself. Removing message 1 first keeps at most one ping
            // pending.
            handler.sendEmptyMessageDelayed(1, pingIntervalMillis);
        }
    }

    /**
     * 재접속 시도를 한다면 핸들러에 넣어둔 메세지를 지움
     */
    public void stopConnect() {
        handler.removeMessages(0);
    }

    /**
     * 핑퐁 연결 유지 메세지를 핸들러에서 지움
     */
    public void stopPing() {
        handler.removeMessages(1);
    }

    /**
     * 연결이 맺어진 상태인지 반환한다.
     */
    public boolean isConnected() {
        return mWebSocket != null && mWebSocket.isOpen();
    }

    /**
     * Ping에 대한 Pong이 정상적으로 수신되고 있는지 검사한다.
     * 
     * @return pong을 받지 못한 횟수가 2회 미만이면 true
     */
    public boolean isPingNormal() {
        return missedPongs < 2;
    }

    /**
     * 클라이언트가 서버로부터 받은 Pong 응답. <br/>
     * 디버그 설정이 꺼져 있으면 ping 주기를 10초로 바꾸고, 켜져 있으면 받지 못한 pong 횟수를 줄인다.
     */
    public void onPong() {

        logger.d("onWebsocketPong()");

        if (!ChatDebugUtils.websocketPongOn) {
            // Rescheduling here restarts the ping timer from the moment the pong arrives.
            pingIntervalMillis = 10 * 1000;

            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, pingIntervalMillis);
        } else {
            missedPongs--;
        }
    }
}
