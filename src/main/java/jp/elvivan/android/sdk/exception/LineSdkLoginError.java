package jp.elvivan.android.sdk.exception;

/**
 * ログイン失敗の種類。
 */
public enum LineSdkLoginError {
    /** OTPの取得に失敗 */
    FAILED_TO_GET_OTP,
    /** LINEアプリでの認証に失敗 */
    FAILED_A2A_LOGIN,
    /** Webでの認証に失敗 */
    FAILED_WEB_LOGIN,
    /** LINEアプリもWebログイン画面も起動できない */
    FAILED_TO_START_LOGIN,
    /** アクセストークンの取得に失敗 */
    FAILED_TO_GET_ACCESS_TOKEN,
    /** ログイン状態の有効期限切れ */
    LOGIN_STATE_EXPIRED,
}
