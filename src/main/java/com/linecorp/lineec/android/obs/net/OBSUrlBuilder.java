/*
 * Builds the object storage URLs. Upload, object-info and delete endpoints are made from the
 * upload base URL plus the sid type's upload postfix and code. Download URLs are made from the CDN
 * base URL, and every download overload funnels into the four-argument form, which adds an
 * optional size segment and an optional quality query. The two banner helpers choose size and
 * quality by whether the application runs with a large heap, then use that same four-argument
 * builder.
 */
package com.linecorp.lineec.android.obs.net;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public class OBSUrlBuilder {

    public static final String POSTFIX_DELETE = "delete.nhn";

    public static final String POSTFIX_OBJECT_INFO = "object_info.nhn";

    public static final String POSTFIX_UPLOAD = "upload.nhn";

    /**
     * Sentinel meaning that no "?q=" parameter is added, so a quality of -1 can never actually be
     * requested.
     */
    public static final int QUALITY_NONE = -1;

    @Deprecated
    public static String buildCopyUrl() {
        return "";
    }

    /**
     * Produces base + uploadPostFix + "/" + code + "/upload.nhn". The object-info and delete
     * builders below differ only in this last segment.
     */
    public static String buildUploadUrl(SidType sidType) {
        return new StringBuilder().append(Environments.OBS_BASE_URL).append(sidType.uploadPostFix).append("/")
                .append(sidType.code).append("/").append(POSTFIX_UPLOAD).toString();
    }

    public static String buildObjectInfoUrl(SidType sidType) {
        return new StringBuilder().append(Environments.OBS_BASE_URL).append(sidType.uploadPostFix).append("/")
                .append(sidType.code).append("/").append(POSTFIX_OBJECT_INFO).toString();
    }

    public static String buildDeleteUrl(SidType sidType) {
        return new StringBuilder().append(Environments.OBS_BASE_URL).append(sidType.uploadPostFix).append("/")
                .append(sidType.code).append("/").append(POSTFIX_DELETE).toString();
    }

    public static String buildDisplayCategoryBannerUrl(String oid) {
        // Large-heap devices get quality 90 and other devices get 80, always at the 600-wide size
        // on the HOME sid.
        int quality = MemoryStrategy.isLargeHeap(ApplicationKeeper.getApplication()) ? 90 : 80;
        return OBSUrlBuilder.buildDownloadUrl(SidType.HOME, oid, TidType.IMAGE_W600x0, quality);
    }

    /**
     * A level of 2 or more halves the width. Large-heap devices get 600 instead of 1200, and
     * others get 300 instead of 600. Quality is fixed at 80.
     */
    public static String buildHomeBannerUrl(String oid, int level) {
        TidType tidType;
        if (MemoryStrategy.isLargeHeap(ApplicationKeeper.getApplication())) {
            tidType = level >= 2 ? TidType.IMAGE_W600x0 : TidType.IMAGE_W1200x0;
        } else {
            tidType = level >= 2 ? TidType.IMAGE_W300x0 : TidType.IMAGE_W600x0;
        }

        int quality = 80;
        return OBSUrlBuilder.buildDownloadUrl(SidType.HOME, oid, tidType, quality);
    }

    /**
     * Defaults to the original-size tid and adds no quality parameter.
     */
    public static String buildDownloadUrl(SidType sidType, String oid) {
        return OBSUrlBuilder.buildDownloadUrl(sidType, oid, TidType.IMAGE_ORIGINAL);
    }

    public static String buildDownloadUrl(SidType sidType, String oid, TidType tidType) {
        return OBSUrlBuilder.buildDownloadUrl(sidType, oid, tidType, QUALITY_NONE);
    }

    public static String buildDownloadUrl(SidType sidType, String oid, TidType tidType, int quality) {
        // A blank oid yields an empty string instead of a URL, so callers must cope with "".
        if (StringUtils.isBlank(oid)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(Environments.OBS_CDN_BASE_URL);

        // USER objects sit directly under the CDN base as "/" + oid. Every other sid type gets
        // "/r" + downloadPostFix + "/" + code + "/" + oid.
        switch (sidType) {
            case USER:
                builder.append("/").append(oid);
                break;

            default:
                builder.append("/r").append(sidType.downloadPostFix).append("/").append(sidType.code).append("/")
                        .append(oid);
        }

        // A null tid type, or one whose tid is empty, adds no size segment.
        if ((tidType != null) && !StringUtils.isEmpty(tidType.tid())) {
            builder.append("/").append(tidType.tid());
        }

        // For example, quality 80 appends "?q=80", while QUALITY_NONE appends nothing.
        if (quality != QUALITY_NONE) {
            builder.append("?q=").append(quality);
        }

        return builder.toString();
    }
}
