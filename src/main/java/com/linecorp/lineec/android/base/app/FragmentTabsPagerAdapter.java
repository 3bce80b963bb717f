/*
 * Adapter that keeps a TabHost and a ViewPager on the same position. It lists PagerFragmentTab
 * entries in insertion order; a tab's index is both its tab position and its page position. A tab
 * change moves the pager, a page selection moves the tab, and each event is then passed on to the
 * optional outside listener. clear() removes every cached fragment and empties the list.
 */
package com.linecorp.lineec.android.base.app;

import com.linecorp.lineec.android.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.linecorp.lineec.android.base.util.JavaUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DummyTabContentFactory;
import unnamed.PagerFragmentTab;

/**
 * Keeps an optional TabHost and an optional ViewPager at the same positions. Each tab's fragment
 * is created on first request and cached in its PagerFragmentTab.
 */
public class FragmentTabsPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    private final ArrayList<PagerFragmentTab> tabs = new ArrayList<PagerFragmentTab>();
    
    private final FragmentActivity activity;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    private final FragmentManager fragmentManager;
    private TabHost.OnTabChangeListener tabChangeListener = null;
    private ViewPager.OnPageChangeListener pageChangeListener = null;

    public FragmentTabsPagerAdapter(FragmentActivity activity, FragmentManager fm, TabHost tabHost) {
        this(activity, fm, tabHost, null);
    }

    public FragmentTabsPagerAdapter(FragmentActivity activity, FragmentManager fm, ViewPager viewPager) {
        this(activity, fm, null, viewPager);
    }
    
    /**
     * Either view may be null. Only the non-null ones get this adapter as their listener, and a
     * pager also gets it as its adapter.
     */
    public FragmentTabsPagerAdapter(FragmentActivity activity, FragmentManager fm, TabHost tabHost, ViewPager viewPager) {
        super(fm);
        this.activity = activity;
        fragmentManager = fm;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        
        if (tabHost != null) {
            tabHost.setOnTabChangedListener(this);
        }
        
        if (viewPager != null) {
            viewPager.setAdapter(this);
            viewPager.setOnPageChangeListener(this);
        }
    }

    /**
     * TabHost.addTab rejects a spec without content, so a placeholder factory is set; the page
     * itself is the fragment. The tab entry is added to the list even when there is no TabHost.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clazz, Bundle args) {

        tabSpec.setContent(new DummyTabContentFactory(activity));

        String tag = tabSpec.getTag();

        PagerFragmentTab fragmentTab = new PagerFragmentTab(tag, clazz, args);
        tabs.add(fragmentTab);

        if(tabHost != null) {
        tabHost.addTab(tabSpec);
        }

        notifyDataSetChanged();
    }
    
    /**
     * Any exception thrown by the base implementation is caught and passed to JavaUtils.eat
     * instead of propagating.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    	try {
    		super.setPrimaryItem(container, position, object);
    	} catch (Exception e) {
    		JavaUtils.eat(e);
    	}
    }
    
    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Returns null for an out-of-range position. Otherwise it instantiates the fragment from the
     * tab's class and arguments on the first request and returns the cached instance after that.
     */
    @Override
    public Fragment getItem(int position) {

        int len = tabs.size();

        if (position < 0 || position >= len)
            return null;

        PagerFragmentTab fragmentTab = tabs.get(position);

        if (fragmentTab.fragment == null) {
            fragmentTab.fragment = Fragment.instantiate(activity, fragmentTab.clazz.getName(), fragmentTab.args);
        }

        return fragmentTab.fragment;
    }
    
    /**
     * Returns the first tab whose tag equals the argument, or -1 when none matches.
     */
    public int getItemPositionByTag(String tag) {

        int len = tabs.size();
        
        for(int i = 0 ; i < len; i++) {
            if(tabs.get(i).tag.equals(tag)) {
                return i;
            }
        }
        
        return -1;
    }

    /**
     * Tabs whose fragment was never created are skipped. Each cached fragment is removed in its
     * own transaction; commitAllowingStateLoss lets this run even after the activity has saved its
     * state.
     */
    public void clear() {
        
        Iterator<PagerFragmentTab> iterator = tabs.iterator();
        
        while(iterator.hasNext()) {
            PagerFragmentTab fragmentTab = iterator.next();
            
            if(fragmentTab.fragment == null) {
                continue;
            }
            
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragmentTab.fragment);
            fragmentTab.fragment = null;
            transaction.commitAllowingStateLoss();
        }
        
        tabs.clear();
        notifyDataSetChanged();
    }

    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        tabChangeListener = listener;
    }
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }
    
    /**
     * The pager follows the tab host's current index; the outside listener is called even when
     * neither view is present.
     */
    @Override
    public void onTabChanged(String tabId) {
        if (tabHost != null) {
        int position = tabHost.getCurrentTab();
        if (viewPager != null) {
        viewPager.setCurrentItem(position);
        }
        }

        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
    
    /**
     * Blocks descendant focus on the tab widget while switching tabs, so the page swipe does not
     * move focus into the tabs. The previous focusability is restored afterwards.
     */
    @Override
    public void onPageSelected(int position) {

        if (tabHost != null) {
            TabWidget widget = tabHost.getTabWidget();

            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
