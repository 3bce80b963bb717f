/*
 * Drawer shown in seller mode. It has five fixed menu rows and a header built from the user's
 * shop. initUI looks up the header views and wires the header to a listener that is given this
 * controller. update assumes a shop exists and fills in the theme color, shop image, banner, name,
 * the user's own thumbnail and the buyer-side badge count. All the account data comes from
 * StaticInfoHolder on each call.
 */
package com.linecorp.lineec.android.controller.drawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.DrawerLayoutRe;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.DrawerItemClickListener;
import unnamed.DrawerMenuItem;
import unnamed.SellerBuyerModeClickListener;
import unnamed.SellerDrawerItemClickListener;
import unnamed.SellerShopProfileClickListener;

public class SellerDrawerController extends DrawerController {

	/**
	 * Static and filled once at class load. The order is the on-screen row order.
	 */
	private static List<DrawerMenuItem> menuItems = new ArrayList<DrawerMenuItem>();

	static {
		menuItems.add(DrawerMenuItem.MANAGE_ORDERS);
		menuItems.add(DrawerMenuItem.SEND_PROMOTION);
		menuItems.add(DrawerMenuItem.BANK_ACCOUNTS);
		menuItems.add(DrawerMenuItem.BLOCKED_USERS);
		menuItems.add(DrawerMenuItem.SETTING);
	}

	private final DrawerItemClickListener menuListener = new SellerDrawerItemClickListener(this);
	private View themeBackground;
	private DImageView shopBackgroundImage;
	private DImageView shopBannerImage;
	private TextView shopNameText;
	private View shopInfoLayout;
	private View headerLayout;
	private DImageView profileImage;
	private TextView badgeText;

	SellerDrawerController(Activity activity, DrawerLayoutRe drawerContainer, ViewGroup drawerLayout, LecThumbImageDrawableFactory thumbDrawableFactory) {
		super(activity, drawerContainer, drawerLayout, thumbDrawableFactory);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.drawer_layout_seller;
	}

	@Override
	protected void initUI() {
		super.initUI();
		themeBackground = drawerContentView.findViewById(R.id.drawer_seller_theme_background);
		shopBackgroundImage = (DImageView) drawerContentView.findViewById(R.id.drawer_seller_shop_background_image);
		shopBannerImage = (DImageView) drawerContentView.findViewById(R.id.drawer_shop_banner_image);
		shopNameText = (TextView) drawerContentView.findViewById(R.id.drawer_shop_name_text);
		// Field names and ids differ here. shopInfoLayout is the view with id
		// drawer_profile_button, and profileImage is the view with id drawer_background_image.
		shopInfoLayout = drawerContentView.findViewById(R.id.drawer_profile_button);
		headerLayout = drawerContentView.findViewById(R.id.drawer_seller_header_layout);
		profileImage = (DImageView) drawerContentView.findViewById(R.id.drawer_background_image);
		badgeText = (TextView) drawerContentView.findViewById(R.id.drawer_badge_text);

		// Set once here, not in update, because this listener does not depend on shop data.
		headerLayout.setOnClickListener(new SellerBuyerModeClickListener(this));
	}

	@Override
	protected void initMenus() {

		for (DrawerMenuItem menuItem : menuItems) {
			menuLayout.addView(createMenuItem(menuItem, menuListener));
		}
	}

	@Override
	public void update() {
		// The shop is read here without any emptiness or null check, unlike in the buyer drawer,
		// so a shop must exist before this runs.
		ShopModel myShop = StaticInfoHolder.getMyShop();

		themeBackground.setBackgroundColor(UIUtils.parsePlaceholderColor(myShop.theme.bgColor));

		// A blocked shop image shows the local blocked image instead of downloading the 120x120
		// thumbnail.
		if (myShop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
			shopBackgroundImage.setImageResource(R.drawable.image_blocked);
		} else {
			thumbDrawableFactory.setImage(shopBackgroundImage,
					OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, myShop.profileImage.oid, TidType.IMAGE_F120x120),
					new SimpleBitmapStatusListener(shopBackgroundImage, 0));
		}

		// The banner is chosen in order. If the first group has at least one media, its first
		// media is shown at original size. If there are no groups, or the first group has no
		// media, and the grade equals SECOND, a placeholder is shown. Otherwise the banner is
		// hidden.
		if (myShop.groups.size() > 0 && myShop.groups.get(0).medias.size() > 0) {
			shopBannerImage.setVisibility(View.VISIBLE);
			// A null listener means no placeholder handling for the banner download.
			thumbDrawableFactory.setImage(shopBannerImage, OBSUrlBuilder.buildDownloadUrl(SidType.HOME,
					myShop.groups.get(0).medias.get(0).oid, TidType.IMAGE_ORIGINAL), null);
		} else if (myShop.grade.equals(ShopGradeType.SECOND.getCode())) {
			shopBannerImage.setVisibility(View.VISIBLE);
			shopBannerImage.setImageResource(R.drawable.placeholder_gradesec);
		} else {
			shopBannerImage.setVisibility(View.GONE);
		}
		shopNameText.setText(myShop.name);
		// A fresh listener is built each update and given the current shop model.
		shopInfoLayout.setOnClickListener(new SellerShopProfileClickListener(this, myShop));

		// The thumbnail comes from the user's own profile, not the shop, at 70x70 with the drawer
		// placeholder.
		String profileImageOid = OBSObjectIdParser.getOidBody(StaticInfoHolder.getMyInfo().profileImage);
		String thumbUrl = OBSUrlBuilder.buildDownloadUrl(SidType.USER, profileImageOid, TidType.IMAGE_F70x70);
		thumbDrawableFactory.setImage(profileImage, thumbUrl, new SimpleBitmapStatusListener(profileImage,
				R.drawable.drawer_placeholder));

		// The seller drawer shows the buyer-side total, the counterpart of the seller total shown
		// in the buyer drawer. Zero hides the badge, and the limit is 999.
		long buyerTotal = StaticInfoHolder.getBadgeCountInfo().getBuyerTotal();
		if (buyerTotal > 0) {
			String displayCount = UIUtils.getBadgeCountWithLimit(buyerTotal, 999L);
			badgeText.setText(displayCount);
			badgeText.setVisibility(View.VISIBLE);
		} else {
			badgeText.setVisibility(View.GONE);
		}
	}
}
