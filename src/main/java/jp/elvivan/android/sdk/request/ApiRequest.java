package jp.elvivan.android.sdk.request;

import java.util.Arrays;
import java.util.Map;

import jp.elvivan.android.sdk.api.ApiType;

/**
 * APIリクエストを格納するデータオブジェクト。
 */
public final class ApiRequest {

    /* ************************************** */
    /* Fields.                                */
    /* ************************************** */
    /** リクエストトークン */
    private String requestToken;

    /** OTP */
    private String otp;

    /** 開始インデックス */
    private int start;

    /** 取得数 */
    private int display;

    /** mids */
    private String[] mids;

    /** グループID */
    private String groupId;

    /** ファイルパス */
    private String filePath;

    /** チャネルId */
    private int toChannel;

    /** postEventType */
    private String postEventType;

    /** content */
    private Map<String, Object> content;

    /** push */
    private Map<String, Object> push;

    /** logoutTarget */
    private String logoutTarget;

    /** リクエストAPIタイプ */
    public final ApiType apiType;

    /* ************************************** */
    /* Constructers.                          */
    /* ************************************** */
    /**
     * コンストラクタ。
     * @param apiType APIリクエストを特定するタイプ
     */
    public ApiRequest(final ApiType apiType) {
        // Only apiType is fixed at construction; the other fields keep their defaults until set.
        this.apiType = apiType;
    }

    /* ************************************** */
    /* Accessors and Mutators.                */
    /* ************************************** */
    /**
     * Returns requestToken.
     * @return requestToken
     */
    public final String getRequestToken() {
        return requestToken;
    }

    /**
     * Sets requestToken.
     * @param requestToken requestToken
     */
    public final void setRequestToken(final String requestToken) {
        this.requestToken = requestToken;
    }

    /**
     * Returns otp.
     * @return otp
     */
    public final String getOtp() {
        return otp;
    }

    /**
     * Sets otp.
     * @param otp otp
     */
    public final void setOtp(final String otp) {
        this.otp = otp;
    }

    /**
     * Returns start.
     * @return start
     */
    public final int getStart() {
        return start;
    }

    /**
     * Sets start.
     * @param start start
     */
    public final void setStart(final int start) {
        // No range check here; getGroups and getGroupMembers clamp the value before calling.
        this.start = start;
    }

    /**
     * Returns display.
     * @return display
     */
    public final int getDisplay() {
        return display;
    }

    /**
     * Sets display.
     * @param display display
     */
    public final void setDisplay(final int display) {
        // A display of 0 or less is left out of toString.
        this.display = display;
    }

    /**
     * Returns mids.
     * @return mids
     */
    public final String[] getMids() {
        return mids;
    }

    /**
     * Sets mids.
     * @param mids mids
     */
    public final void setMids(final String... mids) {
        // Stores the given array itself, so later changes by the caller show through.
        this.mids = mids;
    }

    /**
     * Returns groupId.
     * @return groupId
     */
    public final String getGroupId() {
        return groupId;
    }

    /**
     * Sets groupId.
     * @param groupId groupId
     */
    public final void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns filePath.
     * @return filePath
     */
    public final String getFilePath() {
        return filePath;
    }

    /**
     * Sets filePath.
     * @param filePath filePath
     */
    public final void setFilePath(final String filePath) {
        // Also part of the request key for UPLOAD_PROFILE_IMAGE.
        this.filePath = filePath;
    }

    /**
     * Returns toChannel.
     * @return toChannel
     */
    public final int getToChannel() {
        return toChannel;
    }

    /**
     * Sets toChannel.
     * @param toChannel toChannel
     */
    public final void setToChannel(final int toChannel) {
        this.toChannel = toChannel;
    }

    /**
     * Returns postEventType.
     * @return postEventType
     */
    public final String getPostEventType() {
        return postEventType;
    }

    /**
     * Sets postEventType.
     * @param postEventType postEventType
     */
    public final void setPostEventType(final String postEventType) {
        this.postEventType = postEventType;
    }

    /**
     * Returns content.
     * @return content
     */
    public final Map<String, Object> getContent() {
        return content;
    }

    /**
     * Sets content.
     * @param content content
     */
    public final void setContent(final Map<String, Object> content) {
        // Keeps the caller's map reference; no copy is taken.
        this.content = content;
    }

    /**
     * Returns push.
     * @return push
     */
    public final Map<String, Object> getPush() {
        return push;
    }

    /**
     * Sets push.
     * @param push push
     */
    public final void setPush(final Map<String, Object> push) {
        // Keeps the caller's map reference; no copy is taken.
        this.push = push;
    }

    /**
     * Returns logoutTarget.
     * @return logoutTarget
     */
    public final String getLogoutTarget() {
        return logoutTarget;
    }

    /**
     * Sets logoutTarget.
     * @param logoutTarget logoutTarget
     */
    public final void setLogoutTarget(final String logoutTarget) {
        this.logoutTarget = logoutTarget;
    }

    /* ************************************** */
    /* Override methods.                      */
    /* ************************************** */
    @Override
    public final String toString() {
        // Prints only fields that have a value. Null references and ints of 0 or less are skipped,
        // e.g. "ApiRequest[apiType=GET_GROUPS, start=1, display=20]".
        StringBuilder builder = new StringBuilder();
        builder.append("ApiRequest[").append("apiType=").append(apiType);
        if (otp != null) {
            builder.append(", otp=").append(otp);
        }
        if (requestToken != null) {
            builder.append(", requestToken=").append(requestToken);
        }
        // A start of 0 counts as unset, so it is not printed.
        if (start > 0) {
            builder.append(", start=").append(start);
        }
        if (display > 0) {
            builder.append(", display=").append(display);
        }
        if (mids != null) {
            // Arrays.toString prints the elements instead of the array identity.
            builder.append(", mids=").append(Arrays.toString(mids));
        }
        if (filePath != null) {
            builder.append(", filePath=").append(filePath);
        }
        if (toChannel > 0) {
            builder.append(", toChannel=").append(toChannel);
        }
        if (postEventType != null) {
            builder.append(", postEventType=").append(postEventType);
        }
        if (content != null) {
            builder.append(", content=").append(content);
        }
        if (push != null) {
            builder.append(", push=").append(push);
        }
        if (logoutTarget != null) {
            builder.append(", logoutTarget=").append(logoutTarget);
        }
        builder.append("]");
        return builder.toString();
    }
}
