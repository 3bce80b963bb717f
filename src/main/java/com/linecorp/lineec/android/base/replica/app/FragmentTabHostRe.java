/*
 * Switches fragments in a single container as the TabHost's tabs change. setup must be called
 * before tabs are added, and addTab records each tab's tag, fragment class and arguments. On each
 * switch while the host is attached to a window, doTabChanged detaches the last tab's fragment and
 * attaches or creates the new one in one transaction. onAttachedToWindow rebinds fragments the
 * FragmentManager already holds by tag and then applies the current tab, so a switch made while
 * detached takes effect at that point.
 */
package com.linecorp.lineec.android.base.replica.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

import unnamed.DummyTabContentFactory;

/**
 * A TabHost whose tabs are fragments shown in one container (as the support library's
 * FragmentTabHost), which lets its owner add animations to the tab switch and tells it when a tab's
 * fragment is made.
 */
public class FragmentTabHostRe extends TabHost implements TabHost.OnTabChangeListener {

    /** Called with the switch's transaction before it is committed. */
    public interface CustomAnimationListener {
        void onCustomAnimation(String tabTag, FragmentTransaction ft, int currentTabIndex, int prevTabIndex,
                int currentTabPos, int prevTabPos);
    }

    /**
     * Holds one tab's tag, fragment class and arguments, plus the fragment once it is found or
     * created. The tag doubles as the fragment's FragmentManager tag.
     */
    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabHost.OnTabChangeListener onTabChangeListener;
    private CustomAnimationListener customAnimationListener;
    private OnFragmentTabCallbackListener onFragmentInstantiateListener;
    private TabInfo lastTab;
    /**
     * Stays -1 until a tab is shown, so the first switch reports -1 as the previous index.
     */
    private int lastTabIndex = -1;
    private boolean attached;

    public FragmentTabHostRe(Context context) {
        super(context, null);
    }

    public FragmentTabHostRe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registers this host with the superclass directly. The override below only stores an
        // outside listener, so callers cannot displace the fragment switching.
        super.setOnTabChangedListener(this);
        // Android saves a view's state only when the view has an id, so a host without one is
        // given android.R.id.tabhost.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void setCustomAnimationListener(CustomAnimationListener listener) {
        customAnimationListener = listener;
    }

    public void setOnFragmentInstantiateListener(OnFragmentTabCallbackListener listener) {
        onFragmentInstantiateListener = listener;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabContentFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        // Before the first attach, fragments are looked up in onAttachedToWindow instead.
        if (attached) {
            // a fragment left from a saved state is detached until its tab is shown
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    public Fragment getLastFragment() {
        return lastTab != null ? lastTab.fragment : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTab = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : tabs) {
            // Rebinds each tab to a fragment the manager kept. Tabs whose fragment is not found
            // stay null and get a new fragment on first show.
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                // The current tab's fragment stays attached and becomes lastTab, so doTabChanged
                // below sees no change for it.
                if (tab.tag.equals(currentTab)) {
                    lastTab = tab;
                    lastTabIndex = tabs.indexOf(tab);
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        attached = true;
        ft = doTabChanged(currentTab, ft);
        if (ft != null) {
            ft.commit();
            // Runs the transaction now rather than later, so the current tab's fragment is in
            // place as the host finishes attaching.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached, no transaction is made and onAttachedToWindow applies the current tab
        // later. The outside listener is told in either case.
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        int newIndex = -1;
        // If two tabs share a tag, the later one wins.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tag.equals(tabId)) {
                newTab = tabs.get(i);
                newIndex = i;
            }
        }
        // Returns ft unchanged, possibly null, when the tag is unknown or its tab is already
        // shown.
        if (newTab == null || lastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }
        // Called before the detach and attach so that animations it sets on ft apply to them.
        // Example: going from tab 0 to tab 2 passes (tag, ft, 2, 0, 2, 0).
        if (customAnimationListener != null) {
            customAnimationListener.onCustomAnimation(tabId, ft, newIndex, lastTabIndex, newIndex, lastTabIndex);
        }
        if (lastTab != null && lastTab.fragment != null) {
            ft.detach(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
            // Added under the tab's tag so that findFragmentByTag finds it again when the host
            // reattaches.
            ft.add(containerId, newTab.fragment, newTab.tag);
            if (onFragmentInstantiateListener != null) {
                onFragmentInstantiateListener.onFragmentTabInstantiated(newTab.fragment);
            }
        } else {
            // An existing fragment is reattached rather than recreated, so it keeps its state.
            ft.attach(newTab.fragment);
        }
        lastTab = newTab;
        lastTabIndex = newIndex;
        return ft;
    }
}
