/*
 * Adds a status plus created and modified times to the extended model base, and defines a Parcel
 * layout that subclasses build on.
 */
package com.linecorp.lineec.android.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineec.android.data.type.LecObjectStatus;

import java.io.Serializable;

public abstract class BaseStatusHolderModel extends BaseModelEx implements Parcelable, Serializable {

    private static final long serialVersionUID = -4793750390334220802L;

    public LecObjectStatus status = LecObjectStatus.NORMAL;

    // 생성시간
    public long created = 0;

    // 수정시간
    public long modified = 0;

    public BaseStatusHolderModel() {

    }

    /**
     * Copies only the three status fields through their getters; timestamp and viewType from the
     * base keep their defaults.
     */
    public BaseStatusHolderModel(BaseStatusHolderModel model) {
        this.status = model.getStatus();
        this.created = model.getCreated();
        this.modified = model.getModified();
    }

    /**
     * Reads status by the name that writeToParcel stores with toString, then the two times. A
     * subclass must read its own fields after calling this, in the same order its writeToParcel
     * appends them after super's.
     */
    public BaseStatusHolderModel(Parcel in) {
        status = LecObjectStatus.valueOf(in.readString());
        created = in.readLong();
        modified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status.toString());
        dest.writeLong(created);
        dest.writeLong(modified);
    }

    @Override
    public boolean isEmpty() {
        // A fresh instance is empty; setting either time to non-zero makes it non-empty, and
        // status is never checked.
        return (0 == created) && (0 == modified);
    }

    public LecObjectStatus getStatus() {
        return status;
    }

    public void setStatus(LecObjectStatus status) {
        this.status = status;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }
}
