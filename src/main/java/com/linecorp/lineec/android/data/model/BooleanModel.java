/*
 * JSON result carrying a single success flag, mapped through its @Key field.
 */
package com.linecorp.lineec.android.data.model;

import com.google.api.client.util.Key;

public class BooleanModel extends BaseModel {

    /**
     * 성공여부.
     */
    @Key
    public boolean success;
}
