/*
 * Turns the path part of an in-app link into an Intent for the matching screen. A caller picks the
 * constant with findSchemeTypeBySubPath and then calls buildIntent on it with the same string.
 * buildIntent cuts off the constant's subPath and passes the rest to that constant's
 * buildIntentByParam, which mostly reads query parameters and calls LaunchHelper. Every
 * LaunchHelper call receives the share flag negated, EVENT forwards it unchanged to
 * SchemeEventType, and LAUNCH ignores both the remainder and the flag.
 */
package com.linecorp.lineec.android.data.type;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.base.app.LaunchHelper;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.helper.ApiRequestHeaderHelper;

import java.util.HashMap;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.lang.StringUtils;

public enum LecSchemeType {
    // order is important: the first type whose subPath prefixes the input wins
    GOODS_END("goods/end") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            // For "goods/end?shopId=12&goodsId=34" the remainder is "?shopId=12&goodsId=34",
            // giving shopId 12, goodsId 34 and commentId 0.
            final Uri uri = Uri.parse(param);
            final String shopIdStr = uri.getQueryParameter("shopId");
            final String goodsIdStr = uri.getQueryParameter("goodsId");
            final String commentIdStr = uri.getQueryParameter("commentId");

            // A missing or blank id becomes 0. A non-numeric id makes Long.valueOf throw
            // NumberFormatException, which is not caught here, and the same holds in each builder
            // below that parses ids.
            final long shopId = StringUtils.isNotBlank(shopIdStr) ? Long.valueOf(shopIdStr) : 0;
            final long goodsId = StringUtils.isNotBlank(goodsIdStr) ? Long.valueOf(goodsIdStr) : 0;
            final long commentId = StringUtils.isNotBlank(commentIdStr) ? Long.valueOf(commentIdStr) : 0;

