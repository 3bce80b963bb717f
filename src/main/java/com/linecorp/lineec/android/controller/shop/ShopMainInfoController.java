/*
 * Binds a shop's header (name, follower and review counts, rating, logo, profile image and follow
 * button) and a category spinner and a sort-order spinner to a ShopModel. Outside code gets
 * instances only from createShopMainInfoController. The constructor finds the header views and
 * wires the follow and profile click listeners. initSpinner must then be called with the spinner
 * container before update or the selection setters, because those use the spinners and the
 * CategoryAdapter and ShopMainSortOrderAdapter it creates. update rebuilds the category list,
 * fills the header views and refreshes both spinner labels. The static accessors give code that
 * holds a controller read access to its private fields.
 */
package com.linecorp.lineec.android.controller.shop;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.base.view.ForegroundRelativeLayout;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.CircleImageView;
import com.linecorp.lineec.android.view.DropdownSpinner;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.FollowClickListener;
import unnamed.ShopMainProfileImageClickListener;
import unnamed.MenuPopupClickListener;
import unnamed.SortOrderPopupClickListener;
import unnamed.FollowerListClickListener;
import unnamed.ShopMainProfileImageStatusListener;
import unnamed.CategoryAdapter;
import unnamed.ShopMainSortOrderAdapter;

public class ShopMainInfoController {

	private View headerView;
	private FragmentActivity activity;
	private LecThumbImageDrawableFactory imageFactory;
	private StaticInfoHolder$Mode mode;

	private ShopModel shop;

	private CircleImageView profileImageView;
	private ImageView coverImageView;
	private DImageView logoImageView;

	private TextView followerCountText;
	private TextView reviewPointText;
	private TextView reviewCountText;
	private RatingBar ratingBar;

	private ForegroundRelativeLayout followButton;

	private TextView followButtonText;
	private TextView shopNameText;

	private ShopMainInfoController$OnShopMainClickListener shopClickListener;

	/**
	 * Current sort order, starting at NEW; setSelectedSortOrder keeps it equal to
	 * sortOrderState.selectedOrder.
	 */
	private CategoryFilteredHelper.SortOrderType sortOrder;

	private View dividerView;

	private View categorySpinnerContainer;
	private DropdownSpinner categorySpinner;
	private DropdownSpinner sortOrderSpinner;
	/**
	 * Backing list for the category adapter: an "all goods" entry followed by the shop's
	 * per-category counts, refilled in place on every update.
	 */
	private ArrayList<CategoryWithCountModel> categoryItems;

	private ShopMainInfoController$OnCategoryItemClickListener categoryClickListener;

	private ShopMainInfoController$OnSortOrderItemClickListener sortOrderClickListener;

	public static ShopModel getShop(ShopMainInfoController controller) {
		return controller.shop;
	}

	public static ShopMainInfoController$OnShopMainClickListener getShopClickListener(ShopMainInfoController controller) {
		return controller.shopClickListener;
	}

	public static StaticInfoHolder$Mode getMode(ShopMainInfoController controller) {
		return controller.mode;
	}

	public static FragmentActivity getActivity(ShopMainInfoController controller) {
		return controller.activity;
	}

	public static CategoryAdapter getCategoryState(ShopMainInfoController controller) {
		return controller.categoryState;
	}

	public static ShopMainInfoController$OnCategoryItemClickListener getCategoryClickListener(ShopMainInfoController controller) {
		return controller.categoryClickListener;
	}

	public static DropdownSpinner getSortOrderSpinner(ShopMainInfoController controller) {
		return controller.sortOrderSpinner;
	}

	public static ShopMainSortOrderAdapter getSortOrderState(ShopMainInfoController controller) {
		return controller.sortOrderState;
	}

	public static CategoryFilteredHelper.SortOrderType getSortOrder(ShopMainInfoController controller) {
		return controller.sortOrder;
	}

	public static ShopMainInfoController$OnSortOrderItemClickListener getSortOrderClickListener(ShopMainInfoController controller) {
		return controller.sortOrderClickListener;
	}

	public static ImageView getCoverImageView(ShopMainInfoController controller) {
		return controller.coverImageView;
	}

	public static ShopMainInfoController createShopMainInfoController(FragmentActivity activity, View baseView, LecThumbImageDrawableFactory imageFactory,
			StaticInfoHolder$Mode mode,
			ShopMainInfoController$OnShopMainClickListener shopListener, ShopMainInfoController$OnCategoryItemClickListener categoryListener,
			ShopMainInfoController$OnSortOrderItemClickListener sortOrderListener) {
		return new ShopMainInfoController(activity, baseView, imageFactory, mode, shopListener, categoryListener, sortOrderListener);
	}

