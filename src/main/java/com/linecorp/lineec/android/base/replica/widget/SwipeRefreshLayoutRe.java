package com.linecorp.lineec.android.base.replica.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout: the support library's SwipeRefreshLayout, which does the
 * work, under the name the layouts and screens use.
 */
public class SwipeRefreshLayoutRe extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayoutRe(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutRe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
