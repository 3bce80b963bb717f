/*
 * Reads object id strings that may carry a size prefix with an optional letter marker. It exposes
 * width and height, the body and a GIF flag, all through parseOid. It also compares ids while
 * ignoring a trailing suffix: 9 characters for app ids and 15 for others. On failure parseOid
 * returns the shared EMPTY_RESULT, and callers detect this by checking whether text is empty.
 */
package com.linecorp.lineec.android.obs.oid;

import android.text.TextUtils;
import android.util.Pair;

import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.TextRun;

public class OBSObjectIdParser {

    /**
     * Returned as is by every failing parse, so no caller may modify it.
     */
    private static final TextRun EMPTY_RESULT = new TextRun();

    /**
     * Shared result for ids that have no parsable size.
     */
    private static final Pair<Integer, Integer> ZERO_SIZE = new Pair<Integer, Integer>(0, 0);

    public static Pair<Integer, Integer> getSize(String oidWithSizeInfo) {
        // Passing true makes an id without a size prefix fail instead of being read as a bare
        // body.
        TextRun info = parseOid(oidWithSizeInfo, true);
        if (TextUtils.isEmpty(info.text))
            return ZERO_SIZE;
        return new Pair<Integer, Integer>(info.width, info.height);
    }

    public static String getOidBody(String oidWithInfo) {
        TextRun info = parseOid(oidWithInfo, false);
        if (TextUtils.isEmpty(info.text))
            return "";
        return info.text;
    }

    public static boolean isGif(String oidWithInfo) {
        TextRun info = parseOid(oidWithInfo, false);
        // Only the marker letter 'g' or 'G' counts; the size itself is not required here.
        return info.separator == 'g' || info.separator == 'G';
    }

    private static TextRun parseOid(String oidWithSizeInfo, boolean hasSizeInfo) {
        if (TextUtils.isEmpty(oidWithSizeInfo))
            return EMPTY_RESULT;

        TextRun ret = new TextRun();
        String[] oidSplit = oidWithSizeInfo.split("");
        // A single piece means no size prefix, so the whole string is the body.
        if (oidSplit.length == 1) {
            if (hasSizeInfo) {
                // 사이즈 정보가 필요한데 없으면 빈 결과
                return EMPTY_RESULT;
            }
            // 사이즈 정보가 없으면 무조건 objid로
            ret.text = oidSplit[0];
        } else if (oidSplit.length == 2) {
            String sizeInfo = oidSplit[0];
            // A leading letter is kept as the marker and removed, so the rest must split into
            // exactly a width and a height.
            char separator = oidSplit[0].charAt(0);
            if (separator >= 'a' && separator <= 'z' || separator >= 'A'
                    && separator <= 'Z') {
                ret.separator = separator;
                sizeInfo = oidSplit[0].substring(1);
            }
            String[] sizeInfoSplit = sizeInfo.split("");
            if (sizeInfoSplit.length != 2) {
                return EMPTY_RESULT;
            }
            // A non-numeric size is only logged. The body is still returned, and width or height
            // stays unassigned by this method.
            try {
                ret.width = Integer.valueOf(sizeInfoSplit[0]);
                ret.height = Integer.valueOf(sizeInfoSplit[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ret.text = oidSplit[1];
        } else if (oidSplit.length == 3) {
            String sizeInfo = oidSplit[0];
            char separator = oidSplit[0].charAt(0);
            if (separator >= 'a' && separator <= 'z' || separator >= 'A'
                    && separator <= 'Z') {
                ret.separator = separator;
                sizeInfo = oidSplit[0].substring(1);
            }
            String[] sizeInfoSplit = sizeInfo.split("");
            if (sizeInfoSplit.length != 2) {
                return EMPTY_RESULT;
            }
            try {
                ret.width = Integer.valueOf(sizeInfoSplit[0]);
                ret.height = Integer.valueOf(sizeInfoSplit[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ret.text = oidSplit[2];
        } else {
            return EMPTY_RESULT;
        }
        return ret;
    }

    /**
     * 두 oid의 마지막 9자리를 제외한 부분이 동일한지 확인한다.
     */
    public static boolean equalsToLocals(String oidAttach, String oidCacheToFilter) {
        // Each non-blank input must have at least 9 characters, or substring throws.
        if (StringUtils.isBlank(oidAttach) || StringUtils.isBlank(oidCacheToFilter)) {
            return false;
        } else {
            String first = oidAttach.substring(0, oidAttach.length() - 9);
            String second = oidCacheToFilter.substring(0, oidCacheToFilter.length() - 9);
            return first.equals(second);
        }
    }

    /**
     * 첫 번째 oid의 마지막 9자리와 두 번째 oid의 마지막 15자리를 제외한 부분이 동일한지 확인한다.
     */
    public static boolean equalsToLocalServer(String oidAttach, String oidCacheToFilter) {
        // The first input needs at least 9 characters and the second at least 15, since a
        // server-style suffix is longer.
        if (StringUtils.isBlank(oidAttach) || StringUtils.isBlank(oidCacheToFilter)) {
            return false;
        } else {
            String first = oidAttach.substring(0, oidAttach.length() - 9);
            String second = oidCacheToFilter.substring(0, oidCacheToFilter.length() - 15);
            return first.equals(second);
        }
    }

    /**
     * 로컬의 oid와 요청모델의 oid(orgOid가 있으면 orgOid)를 비교한다.
     */
    public static boolean equalsToAttachOidAndReqModel(String oidAttach, MediaModelForRegister reqAttach) {
        if (StringUtils.isBlank(oidAttach) || reqAttach == null) {
            return false;
        }
        if (StringUtils.isBlank(reqAttach.oid)) {
            return false;
        }
        // orgOid replaces oid when present, so the comparison targets the original id.
        String altOid = reqAttach.oid;
        if (StringUtils.isNotBlank(reqAttach.orgOid))
            altOid = reqAttach.orgOid;

        if (isAppOid(oidAttach)) {
            String attachBody = oidAttach.substring(0, oidAttach.length() - 9);
            // This is computed before the inner branch, so altOid needs at least 15 characters
            // even when it turns out to be an app id.
            String altServerBody = altOid.substring(0, altOid.length() - 15);
            // Four cases: app vs app trims 9 from both, app vs server trims 9 and 15, server vs
            // app trims 15 and 9, and server vs server compares the whole strings.
            if (isAppOid(altOid)) {
                return attachBody.equals(altOid.substring(0, altOid.length() - 9));
            } else {
                return attachBody.equals(altServerBody);
            }
        } else {
            if (isAppOid(altOid)) {
                return oidAttach.substring(0, oidAttach.length() - 15).equals(altOid.substring(0, altOid.length() - 9));
            } else {
                return oidAttach.equals(altOid);
            }
        }
    }

    /**
     * App Oid를 같은지 판별한다.
     */
    public static boolean equalsAppOid(String oidAttach, String oidCacheToFilter) {
        if (StringUtils.isBlank(oidAttach) || StringUtils.isBlank(oidCacheToFilter)) {
            return false;
        } else {
            // Plain equality after the blank checks; isAppOid is not consulted.
            return oidAttach.equals(oidCacheToFilter);
        }
    }

    /**
     * App Oid 판별. 마지막 9자리로 조사함.
     */
    public static boolean isAppOid(String oidAttach) {
        if (StringUtils.isBlank(oidAttach))
            return false;

        // Compares the last 9 characters with a fixed suffix; a non-blank input shorter than 9
        // characters makes substring throw.
        return ""
                .equals(oidAttach.substring(oidAttach.length() - 9));
    }

}
