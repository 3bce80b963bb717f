/*
 * Generic server reply holding a ServerError or a result of type T from the @Key-mapped JSON. The
 * etag field has no @Key, so that mapping leaves it unset.
 */
package com.linecorp.lineec.android.data.model;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.common.ServerError;

public class Response<T> extends BaseModel {

    /**
     * 서버에러여부를 확인하기위해 필요.
     */
    @Key
    public ServerError error;

    public String etag;

    /**
     * 실제 결과값.
     */
    @Key
    public T result;
}
