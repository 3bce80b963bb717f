/*
 * Tab contract for hosts built on a tab host view: tabs registered through addTab from buildTabs,
 * plus view ids and the current fragment.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface TabHostManageable extends Tabable {
    public abstract void buildTabs();
    
    public abstract void addTab(String tabName, Class<? extends Fragment> clazz, int indicatorResId, Bundle args);

    public int getTabHostId();

    public int getContentId();

    public int getTabBarId();

    public Fragment getCurrentFragment();
}
