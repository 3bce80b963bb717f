/*
 * Response wrapper whose result is a bare Boolean, also marked Serializable.
 */
package com.linecorp.lineec.android.data.model;

import java.io.Serializable;

public class BooleanResponse extends Response<Boolean> implements Serializable {

    private static final long serialVersionUID = 2610310289396208448L;
}
