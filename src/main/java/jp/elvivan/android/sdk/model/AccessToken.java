/*
 * Immutable token record with an expiry check and a string form that leaves out both token
 * strings.
 */
package jp.elvivan.android.sdk.model;

/**
 * LINEのアクセストークン。expireはミリ秒単位の有効期限(エポック時刻)。
 */
public final class AccessToken {

    /** ユーザのmid */
    public final String mid;

    /** アクセストークン */
    public final String accessToken;

    /** 有効期限 (ms)。不明な場合は-1 */
    public final long expire;

    /** リフレッシュトークン */
    public final String refreshToken;

    public AccessToken(String mid, String accessToken, long expire, String refreshToken) {
        this.mid = mid;
        this.accessToken = accessToken;
        this.expire = expire;
        this.refreshToken = refreshToken;
    }

    /**
     * 有効期限を過ぎているか。期限不明(0以下)の場合は期限切れとみなさない。
     */
    public final boolean isExpired() {
        // For example, expire -1 gives false, and expire equal to the current time gives true.
        return expire > 0 && expire <= System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        return "AccessToken[mid=" + mid + ", expire=" + expire + "]";
    }
}
