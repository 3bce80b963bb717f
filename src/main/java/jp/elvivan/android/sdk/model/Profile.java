/*
 * Immutable profile record that DefaultRequestHandler.toProfile fills from JSON, requiring mid
 * while displayName, pictureUrl and statusMessage may be null.
 */
package jp.elvivan.android.sdk.model;

/**
 * LINEユーザのプロフィール。
 */
public final class Profile {

    public final String mid;

    public final String displayName;

    public final String pictureUrl;

    public final String statusMessage;

    public Profile(String mid, String displayName, String pictureUrl, String statusMessage) {
        this.mid = mid;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
    }
}
