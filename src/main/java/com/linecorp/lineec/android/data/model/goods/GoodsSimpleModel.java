/*
 * Holds the basic goods record of id, media list, price and shop, and is the base that GoodsModel
 * extends and chains to in parsing, parceling and copying. Identity rests on id alone: equals,
 * hashCode and isEmpty look at nothing else. Because GoodsModel writes and reads this class's
 * block first in its Parcel methods, writeToParcel and the Parcel constructor here must keep the
 * same field order.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.GoodsSimpleModelCreator;
import unnamed.GoodsSimpleMediaAdder;

/**
 * 판매 상품 모델. 정보 1 (썸네일 이미지와 가격정보만)
 */
public class GoodsSimpleModel extends BaseJacksonModel implements Parcelable, Serializable, Cloneable{
	private static final long serialVersionUID = 976916308966616007L;
	
	public static final Parcelable.Creator<GoodsSimpleModel> CREATOR = new GoodsSimpleModelCreator();
	
	/** 상품 아이디 */
	@Key
	public long id;
	
	/** 이미지 리스트  */
	@Key
	public ArrayList<MediaModel> medias;

	/** 가격  */
	@Key
	public double price;
	
	/** 파는 사람 */
	@Key
	public ShopModel shop;
	
	/**
	 * An id of 0 marks an empty record, which is what the default constructor produces.
	 */
	public boolean isEmpty() {
		return id == 0;
	}

	/**
	 * 생성자
	 */
	public GoodsSimpleModel(){
		// Non-null defaults let getCoverImage, isNearlyEmpty and deepCopyTo use medias and shop on
		// a fresh instance without null checks.
		id = 0l;
		medias = new ArrayList<MediaModel>();
		price = 0d;
		shop = new ShopModel();
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeTypedList writes the count followed by each MediaModel, which the Parcel
        // constructor reads back with MediaModel.CREATOR at the same position.
        dest.writeTypedList(this.medias);
        dest.writeDouble(this.price);
        dest.writeValue(this.shop);
    }
    
    public GoodsSimpleModel(final Parcel in){
    	this.id = in.readLong();
    	// readTypedList fills an existing list, so one is created first.
    	this.medias = new ArrayList<MediaModel>();
    	in.readTypedList(this.medias, MediaModel.CREATOR);
    	this.price = in.readDouble();
    	this.shop = ShopModel.class.cast(in.readValue(ShopModel.class.getClassLoader()));
    }

    /**
     * Returns the first media as the cover, or a new empty MediaModel when the list is null or
     * empty.
     */
    public MediaModel getCoverImage() {
    	if( this.medias != null && !this.medias.isEmpty() )
    		return this.medias.get(0);
    	else 
    		return new MediaModel();
    }
    
    @Override
    public boolean equals(Object o) {
    	// Two records are equal when their ids match, whatever their price, media or shop, so a
    	// GoodsModel can equal a GoodsSimpleModel with the same id.
    	if (o instanceof GoodsSimpleModel) {
    		return ((GoodsSimpleModel)o).id == id;
    	} else {
    		return false;
    	}
    }
    
    @Override
    public int hashCode() {
    	// Folds the 64-bit id into 32 bits the same way Long.hashCode does, so equal ids give
    	// equal hashes as equals requires.
    	return (int) (id ^ (id >>> 32));
    }
    
    /**
     * Looks only at medias, so a record with an id and a price but no media counts as nearly
     * empty.
     */
    public boolean isNearlyEmpty() {
    	return medias.isEmpty();
    }

	/**
	 * Copies references, not contents; GoodsModel.shallowCopyTo calls this after copying its own
	 * fields.
	 */
	public void shallowCopyTo(GoodsModel dest) {
		if (dest == null) {
			return;
		}
    	
    	dest.id = this.id;		
    	dest.medias = this.medias;
    	dest.price = this.price;
    	dest.shop = this.shop;

	}
	
    /**
	 * 클론을 만들때 사용하는 copy 메소드
	 */
	protected void deepCopyTo(GoodsSimpleModel dest){

		// Media are appended to dest.medias, so anything already in that list stays ahead of the
		// clones; each media and the shop are cloned.
		dest.id = this.id;
		
		for(MediaModel e:this.medias){
			dest.medias.add(e.clone());
		}
		dest.price = this.price;
		dest.shop = this.shop.clone();
	}

	/**
	 * 클래스의 멤버변수를 모두 깊은복사한 클론을만들어서 리턴
	 */
	@Override
	public GoodsSimpleModel clone(){
		GoodsSimpleModel clone = new GoodsSimpleModel();
		deepCopyTo(clone);
		return clone;
	}
	
	@Override
	protected void parseObject(JsonParser input, String fieldName) throws JsonParseException, IOException {
		// "shop" is the only nested object handled here; other names go to BaseJacksonModel.
		if(fieldName.equals("shop")){
	    	this.shop = ShopModel.valueOf(input);
		}else{
			super.parseObject(input, fieldName);
		}
	}
	
	@Override
	protected void parseArray(JsonParser input, String fieldName) throws JsonParseException, IOException {
		if(fieldName.equals("medias")){
			// Each element of the "medias" array is passed to a GoodsSimpleMediaAdder built from
			// this model and the parser.
			JacksonIterater.iterateArray(input, new GoodsSimpleMediaAdder(this, input));
		}else{
			super.parseArray(input, fieldName);
		}
	}
	
	@Override
	protected void parseValue(JsonParser input, String fieldName) throws IOException, JsonParseException {
		if(fieldName.equals("id")){
			// id and price are converted from the token text through NumericUtils; other names go
			// to the base class.
			this.id = NumericUtils.valueOfLong(input.getText());
		}else if(fieldName.equals("price")){
			this.price = NumericUtils.valueOfDouble(input.getText());
		}else{
			super.parseValue(input, fieldName);
		}
	}
	
	public static GoodsSimpleModel valueOf(JsonParser input) throws JsonParseException, IOException{
		// Fields missing from the JSON keep the defaults from the constructor.
		GoodsSimpleModel ret = new GoodsSimpleModel();
		ret.populate(input);
		return ret;
	}
}
