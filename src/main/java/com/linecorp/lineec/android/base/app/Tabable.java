/*
 * Selection contract for tabbed hosts; the constant is the saved-state key under which the current
 * tab index is stored.
 */
package com.linecorp.lineec.android.base.app;

public interface Tabable {

    public static final String INSTANCE_TABABLE_CURRENT_TAB = "tabable_current_tab";

    public void selectTab(int currentTab);

    public void selectTab(String currentTab);

    public int getCurrentTab();
}
