/*
 * Keeps an activity together with the RelativeLayout that it finds in that activity by view id.
 * Subclasses build their UI through initUI.
 */
package com.linecorp.lineec.android.app.fragment.chat;

import android.app.Activity;
import android.widget.RelativeLayout;

import junit.framework.Assert;

@Deprecated
public abstract class AbsWrapper {
    
    protected final Activity activity;
    protected final RelativeLayout rootView;
    
    public AbsWrapper(final Activity activity, final int id) {
        this.activity = activity;
        // The cast assumes the view with this id is a RelativeLayout. A view of any other type
        // throws ClassCastException here.
        this.rootView = (RelativeLayout)activity.findViewById(id);
        Assert.assertNotSame(0, rootView);
    }
    
    public Activity getActivity() {
        return activity;
    }
    
    public RelativeLayout getRootView() {
        return rootView;
    }
    
    protected abstract void initUI();
    
}
