/*
 * Holds one auto-reply setting and moves it three ways: filled from a JSON stream through valueOf
 * and parseValue, packed into an Android Parcel and rebuilt by the Parcel constructor, and printed
 * as text. A JSON field that is absent keeps its default of zero, an empty message or false.
 */
package com.linecorp.lineec.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.AutoReplyModelCreator;

public class AutoReplyModel extends BaseJacksonModel implements Parcelable, Serializable {

    private static final long serialVersionUID = 6333711699054198925L;
    public static final Parcelable.Creator<AutoReplyModel> CREATOR = new AutoReplyModelCreator();

    /**
     * 설정했던 자동답변의 고유 아이디 값입니다.
     */
    @Key
    public long id = 0;

    /**
     * 타이머 자동답변임을 알기 위한 값입니다.
     */
    @Key
    public long fromDate = 0;

    /**
     * 자동으로 고객에게 보내지는 메시지입니다.
     */
    @Key
    public String message = "";

    /**
     * 타이머 자동답변임을 알기 위한 값입니다.
     */
    @Key
    public long toDate = 0;

    /**
     * 자동답변 기간이 설정 되어있는지 알기 위한 값입니다.
     */
    @Key
    public boolean used = false;

    public AutoReplyModel() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field in only one of the two shifts every later read. The flag travels as a single byte
     * converted by PseudoBoolean.
     */
    public AutoReplyModel(Parcel in) {
        id = in.readLong();
        fromDate = in.readLong();
        message = in.readString();
        toDate = in.readLong();
        used = PseudoBoolean.toBoolean(in.readByte());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(fromDate);
        dest.writeString(message);
        dest.writeLong(toDate);
        dest.writeByte(PseudoBoolean.toByte(used));
    }

    @Override
    public void parseValue(JsonParser jp, String fieldName) throws IOException, JsonParseException {
        // Numbers are taken from their text, so a field sent as "42" or as 42 both reach
        // NumericUtils.valueOfLong. The used field needs a JSON true or false token, because
        // Jackson's getBooleanValue rejects other tokens. Names not matched here go to the base
        // class, which skips their values.
        if (fieldName.equals("id")) {
            id = NumericUtils.valueOfLong(jp.getText());
        } else if (fieldName.equals("fromDate")) {
            fromDate = NumericUtils.valueOfLong(jp.getText());
        } else if (fieldName.equals("message")) {
            message = jp.getText();
        } else if (fieldName.equals("toDate")) {
            toDate = NumericUtils.valueOfLong(jp.getText());
        } else if (fieldName.equals("used")) {
            used = jp.getBooleanValue();
        } else {
            super.parseValue(jp, fieldName);
        }
    }

    /**
     * The parser must be on the object's opening brace, since populate advances to the first field
     * name before reading; for example {"id":"7","used":true} yields id 7, used true and the other
     * fields at their defaults.
     */
    public static AutoReplyModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        AutoReplyModel model = new AutoReplyModel();
        model.populate(jp);
        return model;
    }

    @Override
    public String toString() {
        return String.format(
                "Model={id=%d\nfromTimestamp=%d\nmessage=%s\ntoTimestamp=%d\nused=%s",
                id, fromDate, message, toDate, used
                );
    }
}
