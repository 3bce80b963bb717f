/*
 * Holds the full goods record, adding category, counters, text fields and pick state to the id,
 * media, price and shop fields of GoodsSimpleModel. valueOf hands the parser to populate, and the
 * parseObject and parseValue overrides take the field names listed here and pass any other name to
 * the superclass. writeToParcel and the Parcel constructor both handle the superclass block first
 * and then this class's fields in one fixed order. clone builds a default instance and fills it
 * through deepCopyTo, while shallowCopyTo copies references only.
 */
package com.linecorp.lineec.android.data.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.PositionRememberable;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;
import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.GoodsModelCreator;

/**
 * 판매 상품 모델. 정보 3 (전체 정보)
 */
public class GoodsModel extends GoodsSimpleModel implements Parcelable, PositionRememberable, Serializable, Cloneable, Comparable<GoodsModel> {
    private static final long serialVersionUID = -8746334857921807056L;

    public static final Parcelable.Creator<GoodsModel> CREATOR = new GoodsModelCreator();

    /** 카테고리  */
    @Key
    public CategoryModel category;
    /** 현재까지 달린 Comment 수 */
    @Key
    public int commentCount;
    /** 등록 시간 */
    @Key
    public long created;
    /** 상세 설명 */
    @Key
    public String description;
    @Key
    public long pi;
    /** Pick 한 사용자 수 */
    @Key
    public int pickCount;
    /** Pick 아이디  */
    @Key
    public long pickId;
    /** Pick 상태 */
    @Key
    public boolean picked;
    /** 판매상태 */
    @Key
    public String saleStatus;
    /** 상품 명 */
    @Key
    public String title;
    /** 선택 상태 */
    public boolean isSelected;
    /** 상태 */
    @Key
    public String status;
    @Key
    public long risingPi;

    public void setSelected() {
    	isSelected = !isSelected;
    }

    public void setSelected(final boolean selected) {
    	isSelected = selected;
    }

