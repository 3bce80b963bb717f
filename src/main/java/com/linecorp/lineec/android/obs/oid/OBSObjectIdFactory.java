/*
 * Builds object id strings. Each newObjectId variant gets a fresh base from createObjectIdBase and
 * passes it, together with a type letter and the hash values, to MessageFormat. The base is a
 * device fingerprint (IMEI, Wi-Fi MAC, ANDROID_ID, a random UUID, or the date on emulators) joined
 * with the current timestamp, hashed by md5Hex and forced to 32 characters. Because time is mixed
 * in, repeated calls on one device normally get different bases.
 */
package com.linecorp.lineec.android.obs.oid;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.util.LecLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * OBS 에서 사용하는 ObjectId 를 생성하는 팩토리 클래스.
 */
public class OBSObjectIdFactory {

    /**
     * 두개의 userHash를 합쳐서 하나의 userHash 처럼 만든다.
     */
    public static String combineUserHash(int myHashVal, int friendHashVal, String baseStr) {
        // Unlike newObjectId, this takes the base as an argument instead of generating one, and
        // its type letter is fixed at 's'.
        return MessageFormat.format("",
                's',
                String.valueOf(myHashVal),
                String.valueOf(friendHashVal),
                baseStr);
    }

    /**
     * Shop ObjectId 생성
     */
    public static String newShopObjectId (int userHash, int viewHash) {
        // Shop ids are never listen ids, so they always get 's'.
        return newObjectId(false, userHash, viewHash);
    }

    /**
     * Goods ObjectId 생성
     */
    public static String newGoodsObjectId (boolean isListen, int userHash, int viewHash) {
        return newObjectId(isListen, userHash, viewHash);
    }
    
    /**
     * Chat ObjectId 생성
     */
    public static String newChatObjectId (int userHash, int viewHash, long chatCollectionHash, long chatHash) {
        // Chat ids also pass isListen false and always get 's'.
        return newObjectId(false, userHash, viewHash, chatCollectionHash, chatHash);
    }
    
    /**
     * isListen chooses 'g' over 's'; every call reads the device and clock again through
     * createObjectIdBase.
     */
    public static String newObjectId(boolean isListen, int userHash, int viewHash) {
        String oidBase = createObjectIdBase(ApplicationKeeper.getApplication());
        return MessageFormat.format("",
                isListen ? 'g' : 's',
                String.valueOf(userHash),
                String.valueOf(viewHash),
                oidBase);
    }
    
    public static String newObjectId(boolean isListen, int userHash, int viewHash, long chatCollectionHash, long chatHash) {
        String oidBase = createObjectIdBase(ApplicationKeeper.getApplication());
        return MessageFormat.format("",
                isListen ? 'g' : 's',
                String.valueOf(userHash),
                String.valueOf(viewHash),
                String.valueOf(chatCollectionHash),
                String.valueOf(chatHash),
                oidBase);
    }    

