/*
 * Builds the string that ApiClientImpl uses to find a matching pending request: the type ordinal
 * plus, depending on the type, the paging values, the file path, or a counter value. A null
 * request gives a null key.
 */
package jp.elvivan.android.sdk.request;

import java.util.concurrent.atomic.AtomicInteger;

import jp.elvivan.android.sdk.api.ApiType;

/**
 * API毎のリクエストキーを作成するためのクラス。
 */
public final class RequestKeys {

    /** ユニークキー生成のための値を生成する用カウンタ */
    private static final AtomicInteger counter = new AtomicInteger(0);

    /**
     * ユニークキーを作成する
     * @param r APIリクエスト
     * @return ユニークキー
     */
    public static final String buildKey(ApiRequest r) {
        if (r == null) {
            return null;
        }
        ApiType t = r.apiType;
        StringBuilder key = new StringBuilder();
        key.append(t.ordinal());
        switch (t) {
        case GET_FAVORITE_FRIENDS:
        case GET_FRIENDS:
        case GET_SAME_CHANNEL_FRIENDS:
        case GET_GROUPS:
        case GET_GROUP_MEMBERS:
            key.append("_").append(r.getStart()).append("_").append(r.getDisplay());
            break;
        case GET_ACCESS_TOKEN:
        case GET_MY_PROFILE:
        case GET_OTP:
        case LOGOUT:
        case REFRESH_ACCESS_TOKEN:
            // APIタイプのみをキーとする
            break;
        case UPLOAD_PROFILE_IMAGE:
            key.append("_").append(r.getFilePath());
            break;
        // Any type not listed, such as GET_PROFILES or POST_EVENT, gets a new counter value on
        // each call, so these requests are not shared.
        default:
            key.append("_").append(counter.getAndIncrement());
        }
        return key.toString();
    }

}
