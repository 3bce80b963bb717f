/*
 * Comment submission body holding a request key and text, mapped by their @Key field names.
 */
package com.linecorp.lineec.android.data.model.goods;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

public class CommentRequestModel extends BaseModel {
    @Key
    public String requestKey;
    
    @Key
    public String text;
}
