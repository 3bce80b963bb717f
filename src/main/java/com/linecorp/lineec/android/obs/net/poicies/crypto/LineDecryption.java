/*
 * Wraps AES decryption with a raw key: decrypt runs the cipher on bytes, and decryptString first
 * Base64-decodes its text and then builds a String from the plaintext bytes with the platform
 * default charset.
 */
package com.linecorp.lineec.android.obs.net.poicies.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.quatenex.line.android.common.lib.util.Base64;

public class LineDecryption {
    public static byte[] decrypt(byte[] key, byte[] encoded) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // The plain "AES" transform leaves mode and padding to the provider, so it must match the
        // one LineEncryption requests.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encoded);
    }

    public static String decryptString(byte[] key, String base64String) throws Exception {
        byte[] decoded = Base64.decode(base64String);
        byte[] ret = decrypt(key, decoded);
        return new String(ret, 0, ret.length);
    }
}
