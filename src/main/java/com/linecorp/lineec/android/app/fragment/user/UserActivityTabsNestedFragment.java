/*
 * Hosts the liked and following tabs for one user under a collapsing image header and toolbar.
 * buildTabs adds both tab fragments with the same arguments. Each child calls back
 * onFragmentTabInstantiated, where this fragment installs itself as the child's info listener.
 * onUpdateUserActivityInfo then refreshes the title, the header controller and the menu. The
 * controllers are built in createView, so the tab and selection callbacks check them for null
 * before use.
 */
package com.linecorp.lineec.android.app.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.base.app.PagerNestedFragment;
import com.linecorp.lineec.android.base.app.ToolbarAvailable;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.observable.LecObservableController;
import com.linecorp.lineec.android.controller.user.UserActivityController;

import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.LecLog;

public class UserActivityTabsNestedFragment extends PagerNestedFragment implements
		UserActivityHelper$OnUserActivityInfoListener,
		UserActivityController.OnUserActivityClickListener {

	private UserModel user;
	private ShopModel shop;

	private LecObservableController observableController;
	private UserActivityController activityController;
	private LecThumbImageDrawableFactory thumbImageDrawableFactory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created in onCreate and registered with manageDrawableFactory, and later passed to
		// UserActivityController in createView.
		thumbImageDrawableFactory = new LecThumbImageDrawableFactory(getActivity());
		manageDrawableFactory(thumbImageDrawableFactory);
	}

	@Override
	public void buildTabs() {
		// Both tabs receive the same arguments bundle, so each reads its "user" from it.
		addTab(UserActivityTabsNestedFragment$TabType.LIKED.tag, UserActivityTabsNestedFragment$TabType.LIKED.klass, R.id.tab0, getArguments());
		addTab(UserActivityTabsNestedFragment$TabType.FOLLOWING.tag, UserActivityTabsNestedFragment$TabType.FOLLOWING.klass, R.id.tab1, getArguments());
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_nested, null);
		int colorToolbar = getResources().getColor(R.color.actionbar_bg);

		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		View headerTab = view.findViewById(R.id.header_tab);

		if (getActivity() instanceof ToolbarAvailable) {
			((ToolbarAvailable) getActivity()).setToolbarToActionbar(toolbar);
		}

		int dimenTilesImage = getResources().getDimensionPixelSize(R.dimen.tabs_nested_lec_obs_tab_image_header_height);
		int dimenToolbar = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
		int dimenTabs = getResources().getDimensionPixelSize(R.dimen.tabs_nested_lec_obs_tabs_height);

		// Worked values: with a 200px image header, a 56px toolbar and 48px tabs, the derived
		// arguments are 144, 192 and 144.
		observableController = new LecObservableController(
				getActivity(),
				headerTab,
				dimenTilesImage - dimenToolbar,
				dimenTilesImage + dimenTabs - dimenToolbar,
				toolbar,
				dimenTilesImage - dimenToolbar,
				colorToolbar,
				R.color.skin_primary
		);

		View scrollableContainer = view.findViewById(R.id.scrollable_container);

		activityController = new UserActivityController(getActivity(), scrollableContainer, thumbImageDrawableFactory, this);

		return view;
	}

	@Override
	protected void restoreParam(Bundle bundle) {
		// This value is replaced whenever a child reports fresh data through
		// onUpdateUserActivityInfo.
		user = bundle.getParcelable("user");
	}

	/**
	 * Nothing is saved, because user and shop are rebuilt from the arguments and from the child
	 * callbacks.
	 */
	@Override
	protected void saveInstanceState(Bundle outState) {

	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		ActionBarHelper.registerFragmentMenu(this, R.menu.menu_user_tab, menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem userShopItem = menu.findItem(R.id.item_user_shop);

		// The shop item is visible only for a non-null, non-empty shop; this runs again after
		// supportInvalidateOptionsMenu in onUpdateUserActivityInfo.
		if (shop != null && !shop.isEmpty()) {
			userShopItem.setVisible(true);
		} else {
			userShopItem.setVisible(false);
		}

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.item_user_shop:
				// After handling the shop item, the call still falls through to super and returns
				// its result.
				onClickUserShop(shop);
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFragmentTabInstantiated(Fragment fragment) {
		super.onFragmentTabInstantiated(fragment);

		LecLog.d("onFragmentTabInstantiated : {0}", fragment.getClass().getSimpleName());

		// Only these two tab classes receive this fragment as their info listener; any other child
		// is left alone.
		if (fragment instanceof UserActivityLikedListFragment) {
			((UserActivityLikedListFragment) fragment).setOnUserActivityInfoListener(this);
		} else if (fragment instanceof UserActivityFollowListFragment) {
			((UserActivityFollowListFragment) fragment).setOnUserActivityInfoListener(this);
		}
	}

	@Override
	public void onFragmentTabViewCreated(Fragment fragment) {
		super.onFragmentTabViewCreated(fragment);

		for (UserActivityTabsNestedFragment$TabType type : UserActivityTabsNestedFragment$TabType.values()) {
			// Matching uses the exact class, so a subclass matches no constant; the ordinal passed
			// on is 0 for LIKED and 1 for FOLLOWING.
			if (fragment.getClass().equals(type.klass)) {
				if (observableController != null) {
					observableController.setOnFragmentTabViewCreated(type.ordinal(), fragment);
				}

				break;
			}
		}
	}

	@Override
	public void selectTab(int index) {
		// Before createView has built the controller, selecting a tab does nothing.
		if (observableController != null) {
			observableController.selectTab(index);
		}
	}

	@Override
	public void onUpdateUserActivityInfo(UserModel user, ShopModel shop, int likeCount, int followedCount) {
		this.user = user;
		this.shop = shop;

		ActionBarHelper.setTitle(getActivity(), user.name);
		// The counts are passed as followedCount then likeCount, which is the reverse of the
		// callback's parameter order.
		activityController.update(user, shop, followedCount, likeCount);

		// Invalidating the menu makes onPrepareOptionsMenu re-check the newly stored shop.
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onClickUserThumb(UserModel user) {
		// The profile image string is reduced to its object id body, then opened as a USER-type
		// photo detail.
		String oId = OBSObjectIdParser.getOidBody(user.profileImage);
		getActivity().startActivity(LecPhotoDetailEndActivity.createIntentForProfile(getActivity(), oId, SidType.USER));
	}

	@Override
	public void onClickUserShop(ShopModel shop) {
		// A null shop does nothing.
		if (shop != null) {
			SplashActivity.launchShopWithCheckSeller(getActivity(), shop);
		}
	}

}
