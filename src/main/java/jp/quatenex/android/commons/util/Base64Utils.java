/*
 * Converts strings to and from Base64 text using Apache Commons Codec. Each public method passes a
 * fixed charset name to one of two private helpers. The helper uses that charset both to turn the
 * input string into bytes and to turn the result bytes back into a string.
 */
package jp.quatenex.android.commons.util;

import java.io.UnsupportedEncodingException;

import jp.quatenex.android.commons.annotation.ThreadSafe;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64エンコード/デコードのユーティリティです。
 * 
 */
@ThreadSafe
public final class Base64Utils {

    /**
     * コンストラクタです。
     */
    private Base64Utils() {super();}
    
    /**
     * Base64の文字列を復号化します。
     * 
     * @param encoded Base64の文字列
     * @return 復号化後の文字列 ISO-8859-1によるデコード
     */
    public static String decode(String encoded) {
        return decodeWithCharset(encoded, "ISO-8859-1");
    }
    
    /**
     * Base64の文字列を復号化します。
     * 
     * @param encoded Base64の文字列
     * @return 復号化後の文字列 UTF-8によるデコード
     */
    public static String decodeUTF8(String encoded) {
        return decodeWithCharset(encoded, "UTF-8");
    }

    /**
     * 文字列をBase64でエンコードします。
     * 
     * @param original エンコード対象の文字列
     * @return Base64でエンコードした文字列 ISO-8859-1でのエンコード
     */
    public static String encode(String original) {
        return encodeWithCharset(original, "ISO-8859-1");
    }

    /**
     * 文字列をBase64でエンコードします。
     * 
     * @param original エンコード対象の文字列
     * @return Base64でエンコードした文字列 UTF-8でのエンコード
     */
    public static String encodeUTF8(String original) {
        return encodeWithCharset(original, "UTF-8");
    }
    
    /**
     * The same charset reads the Base64 text and the decoded bytes. With ISO-8859-1,
     * decode(encode(s)) gives back s only when s has no chars above U+00FF, because getBytes
     * replaces any other char with a question mark.
     */
    private static String decodeWithCharset(String encoded, final String charsetName) {
        try {
            // A null argument throws NullPointerException at getBytes before any decoding happens.
            return new String(Base64.decodeBase64(encoded.getBytes(charsetName)), charsetName);
        } catch (UnsupportedEncodingException e) { // NOSONAR
            // Every Java platform must support both charset names passed in here. The checked
            // exception is wrapped so that the public methods declare none.
            throw new RuntimeException(e);
        }
    }
    
    private static String encodeWithCharset(String original, final String charsetName) {
        try {
            return new String(Base64.encodeBase64(original.getBytes(charsetName)), charsetName);
        } catch (UnsupportedEncodingException e) { // NOSONAR
            throw new RuntimeException(e);
        }
    }

}
