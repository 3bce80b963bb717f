/*
 * Fragment tab base that pairs a plain TabHost with a ViewPager through FragmentTabsPagerAdapter,
 * using the child fragment manager for the pages. The first onCreateView sets up the host, builds
 * the adapter around the host and pager, registers this fragment for tab and page callbacks, and
 * runs buildTabs. Selection and saved state go through the pager, while getCurrentTab reads the
 * TabHost. The three pager callbacks and onTabChanged are empty hooks.
 */
package com.linecorp.lineec.android.base.app;

import com.linecorp.lineec.android.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

public abstract class TabsPagerNestedFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener, TabHostManageable {

	private TabHost tabHost;
	private ViewPager viewPager;
	private FragmentTabsPagerAdapter pagerAdapter;
	
	/** TabHostManageable */
	@Override
	public int getTabHostId() {
		return android.R.id.tabhost;
	}

	@Override
	public int getContentId() {
		return R.id.pager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (this.tabHost == null) {
			this.tabHost = (TabHost) v.findViewById(getTabHostId());
			// A TabHost found with findViewById needs the no-argument setup() before tabs can be
			// added to it.
			this.tabHost.setup();
			this.viewPager = (ViewPager) v.findViewById(getContentId());
			this.pagerAdapter = new FragmentTabsPagerAdapter(getActivity(), getChildFragmentManager(), this.tabHost, this.viewPager);
			this.pagerAdapter.setOnTabChangedListener(this);
			this.pagerAdapter.setOnPageChangeListener(this);
			
			buildTabs();
		}

		if (savedInstanceState != null) {
			int savedTab = savedInstanceState.getInt("tabable_current_tab", 0);
			// This sits outside the setup branch, so it runs on every view creation that has saved
			// state, and the pager moves even when the host was kept.
			this.viewPager.setCurrentItem(savedTab);
		}
		
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Each start reports the current tab through onPageSelected, so an overriding subclass
		// also gets a call for the page already showing.
		onPageSelected(getCurrentTab());
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save the current page index so it can be restored when the views are recreated.
		if (this.viewPager != null) {
			outState.putInt("tabable_current_tab", this.viewPager.getCurrentItem());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once these are null, addTab and selectTab do nothing, the fragment getters return null,
		// and getCurrentTab returns 0.
		this.pagerAdapter = null;
		this.tabHost = null;
		this.viewPager = null;
	}

	@Override
	public void addTab(String tag, Class<? extends Fragment> clazz, int titleResId, Bundle args) {
		if (this.pagerAdapter != null && this.tabHost != null) {
			TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(tag).setIndicator(tag);
			this.pagerAdapter.addTab(tabSpec, clazz, args);
		}
	}
	
	@Override
	public void selectTab(int index) {
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void selectTab(String tag) {
		if (this.viewPager != null && this.pagerAdapter != null) {
			int itemPosition = this.pagerAdapter.getItemPositionByTag(tag);
			// -1 means the adapter has no tab with this tag, and the pager is left where it is.
			if (itemPosition != -1) this.viewPager.setCurrentItem(itemPosition);
		}
	}
	
	@Override
	public int getCurrentTab() {
		return (this.tabHost != null) ? this.tabHost.getCurrentTab() : 0;
	}

	@Override
	public Fragment getCurrentFragment() {
		if (this.viewPager != null && this.pagerAdapter != null) {
			int currentIndex = this.viewPager.getCurrentItem();
			return this.pagerAdapter.getItem(currentIndex);
		}

		return null;
	}

	public Fragment getFragment(String tag) {
		if (this.viewPager != null && this.pagerAdapter != null) {
			int itemPosition = this.pagerAdapter.getItemPositionByTag(tag);
			return this.pagerAdapter.getItem(itemPosition);
		}

		return null;
	}

	@Override
	public void onTabChanged(String tag) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
	}

	/**
	 * @return null
	 */
	@Override
	public String getGaScreenName() {
		return null;
	}
}
