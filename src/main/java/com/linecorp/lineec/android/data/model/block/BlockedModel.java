/*
 * Shared view of a blocked shop or user: target id, name, block time, image URL, fallback drawable
 * and an Intent that opens it.
 */
package com.linecorp.lineec.android.data.model.block;

import android.content.Context;
import android.content.Intent;

public interface BlockedModel {

    public long getTargetId();

    public String getName();

    public long getCreatedTime();

    public String getImageDownloadUrl();
    public int getDefaultImageId();

    public Intent getCreatedActivityIntent(Context context);
}
