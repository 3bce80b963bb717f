/*
 * Immutable request token that can only be built through its two factories, so isFromWebLogin
 * always matches how the other fields were filled.
 */
package jp.elvivan.android.sdk.model;

/**
 * 認証後に得られるリクエストトークン。アプリ間ログインではトークンのみ、Webログインでは有効期限と
 * リフレッシュトークンも持つ。
 */
public final class RequestToken {

    public final String requestToken;

    public final long expire;

    public final String refleshToken;

    public final boolean isFromWebLogin;

    private RequestToken(String requestToken, long expire, String refleshToken, boolean isFromWebLogin) {
        this.requestToken = requestToken;
        this.expire = expire;
        this.refleshToken = refleshToken;
        this.isFromWebLogin = isFromWebLogin;
    }

    public static RequestToken createFromA2ALogin(String requestToken) {
        // App-to-app tokens carry no expiry and no refresh token, marked by -1 and null.
        return new RequestToken(requestToken, -1, null, false);
    }

    public static RequestToken createFromWebLogin(String requestToken, long expire, String refreshToken) {
        return new RequestToken(requestToken, expire, refreshToken, true);
    }
}
