/*
 * Turns a scheme event code and its parameters into a URL and then a launch Intent. typeOf
 * resolves the code to a constant. buildIntentByParam builds the URL with buildUrl and hands it to
 * that constant's buildLaunchIntent. LUCKYPRICE builds its own URL under the lucky-price base,
 * while the others use the shared shopping-scheme pattern. Every constant passes the inverse of
 * isMainTab to LaunchHelper.
 */
package com.linecorp.lineec.android.data.type;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.linecorp.lineec.android.base.app.LaunchHelper;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.helper.ApiRequestHeaderHelper;

import java.text.MessageFormat;
import java.util.HashMap;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public enum SchemeEventType {
    LUCKYPRICE("luckyprice") {
        @Override
        public final String buildUrl(String qp, String eventId) {
            StringBuilder urlBuilder = new StringBuilder();

            urlBuilder.append(Environments.LUCKY_PRICE_BASE_URL);
            urlBuilder.append("/").append(qp);

            if (StringUtils.isNotBlank(eventId)) {
                urlBuilder.append("/deal/").append(eventId);
            } else {
                urlBuilder.append("/deals");
            }

            return urlBuilder.toString();
        }

        @Override
        public final Intent buildLaunchIntent(Context context, String url, boolean isMainTab) {
            return LaunchHelper.createIntentLuckyPrice(context, !isMainTab, url);
        }
    },
    HOTDEAL("hotdeal") {
        @Override
        public final Intent buildLaunchIntent(Context context, String url, boolean isMainTab) {
            return LaunchHelper.createIntentOpenWebView(context, !isMainTab, url, new HashMap<String, String>());
        }
    },
    SPECIAL("special") {
        @Override
        public final Intent buildLaunchIntent(Context context, String url, boolean isMainTab) {
            // Only this constant attaches the default API request headers; HOTDEAL and UNKNOWN
            // pass an empty map.
            return LaunchHelper.createIntentOpenWebView(context, !isMainTab, url, ApiRequestHeaderHelper.createDefaultHeaderMap());
        }
    },
    UNKNOWN("") {
        @Override
        public final Intent buildLaunchIntent(Context context, String url, boolean isMainTab) {
            return LaunchHelper.createIntentOpenWebView(context, !isMainTab, url, new HashMap<String, String>());
        }
    }
    ;

    /**
     * Compared exactly by typeOf and inserted as the path segment by the default buildUrl.
     */
    public String code;

    /**
     * Package-private and implemented by every constant; callers outside the package reach it
     * through buildIntentByParam.
     */
    abstract Intent buildLaunchIntent(Context context, String url, boolean isMainTab);

    public Intent buildIntentByParam(Context context, String qp, String eventId, boolean isMainTab) {
        return buildLaunchIntent(context, buildUrl(qp, eventId), isMainTab);
    }

    /**
     * Only the shared pattern is used here, and qp is not read. For example, SPECIAL with eventId
     * "7" gives base + "/web/special?eventId=7", and UNKNOWN's empty code leaves
     * "/web/?eventId=...".
     */
    public String buildUrl(String qp, String eventId) {
        return MessageFormat.format("{0}/web/{1}?eventId={2}", Environments.SHOPPING_SCHEME_BASE_URL, this.code, eventId);
    }

    private SchemeEventType(String code) {
        this.code = code;
    }

    /**
     * Null or empty input skips the scan. Because of that early return, the loop never matches
     * UNKNOWN's empty code, and any unmatched code also falls back to UNKNOWN.
     */
    public static SchemeEventType typeOf(String code) {
        if(!TextUtils.isEmpty(code)) {
            for(SchemeEventType status : values()) {
                if (status.code.equals(code)) {
                    return status;
                }
            }

            return UNKNOWN;
        }
        return UNKNOWN;
    }
}
