/*
 * Tab contract for hosts without a tab host view: tabs registered via addTab from buildTabs, plus
 * content and tab bar ids.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface TabManageable extends Tabable {

    public abstract void buildTabs();

    public abstract void addTab(String tag, Class<? extends Fragment> clazz, int titleResId, Bundle args);

    public int getContentId();

    public int getTabBarId();
}
