/*
 * Plain holder for one pager tab: tag, fragment class, arguments, and the title resource read by
 * the tab bar.
 */
package com.linecorp.lineec.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PagerNestedFragment$TabInPager {
    public String tag;
    public Class<? extends Fragment> fragmentClass;
    public Bundle arguments;
    int titleResId;

    protected PagerNestedFragment$TabInPager() {
    }
}
