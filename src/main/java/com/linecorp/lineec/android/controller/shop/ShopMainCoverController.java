/*
 * Sizes and fills the cover area at the top of a shop page from a ShopModel's cover image. The
 * constructor finds the cover image, placeholder and blocked-notice views in the given base view
 * and sizes the cover and placeholder to the full display width. update then either shows the
 * blocked notice or loads the cover through the image factory with an ImageAnimationListener that
 * receives both views, the placeholder colour and the URL. ShopMainScrollListener reports scroll
 * offsets to onScrollOffsetChanged.
 */
package com.linecorp.lineec.android.controller.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.ExDImageView;

import java.util.HashMap;

import unnamed.ImageAnimationListener;

public class ShopMainCoverController {

	private FragmentActivity activity;
	private LecImageDrawableFactory imageFactory;
	private View baseView;
	private ShopModel shop;
	private ImageView coverPlaceholder;
	private ExDImageView coverImageView;
	private View blockedNotice;

	public ShopMainCoverController(FragmentActivity activity, View baseView, LecImageDrawableFactory imageFactory) {
		this.activity = activity;
		this.baseView = baseView;
		this.imageFactory = imageFactory;
		this.blockedNotice = this.baseView.findViewById(R.id.blocked_notice);
		this.coverImageView = (ExDImageView) this.baseView.findViewById(R.id.cover_image);
		this.coverPlaceholder = (ImageView) this.baseView.findViewById(R.id.cover_placeholder);

		int imageWidth = DisplayUtils.getDisplayWidth();
		// Height is the width divided by 7, truncated, then times 4: a 1080-pixel display gives
		// 154 * 4 = 616 pixels.
		int imageHeight = (int) (((float) imageWidth / 7.f)) * 4;

		this.coverImageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
		this.coverPlaceholder.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));

	}

	public View getBaseView() {
		return baseView;
	}

	public void update(ShopModel shop) {
		this.shop = shop;
		MediaModel coverImage = this.shop.coverImage;

		// A blocked cover hides the placeholder and shows the notice; the cover image view is not
		// touched here, so it keeps whatever it last displayed.
		if (coverImage.status.equals(StatusType.BLOCKED.getCode())) {
			coverPlaceholder.setVisibility(View.GONE);
			blockedNotice.setVisibility(View.VISIBLE);
		} else {
			coverPlaceholder.setVisibility(View.VISIBLE);
			blockedNotice.setVisibility(View.GONE);

			String coverImageUrl = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, coverImage.oid, TidType.IMAGE_H0x550);
			int placeholderColor = UIUtils.parsePlaceholderColor(coverImage.placeholderColor);

			HashMap optionMap = new HashMap();
			ImageAnimationListener listener = new ImageAnimationListener(coverImageView, coverPlaceholder, placeholderColor, coverImageUrl);
			imageFactory.setImage(coverImageView, coverImageUrl, optionMap, listener, null);
		}
	}

	public void onScrollOffsetChanged(int offsetY) {
	}
}
