/*
 * Abstract base for navigation drawer contents. Static factories pick the subclass: for buyers by
 * login state, and a single seller variant. init builds the drawer in a fixed order. It clears the
 * container, has initUI inflate the subclass layout and find the menu container, lets initMenus
 * add menu rows, then lets update fill in user data. Subclasses rely on the fields that initUI
 * sets being ready before initMenus and update run.
 */
package com.linecorp.lineec.android.controller.drawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.DrawerLayoutRe;

import unnamed.DrawerItemClickListener;
import unnamed.DrawerMenuItem;

public abstract class DrawerController {

	public Activity activity;
	public DrawerLayoutRe drawerContainer;
	protected ViewGroup drawerLayout;
	public View drawerContentView;
	protected LinearLayout menuLayout;
	protected LecThumbImageDrawableFactory thumbDrawableFactory;

	public static DrawerController newBuyerInstance(Activity activity, DrawerLayoutRe drawerContainer,
			ViewGroup drawerLayout, LecThumbImageDrawableFactory thumbDrawableFactory, boolean isLogged) {
		// isLogged alone decides between the logged-in and logged-out buyer drawers.
		return isLogged ? new LoginedBuyerDrawerController(activity, drawerContainer, drawerLayout,
				thumbDrawableFactory) : new LogoutBuyerDrawerController(activity, drawerContainer, drawerLayout,
				thumbDrawableFactory);
	}

	public static DrawerController newSellerInstance(Activity activity, DrawerLayoutRe drawerContainer,
			ViewGroup drawerLayout, LecThumbImageDrawableFactory thumbDrawableFactory) {
		return new SellerDrawerController(activity, drawerContainer, drawerLayout, thumbDrawableFactory);
	}

	protected DrawerController(Activity activity, DrawerLayoutRe drawerContainer, ViewGroup drawerLayout,
			LecThumbImageDrawableFactory thumbDrawableFactory) {
		this.activity = activity;
		this.drawerContainer = drawerContainer;
		this.drawerLayout = drawerLayout;
		this.thumbDrawableFactory = thumbDrawableFactory;
	}

	public void init() {
		// Clearing first means a repeated init replaces the drawer content instead of stacking a
		// second copy.
		drawerLayout.removeAllViews();
		initUI();
		initMenus();
		update();
	}

	protected void initUI() {
		// Because a root is passed, the layout is attached to drawerLayout and the root itself is
		// returned. drawerContentView is therefore the container, and lookups search everything
		// inside it.
		drawerContentView = View.inflate(activity, getLayoutId(), drawerLayout);
		menuLayout = (LinearLayout) drawerContentView.findViewById(R.id.drawer_menu_layout);
	}

	protected abstract int getLayoutId();

	protected abstract void initMenus();

	public abstract void update();

	protected View createMenuItem(DrawerMenuItem menuItem, DrawerItemClickListener listener) {
		// Inflated without a parent, so the caller must add the row to menuLayout itself.
		View menuView = View.inflate(activity, R.layout.item_drawer_menu, null);
		((ImageView) menuView.findViewById(R.id.drawer_menu_icon_image)).setImageResource(menuItem.iconRes);
		((TextView) menuView.findViewById(R.id.drawer_menu_title_text)).setText(menuItem.titleRes);
		View layout = menuView.findViewById(R.id.drawer_menu_item_layout);
		layout.setOnClickListener(listener);
		// The menu item is stored as the tag of the same view that carries the shared listener, so
		// each click arrives with its item.
		layout.setTag(menuItem);

		return menuView;
	}
}
