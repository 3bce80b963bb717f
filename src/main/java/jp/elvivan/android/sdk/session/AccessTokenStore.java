/*
 * Keeps one AccessToken per process, cached in memory and persisted in a private SharedPreferences
 * file. saveToken encrypts mid, the access token and the refresh token and writes them, with the
 * plain expiry, under keys 1 to 4. getToken loads and decrypts them lazily, and clearToken wipes
 * the file and the cache. Each path gets the application context from
 * LineSdkContextManager.getSdkContext, so the SDK must be initialized first.
 */
package jp.elvivan.android.sdk.session;

import android.content.Context;
import android.content.SharedPreferences;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.encryption.LineSdkEncryption;
import jp.elvivan.android.sdk.encryption.LineSdkEncryptionFactory;
import jp.elvivan.android.sdk.model.AccessToken;

/**
 * {@link AccessToken}を暗号化して永続化し、取得するクラス。
 */
public final class AccessTokenStore {

    /**
     * このクラスのシングルトンインスタンス。
     */
    private static AccessTokenStore instance = null;

    /** このクラスが保持しているアクセストークン */
    private AccessToken token = null;

    /**
     * コンストラクタ。外部からのインスタンス化を禁止するため、スコープをprivateにする。
     */
    private AccessTokenStore() {
    }

    /**
     * アクセストークンストアクラスのインスタンスを取得することができる。
     */
    public static final AccessTokenStore getInstance() {
        if (instance == null) {
            synchronized (AccessTokenStore.class) {
                if (instance == null) {
                    instance = new AccessTokenStore();
                }
            }
        }
        return instance;
    }

    /**
     * アクセストークンを永続化する。
     * @param token
     * @return 永続化の結果。永続化に成功した場合はtrue、失敗した場合はfalse
     */
    public final boolean saveToken(AccessToken token) {
        boolean result = false;
        try {
            // Saving null is handled as a clear, and the result of that clear is returned.
            if (token == null) {
                result = clearToken();
            } else {
                synchronized (this) {
                    SharedPreferences prefs = getPreferences();
                    LineSdkEncryption encryption = LineSdkEncryptionFactory.getLineSdkEncryption();
                    Context context = LineSdkContextManager.getSdkContext().getApplicationContext();
                    SharedPreferences.Editor editor = prefs.edit();
                    // The three strings are encrypted with the same context and numeric argument
                    // that getToken passes to decrypt.
                    editor.putString("1", encryption.encrypt(context, 3455546, token.mid));
                    editor.putString("2", encryption.encrypt(context, 3455546, token.accessToken));
                    editor.putLong("3", token.expire);
                    editor.putString("4", encryption.encrypt(context, 3455546, token.refreshToken));
                    // commit writes synchronously, and the cache is updated only after the write.
                    editor.commit();
                    this.token = token;
                    result = true;
                }
            }
        } catch (Throwable t) {
            // NOP
        }
        // Any Throwable makes this return false, including the one getSdkContext throws before
        // initialization.
        return result;
    }

    /**
     * 保存されていたアクセストークンの取得を試みる。
     * @return 保存されていたアクセストークン。なんらかの原因で取得できなかった場合、null。
     */
    public final AccessToken getToken() {
        // While no token is cached, each call reads the preferences again.
        if (token == null) {
            synchronized (this) {
                if (token == null) {
                    // Unlike saveToken, this path has no catch, so failures from getSdkContext,
                    // the preferences or decryption reach the caller.
                    SharedPreferences prefs = getPreferences();
                    LineSdkEncryption encryption = LineSdkEncryptionFactory.getLineSdkEncryption();
                    Context context = LineSdkContextManager.getSdkContext().getApplicationContext();
                    String mid = encryption.decrypt(context, 3455546, prefs.getString("1", null));
                    if (mid != null) {
                        AccessToken acc = null;
                        String accessToken = encryption.decrypt(context, 3455546, prefs.getString("2", null));
                        long expire = prefs.getLong("3", -1);
                        String refreshToken = encryption.decrypt(context, 3455546, prefs.getString("4", null));
                        // A token is built only when both mid and the access token decrypt to
                        // non-null; a missing refresh token is allowed, and a missing expiry reads
                        // as -1.
                        if (mid != null && accessToken != null) {
                            acc = new AccessToken(mid, accessToken, expire, refreshToken);
                        }
                        token = acc;
                    } else {
                        token = null;
                    }
                }
            }
        }
        return token;
    }

    /**
     * 永続化されているアクセストークンを消去する。
     * @return 消去の結果。消去に成功した場合はtrue、失敗した場合はfalse
     */
    public final boolean clearToken() {
        synchronized (this) {
            boolean result = false;
            try {
                SharedPreferences prefs = getPreferences();
                // clear removes every entry in the file, not only keys 1 to 4, and the cached
                // token is dropped as well.
                prefs.edit().clear().commit();
                token = null;
                result = true;
            } catch (Throwable e) {
                // NOP
            }
            return result;
        }
    }

    /**
     * アクセストークンストアを取得する。
     */
    private static SharedPreferences getPreferences() {
        Context context = LineSdkContextManager.getSdkContext().getApplicationContext();
        String storeName = "linesdk-2";
        // All stored data lives in the private preferences file named linesdk-2.
        SharedPreferences prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        return prefs;
    }

}