	private ShopMainInfoController(FragmentActivity activity, View baseView, LecThumbImageDrawableFactory imageFactory,
			StaticInfoHolder$Mode mode,
			ShopMainInfoController$OnShopMainClickListener shopListener, ShopMainInfoController$OnCategoryItemClickListener categoryListener,
			ShopMainInfoController$OnSortOrderItemClickListener sortOrderListener) {
		// Sort order defaults to NEW before any spinner exists; categoryItems is created here but
		// categoryState is not, so update still depends on initSpinner.
		this.sortOrder = CategoryFilteredHelper.SortOrderType.NEW;
		this.headerView = baseView;
		this.activity = activity;
		this.imageFactory = imageFactory;
		this.mode = mode;
		this.categoryClickListener = categoryListener;
		this.shopClickListener = shopListener;
		this.sortOrderClickListener = sortOrderListener;

		categoryItems = new ArrayList<CategoryWithCountModel>();

		dividerView = this.headerView.findViewById(R.id.divider);
		dividerView.setBackgroundColor(this.activity.getResources().getColor(R.color.list_divider));

		followButton = (ForegroundRelativeLayout) this.headerView.findViewById(R.id.follow_button);
		followButton.setOnClickListener(new FollowClickListener(this));

		profileImageView = (CircleImageView) this.headerView.findViewById(R.id.profile_image);
		profileImageView.setOnClickListener(new ShopMainProfileImageClickListener(this));
		coverImageView = (ImageView) this.headerView.findViewById(R.id.profile_cover);

		logoImageView = (DImageView) this.headerView.findViewById(R.id.logo_image);
		followerCountText = (TextView) this.headerView.findViewById(R.id.follower_count_text);
		reviewPointText = (TextView) this.headerView.findViewById(R.id.review_point_text);
		reviewCountText = (TextView) this.headerView.findViewById(R.id.review_count_text);
		ratingBar = (RatingBar) this.headerView.findViewById(R.id.rating_bar);
		followButtonText = (TextView) this.headerView.findViewById(R.id.follow_text);
		shopNameText = (TextView) this.headerView.findViewById(R.id.shop_name);
	}

	public View getBaseView() {
		return headerView;
	}

	public void update(ShopModel model) {
		this.shop = model;

		// Cleared and refilled in place, and the adapter is then pointed at this same list.
		categoryItems.clear();
		// A synthetic first entry with id 0 and the shop's total itemCount stands for all goods; a
		// shop with 3 categories yields 4 entries.
		CategoryWithCountModel all = new CategoryWithCountModel();
		all.name = activity.getString(R.string.all_goods);
		all.itemCount = shop.itemCount;
		all.id = 0L;
		categoryItems.add(all);
		categoryItems.addAll(shop.itemCountsPerCategory);
		categoryState.categories = categoryItems;

		shopNameText.setText(shop.name);
		followerCountText.setText(NumericUtils.getConvertedNum(shop.followerCount) + " "
				+ ApplicationKeeper.getApplication().getResources().getString(R.string.shop_follow));
		// A new FollowerListClickListener is attached on each update.
		followerCountText.setOnClickListener(new FollowerListClickListener(this));
		reviewCountText.setText(
				NumericUtils.getConvertedNum(shop.reviewCount) + " "
						+ ApplicationKeeper.getApplication().getResources().getString(R.string.shop_review));

		// Rounds to one decimal: 4.26 becomes 42.6, rounds to 43, then 4.3; the same value feeds
		// the text and the rating bar.
		float rounded = Math.round((float) shop.reviewPoint * 10.0f) / 10.0f;

		reviewPointText.setText(String.valueOf(rounded));
		ratingBar.setRating(rounded);
		ratingBar.setVisibility(View.VISIBLE);

		// The first media of the first group is used as the logo. Failing that, SECOND-grade shops
		// get the bundled pi_pro_down35 drawable. In any other case the logo view's visibility is
		// left as it was.
		if (shop.groups.size() > 0 && shop.groups.get(0).medias.size() > 0) {
			logoImageView.setVisibility(View.VISIBLE);

			imageFactory.setImage(logoImageView,
					OBSUrlBuilder.buildDownloadUrl(SidType.HOME, shop.groups.get(0).medias.get(0).oid, TidType.IMAGE_ORIGINAL),
					null);
		} else if (shop.grade.equals(ShopGradeType.SECOND.getCode())) {
			logoImageView.setVisibility(View.VISIBLE);
			logoImageView.setImageResource(R.drawable.pi_pro_down35);
		}

		// Always asks for a visible button, so a hidden state set through
		// setFollowButtonVisibility(false) is undone by the next update.
		updateFollowButton(true);

		// A blocked profile image swaps in bundled cover and tile drawables instead of loading;
		// otherwise the profile image is loaded with the F150x150 type on low-memory devices and
		// F300x300 elsewhere.
		if (((MediaModel) shop.profileImage).status.equals(StatusType.BLOCKED.getCode())) {
			coverImageView.setImageResource(R.drawable.bg_cprofile);
			profileImageView.setBackgroundResource(R.drawable.bg_tile_0xdededeff);
		} else {

			imageFactory.setImage(profileImageView, OBSUrlBuilder.buildDownloadUrl(
					SidType.SHOP, shop.profileImage.oid,
					MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150 : TidType.IMAGE_F300x300),
					new ShopMainProfileImageStatusListener(this));
		}

		// Both spinner labels need initSpinner to have run, and the category label reads the list
		// just given to categoryState.
		updateCategorySpinner();
		updateSortOrderSpinner();
	}