    /**
     * 단말 식별값(IMEI, Wi-Fi MAC 주소 또는 ANDROID_ID)에 현재시간을 조합해서 오브젝트 아이디 base를 만든다.
     * 에뮬레이터에서는 현재 날짜 문자열을 사용한다.
     * @param context
     * @return 32 자리의 키
     */
    private static String createObjectIdBase(final Context context) {
        // The hash input is the fingerprint followed by the timestamp text, appended in that
        // order.
        final StringBuffer bf = new StringBuffer();
        // 임의의 fingerprint
        String fingerprint;

        // These product names are treated as an emulator, which has no usable device identifiers.
        if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT) || "".equals(Build.PRODUCT)) {
            LecLog.w("This is an emulator");
            fingerprint = new Date().toString();
        } else {
            // 디바이스 식별값을 fingerprint로 사용한다.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service, a random UUID serves as the fingerprint.
            if (null == manager) {
                fingerprint = UUID.randomUUID().toString();
            } else {
                // A null device id falls back to the Wi-Fi MAC with colons removed. ANDROID_ID is
                // read only when the Wi-Fi manager or its connection info is missing.
                String imei = manager.getDeviceId();
                if (null == imei) {
                    final WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (null != mWifiManager && null != mWifiManager.getConnectionInfo()) {
                        // Wi-Fi MAC 주소
                        imei = mWifiManager.getConnectionInfo().getMacAddress().replace(":", "");
                    } else {
                        // ANDROID_ID
                        imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    // The last fallback makes sure the fingerprint is never null.
                    if (null == imei) {
                        imei = UUID.randomUUID().toString();
                    }
                }
                fingerprint = imei;
            }
        }

        // 32 글자의 고유 키를 정함
        return normalizeTo32Chars(md5Hex(bf.append(fingerprint).append(new Timestamp(System.currentTimeMillis()).toString()).toString()));
    }

    /**
     * objId Base의 길이를 32 자리로 변환한다. 32 자리를 초과하면 Trim하고, 미달하면 랜덤한 16진수로 채운다.
     * Random.nextInt(16) 사용;
     * @param stringAfterMd5hash
     * @return 32 자리의 문자열
     */
    private static String normalizeTo32Chars(String stringAfterMd5hash) {
        // Examples: a 36-character UUID from md5Hex's fallback is cut to its first 32 characters,
        // and a 20-character input gets 12 random hex digits appended.
        String ret = stringAfterMd5hash;
        final int fpLength = stringAfterMd5hash.length();
        if (32 != fpLength) {
            // 세팅한 값 보다 크면 자름
            if (32 < fpLength) {
                ret = stringAfterMd5hash.substring(0, 32);
            }
            // 세팅한 값 보다 작으면 메꿈
            else {
                final StringBuilder sb = new StringBuilder();
                sb.append(stringAfterMd5hash);
                // Seeded with the current milliseconds, so two paddings within the same
                // millisecond produce the same digits.
                final Random random = new Random(System.currentTimeMillis());

                while (sb.length() < 32) {
                    sb.append(Integer.toHexString(random.nextInt(16)));
                }
                ret = sb.toString();
            }
        }
        return ret;
    }

    /**
     * Md5 hashing 이후 16진 문자열로 변환함.
     * @param str
     * @return 변환된 16진 문자열
     */
    private static String md5Hex(final String str) {
        final StringBuilder sb2 = new StringBuilder();
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("");
            final byte[] array = md.digest(str.getBytes());
            for (final byte element : array) {
                // Masking with 0xFF turns signed bytes into 0..255, so byte -1 gives "ff" and byte
                // 10 gives "a", padded below to "0a". Each byte yields two characters.
                final String hex = Integer.toHexString(element & 0xFF);
                if (hex.length() == 1) {
                    sb2.append('0');
                }
                sb2.append(hex);
            }
        } catch (final NoSuchAlgorithmException e) {
            // When the algorithm is unavailable, the return is a 36-character UUID, which
            // normalizeTo32Chars then cuts to 32.
            e.printStackTrace();
            LecLog.d("can't use MD5 algorithm");
            // 만일 Exception 이 발생하면 UUID 로 대신함.
            return UUID.randomUUID().toString();
        }
        return sb2.toString();
    }

    /**
     * objectID에 포함될 timestamp
     */
    public static final String getTimeStamp() {
        // Seconds since the epoch minus a fixed offset, formatted through the pattern.
        return String.format("", (System.currentTimeMillis() / 1000) - 1388534400L);
    }

    @Deprecated
    public static String newObjectId(Context context) {
        // Keeps the older default of appending the timestamp.
        return newObjectId(context, true);
    }

    @Deprecated
    public static String newObjectId(Context context, boolean withTimestamp) {
        String oidBase = createObjectIdBase(context);
        if (withTimestamp) {
            // Appending "." and the timestamp makes the result longer than the 32-character base.
            oidBase = new StringBuffer().append(oidBase).append(".")
                    .append(getTimeStamp())
                    .toString();
        }
        return oidBase;
    }

}
