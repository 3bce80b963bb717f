package com.linecorp.lineec.android.base.replica.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's drawer layout: the support library's DrawerLayout, which does the work, with a close
 * that does not animate (used before a new screen opens from the drawer).
 */
public class DrawerLayoutRe extends DrawerLayout {

    public DrawerLayoutRe(Context context) {
        super(context);
    }

    public DrawerLayoutRe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeDrawerImmediately(View drawerView) {
        closeDrawer(drawerView, false);
    }
}
