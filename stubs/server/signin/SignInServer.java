/*
 * Stand-in for LINE's sign-in servers and, through lineAppAnswer, for the LINE app's auth screen
 * (not the app's code; LINE sign-in is a sign-in service that is not rebuilt). One user signs in:
 * the run's user given to the constructor. It issues OTPs, request tokens (LINE app approval or
 * web login with that user's e-mail and password), access tokens with an expiry and a refresh
 * token, and the user's profile. Plain HTTP on 127.0.0.1; the app's manifest names port 18790,
 * and the system property jp.elvivan.android.sdk.serverUrl points the SDK at another port.
 */
package signin;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SignInServer {

    /** The user the run signs in as. */
    public final String mid;
    public final String displayName;
    public final String email;
    public final String password;
    public final String pictureUrl;

    /** Access token lifetime. */
    public volatile long tokenLifetimeMillis = 24L * 3600 * 1000;

    private static final class OtpState {
        String password;
        boolean webApproved;
        boolean webCanceled;
    }

    private static final class RequestTokenState {
        String otpId;
        boolean used;
    }

    private static final class TokenState {
        long expire;
        boolean revoked;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, OtpState> otps = new HashMap<String, OtpState>();
    private final Map<String, RequestTokenState> requestTokens = new HashMap<String, RequestTokenState>();
    private final Map<String, TokenState> accessTokens = new HashMap<String, TokenState>();
    private final Map<String, Boolean> refreshTokens = new HashMap<String, Boolean>();
    /** Calls per path, for checks. */
    public final Map<String, Integer> calls = new HashMap<String, Integer>();

    private HttpServer server;

    public SignInServer(String mid, String displayName, String email, String password) {
        this.mid = mid;
        this.displayName = displayName;
        this.email = email;
        this.password = password;
        this.pictureUrl = "http://127.0.0.1/profile/" + mid;
    }

    /** Starts on the given port (0 = any free port). */
    public SignInServer start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        server.createContext("/v1/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String newToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** Marks every issued access token as expired (the client still thinks it valid). */
    public synchronized void expireAccessTokens() {
        for (TokenState t : accessTokens.values()) {
            t.expire = System.currentTimeMillis() - 1;
        }
    }

    /** Whether the token is accepted now. */
    public synchronized boolean isValid(String accessToken) {
        TokenState t = accessTokens.get(accessToken);
        return t != null && !t.revoked && t.expire > System.currentTimeMillis();
    }

    public synchronized int calls(String path) {
        Integer n = calls.get(path);
        return n == null ? 0 : n;
    }

    /**
     * The LINE app's part: given the auth intent the SDK started, the user approves (or cancels),
     * and the app answers with the intent the SDK's LineAuthCompleteActivity receives.
     */
    public synchronized Intent lineAppAnswer(Intent authIntent, boolean approve) {
        Uri uri = authIntent.getData();
        String otpId = uri.getQueryParameter("otpId");
        Uri.Builder answer = Uri.parse(uri.getQueryParameter("callback")).buildUpon();
        if (approve && otps.containsKey(otpId)) {
            String rt = issueRequestToken(otpId);
            answer.appendQueryParameter("resultCode", "0").appendQueryParameter("requestToken", rt);
        } else {
            answer.appendQueryParameter("resultCode", approve ? "2" : "1");
        }
        answer.appendQueryParameter("otpId", otpId);
        return new Intent(Intent.ACTION_VIEW, answer.build());
    }

    private String issueRequestToken(String otpId) {
        String rt = newToken(16);
        RequestTokenState s = new RequestTokenState();
        s.otpId = otpId;
        requestTokens.put(rt, s);
        return rt;
    }

    private String tokenJson() {
        String at = newToken(24);
        TokenState t = new TokenState();
        t.expire = System.currentTimeMillis() + tokenLifetimeMillis;
        accessTokens.put(at, t);
        String rf = newToken(24);
        refreshTokens.put(rf, Boolean.TRUE);
        return "{\"mid\":" + q(mid) + ",\"accessToken\":" + q(at) + ",\"expire\":" + t.expire
                + ",\"refreshToken\":" + q(rf) + "}";
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }

    private static String error(String code, String message) {
        return "{\"errorCode\":" + q(code) + ",\"message\":" + q(message) + "}";
    }

    private static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            Map<String, String> p = form(buf.toString("UTF-8"));
            p.putAll(form(ex.getRequestURI().getRawQuery()));
            String token = ex.getRequestHeaders().getFirst("X-Line-ChannelToken");
            Object[] r;
            synchronized (this) {
                Integer c = calls.get(path);
                calls.put(path, c == null ? 1 : c + 1);
                r = route(ex.getRequestMethod(), path, p, token);
            }
            byte[] body = ((String) r[1]).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.length > 2 ? (String) r[2] : "application/json; charset=UTF-8");
            ex.sendResponseHeaders((Integer) r[0], body.length == 0 ? -1 : body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            ex.close();
        }
    }

    private Object[] route(String method, String path, Map<String, String> p, String token) {
        switch (path) {
        case "/v1/otp": {
            String id = newToken(8);
            OtpState s = new OtpState();
            s.password = newToken(12);
            otps.put(id, s);
            return new Object[] {200, "{\"otpId\":" + q(id) + ",\"otp\":" + q(s.password) + "}"};
        }
        case "/v1/web/login": {
            OtpState s = otps.get(p.get("otpId"));
            if (s == null) {
                return new Object[] {400, error("INVALID_OTP", "unknown login")};
            }
            if ("GET".equals(method)) {
                return new Object[] {200, "<html><body><form method=\"post\"><input type=\"hidden\" name=\"otpId\" value=\""
                        + p.get("otpId") + "\"><input name=\"email\"><input name=\"password\" type=\"password\">"
                        + "<input type=\"submit\" value=\"Log in\"></form></body></html>", "text/html; charset=UTF-8"};
            }
            if ("1".equals(p.get("cancel"))) {
                s.webCanceled = true;
                return new Object[] {200, "{}"};
            }
            if (!email.equals(p.get("email")) || !password.equals(p.get("password"))) {
                return new Object[] {401, error("INVALID_CREDENTIALS", "wrong e-mail or password")};
            }
            s.webApproved = true;
            return new Object[] {200, "{}"};
        }
        case "/v1/web/result": {
            String id = p.get("otpId");
            OtpState s = otps.get(id);
            if (s == null || !s.password.equals(p.get("otp"))) {
                return new Object[] {400, error("INVALID_OTP", "unknown login")};
            }
            if (s.webCanceled) {
                return new Object[] {200, "{\"resultCode\":1}"};
            }
            if (!s.webApproved) {
                return new Object[] {202, ""};
            }
            s.webApproved = false;
            String rt = issueRequestToken(id);
            return new Object[] {200, "{\"requestToken\":" + q(rt) + ",\"expire\":" + (System.currentTimeMillis() + 600000L) + "}"};
        }
        case "/v1/token": {
            RequestTokenState rt = requestTokens.get(p.get("requestToken"));
            OtpState s = rt == null ? null : otps.get(rt.otpId);
            if (rt == null || rt.used || s == null || !s.password.equals(p.get("otp"))) {
                return new Object[] {400, error("INVALID_REQUEST_TOKEN", "request token not accepted")};
            }
            rt.used = true;
            return new Object[] {200, tokenJson()};
        }
        case "/v1/token/refresh": {
            if (!refreshTokens.containsKey(p.get("refreshToken"))) {
                return new Object[] {401, error("INVALID_REFRESH_TOKEN", "refresh token not accepted")};
            }
            refreshTokens.remove(p.get("refreshToken"));
            return new Object[] {200, tokenJson()};
        }
        case "/v1/profile": {
            TokenState t = token == null ? null : accessTokens.get(token);
            if (t == null || t.revoked) {
                return new Object[] {401, error("INVALID_TOKEN", "not signed in")};
            }
            if (t.expire <= System.currentTimeMillis()) {
                return new Object[] {401, error("ACCESS_TOKEN_EXPIRED", "access token expired")};
            }
            return new Object[] {200, "{\"mid\":" + q(mid) + ",\"displayName\":" + q(displayName)
                    + ",\"pictureUrl\":" + q(pictureUrl) + ",\"statusMessage\":\"\"}"};
        }
        case "/v1/logout": {
            TokenState t = token == null ? null : accessTokens.get(token);
            if (t != null) {
                t.revoked = true;
            }
            return new Object[] {200, "{}"};
        }
        default:
            return new Object[] {404, error("NOT_FOUND", path)};
        }
    }
}
