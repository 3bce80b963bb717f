/*
 * Hashes a string with SHA-1 and returns it as lowercase hexadecimal, left-padded with zeros.
 * Empty input, or an unavailable algorithm, yields null.
 */
package jp.quatenex.common.android.notice.bo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;

/**
 * SHA1 변환 관련 유틸 클래스
 *
 */
public final class SHA1 {

	private SHA1() {
	}
	
	/** SHA1 로그 객체 */
	private static LogObject log = new LogObject("SHA1");

	/**
	 * 문자열을 SHA1 Encoding 한다.
	 *
	 * @param value encoding할 원문 문자열
	 * @return SHA1 Encoding된 문자열
	 */
	public static String getSHA1(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}

		String sha1 = null;

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
			// getBytes uses the platform default charset, so the hash of non-ASCII input depends
			// on that charset.
			byte[] array = messageDigest.digest(value.getBytes());
			// Signum 1 reads the digest as a positive number, so toString(16) has no minus sign
			// but drops leading zero digits.
			BigInteger bigInt = new BigInteger(1, array);

			sha1 = bigInt.toString(16);
			final int sha1Length = sha1.length();
			final int totalLength = 32;
			// Left-pads with '0' up to totalLength: a 30-character hex string gets two zeros, and
			// one of 32 or more characters is left unchanged.
			if (sha1Length < totalLength) {
				StringBuilder sb = new StringBuilder(totalLength);
				final int lengthDifference = totalLength - sha1Length;
				for (int i = 0; i < lengthDifference; i++) {
					sb.append('0');
				}
				sha1 = sb.append(sha1).toString();
			}
		} catch (NoSuchAlgorithmException e) {
			// sha1 stays null in this case and is returned as null.
			log.debug(e.getMessage());
		}

		return sha1;
	}

}
