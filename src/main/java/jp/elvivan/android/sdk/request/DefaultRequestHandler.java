/*
 * Runs one ApiRequest synchronously on the calling thread and completes the given future with its
 * result or with any Throwable thrown. Every case reaches the server through call, which
 * form-encodes the parameters, opens an HttpURLConnection to the context's server URL plus the
 * path, and parses the JSON reply, turning a non-2xx status into LineSdkApiException; calls that
 * need the stored access token go through callWithToken first.
 */
package jp.elvivan.android.sdk.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import jp.elvivan.android.sdk.LineSdkContext;
import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.exception.LineSdkApiException;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.session.AccessTokenStore;

/**
 * サインインサーバとHTTP(フォーム送信・JSON応答)でやりとりするハンドラ。
 * アクセストークンが必要なAPIは、期限切れなら先に更新し、サーバが ACCESS_TOKEN_EXPIRED を
 * 返した場合は1回だけ更新して再送する。
 */
public final class DefaultRequestHandler implements RequestHandler {

    /** トークンを送るヘッダ */
    public static final String TOKEN_HEADER = "X-Line-ChannelToken";

    /** 期限切れのアクセストークンを示すエラーコード */
    public static final String ERROR_ACCESS_TOKEN_EXPIRED = "ACCESS_TOKEN_EXPIRED";

    /**
     * Applied to both connect and read, so each phase can wait up to 20 seconds.
     */
    private static final int TIMEOUT_MILLIS = 20000;

    /**
     * The cast to RO is unchecked, so RO must match the apiType: Otp, AccessToken for the two
     * token cases, Profile, or String for LOGOUT; a mismatch shows only where the caller reads the
     * result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <RO> void handle(ApiRequest request, ApiRequestFutureImpl<RO> future) {
        try {
            Object result;
            switch (request.apiType) {
            case GET_OTP:
                result = requestOtp();
                break;
            case GET_ACCESS_TOKEN:
                result = requestAccessToken(request.getRequestToken(), request.getOtp());
                break;
            case REFRESH_ACCESS_TOKEN:
                result = LineSdkContextManager.getSdkContext().getAuthManager().refreshAccessToken();
                // A null refresh result becomes a failure, so the future never succeeds with null.
                if (result == null) {
                    throw new IllegalStateException("refresh failed");
                }
                break;
            case GET_MY_PROFILE:
                result = toProfile(callWithToken("GET", "/v1/profile", null));
                break;
            case LOGOUT:
                post("/v1/logout", null, request.getLogoutTarget());
                // The logout reply is ignored, and success is reported with the constant string
                // OK.
                result = "OK";
                break;
            default:
                throw new UnsupportedOperationException(request.apiType + " is not supported by this client");
            }
            future.setSuccess((RO) result);
        } catch (Throwable t) {
            // Every Throwable, from JSON parsing, I/O or server errors, ends here, so the future
            // always completes.
            future.setFailed(t);
        }
    }

    private static Otp requestOtp() throws Exception {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The channel id is read from the global SDK context, which must already be set up.
        params.put("channelId", String.valueOf(LineSdkContextManager.getSdkContext().getChannelId()));
        JSONObject json = post("/v1/otp", params, null);
        return new Otp(json.getString("otpId"), json.getString("otp"));
    }

    private static AccessToken requestAccessToken(String requestToken, String otp) throws Exception {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("channelId", String.valueOf(LineSdkContextManager.getSdkContext().getChannelId()));
        params.put("requestToken", requestToken);
        // A null requestToken or otp is dropped by call's form builder rather than sent empty.
        params.put("otp", otp);
        return toAccessToken(post("/v1/token", params, null));
    }

    /**
     * 保存されたアクセストークンでAPIを呼ぶ。期限切れなら更新して1回だけ再送する。
     */
    private static JSONObject callWithToken(String method, String path, Map<String, String> params) throws Exception {
        AccessTokenStore store = AccessTokenStore.getInstance();
        AccessToken token = store.getToken();
        // Without a stored token the request fails locally as 401 NOT_LOGGED_IN, with no network
        // call.
        if (token == null) {
            throw new LineSdkApiException(new LineSdkApiException.ServerError(401, "NOT_LOGGED_IN", "no access token"));
        }
        if (token.isExpired()) {
            // If this refresh returns null, the expired token is still sent and the server
            // decides.
            AccessToken refreshed = LineSdkContextManager.getSdkContext().getAuthManager().refreshAccessToken();
            if (refreshed != null) {
                token = refreshed;
            }
        }
        try {
            return call(method, path, params, token.accessToken);
        } catch (LineSdkApiException e) {
            // Only a 401 with ACCESS_TOKEN_EXPIRED earns one refresh and resend; if the resend
            // fails too, its exception propagates.
            if (e.serverError.statusCode == 401 && ERROR_ACCESS_TOKEN_EXPIRED.equals(e.serverError.errorCode)) {
                AccessToken refreshed = LineSdkContextManager.getSdkContext().getAuthManager().refreshAccessToken();
                if (refreshed != null) {
                    return call(method, path, params, refreshed.accessToken);
                }
            }
            throw e;
        }
    }