	/**
	 * Only the item's id is stored in the adapter; the spinner label is then read back through
	 * getSelectedCategory.
	 */
	public void setSelectedCategoryItem(CategoryWithCountModel item) {
		categoryState.selectedId = item.id;
		updateCategorySpinner();
	}

	public CategoryWithCountModel getSelectedCategoryItem() {
		return categoryState.getSelectedCategory();
	}

	/**
	 * Sets both the field and the adapter so that sortOrder and sortOrderState.selectedOrder stay
	 * equal.
	 */
	public void setSelectedSortOrder(CategoryFilteredHelper.SortOrderType sort) {
		sortOrder = sort;
		sortOrderState.selectedOrder = sort;
		updateSortOrderSpinner();
	}

	public CategoryFilteredHelper.SortOrderType getSelectedSortOrder() {
		return sortOrder;
	}

	private void updateCategorySpinner() {
		// The label is the name followed by the count in parentheses, so a category named Shoes
		// with itemCount 12 reads "Shoes (12)".
		categorySpinner.setText(categoryState.getSelectedCategory().name + String.format(" (%d)", categoryState.getSelectedCategory().itemCount));
	}

	private void updateSortOrderSpinner() {
		// The label comes from the sort order's text for the GOODS object type.
		sortOrderSpinner.setText(sortOrder.getTextId(CategoryFilteredHelper.ObjectType.GOODS));
	}

	/**
	 * Adapter objects holding the spinners' data and selection; both are null until initSpinner
	 * runs.
	 */
	private CategoryAdapter categoryState;
	private ShopMainSortOrderAdapter sortOrderState;

	/**
	 * Must be called before update or the selection setters; calling it again builds new adapters,
	 * replacing the ones that held the current list and selection until the next update.
	 */
	public void initSpinner(View spinnerContainer) {
		categorySpinnerContainer = spinnerContainer;
		categorySpinner = (DropdownSpinner) spinnerContainer.findViewById(R.id.category_spinner);
		sortOrderSpinner = (DropdownSpinner) spinnerContainer.findViewById(R.id.sort_spinner);

		categoryState = new CategoryAdapter();
		categorySpinner.setOnClickListener(new MenuPopupClickListener(this));

		sortOrderState = new ShopMainSortOrderAdapter();
		sortOrderSpinner.setOnClickListener(new SortOrderPopupClickListener(this));
	}

	public void attachToHeader(ListView listView) {
		// On older Android releases, ListView only accepts header views added before its adapter
		// is set.
		listView.addHeaderView(headerView);
	}

	// The follow button is only shown for visitors who are not the shop's master
	private void updateFollowButton(boolean visible) {
		// A logged-out visitor skips the id comparison and sees the button; a logged-in user whose
		// id equals the master's id falls through to GONE.
		if (!LoginFacade.isLogined() || LoginFacade.getUserId() != shop.master.id) {
			followButton.setVisibility(View.VISIBLE);
			// Followed: a 3dp-rounded fill in the shop theme colour with white "following" text.
			// Not followed: the default button background with text in the theme colour.
			if (shop.followed) {
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius(ImageUtils.dipsToPixels(3.0f));
				drawable.setColor(UIUtils.parsePlaceholderColor(shop.theme.bgColor));
				followButton.setBackgroundDrawable(drawable);
				followButtonText.setTextColor(Color.parseColor("#ffffff"));
				followButtonText.setText(R.string.follow_ing);
			} else {
				followButton.setBackgroundResource(R.drawable.btn_default);
				followButtonText.setTextColor(UIUtils.parsePlaceholderColor(shop.theme.bgColor));
				followButtonText.setText(R.string.follow);
			}
			// With visible false, a non-master viewer's button is styled and then hidden by the
			// line below.
			if (visible) {
				followButton.setVisibility(View.VISIBLE);
				return;
			}
		}
		followButton.setVisibility(View.GONE);
	}

	/**
	 * Needs update to have run, since the follow check reads shop.master, shop.followed and
	 * shop.theme.
	 */
	public void setFollowButtonVisibility(boolean visible) {
		updateFollowButton(visible);
	}

	/**
	 * Needs initSpinner to have set the container first.
	 */
	public void setCategorySpinnerVisibility(boolean visible) {
		if (visible) {
			categorySpinnerContainer.setVisibility(View.VISIBLE);
		} else {
			categorySpinnerContainer.setVisibility(View.GONE);
		}
	}
}
