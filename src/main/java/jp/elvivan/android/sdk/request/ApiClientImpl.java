/*
 * Turns each typed API call into an ApiRequest and sends it down one shared path that merges
 * duplicate requests. sendRequest builds a key with RequestKeys. A request whose key is already in
 * the futures map gets the existing future, and only the call that creates a future starts a
 * RequestTask on the cached thread pool. Entries stay until removeFuture drops them. The map is
 * read and written only under the instance lock.
 */
package jp.elvivan.android.sdk.request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.api.ApiType;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.GroupMembers;
import jp.elvivan.android.sdk.model.Groups;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.PostEventResult;
import jp.elvivan.android.sdk.model.Profile;
import jp.elvivan.android.sdk.model.Users;
import jp.elvivan.android.sdk.request.DefaultRequestHandler;

import internal.InterceptorListener;
import internal.RequestTask;

/**
 * APIクライアントクラス。リクエスト作成時に引数のチェックを簡易的に行う。
 */
public final class ApiClientImpl implements ApiClient {

    private final Map<String, ApiRequestFutureImpl<?>> futures = new HashMap<String, ApiRequestFutureImpl<?>>();

    /** Executor */
    private final Executor executor = Executors.newCachedThreadPool();

    public final RequestHandler requestHandler = new DefaultRequestHandler();

    /** リクエストインターセプタ */
    private RequestInterceptor interceptor = null;

    /**
     * リクエストを送信しFutureを返す
     * @param request
     * @param listener
     */
    private <RO>ApiRequestFuture<RO> sendRequest(final ApiRequest request, final ApiRequestFutureListener<RO> listener) {
        // The key decides sharing: GET_FRIENDS with start 1 and display 20 gives the type ordinal
        // plus "_1_20", so two such pending calls share one future.
        final String key = RequestKeys.buildKey(request);
        ApiRequestFutureImpl<RO> future;
        // 同じキーに対するリクエストの場合は、Futureを使い回す
        boolean proceeding = false;
        synchronized (this) {
            future = null;
            try {
                // Any exception here leaves future null, so a new future is created and
                // registered.
                future = (ApiRequestFutureImpl<RO>) futures.get(key);
            } catch (Exception e) {}
            if (future == null) {
                future = new ApiRequestFutureImpl<RO>();
                proceeding = true;
                // The interceptor listener is attached only to a newly created future, and only if
                // interceptor is non-null and isEnabled() is true at this moment; it is added
                // before any caller listener.
                if (interceptor != null) {
                    if (interceptor.isEnabled()) {
                        future.addListener(new InterceptorListener<>(request, interceptor));
                    }
                }
                // Stored before the lock is released, so a concurrent call with the same key finds
                // it and does not start a second task.
                futures.put(key, future);
            }
        }
        // The task is submitted outside the lock, and only by the call that created the future;
        // RequestTask gets this client, the key, the request and the future.
        if (proceeding) {
            // リクエストのハンドリング
            executor.execute(new RequestTask<>(this, key, request, future));
        }
        if (listener != null) {
            // A caller joining an existing request still has its listener added to the shared
            // future.
            future.addListener(listener);
        }
        return future;
    }

    /**
     * 設定されているインターセプタを取得する
     * @return インターセプタ
     */
    public final RequestInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * 管理しているFutureから指定されたFutureを削除する
     * @param key このフューチャーに紐づくリクエストのユニークキー
     */
    public final void removeFuture(final String key) {
        // Uses the same lock as sendRequest; after removal, the next call with this key creates a
        // fresh future and a new task.
        synchronized (this) {
            futures.remove(key);
        }
    }

