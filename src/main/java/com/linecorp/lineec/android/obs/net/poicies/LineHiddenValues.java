/*
 * Decrypts a stored ciphertext into a password string using the first key from LineKeyProvider and
 * LineDecryption.decrypt, then caches it in a static field so later calls skip key derivation and
 * AES work.
 */
package com.linecorp.lineec.android.obs.net.poicies;

import com.linecorp.lineec.android.obs.net.poicies.crypto.LineDecryption;
import com.linecorp.lineec.android.obs.net.poicies.crypto.obfuscation.v2.LineKeyProvider;

/*
 * retrieves the Values which need not to be clearly visible
 */
public class LineHiddenValues {
    private static byte[] passwordCipher = {};

    /**
     * Stays null until the first successful decryption; a failed decryption stores null again, so
     * each later call retries.
     */
    static String cachedSslPassword = null;

    public static String getFirstSslPassword() {
        if (cachedSslPassword == null) {
            final byte[] key = LineKeyProvider.getInstance().getFirstKey();
            String decrypted = null;
            try {
                final byte[] ret = LineDecryption.decrypt(key, passwordCipher);
                decrypted = new String(ret, 0, ret.length);
            } catch (Exception e) {
            }
            cachedSslPassword = decrypted;
        }
        return cachedSslPassword;
    }
}
