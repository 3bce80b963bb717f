/*
 * Describes a report about an item, story, chat or comment. It is read from and sent to the server
 * through its @Key fields and passed between Android components as a Parcel. The kind fields hold
 * the short string codes of the nested enums rather than the enums themselves, so a received code
 * is turned back into a constant with typeOf.
 */
package com.linecorp.lineec.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.media.MediaModel;

import java.util.ArrayList;

import unnamed.ReportModelCreator;

public class ReportModel extends BaseModel implements Parcelable {

    public static final Parcelable.Creator<ReportModel> CREATOR = new ReportModelCreator();

    /**
     * 신고된 생성날짜. 업로드 시에는 불필요한 데이터이며, 조회 시에만 므의이 됨.
     */
    @Key
    public long created = 0;

    /**
     * 신고 내용.
     */
    @Key
    public String description = "";

    /**
     * 신고번호. 최신 신고로 같은 타겟과 reporter에 대해 부여된 id를 신고번호로 보임. 업로드 시에는 불필요한 데이터이며, 조회 시에만 의미가 됨.
     */
    @Key
    public long id = 0;

    /**
     * 미디어 리스트.
     */
    @Key
    public ArrayList<MediaModel> medias = new ArrayList<MediaModel>();

    /**
     * 신고사유:
     * <pre>
     * IR: Infringe on my rights
     * SP: Spam or Scam
     * HA: Hateful or abusive content
     * SC: Sexual Content
     * OT: Others
     * </pre>
     */
    @Key
    public String reason = ReportModel$ReasonType.HATEFUL_OR_ABUSIVE_CONTENT.code;

    /**
     * 신고자 타입:
     * <pre>
     * BUYER: 신고자가 구매자
     * SHOP: 신고자가 판매자
     * </pre>
     */
    @Key
    public String reporterType = ReportModel$UserType.BUYER.code;

    /**
     * 처리 상태. 업로드 시에는 불필요한 데이터이며, 조회 시에만 의미가 됨.
     */
    @Key
    public String state = "";
    
    /**
     * 신고 대상 번호.
     * <pre>
     * - 필수. ITEM인 경우는 필수. 아닌 경우에는 불필요.
     * </pre>
     */
    @Key
    public long targetId = 0;

    /**
     * 신고대상 종류.
     * <pre>
     * ITEM: 상품
     * STORY: 스토리
     * CHAT: 채팅방
     * COMMENT: 댓글
     * </pre>
     */
    @Key
    public String targetType = ReportModel$TargetType.GOODS.code;

    /**
     * 신고대상을 올린 유저 번호.
     * <pre>
     * - 필수.
     * </pre>
     */
    @Key
    public long targetUserId = 0;

    /**
     * 신고 대상의 주체:
     * <pre>
     * - 필수.
     * BUYER: 구매자
     * SHOP: 판매자
     * </pre>
     */
    @Key
    public String targetUserType = ReportModel$UserType.BUYER.code;

    /**
     * 신고 처리일시. 업로드 시에는 불필요한 데이터이며, 조회 시에만 의미가 됨.
     */
    @Key
    public long updated = 0;

    /**
     * Leaves every field at its declared default. For example, targetType is "ITEM", the code of
     * GOODS, reason is "HA", and reporterType and targetUserType are "BUYER".
     */
    public ReportModel() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; a mismatch shifts every later
     * read.
     */
    public ReportModel(Parcel in) {
        created = in.readLong();
        description = in.readString();
        id = in.readLong();
        // readTypedList needs an existing list to fill. It reads the count written by
        // writeTypedList and builds each entry with MediaModel.CREATOR.
        medias = new ArrayList<MediaModel>();
        in.readTypedList(medias, MediaModel.CREATOR);
        reason = in.readString();
        reporterType = in.readString();
        state = in.readString();
        targetId = in.readLong();
        targetType = in.readString();
        targetUserId = in.readLong();
        targetUserType = in.readString();
        updated = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(created);
        dest.writeString(description);
        dest.writeLong(id);
        // Writes the count and then each media item through its own writeToParcel. The
        // constructor's readTypedList consumes exactly this.
        dest.writeTypedList(medias);
        dest.writeString(reason);
        dest.writeString(reporterType);
        dest.writeString(state);
        dest.writeLong(targetId);
        dest.writeString(targetType);
        dest.writeLong(targetUserId);
        dest.writeString(targetUserType);
        dest.writeLong(updated);
    }

    @Override
    public String toString() {
        // Prints the number of media items rather than the items themselves.
        return String.format(
                "Model={"
                + "description=%s\n"
                + "medias=%d\n"
                + "id=%d\n"
                + "reason=%s\n"
                + "reporterType=%s\n"
                + "state=%s\n"
                + "targetId=%d\n"
                + "targetType=%s\n"
                + "targetUserId=%d\n"
                + "targetUserType=%s\n"
                + "updated=%d",
                description, medias.size(), id, reason, reporterType, state, targetId, targetType, targetUserId, targetUserType, updated
                );
    }
}
