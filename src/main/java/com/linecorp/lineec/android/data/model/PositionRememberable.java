/*
 * Implemented by items that expose a sequential id as a long.
 */
package com.linecorp.lineec.android.data.model;

public interface PositionRememberable {

    long getSequentialId();
}
