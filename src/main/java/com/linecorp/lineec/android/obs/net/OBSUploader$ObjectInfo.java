/*
 * Holds the status, resume offset and oid returned for an object. It is built either from a JSON
 * response or from a Parcel, so it can be passed between Android components.
 */
package com.linecorp.lineec.android.obs.net;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import unnamed.OBSObjectInfoCreator;

public class OBSUploader$ObjectInfo implements Parcelable {

    public static final Parcelable.Creator<OBSUploader$ObjectInfo> CREATOR = new OBSObjectInfoCreator();

    private String status;
    private long offset;
    private String oid;

    /**
     * optString and optLong return an empty string and 0 for absent keys; a null root leaves
     * status and oid null and offset 0.
     */
    public OBSUploader$ObjectInfo(JSONObject jsonRoot) {
        try {
            if (jsonRoot != null) {
                status = jsonRoot.optString("status");
                offset = jsonRoot.optLong("offset");
                oid = jsonRoot.optString("oid");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reads fields in the same order writeToParcel writes them (status, offset, oid); changing one
     * order without the other mixes up the fields.
     */
    public OBSUploader$ObjectInfo(Parcel source) {
        this.status = source.readString();
        this.offset = source.readLong();
        this.oid = source.readString();
    }

    public String getStatus() {
        return status;
    }

    public boolean isExist() {
        return "exist".equals(status);
    }

    public long getOffset() {
        return offset;
    }

    public String getOid() {
        return oid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeLong(this.offset);
        dest.writeString(this.oid);
    }

}
