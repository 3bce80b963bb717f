/*
 * Drawer for a logged-in buyer: a fixed list of six menu rows plus a header built from account
 * data in StaticInfoHolder. initUI looks up the header views once. update reloads everything from
 * the current user, shop and badge counts. It loads the user's profile image twice: a small
 * thumbnail, and a larger copy through a blurring listener. It then shows either the shop section
 * or the become-seller section, depending on whether the user has a non-empty shop.
 */
package com.linecorp.lineec.android.controller.drawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.replica.widget.DrawerLayoutRe;
import com.linecorp.lineec.android.data.model.push.PushBadgeModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.user.UserModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.BlurBitmapStatusListener;
import com.linecorp.lineec.android.definition.listener.SimpleBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.BuyerDrawerItemClickListener;
import unnamed.BuyerOpenShopClickListener;
import unnamed.BuyerProfileClickListener;
import unnamed.BuyerSellerModeClickListener;
import unnamed.DrawerItemClickListener;
import unnamed.DrawerMenuItem;

public class LoginedBuyerDrawerController extends DrawerController {

	/**
	 * Static and filled once at class load, so every instance shares it. List order is the
	 * on-screen row order.
	 */
	private static List<DrawerMenuItem> menuItems = new ArrayList<DrawerMenuItem>();

	static {
		menuItems.add(DrawerMenuItem.MY_LIKES);
		menuItems.add(DrawerMenuItem.RECENTLY_VIEWED);
		menuItems.add(DrawerMenuItem.PURCHASED_ORDERS);
		menuItems.add(DrawerMenuItem.LUCKY_PRICE);
		menuItems.add(DrawerMenuItem.PROMPT_PAY);
		menuItems.add(DrawerMenuItem.SETTING);
	}

	/**
	 * One listener instance serves every menu row.
	 */
	private final DrawerItemClickListener menuListener = new BuyerDrawerItemClickListener(this);
	private DImageView backgroundImage;
	private DImageView blurredBackgroundImage;
	private TextView nameText;
	private ImageView profileButton;
	private View shopLayout;
	private View becomeSellerLayout;
	private CircleImageView shopImage;
	private TextView badgeText;
	private TextView shopNameText;

	LoginedBuyerDrawerController(Activity activity, DrawerLayoutRe drawerContainer, ViewGroup drawerLayout, LecThumbImageDrawableFactory thumbDrawableFactory) {
		super(activity, drawerContainer, drawerLayout, thumbDrawableFactory);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.drawer_layout_buyer_logged;
	}

	@Override
	protected void initUI() {
		super.initUI();

		backgroundImage = (DImageView) drawerContentView.findViewById(R.id.drawer_background_image);
		blurredBackgroundImage = (DImageView) drawerContentView.findViewById(R.id.drawer_blurred_background_image);
		nameText = (TextView) drawerContentView.findViewById(R.id.drawer_name_text);
		profileButton = (ImageView) drawerContentView.findViewById(R.id.drawer_profile_button);
		shopLayout = drawerContentView.findViewById(R.id.drawer_shop_layout);
		becomeSellerLayout = drawerContentView.findViewById(R.id.drawer_seller_become_layout);
		shopImage = (CircleImageView) drawerContentView.findViewById(R.id.drawer_shop_image);
		badgeText = (TextView) drawerContentView.findViewById(R.id.drawer_badge_text);
		shopNameText = (TextView) drawerContentView.findViewById(R.id.drawer_shop_name_text);
	}

	@Override
	protected void initMenus() {
		for (DrawerMenuItem menuItem : menuItems) {
			menuLayout.addView(createMenuItem(menuItem, menuListener));
		}
	}

	@Override
	public void update() {

		UserModel myInfo = StaticInfoHolder.getMyInfo();
		// The same oid body feeds both background images, in different sizes.
		String profileImageOid = OBSObjectIdParser.getOidBody(myInfo.profileImage);

		String thumbUrl = OBSUrlBuilder.buildDownloadUrl(SidType.USER, profileImageOid, TidType.IMAGE_F70x70);
		// The listener supplies drawer_placeholder as this image's placeholder resource.
		thumbDrawableFactory.setImage(backgroundImage, thumbUrl, new SimpleBitmapStatusListener(backgroundImage,
				R.drawable.drawer_placeholder));

		String originalUrl = OBSUrlBuilder.buildDownloadUrl(SidType.USER, profileImageOid, TidType.IMAGE_F300x300);
		// The larger copy is handed to a blur listener with its own placeholder, forming the
		// blurred background layer.
		thumbDrawableFactory.setImage(blurredBackgroundImage, originalUrl, new BlurBitmapStatusListener(
				blurredBackgroundImage, R.drawable.drawer_blurred_placeholder));

		nameText.setText(myInfo.name);
		// A new listener is set on every update, replacing the previous one.
		profileButton.setOnClickListener(new BuyerProfileClickListener(this));

		ShopModel myShop = StaticInfoHolder.getMyShop();
		PushBadgeModel badgeCount = StaticInfoHolder.getBadgeCountInfo();
		// A shop counts only when it is non-null and not empty. Otherwise the buyer is offered the
		// become-seller entry instead.
		if (myShop != null && !myShop.isEmpty()) {
			becomeSellerLayout.setVisibility(View.GONE);
			shopLayout.setVisibility(View.VISIBLE);
			shopLayout.setOnClickListener(new BuyerSellerModeClickListener(this));

			shopNameText.setText(myShop.name);

			// Only the seller-side total is shown here. Zero or negative hides the badge.
			long sellerTotal = badgeCount.getSellerTotal();
			if (sellerTotal > 0) {
				// The count is formatted with 999 as its limit, so large totals stay within the
				// badge.
				String displayCount = UIUtils.getBadgeCountWithLimit(sellerTotal, 999L);
				badgeText.setText(displayCount);
				badgeText.setVisibility(View.VISIBLE);
			} else {
				badgeText.setVisibility(View.GONE);
			}

			// A profile image whose status equals the BLOCKED code shows the local blocked image,
			// and no download is made.
			if (myShop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
				shopImage.setImageResource(R.drawable.image_blocked);
			} else {
				// Uses the 120x120 shop thumbnail and passes 0 as the placeholder resource.
				thumbDrawableFactory.setImage(shopImage,
						OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, myShop.profileImage.oid, TidType.IMAGE_F120x120),
						new SimpleBitmapStatusListener(shopImage, 0));
			}
		} else {
			// This branch hides the shop section and routes its click to the open-shop listener.
			becomeSellerLayout.setVisibility(View.VISIBLE);
			shopLayout.setVisibility(View.GONE);
			becomeSellerLayout.setOnClickListener(new BuyerOpenShopClickListener(this));
		}
	}
}
