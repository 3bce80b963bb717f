/*
 * A RelativeLayout for containers pressed as a whole while their child views keep their own
 * unpressed look. The three constructors only forward to RelativeLayout.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UnpressableRelativeLayout extends RelativeLayout {
    public UnpressableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UnpressableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnpressableRelativeLayout(Context context) {
        super(context);
    }

    // Pressed state is not passed on to the children.
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }
}
