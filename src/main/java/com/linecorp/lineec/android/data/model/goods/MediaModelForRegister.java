/*
 * Media reference sent when registering goods, made of the @Key fields oid, type and
 * placeholderColor plus orgOid, which has no @Key. All four strings start empty and are parceled
 * in one fixed order, and isEmpty reports whether an oid is present.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.text.MessageFormat;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.MediaModelForRegisterCreator;

/**
 * 상품 등록를 요청할때 파라매터로 사용하는 미디어 모델
 *
 *
 */
public class MediaModelForRegister extends BaseModel implements Parcelable {
	public static Parcelable.Creator<MediaModelForRegister> CREATOR = new MediaModelForRegisterCreator();

	/**
	 * 미디어 OID
	 */
	@Key
	public String oid;
	/**
	 * 미디어 타입
	 */
	@Key
	public String type;
	/**
	 * 사진 플레이스홀더 색상
	 */
	@Key
	public String placeholderColor;

	public String orgOid;

	public MediaModelForRegister(){
		oid = "";
		type = "";
		placeholderColor = "";
		orgOid = "";
	}

	/**
	 * Reads the four strings in the order writeToParcel writes them.
	 */
	public MediaModelForRegister( Parcel input ) {
		this.oid = input.readString();
		this.type = input.readString();
		this.placeholderColor = input.readString();
		this.orgOid = input.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel output, int flags) {
		output.writeString(this.oid);
		output.writeString(this.type);
		output.writeString(this.placeholderColor);
		output.writeString(this.orgOid);
	}

	/**
	 * Empty when oid is blank according to StringUtils.isBlank; orgOid is not considered.
	 */
	public boolean isEmpty() {
		return StringUtils.isBlank(oid);
	}

	/** 디버깅용 */
	@Override
	public String toString() {
		// MessageFormat fills {0} with the class name, then prints oid and orgOid separated by a
		// comma, for example "oid=a1,b2".
		return MessageFormat.format("{0} : oid={1},{2} / type={3} / placeholderColor={4} ", MediaModelForRegister.class.getSimpleName(), oid, orgOid, type, placeholderColor);
	}
}
