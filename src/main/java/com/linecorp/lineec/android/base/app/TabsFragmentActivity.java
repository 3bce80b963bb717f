/*
 * Base activity whose tabs are fragments held by a FragmentTabHostRe. onCreate sets the subclass
 * layout, finds the host, binds it to the support fragment manager and the content container, and
 * registers this activity for tab-change and animation callbacks. Only then does it call
 * buildTabs, so addTab calls made there reach a ready host. On recreation, the index saved under
 * "instance_current_tab" is reselected once the tabs exist. Every tab operation first checks for a
 * null host, returning 0 or null when there is none.
 */
package com.linecorp.lineec.android.base.app;

import com.linecorp.lineec.android.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import com.linecorp.lineec.android.base.replica.app.FragmentTabHostRe;
import com.linecorp.lineec.android.base.replica.app.FragmentTabHostRe.CustomAnimationListener;

public abstract class TabsFragmentActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener, TabHostManageable, FragmentTabHostRe.CustomAnimationListener {
	
	private FragmentTabHostRe tabHost;

	/** TabHostManageable */
	@Override
	public int getTabHostId() {
		return android.R.id.tabhost;
	}

	@Override
	public int getContentId() {
		return R.id.realtabcontent;
	}

	/** TabHostManageable */
	@Override
	public int getTabBarId() {
		return R.id.tabhost_tabs;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(getLayoutResource());

		this.tabHost = (FragmentTabHostRe) findViewById(getTabHostId());
		// Setup comes before buildTabs so that tabs are added to a host already bound to the
		// fragment manager and the container.
		this.tabHost.setup(this, getSupportFragmentManager(), getContentId());
		this.tabHost.setOnTabChangedListener(this);
		this.tabHost.setCustomAnimationListener(this);
		
		buildTabs();

		if (savedInstanceState != null) {
			// This runs after buildTabs so the saved index refers to tabs that now exist.
			selectTab(savedInstanceState.getInt("instance_current_tab", 0));
		}
	}
	
	protected abstract int getLayoutResource();

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save the current tab index so it can be restored when the views are recreated.
		if (this.tabHost != null) {
			outState.putInt("instance_current_tab", this.tabHost.getCurrentTab());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(String tabTag) {
	}

	@Override
	public void onCustomAnimation(String tabTag, FragmentTransaction ft, int currentTabIndex, int prevTabIndex, int currentTabPos, int prevTabPos) {
		// Every switch uses the same four animations; the tag, index and position arguments are
		// not used.
		ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.fade_in_nocache, R.anim.slide_right_out);
	}
	
	@Override
	public void addTab(String tag, Class<? extends Fragment> clazz, int titleResId, Bundle args) {
		if (this.tabHost != null) {
			// The tag doubles as the indicator label; titleResId is not used here.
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
}
