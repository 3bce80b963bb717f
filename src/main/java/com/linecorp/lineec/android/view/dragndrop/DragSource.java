/*
 * Callback contract for a view that can be dragged: it receives the drag controller and learns how
 * its drop ended.
 */
package com.linecorp.lineec.android.view.dragndrop;

import android.view.View;

public interface DragSource {

    void setDragController(DragController dragController);

    void onDropCompleted(View target, boolean success);

}
