/*
 * Fragment-level tab base that nests tab fragments in a FragmentTabHostRe using the child fragment
 * manager, and pairs the host with a SimpleTabBarController built from each tab's title resource.
 * The first onCreateView sets up the host and registers this fragment for tab-change, animation
 * and fragment-instantiation callbacks. It then runs buildTabs and creates the bar from tabList,
 * whose order matches the host's tab order. The current index is saved under "tabable_current_tab"
 * and applied to both host and bar on recreation. The callback methods are empty hooks for
 * subclasses.
 */
package com.linecorp.lineec.android.base.app;

import com.linecorp.lineec.android.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.linecorp.lineec.android.base.replica.app.FragmentTabHostRe;
import com.linecorp.lineec.android.base.replica.app.FragmentTabHostRe.CustomAnimationListener;
import com.linecorp.lineec.android.base.replica.app.OnFragmentTabCallbackListener;
import com.linecorp.lineec.android.controller.tabs.SimpleTabBarController;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabDescriptor;

public abstract class TabsNestedFragment extends BaseFragment implements
												TabHost.OnTabChangeListener,
												TabHostManageable,
												FragmentTabHostRe.CustomAnimationListener,
												OnFragmentTabCallbackListener {

	private FragmentTabHostRe tabHost;
	private SimpleTabBarController tabBarController;

	/**
	 * Only addTab fills this list, in the same order as the host's tabs, and it is read once to
	 * build the tab bar titles.
	 */
	protected List<TabDescriptor> tabList = new ArrayList<TabDescriptor>();

	/** TabHostManageable */
	@Override
	public int getTabHostId() {
		return android.R.id.tabhost;
	}

	@Override
	public int getContentId() {
		return R.id.realtabcontent;
	}
	
	@Override
	public int getTabBarId() {
		return R.id.tabhost_tabs;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Setup runs only while no host is held. A later onCreateView before onDestroy reuses the
		// existing host and bar controller instead of looking them up in the new view.
		if (this.tabHost == null) {
			this.tabHost = (FragmentTabHostRe) v.findViewById(getTabHostId());
			this.tabHost.setup(getActivity(), getChildFragmentManager(), getContentId());
			this.tabHost.setOnTabChangedListener(this);
			this.tabHost.setCustomAnimationListener(this);
			this.tabHost.setOnFragmentInstantiateListener(this);
			
			buildTabs();
			
			// Title ids are copied by position, so bar item i matches host tab i. For example,
			// tabs added as A then B give titles [A.titleResId, B.titleResId].
			int tabCount = this.tabList.size();
			int[] titleResId = new int[tabCount];
			for (int i = 0; i < tabCount; i++) {
				TabDescriptor tab = this.tabList.get(i);
				titleResId[i] = tab.titleResId;
			}
			
			View tabBarView = v.findViewById(getTabBarId());
			this.tabBarController = new SimpleTabBarController(this, tabBarView, titleResId);
			this.tabBarController.setup();
			// The bar starts on the first tab; a saved index is applied to the host and the bar afterwards.
			this.tabBarController.setSelected(0);
		}
		
		if (savedInstanceState != null) {
			selectTab(savedInstanceState.getInt("tabable_current_tab", 0));
			// The index is read back from the host rather than reusing the saved value, so the bar
			// shows the tab the host actually ended on.
			this.tabBarController.setSelected(this.tabHost.getCurrentTab());
		}

		return v;
	}

	/**
	 * <p>Subclass MAY override this method to restore parameters.</p>
	 */
	@Override
	public void restoreParam(Bundle param) {
	}

	/**
	 * <p>Subclass MAY override this method to save states.</p>
	 */
	@Override
	public void saveInstanceState(Bundle outState) {
	}
	
	/**
	 * <p>Subclass MAY override this method to restore states.</p>
	 */
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save the current tab index so it can be restored when the views are recreated.
		if (this.tabHost != null) {
			outState.putInt("tabable_current_tab", this.tabHost.getCurrentTab());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// With the host cleared, addTab and selectTab do nothing and getCurrentTab returns 0 until
		// a new onCreateView sets up a host again.
		this.tabHost = null;
	}
	
	@Override
	public void onFragmentTabInstantiated(Fragment f) {
	}
	
	@Override
	public void onFragmentTabViewCreated(Fragment f) {
	}

	/**
	 * No animation is applied by default; a subclass can call ft.setCustomAnimations here.
	 */
	@Override
	public void onCustomAnimation(String tabTag, FragmentTransaction ft, int currentTabIndex, int prevTabIndex, int currentTabPos, int prevTabPos) {
	}

	@Override
	public void onTabChanged(String tag) {
	}
	
	@Override
	public void addTab(String tag, Class<? extends Fragment> clazz, int titleResId, Bundle args) {
		// The descriptor list and the host are updated together and only when a host exists, which
		// keeps the two in step.
		if (this.tabHost != null) {
			TabDescriptor t = new TabDescriptor();
			t.tag = tag;
			t.fragmentClass = clazz;
			t.titleResId = titleResId;
			t.args = args;
			this.tabList.add(t);
			TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(tag).setIndicator(tag);
			this.tabHost.addTab(tabSpec, clazz, args);
		}
	}
	
	@Override
	public void selectTab(int index) {
		if (this.tabHost != null) {
			this.tabHost.setCurrentTab(index);
		}
	}

	@Override
	public void selectTab(String tag) {
		if (this.tabHost != null) {
			this.tabHost.setCurrentTabByTag(tag);
		}
	}
	
	@Override
	public int getCurrentTab() {
		return (this.tabHost != null) ? this.tabHost.getCurrentTab() : 0;
	}

	@Override
	public Fragment getCurrentFragment() {
		return (this.tabHost != null) ? this.tabHost.getLastFragment() : null;
	}

	protected TabHost getTabHost() {
		return this.tabHost;
	}

	/**
	 * @return null
	 */
	@Override
	public String getGaScreenName() {
		return null;
	}

	public SimpleTabBarController getTabBarController() {
		return this.tabBarController;
	}
}
