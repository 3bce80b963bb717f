package jp.elvivan.android.sdk.api;

import java.util.Map;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.GroupMembers;
import jp.elvivan.android.sdk.model.Groups;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.PostEventResult;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.Users;

/**
 * API calls. Each returns an ApiRequestFuture and takes a listener for its completion. Paged calls
 * take a start index and a maximum count.
 */
public interface ApiClient {

  /**
   * OTP取得
   * @param listener リスナー
   * @return リクエストフューチャー
   */
	public abstract ApiRequestFuture<Otp> getOtp(
			ApiRequestFutureListener<Otp> listener);
	
	/**
	 * ログアウト
	 * @param accessToken アクセストークン
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<String> logout(String accessToken,
			ApiRequestFutureListener<String> listener);
	
	/**
	 * アクセストークン取得
	 * @param requestToken リクエストトークン
	 * @param otpId OTP、ID
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<AccessToken> getAccessToken(
			String requestToken, String otpId,
			ApiRequestFutureListener<AccessToken> listener);
	
	/**
	 * 自分のプロフィール取得
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<Profile> getMyProfile(
			ApiRequestFutureListener<Profile> listener);
	
	/**
	 * フレンド情報取得
	 * @param startIndex 取得開始位置
   * @param maxCount 取得件数
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<Users> getFriends(int startIndex, int maxCount,
			ApiRequestFutureListener<Users> listener);

	/**
	 * お気に入りフレンド情報取得
   * @param startIndex 取得開始位置
   * @param maxCount 取得件数
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<Users> getFavoriteFriends(int startIndex, int maxCount,
			ApiRequestFutureListener<Users> listener);
	
	/**
	 * 指定リスト分のプロフィール取得
	 * @param userIds 取得対象ユーザID群
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<Users> getFriends(String[] userIds,
			ApiRequestFutureListener<Users> listener);
	
	/**
	 * プロフィール画像アップロード
	 * @param filepath 画像ファイルパス
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<String> uploadProfileImage(String filepath,
			final ApiRequestFutureListener<String> listener);

	/**
	 * イベント送信
	 * @param ids 送信対象mID群
	 * @param eventType イベントタイプ
	 * @param altText 代替テキスト
	 * @param contentMetaOrNull コンテンツメタ
	 * @param contentMetaOrNull2 コンテンツメタ
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<PostEventResult> postEvent(String[] ids, int eventType,
			String altText, Map<String, Object> contentMetaOrNull,
			Map<String, Object> contentMetaOrNull2,
			ApiRequestFutureListener<PostEventResult> listener);
	
	/**
	 * 帰属グループ(チャット or トーク)取得
	 * @param startIndex 取得開始位置
	 * @param maxCount 取得件数
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<Groups> getGroups(int startIndex, int maxCount, ApiRequestFutureListener<Groups> listener);

	/**
	 * グループメンバー取得
	 * @param groupId グループID
	 * @param startIndex 取得開始位置
	 * @param maxCount 取得件数
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<GroupMembers> getGroupMembers(String groupId, int startIndex, int maxCount, ApiRequestFutureListener<GroupMembers> listener);
	
	/**
	 * 同じチャンネルIDを取得済みのフレンド情報取得
	 * @param startIndex 取得開始位置
	 * @param maxCount 取得件数
	 * @param listener リスナー
	 * @return リクエストフューチャー
	 */
	public abstract ApiRequestFuture<Users> getSameChannelFriend(int startIndex, int maxCount, ApiRequestFutureListener<Users> listener);
}
