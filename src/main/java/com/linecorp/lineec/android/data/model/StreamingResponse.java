/*
 * Reply base whose result type fills itself from a Jackson parser. Because T is erased at run
 * time, subclasses create the result in instantiateResult, and instantiateError replaces error
 * with a fresh ServerError.
 */
package com.linecorp.lineec.android.data.model;

import com.linecorp.lineec.android.data.model.common.ServerError;

import jp.quatenex.line.android.common.lib.api.helper.JacksonPopulatable;

public abstract class StreamingResponse<T extends JacksonPopulatable> extends Response<T> {

    public void instantiateError() {
        this.error = new ServerError();
    }

    public abstract void instantiateResult();

}
