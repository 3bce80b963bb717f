/*
 * Turns the callback URI from the LINE app into a result code, a request token and an OTP id, and
 * never throws on bad input.
 */
package jp.elvivan.android.sdk.auth;

import android.net.Uri;

/**
 * LINEアプリから戻ってきたURI(scheme://authresult?resultCode=..&requestToken=..&otpId=..)を解析する。
 * resultCodeは0が成功、1がキャンセル、それ以外はエラー。
 */
public final class AuthCallbackParser {

    /** 解析結果 */
    public static final class AuthCallbackResult {
        public final int code;
        public final String token;
        public final String otpId;

        AuthCallbackResult(int code, String token, String otpId) {
            this.code = code;
            this.token = token;
            this.otpId = otpId;
        }
    }

    private AuthCallbackParser() {
    }

    /**
     * URIがnullまたはresultCodeが数値でない場合、codeは-1。
     */
    public static AuthCallbackResult parse(Uri uri) {
        // A null URI gives code -1, with a null token and a null OTP id.
        if (uri == null) {
            return new AuthCallbackResult(-1, null, null);
        }
        int code = -1;
        try {
            // A missing resultCode makes parseInt receive null and throw, and so does text such as
            // "abc"; both cases leave code at -1.
            code = Integer.parseInt(uri.getQueryParameter("resultCode"));
        } catch (Exception e) {
            // -1
        }
        // A token or otpId parameter that is missing comes back as null.
        return new AuthCallbackResult(code, uri.getQueryParameter("requestToken"), uri.getQueryParameter("otpId"));
    }
}