    @Override
    public final ApiRequestFuture<AccessToken> getAccessToken(final String requestToken, final String otp, final ApiRequestFutureListener<AccessToken> listener) {
        // The GET_ACCESS_TOKEN key is the type alone, so a call made while another is pending
        // shares that call's future even if requestToken or otp differ.
        ApiRequest request = new ApiRequest(ApiType.GET_ACCESS_TOKEN);
        request.setRequestToken(requestToken);
        request.setOtp(otp);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<Users> getFavoriteFriends(final int start, final int display, final ApiRequestFutureListener<Users> listener) {
        // start and display are passed through as given here, unlike in getGroups and
        // getGroupMembers.
        final ApiRequest request = new ApiRequest(ApiType.GET_FAVORITE_FRIENDS);
        request.setStart(start);
        request.setDisplay(display);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<Users> getFriends(final int start, final int display, final ApiRequestFutureListener<Users> listener) {
        final ApiRequest request = new ApiRequest(ApiType.GET_FRIENDS);
        request.setStart(start);
        request.setDisplay(display);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<Users> getFriends(final String[] mids, final ApiRequestFutureListener<Users> listener) {
        // This overload uses GET_PROFILES, whose key takes a new counter value in RequestKeys, so
        // each call runs its own request.
        final ApiRequest request = new ApiRequest(ApiType.GET_PROFILES);
        request.setMids(mids);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<GroupMembers> getGroupMembers(final String groupId, final int start, final int display, final ApiRequestFutureListener<GroupMembers> listener) {
        final ApiRequest request = new ApiRequest(ApiType.GET_GROUP_MEMBERS);
        request.setGroupId(groupId);
        // Paging is clamped: start below 1 becomes 1 and display is held to the range 1 to 500, so
        // start 0 with display 800 becomes start 1 with display 500.
        request.setStart(start > 0 ? start : 1);
        int actualDisplay = display > 0 ? display : 1;
        actualDisplay = actualDisplay > 500 ? 500 : actualDisplay;
        request.setDisplay(actualDisplay);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<Groups> getGroups(final int start, final int display, final ApiRequestFutureListener<Groups> listener) {
        final ApiRequest request = new ApiRequest(ApiType.GET_GROUPS);
        // Same clamping as getGroupMembers: start -3 becomes 1 and display 0 becomes 1.
        request.setStart(start > 0 ? start : 1);
        int actualDisplay = display > 0 ? display : 1;
        actualDisplay = actualDisplay > 500 ? 500 : actualDisplay;
        request.setDisplay(actualDisplay);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<Profile> getMyProfile(final ApiRequestFutureListener<Profile> listener) {
        final ApiRequest request = new ApiRequest(ApiType.GET_MY_PROFILE);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<Otp> getOtp(final ApiRequestFutureListener<Otp> listener) {
        final ApiRequest request = new ApiRequest(ApiType.GET_OTP);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<Users> getSameChannelFriend(final int start, final int display, final ApiRequestFutureListener<Users> listener) {
        final ApiRequest request = new ApiRequest(ApiType.GET_SAME_CHANNEL_FRIENDS);
        request.setStart(start);
        request.setDisplay(display);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<String> logout(final String logoutTarget, final ApiRequestFutureListener<String> listener) {
        // The key is the type only, so a logout made while another is pending joins it whatever
        // logoutTarget is.
        final ApiRequest request = new ApiRequest(ApiType.LOGOUT);
        request.setLogoutTarget(logoutTarget);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<PostEventResult> postEvent(final String[] mids, final int toChannel, final String postEventType, final Map<String, Object> content, final Map<String, Object> push, final ApiRequestFutureListener<PostEventResult> listener) {
        // POST_EVENT keys take a counter value, so identical events are each sent on their own.
        final ApiRequest request = new ApiRequest(ApiType.POST_EVENT);
        request.setMids(mids);
        request.setToChannel(toChannel);
        request.setPostEventType(postEventType);
        request.setContent(content);
        request.setPush(push);
        return sendRequest(request, listener);
    }

    @Override
    public final ApiRequestFuture<String> uploadProfileImage(final String filePath, final ApiRequestFutureListener<String> listener) {
        // The key includes the file path, so uploads of the same path made while one is pending
        // share a future.
        final ApiRequest request = new ApiRequest(ApiType.UPLOAD_PROFILE_IMAGE);
        request.setFilePath(filePath);
        return sendRequest(request, listener);
    }

}
