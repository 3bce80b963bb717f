/*
 * Request body for the click-log API: the @Key field customLogs carries the logs, and the
 * no-argument constructor starts with an empty list.
 */
package com.linecorp.lineec.android.util.clicklog;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.util.ArrayList;
import java.util.Collection;

public class ClickLogRequest extends BaseModel {
    @Key
    public Collection<ClickLog> customLogs;

    public ClickLogRequest() {
        this(new ArrayList<ClickLog>());
    }

    public ClickLogRequest(Collection<ClickLog> customLogs) {
        this.customLogs = customLogs;
    }

}
