/*
 * Supplies one shared AES-128-CBC implementation. Its key is derived on every call from the
 * device's ANDROID_ID, the app package name and the seed, so changing any of the three changes the
 * key. Encrypt and decrypt share the layout of a 16-byte IV followed by the ciphertext.
 */
package jp.elvivan.android.sdk.encryption;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * {@link LineSdkEncryption}の取得。AES/CBCで暗号化し、鍵は端末ID・パッケージ名・seedから作る。
 * 出力はBase64の「IV + 暗号文」。
 */
public final class LineSdkEncryptionFactory {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static LineSdkEncryption instance = null;

    private LineSdkEncryptionFactory() {
    }

    /**
     * Creates the instance lazily under the class lock, so all callers share one object.
     */
    public static synchronized LineSdkEncryption getLineSdkEncryption() {
        if (instance == null) {
            instance = new AesEncryption();
        }
        return instance;
    }

    private static final class AesEncryption implements LineSdkEncryption {

        private final SecureRandom random = new SecureRandom();

        /**
         * SHA-256 over the device id, the package name and the decimal seed, cut to the first 16
         * bytes for an AES-128 key. A null ANDROID_ID is hashed as the text "null".
         */
        private static SecretKeySpec key(Context context, int seed) throws Exception {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(String.valueOf(deviceId).getBytes(UTF8));
            digest.update(context.getPackageName().getBytes(UTF8));
            digest.update(String.valueOf(seed).getBytes(UTF8));
            byte[] hash = digest.digest();
            byte[] k = new byte[16];
            System.arraycopy(hash, 0, k, 0, 16);
            return new SecretKeySpec(k, "AES");
        }

        @Override
        public String encrypt(Context context, int seed, String plain) {
            if (plain == null) {
                return null;
            }
            try {
                // A fresh random IV on each call makes equal inputs encrypt to different outputs.
                byte[] iv = new byte[16];
                random.nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key(context, seed), new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(plain.getBytes(UTF8));
                // For example, a 5-byte UTF-8 plaintext pads to 16 bytes, which gives 32 bytes in
                // total and 44 Base64 characters.
                byte[] out = new byte[iv.length + body.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(body, 0, out, iv.length, body.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                // Failures are rethrown unchecked, whereas decrypt returns null instead.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String decrypt(Context context, int seed, String encrypted) {
            if (encrypted == null) {
                return null;
            }
            try {
                byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
                // Input of 16 bytes or fewer cannot hold an IV plus a ciphertext block, so it
                // yields null.
                if (in.length <= 16) {
                    return null;
                }
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The first 16 bytes are the IV, and the rest is deciphered.
                cipher.init(Cipher.DECRYPT_MODE, key(context, seed), new IvParameterSpec(in, 0, 16));
                return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
