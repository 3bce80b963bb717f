/*
 * Draws a pressed-state overlay on top of the layout's children and optionally passes touches to a
 * gesture detector. The constructor builds a StateListDrawable and registers this view as its
 * callback. drawableStateChanged keeps its state in step with the view, onSizeChanged stretches it
 * over the view, and dispatchDraw paints it after the children. Touches reach the detector only
 * while an OnTapEventListener is set.
 */
package com.linecorp.lineec.android.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.base.app.OnTapEventListener;

import unnamed.ForegroundRelativeGestureListener;

/**
 * A RelativeLayout that darkens over its children while pressed, and, with an OnTapEventListener,
 * tells single taps from double taps (a double tap picks goods).
 */
public class ForegroundRelativeLayout extends RelativeLayout {
    /**
     * Owned by this view: its bounds, state and drawing are all driven from the overrides below.
     */
    private final Drawable foreground;
    private final GestureDetector gestureDetector;
    private OnTapEventListener eventListener;

    public ForegroundRelativeLayout(Context context) {
        this(context, null);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // StateListDrawable picks the first entry whose states match. The empty state set matches
        // anything, so the pressed entry must be added before it. Reversing the two lines would
        // mean the pressed colour never shows.
        StateListDrawable pressed = new StateListDrawable();
        pressed.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(0x33000000));
        pressed.addState(new int[0], new ColorDrawable(0));
        foreground = pressed;
        // Lets the drawable ask this view to redraw when its state changes; verifyDrawable must
        // accept it for those requests to be honoured.
        foreground.setCallback(this);
        gestureDetector = new GestureDetector(context, new ForegroundRelativeGestureListener(this));
        // Clears the flag that allows the framework to skip this view's own drawing.
        setWillNotDraw(false);
    }

    /**
     * A non-null listener makes the layout clickable, which View.onTouchEvent needs before it sets
     * the pressed state the overlay reacts to. Passing null keeps the current clickable setting
     * rather than clearing it.
     */
    public void setOnEventListener(OnTapEventListener listener) {
        eventListener = listener;
        setClickable(listener != null || isClickable());
    }

    /**
     * Returns the listener last set through setOnEventListener, or null if none was set.
     */
    public static OnTapEventListener getEventListener(ForegroundRelativeLayout layout) {
        return layout.eventListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && skips the detector entirely when no listener is set. The detector sees each event
        // before super handles it.
        boolean handled = eventListener != null && gestureDetector.onTouchEvent(event);
        // super runs on every event so pressed state and click handling keep working. The event
        // counts as consumed if either the layout or the detector took it.
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The overlay always covers the whole view, from (0,0) to the new width and height.
        foreground.setBounds(0, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the overlay lies on top of them.
        foreground.draw(canvas);
    }
}