            return LaunchHelper.createIntentGoodsEnd(context, !shouldStartShare, shopId, goodsId, commentId, false);
        }
    },
    SHOP_END("shop/end") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            final Uri uri = Uri.parse(param);
            final String shopIdStr = uri.getQueryParameter("shopId");
            final long shopId = StringUtils.isNotBlank(shopIdStr) ? Long.valueOf(shopIdStr) : 0;

            return LaunchHelper.createIntentShopEnd(context, !shouldStartShare, shopId);
        }
    },
    CATEGORY("category") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            final Uri uri = Uri.parse(param);
            final String catId = uri.getQueryParameter("catId");
            final String type = uri.getQueryParameter("type");
            final String sort = uri.getQueryParameter("sort");

            // type and sort are passed on as read, so either one is null when its parameter is
            // absent.
            final long categoryId = StringUtils.isNotBlank(catId) ? Long.valueOf(catId) : 0;
            return LaunchHelper.createIntentCategory(context, !shouldStartShare, categoryId, type, sort);
        }
    },
    TIMELINE_END("timeline/end") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            final Uri uri = Uri.parse(param);
            final String timelineIdStr = uri.getQueryParameter("timelineId");

            final long timelineId = StringUtils.isNotBlank(timelineIdStr) ? Long.valueOf(timelineIdStr) : 0;

            return LaunchHelper.createIntentTimelineEnd(context, !shouldStartShare, timelineId, 0, false);
        }
    },
    PROMOTION_BUYER_LIST("promotion") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            // Opens the list without reading the remainder.
            return LaunchHelper.createIntentPromotionBuyerList(context, !shouldStartShare);
        }
    },

    CHAT("chat") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            final Uri uri = Uri.parse(param);

            final String shopIdStr = uri.getQueryParameter("shopId");
            final String buyerIdStr = uri.getQueryParameter("buyerId");

            final long shopId = StringUtils.isNotBlank(shopIdStr) ? Long.valueOf(shopIdStr) : 0;
            final long buyerId = StringUtils.isNotBlank(buyerIdStr) ? Long.valueOf(buyerIdStr) : 0;

            return LaunchHelper.createIntentChat(context, !shouldStartShare, shopId, buyerId);
        }
    },

    EVENT("event") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            final Uri uri = Uri.parse(param);
            final String type = uri.getQueryParameter("type");
            // The regionCode value travels as the id argument; SchemeEventType chooses the builder
            // from the type value.
            final String id = uri.getQueryParameter("regionCode");
            final String eventId = uri.getQueryParameter("eventId");
            return SchemeEventType.typeOf(type).buildIntentByParam(context, id, eventId, shouldStartShare);
        }
    },

    REDIRECT("redirect") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            final Uri uri = Uri.parse(param);
            final String targetUrl = uri.getQueryParameter("url");

            // Opens the url value with an empty header map, unlike SPECIAL, which sends the
            // default API headers.
            return LaunchHelper.createIntentOpenWebView(context, !shouldStartShare, targetUrl, new HashMap<String, String>());
        }
    },
    
    RICHWEB("richweb") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            final Uri uri = Uri.parse(param);
            final String targetUrl = uri.getQueryParameter("url");

            return LaunchHelper.createIntentRichWeb(context, !shouldStartShare, targetUrl);
        }
    },

    PROMPT_PAY("pp") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            // The remainder is appended unparsed: "pp/abc" leaves "/abc", so the URL is
            // PROMPT_PAY_WEB_BASE_URL followed by "/abc". LUCKY_PRICE and SPECIAL append the
            // remainder to their own base URLs the same way.
            return LaunchHelper.createIntentRichWeb(
                    context,
                    !shouldStartShare,
                    Environments.PROMPT_PAY_WEB_BASE_URL + param);
        }
    },

    LUCKY_PRICE("lp") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            return LaunchHelper.createIntentLuckyPrice(
                    context,
                    !shouldStartShare,
                    Environments.LUCKY_PRICE_BASE_URL + param);
        }
    },

    SPECIAL("sp") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            return LaunchHelper.createIntentOpenWebView(context, !shouldStartShare, Environments.SHOPPING_SCHEME_BASE_URL
                    + param, ApiRequestHeaderHelper.createDefaultHeaderMap());
        }
    },

    LAUNCH("launch") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            return SplashActivity.createIntent(context);
        }
    },

    /**
     * The empty subPath is a prefix of every string, so DEFAULT must stay last, or it would take
     * every link meant for the constants after it.
     */
    DEFAULT("") {
        @Override
        Intent buildIntentByParam(Context context, String param, boolean shouldStartShare) {
            return LaunchHelper.createIntentUndefined(context, !shouldStartShare);
        }
    };

    final String subPath;

    private LecSchemeType(String subPath) {
        this.subPath = subPath;
    }

    public String getSubPath() {
        return subPath;
    }

    /**
     * Scans constants in declaration order with a case-sensitive prefix test, so "chat/room" still
     * matches CHAT and "categoryList" still matches CATEGORY. A null argument throws
     * NullPointerException from startsWith.
     */
    public static LecSchemeType findSchemeTypeBySubPath(String subPath) {
        for (LecSchemeType type : LecSchemeType.values()) {
            if (subPath.startsWith(type.subPath)) {
                return type;
            }
        }
        
        return DEFAULT;
    }
    
    /**
     * param is expected to begin with this constant's subPath, as it does when the same string
     * chose the constant. Otherwise the wrong characters are removed, or substring throws
     * StringIndexOutOfBoundsException when param is shorter than subPath. An empty or null param
     * reaches buildIntentByParam as null.
     */
    public Intent buildIntent(Context context, String param, boolean shouldShare) {
        if (!StringUtils.isEmpty(param)) {
            // trim drops spaces left around the remainder after the cut.
            param = param.substring(subPath.length()).trim();
        } else {
            param = null;
        }
        
        AppConfig.isDebug();
        return buildIntentByParam(context, param, shouldShare);
    }

    /**
     * Each constant overrides this with its own body, and the param it receives has already had
     * subPath removed.
     */
    abstract Intent buildIntentByParam(Context context, String param, boolean shouldShare);

}
