/*
 * Request body for registering goods: its @Key fields carry the ids, text, price, pick flag, sale
 * status and a list of media references. It can be built from a GoodsEndModel or rebuilt from a
 * Parcel, and the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.util.ArrayList;

import unnamed.GoodsModelRequestCreator;

/**
 * 상품 등록성 request 등에 쓰이는 모델
 *
 */
public class GoodsModelRequest extends BaseModel implements Parcelable {
	public static final Parcelable.Creator<GoodsModelRequest> CREATOR = new GoodsModelRequestCreator();

	/**
	 * 상품 아이디
	 */
	@Key
	public long id;
	/**
	 * 상품 카테고리
	 */
	@Key
	public long categoryId;
	/**
	 * 상품명
	 */
	@Key
	public String title;
	/**
	 * 상품 상세 설명
	 */
	@Key
	public String description;
	/**
	 * 상품 가격
	 */
	@Key
	public double price;

	@Key
	public ArrayList<MediaModelForRegister> medias;

	@Key
	public boolean pickedItem;

	@Key
	public String requestKey;

	@Key
	public String saleStatus;

	/**
	 * Leaves every field at its Java default, so medias is null until it is set.
	 */
	public GoodsModelRequest() {

	}

	/**
	 * goods.category is dereferenced, so it must not be null; requestKey is not taken from the
	 * goods and stays null.
	 */
	public GoodsModelRequest( GoodsEndModel goods ) {
		this.id = goods.id;
		this.categoryId = goods.category.id;
		this.title = goods.title;
		this.description = goods.description;
		this.price = goods.price;
		this.pickedItem = goods.picked;
		this.saleStatus = goods.saleStatus;
		this.medias = new ArrayList<MediaModelForRegister>();

		// Each media is reduced to oid, placeholderColor and type, and a null goods.medias leaves
		// an empty list rather than null.
		if( goods.medias != null ) {
			for( MediaModel goodsMediaModel : goods.medias ) {
				MediaModelForRegister mediaModel = new MediaModelForRegister();
				mediaModel.oid = goodsMediaModel.oid;
				mediaModel.placeholderColor = goodsMediaModel.placeholderColor;
				mediaModel.type = goodsMediaModel.type;
				this.medias.add( mediaModel );
			}
		}
	}

    /**
     * The order must match writeToParcel field for field; medias is created first because
     * readTypedList fills an existing list.
     */
    public GoodsModelRequest( Parcel input ) {

	    this.id = input.readLong();
	    this.categoryId = input.readLong();
	    this.title = input.readString();
	    this.description = input.readString();
	    this.price = input.readDouble();
	    this.medias = new ArrayList<MediaModelForRegister>( );
	    input.readTypedList( this.medias, MediaModelForRegister.CREATOR );
	    // pickedItem is carried as one byte through PseudoBoolean, the same form writeToParcel
	    // uses.
	    this.pickedItem = PseudoBoolean.toBoolean( input.readByte() );
	    this.requestKey = input.readString();
	    this.saleStatus = input.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel output, int flags ) {
        output.writeLong( this.id );
        output.writeLong( this.categoryId );
        output.writeString( this.title );
        output.writeString( this.description );
        output.writeDouble( this.price );
        output.writeTypedList( this.medias );
        output.writeByte( PseudoBoolean.toByte( this.pickedItem ) );
        output.writeString( this.requestKey );
        output.writeString( this.saleStatus );
	}
}
