/*
 * Hashes a string with MD5 and returns 32 lowercase hex digits. A null argument is hashed as the
 * empty string.
 */
package jp.quatenex.android.commons.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.quatenex.android.commons.annotation.ThreadSafe;

@ThreadSafe
public final class MD5 {

    /**
     * コンストラクタです。
     */
    private MD5() {super();}

	public static String getMD5(String message) {
		final String safeMsg = (message == null) ? "" : message;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so the digest of non-ASCII text
			// depends on that charset.
			byte[] encoded = digest.digest(safeMsg.getBytes());
			// byte[]は正負を含めるため、new BigIntegerの第一引数は1
			String md5Msg = new BigInteger(1, encoded).toString(16);
			// BigInteger.toString drops leading zeros, so the hex is left-padded to 32 characters.
			// For example, a digest whose first byte is 0x0f gives 31 digits and gets one leading
			// 0.
			final int emptyStrLen = 32 - md5Msg.length();
			final StringBuilder zeroStr = new StringBuilder(32); // 0は32文字
			for (int i=0; i < emptyStrLen; i++) {
				zeroStr.append('0');
			}
			md5Msg = zeroStr.append(md5Msg).toString();
			return md5Msg;
		} catch (NoSuchAlgorithmException exception) {
			throw new RuntimeException(exception);
		}
	}
}
