/*
 * OTP pair: AuthManagerImpl puts the id in login URIs and sends the password when polling and when
 * exchanging tokens.
 */
package jp.elvivan.android.sdk.model;

/**
 * ログイン1回分のワンタイムパスワード。idは認証画面に渡し、passwordはアプリ内にだけ保持する。
 */
public final class Otp {

    public final String id;

    public final String password;

    public Otp(String id, String password) {
        this.id = id;
        this.password = password;
    }
}
