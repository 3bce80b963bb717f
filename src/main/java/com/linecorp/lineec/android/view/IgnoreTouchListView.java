/*
 * A ListView whose touch handling can be turned off. While the flag is set, onTouchEvent returns
 * false without passing the event to ListView, so touches cause no scrolling or item clicks and
 * the event is reported as unhandled. The flag starts false, so touches work by default.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class IgnoreTouchListView extends ListView {

    private boolean ignoreTouchEvent;

    public IgnoreTouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IgnoreTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreTouchListView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ignoreTouchEvent) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setIgnoreTouchEvent(boolean ignoreTouchEvent) {
        this.ignoreTouchEvent = ignoreTouchEvent;
    }
}
