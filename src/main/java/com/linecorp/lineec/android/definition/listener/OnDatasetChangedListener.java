/*
 * Callback that receives a position when the dataset changes.
 */
package com.linecorp.lineec.android.definition.listener;

public interface OnDatasetChangedListener {
    public void onDatasetChanged(int position);
}
