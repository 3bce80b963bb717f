/*
 * Contract for reversible encryption of stored strings, keyed by device context and an integer
 * seed.
 */
package jp.elvivan.android.sdk.encryption;

import android.content.Context;

/**
 * SDKが端末に保存する値の暗号化。seedは保存先ごとに異なる値を使う。
 * decryptは復号できない値やnullに対してnullを返す。
 */
public interface LineSdkEncryption {

    public String encrypt(Context context, int seed, String plain);

    public String decrypt(Context context, int seed, String encrypted);

}