    public static AccessToken toAccessToken(JSONObject json) throws Exception {
        // mid and accessToken are required; a missing expire becomes -1 and a missing refreshToken
        // becomes null.
        return new AccessToken(json.getString("mid"), json.getString("accessToken"),
                json.optLong("expire", -1), json.optString("refreshToken", null));
    }

    private static Profile toProfile(JSONObject json) throws Exception {
        return new Profile(json.getString("mid"), json.optString("displayName", null),
                json.optString("pictureUrl", null), json.optString("statusMessage", null));
    }

    /**
     * フォームをPOSTしてJSONを受け取る。
     */
    public static JSONObject post(String path, Map<String, String> params, String accessToken) throws Exception {
        return call("POST", path, params, accessToken);
    }

    /**
     * サインインサーバを呼ぶ。2xx以外はLineSdkApiExceptionになる。202(処理待ち)は空のJSONを返す。
     */
    public static JSONObject call(String method, String path, Map<String, String> params, String accessToken) throws Exception {
        LineSdkContext context = LineSdkContextManager.getSdkContext();
        StringBuilder form = new StringBuilder();
        if (params != null) {
            // Insertion order is kept and null values are skipped; for example, {a=1, b=null, c=x
            // y} gives a=1&c=x+y.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        String url = context.getServerUrl() + path;
        // GET sends the form in the query string; other methods send it as the body, even when it
        // is empty.
        if ("GET".equals(method) && form.length() > 0) {
            url += "?" + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod(method);
            if (accessToken != null) {
                conn.setRequestProperty(TOKEN_HEADER, accessToken);
            }
            if (!"GET".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body must be written before getResponseCode sends the request.
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // For status 400 and up the body comes from getErrorStream, which may be null; read
            // turns null into an empty string.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = read(in);
            // Anything outside 200 to 299, including an unfollowed 3xx, becomes a
            // LineSdkApiException.
            if (status < 200 || status >= 300) {
                String errorCode = null;
                String message = body;
                // A JSON body supplies errorCode and message, with message falling back to the raw
                // body; a non-JSON body leaves errorCode null and uses the raw body as the
                // message.
                try {
                    JSONObject json = new JSONObject(body);
                    errorCode = json.optString("errorCode", null);
                    message = json.optString("message", body);
                } catch (Exception e) {
                    // not json
                }
                throw new LineSdkApiException(new LineSdkApiException.ServerError(status, errorCode, message));
            }
            // An empty 2xx body, as with 202, yields an empty JSONObject; a non-JSON body throws
            // JSONException.
            return body.length() == 0 ? new JSONObject() : new JSONObject(body);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
            // stops only at the end.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