    /**
     * 생성자
     */
    public GoodsModel() {
        // Every field gets a non-null default, so a fresh instance, and a clone that starts from
        // one, has empty strings, zero counts and an empty category instead of nulls; the
        // superclass constructor has already set id, medias, price and shop.
        category = new CategoryModel();
        commentCount = 0;
        created = 0l;
        description = "";
        pi = 0l;
        pickCount = 0;
        pickId = 0l;
        picked = false;
        saleStatus = "";
        title = "";
        isSelected = false;
        status = "";
        risingPi = 0l;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the superclass block, then category as a
     * tagged value, then the rest; a change on one side must be mirrored on the other or every
     * later field is misread.
     */
    public GoodsModel(Parcel in){
    	super(in);
    	this.category = CategoryModel.class.cast(in.readValue(CategoryModel.class.getClassLoader()));
    	this.commentCount = in.readInt();
	    this.created = in.readLong();
	    this.description = in.readString();
	    this.pi = in.readLong();
	    this.pickCount = in.readInt();
	    this.pickId = in.readLong();
	    // Booleans travel as a single byte through PseudoBoolean, matching the toByte calls in
	    // writeToParcel.
	    this.picked = PseudoBoolean.toBoolean(in.readByte());
	    this.saleStatus = in.readString();
	    this.title = in.readString();
	    this.isSelected = PseudoBoolean.toBoolean(in.readByte());
	    this.status = in.readString();
	    this.risingPi = in.readLong();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeValue stores category with its type, which is why the Parcel constructor reads it
		// with readValue and a cast.
		dest.writeValue(this.category);
	    dest.writeInt(this.commentCount);
	    dest.writeLong(this.created);
	    dest.writeString(this.description);
	    dest.writeLong(this.pi);
	    dest.writeInt(this.pickCount);
	    dest.writeLong(this.pickId);
	    dest.writeByte(PseudoBoolean.toByte(this.picked));
	    dest.writeString(this.saleStatus);
	    dest.writeString(this.title);
	    dest.writeByte(PseudoBoolean.toByte(this.isSelected));
	    dest.writeString(this.status);
	    dest.writeLong(this.risingPi);
	}

    /**
     * 생성자
     * @param category
     */
    public GoodsModel(CategoryModel category){
    	// Only category is set here; the implicit super() still gives id, medias, price and shop
    	// their defaults, while this class's other fields keep Java defaults of null, zero and
    	// false.
    	this.category = category;
    }

    @Override
    public String toString() {
    	// Price goes through %f with six decimals, so a price of 1500 prints as price=1500.000000.
    	return String.format("title=%s, description=%s, price=%f, created=%d", title, description, price, created);
    }

    @Override
    public long getSequentialId() {
    	// Reports the goods id as the sequential id required by PositionRememberable.
    	return id;
    }

    @Override
    public int compareTo(GoodsModel another) {
        // Orders by ascending id using comparisons rather than subtraction, so large long ids
        // cannot overflow an int result; ids 5 and 9 give -1, and equal ids give 0, in line with
        // equals in GoodsSimpleModel.
        return id > another.id ? 1 : (id < another.id ? -1 : 0);

    }

    @Override
    public void shallowCopyTo(GoodsModel dest) {
    	// A null target is ignored; the assignments below share the same category object and
    	// strings with dest instead of copying them.
    	if (dest == null) {
    		return;
    	}

    	dest.category = category;
    	dest.commentCount = commentCount;
    	dest.created = created;
    	dest.description = description;
    	dest.pi = pi;
    	dest.pickCount = pickCount;
    	dest.pickId = pickId;
    	dest.picked = picked;
    	dest.saleStatus = saleStatus;
    	dest.title = title;
    	dest.isSelected = isSelected;
    	dest.status = status;
    	dest.risingPi = risingPi;

    	// The superclass then copies id, medias, price and shop by reference, so both objects end
    	// up sharing one medias list.
    	super.shallowCopyTo(dest);
    }

    /**
	 * id 만 생성자 인자로 받는 Instance 한개만 리턴하는 팩토리 메소드입네다.
	 * @param id
	 */
	public static GoodsModel newInstance(long id){
		// Everything except id keeps the constructor defaults; newInstance(7) has id 7, an empty
		// title and an empty category.
		GoodsModel model = new GoodsModel();
		model.id = id;
		return model;
	}

	@Override
	protected void deepCopyTo(GoodsSimpleModel dest){

		// The superclass copies id, appends a clone of each media to dest.medias and clones the
		// shop, so dest should arrive with an empty medias list, as a new GoodsModel does.
		super.deepCopyTo(dest);

		// A dest that is only a GoodsSimpleModel receives just the superclass fields; category is
		// cloned, while the strings are shared, which is harmless because Java strings are
		// immutable.
		if(dest instanceof GoodsModel){
			((GoodsModel)dest).category = this.category.clone();
			((GoodsModel)dest).commentCount = this.commentCount;
			((GoodsModel)dest).created = this.created;
			((GoodsModel)dest).description = this.description;
			((GoodsModel)dest).pi = this.pi;
			((GoodsModel)dest).pickCount = this.pickCount;
			((GoodsModel)dest).pickId = this.pickId;
			((GoodsModel)dest).picked = this.picked;
			((GoodsModel)dest).saleStatus = this.saleStatus;
			((GoodsModel)dest).title = this.title;
	    	((GoodsModel)dest).isSelected = this.isSelected;
	    	((GoodsModel)dest).status = this.status;
	    	((GoodsModel)dest).risingPi = this.risingPi;

		}
	}

	@Override
	public GoodsModel clone(){
		// Starting from a default instance gives deepCopyTo an empty medias list to fill.
		GoodsModel clone = new GoodsModel();
		deepCopyTo(clone);
		return clone;
	}

	@Override
	protected void parseObject(JsonParser input, String fieldName) throws JsonParseException, IOException {
		// Only "category" is handled as a nested object here; any other object name falls through
		// to GoodsSimpleModel, which handles "shop".
		if(fieldName.equals("category")){
			this.category = CategoryModel.valueOf(input);
		}else{
			super.parseObject(input, fieldName);
		}
	}

	@Override
	protected void parseValue(JsonParser input, String fieldName) throws IOException, JsonParseException {
		if(fieldName.equals("commentCount")){
			// Numeric fields are taken from the token text and converted through NumericUtils
			// rather than read as Jackson numbers.
			this.commentCount = NumericUtils.valueOfInt(input.getText());
		}else if(fieldName.equals("created")){
			this.created = NumericUtils.valueOfLong(input.getText());
		}else if(fieldName.equals("description")){
			this.description = input.getText();
		}else if(fieldName.equals("pi")){
			this.pi = NumericUtils.valueOfLong(input.getText());
		}else if(fieldName.equals("pickCount")){
			this.pickCount = NumericUtils.valueOfInt(input.getText());
		}else if(fieldName.equals("pickId")){
			this.pickId = NumericUtils.valueOfLong(input.getText());
		}else if(fieldName.equals("picked")){
			// Unlike the numeric fields, picked is read with getBooleanValue and so expects a JSON
			// true or false token.
			this.picked = input.getBooleanValue();
		}else if(fieldName.equals("saleStatus")){
			this.saleStatus = input.getText();
		}else if(fieldName.equals("title")){
			this.title = input.getText();
		}else if(fieldName.equals("status")){
			this.status = input.getText();
		}else if(fieldName.equals("risingPi")){
			this.risingPi = NumericUtils.valueOfLong(input.getText());
		}else{
			// Names not matched above go to GoodsSimpleModel, which handles "id" and "price".
			super.parseValue(input, fieldName);
		}
	}

	public static GoodsModel valueOf(JsonParser input) throws JsonParseException, IOException{
		// Any field absent from the JSON keeps the default set by the constructor.
		GoodsModel newInstance = new GoodsModel();
		newInstance.populate(input);
		return newInstance;
	}

}
