/*
 * Drawer for a signed-out user: four fixed menu rows, starting with login, and no account data.
 * update is deliberately empty, so nothing changes after init.
 */
package com.linecorp.lineec.android.controller.drawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.DrawerLayoutRe;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawerItemClickListener;
import unnamed.DrawerMenuItem;
import unnamed.LogoutDrawerItemClickListener;

public class LogoutBuyerDrawerController extends DrawerController {

	/**
	 * Static and shared by all instances. The order is the display order.
	 */
	private static List<DrawerMenuItem> menuItems = new ArrayList<DrawerMenuItem>();

	static {
		menuItems.add(DrawerMenuItem.LOGIN);
		menuItems.add(DrawerMenuItem.LUCKY_PRICE);
		menuItems.add(DrawerMenuItem.PROMPT_PAY);
		menuItems.add(DrawerMenuItem.SETTING);
	}

	private final DrawerItemClickListener menuListener = new LogoutDrawerItemClickListener(this);

	LogoutBuyerDrawerController(Activity activity, DrawerLayoutRe drawerContainer, ViewGroup drawerLayout, LecThumbImageDrawableFactory thumbDrawableFactory) {
		super(activity, drawerContainer, drawerLayout, thumbDrawableFactory);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.drawer_layout_logout;
	}

	@Override
	protected void initMenus() {
		// Lookups go through the drawer container, which already holds the layout inflated by the
		// base initUI.
		drawerContentView = drawerLayout;
		menuLayout = (LinearLayout) drawerContentView.findViewById(R.id.drawer_menu_layout);

		for (DrawerMenuItem menuItem : menuItems) {
			menuLayout.addView(createMenuItem(menuItem, menuListener));
		}
	}

	/**
	 * The signed-out drawer has no data-bound views, so there is nothing to refresh.
	 */
	@Override
	public void update() {

	}
}
