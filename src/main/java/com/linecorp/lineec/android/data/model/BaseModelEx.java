/*
 * Root for models that can be parcelled and serialized. It adds a local timestamp and a view type,
 * and leaves subclasses to write their own Parcel contents and to decide when they are empty.
 */
package com.linecorp.lineec.android.data.model;

import android.os.Parcelable;

import java.io.Serializable;

import jp.quatenex.line.android.common.lib.util.HashCodeBuilder;
import jp.quatenex.line.android.common.lib.util.TalkObjectUtils;

public abstract class BaseModelEx extends BaseModel implements Parcelable, Serializable {

    private static final long serialVersionUID = -2701532311546262341L;

    public static final int TYPE_DEFAULT = 0;

    /**
     * No Parcel code in these models writes this; only setTimestamp changes it, and toString
     * appends it.
     */
    private long timestamp;
    
    public int viewType = TYPE_DEFAULT;

    public void setTimestamp(long t) {
        this.timestamp = t;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append(TalkObjectUtils.reflectionToString(this))
                .append(String.format(" (timestamp: %s)", timestamp))
                .toString();
    }
    
    @Override
    public int hashCode() {
        // Built by reflection over the fields, so changing any field changes the hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public abstract boolean isEmpty();
}
