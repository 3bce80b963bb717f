/*
 * A RelativeLayout that hands key, touch and unhandled-move events to an attached DragController.
 * While no controller is set, it falls back to normal RelativeLayout handling.
 */
package com.linecorp.lineec.android.view.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragLayer extends RelativeLayout {

    DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the controller first and reach the normal dispatch only when the
        // controller returns false.
        return dragController != null ? dragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a controller set, interception depends on the controller alone, and the parent
        // implementation is not called. onTouchEvent and dispatchUnhandledMove below work the same
        // way.
        return dragController != null ? dragController.onInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null ? dragController.onTouchEvent(ev) : super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController != null ? dragController.dispatchUnhandledMove(focused, direction) : super.dispatchUnhandledMove(focused, direction);
    }
}
