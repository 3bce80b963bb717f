package com.linecorp.lineec.android.data.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.PositionRememberable;
import com.linecorp.lineec.android.data.model.media.MediaModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;
import jp.quatenex.line.android.common.lib.util.NumericUtils;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.GroupModelCreator;
import unnamed.MediaModelIterater;

//GroupModel class
public class GroupModel extends BaseJacksonModel implements Parcelable,
	PositionRememberable, Serializable, Cloneable, Comparable<GroupModel> {
    
    private static final long serialVersionUID = 7906999348002287402L;
    
    @Key
    public long created = 0;
    @Key
    public long updated = 0;    
    @Key
    public long id = 0;
    @Key
    public ArrayList<MediaModel> medias = new ArrayList<MediaModel>();
    @Key
    public String name = "";
    
    // Constructor.
    public GroupModel() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: created, updated, id, medias, name. Any
     * mismatch shifts every later field.
     */
    public GroupModel(Parcel in) {
        this();
        this.created = in.readLong();
	this.updated = in.readLong();
	this.id = in.readLong();
	this.medias = new ArrayList<MediaModel>();
	in.readTypedList(this.medias, MediaModel.CREATOR);
	this.name = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	dest.writeLong(created);
	dest.writeLong(updated);
	dest.writeLong(id);
	dest.writeTypedList(medias);
	dest.writeString(name);
    }
    
    /**
     * A group whose id is 0, the default, counts as empty whatever its name or medias.
     */
    public boolean isEmpty(){
	return (id == 0);
    }
    
    // comparable.
    @Override
    public int compareTo(GroupModel another) {
        // Orders by id only. Explicit comparisons avoid the overflow that subtracting two longs
        // and narrowing to int could cause.
        return (this.id > another.id) ? 1 :
               (this.id < another.id) ? -1 : 0;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // Groups are equal when their ids match. name, timestamps and medias are ignored.
        return ((other instanceof GroupModel) && 
	    (((GroupModel)other).id == this.id));
    }
    
    @Override
    public int hashCode() {
        // Consistent with equals: derived from the id only.
        return (int) (this.id ^ (this.id >>> 32));
    }
    
    @Override
    public long getSequentialId() {
	// The id doubles as the sequence key for PositionRememberable.
	return this.id;
    }    
    
    /* (non-Javadoc)
     * instantiate new Instance
     */ 
    public static GroupModel newInstance(long id) {
	// Only the id is set and everything else keeps its default, so the result is empty exactly
	// when id is 0.
	GroupModel group = new GroupModel();
	group.id = id;
	return group;
    }
    
    // Copies the fields into the given instance, cloning each media.
    protected void deepCopyTo(GroupModel instance){
	instance.created = this.created;
	instance.updated = this.updated;
	instance.id = this.id;
	instance.name = this.name;
	// Each media is cloned, so edits to the copy's medias list or its entries do not reach this
	// group.
	for(MediaModel media : this.medias){
	    instance.medias.add(media.clone());
	}
    }
    
    @Override
    public GroupModel clone() {
        // The target is a fresh instance, so its medias list starts empty and receives only the
        // clones.
        GroupModel instance = new GroupModel();
        deepCopyTo(instance);
        return instance;
    }
    /**
     * parse list object from json string.
     *
     * When fail it throw an exception.
     * @param jp The JSON parser.
     * @param name The property name.
     * @throws JsonParseException Throws when parse fail.
     * @throws IOException Throws when parse fail.
     */
    @Override
    protected void parseArray(JsonParser jp, String name) throws JsonParseException, IOException{

        // "medias" entries are appended to the existing list through the iterator. Other arrays go
        // to the parent.
        if(name.equals("medias")){
        	JacksonIterater.iterateArray(jp, new MediaModelIterater(this, jp));
        }else{
        	super.parseArray(jp, name);
        }
    }
    
    /**
     * Fill the instance with a value Json string.
     *
     * When fail it throw an exception.
     * @param jp The JSON parser.
     * @param name The property name.
     * @throws JsonParseException Throws when parse fail.
     * @throws IOException Throws when parse fail.
     */
    @Override
    protected void parseValue(JsonParser jp, String name) throws IOException, JsonParseException {
	// Numeric fields come from the token text through NumericUtils. name is taken as the raw text.
	if (name.equals("created")) {
	    created = NumericUtils.valueOfLong(jp.getText());
	} else if (name.equals("updated")) {
	    updated = NumericUtils.valueOfLong(jp.getText());
	} else if (name.equals("id")) {
	    id = NumericUtils.valueOfLong(jp.getText());
	} else if (name.equals("name")) {
	    name = jp.getText();
	} else {
	    super.parseValue(jp, name);
	}
    }
    
    public static GroupModel valueOf(JsonParser jp)
            throws JsonParseException, IOException {
        GroupModel instance = new GroupModel();
        instance.populate(jp);
        return instance;
    }
    
    // Creator
    public static final Parcelable.Creator<GroupModel> CREATOR = new GroupModelCreator();
}
