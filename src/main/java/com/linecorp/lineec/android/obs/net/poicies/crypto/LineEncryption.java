/*
 * Mirrors LineDecryption: encrypt AES-encrypts bytes with a raw key, and encryptString encodes the
 * text with the platform default charset and returns the ciphertext as Base64, which decryptString
 * reverses.
 */
package com.linecorp.lineec.android.obs.net.poicies.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.quatenex.line.android.common.lib.util.Base64;

public class LineEncryption {
    public static byte[] encrypt(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    public static String encryptString(byte[] key, String clear) throws Exception {
        return Base64.encodeBytes(encrypt(key, clear.getBytes()));
    }
}
