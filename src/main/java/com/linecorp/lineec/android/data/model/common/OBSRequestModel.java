/*
 * Describes one request holding an id, a sequence id, a creation time, a SidType and the media to
 * attach, and can be passed as a Parcel or by Java serialization. The constructors chain, so each
 * starts from the no-argument defaults (zero ids and time, ITEM, an empty media list) and then
 * sets what it is given. getOidList pulls the object ids out of the media list.
 */
package com.linecorp.lineec.android.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.OBSRequestModelCreator;

public class OBSRequestModel extends BaseModel implements Parcelable, Serializable {
    private static final long serialVersionUID = 7633417291889008358L;

    @Key
    public long id;

    @Key
    public long seqId;

    @Key
    public long created;

    @Key
    public SidType sidType;

    @Key
    public ArrayList<MediaModelForAttachRequest> mediaList;

    public static final Parcelable.Creator<OBSRequestModel> CREATOR = new OBSRequestModelCreator();

    public OBSRequestModel() {
        super();
        this.id = 0;
        this.seqId = 0;
        this.created = 0;
        this.sidType = SidType.ITEM;
        this.mediaList = new ArrayList<>();
    }

    public OBSRequestModel(long id) {
        this();
        this.id = id;
    }

    public OBSRequestModel(long id, long seqId, SidType sidType) {
        this(id);
        this.seqId = seqId;
        this.sidType = sidType;
    }

    /**
     * Must read in writeToParcel order: id, seqId, created, sidType ordinal, then the media list.
     */
    public OBSRequestModel(Parcel in) {
        super();
        this.id = in.readLong();
        this.seqId = in.readLong();
        this.created = in.readLong();
        // The SidType travels as its ordinal, so writer and reader depend on the same constant
        // order, and an out-of-range ordinal throws.
        this.sidType = SidType.values()[in.readInt()];
        this.mediaList = new ArrayList<>();
        in.readTypedList(mediaList,  MediaModelForAttachRequest.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.seqId);
        dest.writeLong(this.created);
        // sidType must be non-null here, since its ordinal is written without a check.
        dest.writeInt(this.sidType.ordinal());
        dest.writeTypedList(this.mediaList);
    }

    /**
     * Returns a new list, empty when mediaList is null or empty, holding the oid of each entry
     * whose mediaInfo is present and whose oid is not blank. For example, three entries where one
     * lacks mediaInfo yield two oids.
     */
    public ArrayList<String> getOidList(){
        ArrayList<String> oidList = new ArrayList<String>();
        if (this.mediaList != null && !this.mediaList.isEmpty()){
            for (MediaModelForAttachRequest model : this.mediaList){
                if (model.mediaInfo != null && StringUtils.isNotBlank(model.mediaInfo.oid)){
                    oidList.add(model.mediaInfo.oid);
                }
            }
        }
        return oidList;
    }

    @Override
    public String toString(){
        return  ObjectUtils.reflectionToString(this);
    }
}
