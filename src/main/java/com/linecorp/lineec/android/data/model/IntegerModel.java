/*
 * JSON result carrying a single integer count in its value field.
 */
package com.linecorp.lineec.android.data.model;

import com.google.api.client.util.Key;

public class IntegerModel extends BaseModel {

    /**
     * 몇 개.
     */
    @Key
    public int value;
}
