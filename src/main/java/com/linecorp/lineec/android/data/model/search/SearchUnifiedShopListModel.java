package com.linecorp.lineec.android.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;
import com.linecorp.lineec.android.data.type.PseudoBoolean;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.SearchUnifiedShopListModelCreator;

/**
 * Shop search results. Adds the server's total match count to the inherited shop list, kept apart
 * from the list's own size.
 */
public class SearchUnifiedShopListModel extends ShopListModel {
	/**
	 * for default serialize. SerialVersionUID changes when fields or methods are changed. SerialVersionUID must not
	 * change.
	 */
	private static final long serialVersionUID = 2176424075351138551L;

	@Key
	public int totalCount = 0;
	
    public static final Parcelable.Creator<SearchUnifiedShopListModel> CREATOR = new SearchUnifiedShopListModelCreator();

    public SearchUnifiedShopListModel() {
    }

	public SearchUnifiedShopListModel(Parcel in) {
		super(in);
		totalCount = in.readInt();
	}
	
    /**
     * Fill the instance with a object Json string.
     * <p>
	 * When fail it throw an exception.
	 * @param jp The JSON parser.
	 * @param name The property name.
     * @throws IOException Throws when parse fail.
	 * @throws JsonParseException Throws when parse fail.
	 */
    @Override
	protected void parseValue(JsonParser jp, String name)
    		throws IOException, JsonParseException {
    	// Only "totalCount" is handled here. Other scalar keys, including those of the inherited
    	// list, fall through to the parent.
    	if (name.equals("totalCount")) {
    		totalCount = NumericUtils.valueOfInt(jp.getText());
    	} else {
    		super.parseValue(jp, name);
    	}
    }

	/**
	 * Creates a new instance and fills it from the parser's current object.
	 */
	public static SearchUnifiedShopListModel valueOf(JsonParser jp)
	        throws JsonParseException, IOException {
		SearchUnifiedShopListModel instance =
				new SearchUnifiedShopListModel();
		instance.populate(jp);
		return instance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
		dest.writeByte(PseudoBoolean.toByte(hasMore));
		dest.writeInt(totalCount);
	}
}
