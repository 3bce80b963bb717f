/*
 * Describes each news entry kind by a two-letter code, an icon drawable, an optional label string
 * resource and a text color. fromCode resolves a stored code back to its kind.
 */
package com.linecorp.lineec.android.data.type;

import com.linecorp.lineec.android.R;

public enum NewsType {
    ITEM_COMMENT_FOR_BUYER("IB", R.drawable.news_type_3, R.string.newslist_comment, 0xFF4DA0F5),
    SHOP_STORY_COMMENT_FOR_BUYER("YB", R.drawable.news_type_3, R.string.newslist_comment, 0xFF4DA0F5),
    /**
     * getStringId returns 0 for FRIEND_JOIN, MESSAGE, ALERT and UNDEFINE, which have no label
     * string resource.
     */
    FRIEND_JOIN("FJ", R.drawable.shop_join_icon, 0, 0xFF18202F),
    ITEM_COMMENT_FOR_SELLER("IS", R.drawable.news_type_4, R.string.newslist_shop_topic, 0xFF7C92C5),
    ITEM_PICKED("IP", R.drawable.news_type_2, R.string.newslist_whohas, 0xFFFF5172),
    SHOP_STORY_LIKE("YL", R.drawable.news_type_2, R.string.newslist_story_like, 0xFFFF5172),
    SHOP_STORY_COMMENT_FOR_SELLER("YS", R.drawable.news_type_4, R.string.newslist_shop_story_topic, 0xFF7C92C5),
    SHOP_FOLLOW("SF", R.drawable.news_type, R.string.newslist_shop_follow, 0xFF35C469),
    SHOP_REVIEW("SR", R.drawable.star_icon, R.string.newslist_shop_review, 0xFFEC9A26),
    MESSAGE("MG", R.drawable.shop_join_icon, 0, 0xFF18202F),
    ALERT("AR", R.drawable.notice_icon, 0, 0xFFFF3600),
    UNDEFINE("", 0, 0, 0);

    private final String code;
    private final int iconId;
    private final int stringId;
    private final int textColor;

    private NewsType(String code, int iconId, int stringId, int textColor) {
        this.code = code;
        this.iconId = iconId;
        this.stringId = stringId;
        this.textColor = textColor;
    }

    public final String getCode() {
        return code;
    }

    public final int getIconId() {
        return iconId;
    }

    public final int getStringId() {
        return stringId;
    }

    public final int getTextColor() {
        return textColor;
    }

    /**
     * Exact match on code. Because UNDEFINE's code is empty, "" resolves to UNDEFINE by a match,
     * and null or unknown codes reach the same result through the fallback. Example: "SR" gives
     * SHOP_REVIEW.
     */
    public static NewsType fromCode(String code) {
        for (NewsType type : NewsType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return UNDEFINE;
    }

}
