package com.linecorp.lineec.android.data.access;

/**
 * Base interface for the parameter of DataAccess.operate().<br/>
 * <br/>
 * 
 * @see DataAccess
 */
public interface DataParam {
    // Just Marker Interface.
}
