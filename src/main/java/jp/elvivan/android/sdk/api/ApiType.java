/*
 * Names each kind of API call: OTP retrieval, access-token retrieval and refresh, logout, profile
 * and friend lookups, group listings, profile image upload and event posting.
 */
package jp.elvivan.android.sdk.api;

public enum ApiType {
    /**
     * OTP取得
     */
    GET_OTP,
    /**
     * ログアウト
     */
    LOGOUT,
    /**
     * アクセストークン取得
     */
    GET_ACCESS_TOKEN,
    /**
     * アクセストークン更新
     */
    REFRESH_ACCESS_TOKEN,
    /**
     * 自分のプロフィール取得
     */
    GET_MY_PROFILE,
    /**
     * フレンド取得
     */
    GET_FRIENDS,
    /**
     * お気に入りフレンド取得
     */
    GET_FAVORITE_FRIENDS,
    /**
     * プロフィール取得
     */
    GET_PROFILES,
    /**
     * 同じチャンネルIDを取得済みのフレンド取得
     */
    GET_SAME_CHANNEL_FRIENDS,
    /**
     * プロフィール画像アップロード
     */
    UPLOAD_PROFILE_IMAGE,
    /**
     * イベント送信
     */
    POST_EVENT,
    /**
     * 帰属グループ一覧取得
     */
    GET_GROUPS,
    /**
     * グループメンバー一覧取得
     */
    GET_GROUP_MEMBERS,
}
