/*
 * Collects the editable shop data sent in a request: text fields, theme, attachment strings and
 * media entries. It extends BaseModel and has no JSON parse hooks; its fields are marked with
 * @Key. writeToParcel and the Parcel constructor must use the same order: name, description,
 * email, phoneNumber, grade, theme, attachments, medias. clone produces an independent copy
 * through deepCopyTo.
 */
package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.media.MediaRequestModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopWithItemsRequestModel extends BaseModel implements Parcelable, Serializable,
        Cloneable {

    private static final long serialVersionUID = 3542309535186629966L;

    public static final Parcelable.Creator<ShopWithItemsRequestModel> CREATOR = new ShopWithItemsRequestModelCreator();

    @Key
    public String name;

    @Key
    public String description;

    @Key
    public String email;

    @Key
    public String phoneNumber;

    @Key
    public String grade;

    @Key
    public ShopTheme theme;

    @Key
    public ArrayList<String> attachments;

    @Key
    public ArrayList<MediaRequestModel> medias;

    public ShopWithItemsRequestModel() {
        super();
        name = "";
        description = "";
        email = "";
        phoneNumber = "";
        grade = "";
        theme = new ShopTheme();
        attachments = new ArrayList<String>();
        medias = new ArrayList<MediaRequestModel>();
    }

    /**
     * Unlike the no-arg constructor this does not call this(), so each field has to be assigned
     * here; both lists are created before reading because readStringList and readTypedList fill an
     * existing list.
     */
    public ShopWithItemsRequestModel(Parcel in) {
        super();
        name = in.readString();
        description = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        grade = in.readString();
        theme = (ShopTheme) in.readValue(ShopTheme.class.getClassLoader());
        attachments = new ArrayList<String>();
        in.readStringList(attachments);
        medias = new ArrayList<MediaRequestModel>();
        in.readTypedList(medias, MediaRequestModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(grade);
        dest.writeValue(theme);
        dest.writeStringList(attachments);
        dest.writeTypedList(medias);
    }
    
    /**
     * Strings are shared because they are immutable, the theme is cloned and attachments goes into
     * a new list. Media clones are appended rather than replacing the list, so dest must start
     * empty, as the fresh instance in clone does; otherwise entries would be duplicated.
     */
    protected void deepCopyTo(ShopWithItemsRequestModel dest) {
    	dest.name = name;
    	dest.description = description;
    	dest.email = email;
    	dest.phoneNumber = phoneNumber;
    	dest.grade = grade;
    	dest.theme = theme.clone();
    	dest.attachments = new ArrayList<String>(attachments);
    	
    	for (MediaRequestModel model : medias) {
    		dest.medias.add(model.clone());
    	}
    }

    @Override
    public ShopWithItemsRequestModel clone() {
    	// Starts from the default constructor so that medias is an empty list before deepCopyTo
    	// appends to it.
    	ShopWithItemsRequestModel shopItems = new ShopWithItemsRequestModel();
    	deepCopyTo(shopItems);
    	return shopItems;
    }
}
