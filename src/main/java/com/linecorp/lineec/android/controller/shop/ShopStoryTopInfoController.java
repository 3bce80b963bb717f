/*
 * Shows the header of a shop story as a ListView header built from a StoryModel: shop profile
 * image, shop name, relative creation date, a promotion label and a logo. The constructor inflates
 * the layout, by default layout_shop_story_top_info, and finds its views. update fills the views
 * from the story and attaches the shared ShopStoryClickListener to the profile image and the name.
 * Images load through the thumbnail factory. Static accessors expose the activity and the current
 * story to code that holds a controller.
 */
package com.linecorp.lineec.android.controller.shop;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.Releasable;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.data.type.StoryType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.CircleImageView;

import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ShopStoryClickListener;

public class ShopStoryTopInfoController implements Releasable {

	private Activity activity;

	/**
	 * One listener instance, built with this controller, serves both the profile image and the
	 * name.
	 */
	View.OnClickListener clickListener = new ShopStoryClickListener(this);

	private View view;

	private LecImageDrawableFactory imageFactory;

	private LecThumbImageDrawableFactory thumbImageFactory;

	private StoryModel story;

	private CircleImageView profileImageView;

	private TextView nameText;

	private TextView dateText;

	private DImageView logoImageView;

	private TextView promotionText;

	public static Activity getActivity(ShopStoryTopInfoController controller) {
		return controller.activity;
	}

	public static StoryModel getStory(ShopStoryTopInfoController controller) {
		return controller.story;
	}

	public ShopStoryTopInfoController(Activity activity, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
		this(activity, R.layout.layout_shop_story_top_info, imageFactory, thumbImageFactory);
	}

	public ShopStoryTopInfoController(Activity activity, int resId, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
		this.activity = activity;
		// Inflated with no parent, so the view can be added later as a list header.
		view = View.inflate(activity, resId, null);

		this.imageFactory = imageFactory;
		this.thumbImageFactory = thumbImageFactory;

		profileImageView = (CircleImageView) view.findViewById(R.id.profile_image);
		nameText = (TextView) view.findViewById(R.id.name_text);
		dateText = (TextView) view.findViewById(R.id.date_text);

		logoImageView = (DImageView) view.findViewById(R.id.logo_image);
		promotionText = (TextView) view.findViewById(R.id.promotion_text);
	}

	public void attachToHeader(ListView listView) {
		listView.addHeaderView(view);
	}

	public void update(StoryModel story) {
		// The story field is replaced even when null, but a null story leaves every view showing
		// its previous content.
		this.story = story;
		if (this.story != null) {

			// 프로모션 문구 설정
			if (StoryType.typeOf(this.story.type) == StoryType.PROMOTION) {
				// The label is tinted with the shop theme's bgColor, parsed by the same helper
				// used for placeholder colours.
				promotionText.setTextColor(UIUtils.parsePlaceholderColor(this.story.shop.theme.bgColor));
				promotionText.setVisibility(View.VISIBLE);
			} else {
				promotionText.setVisibility(View.GONE);
			}

			// A blocked profile image gets a bundled drawable; otherwise the F150x150 type is
			// loaded on low-memory devices and F300x300 elsewhere.
			if (((MediaModel) this.story.shop.profileImage).status.equals(StatusType.BLOCKED.getCode())) {
				profileImageView.setImageResource(R.drawable.bg_cprofile_noboder);
			} else {
				String profileUrl = OBSUrlBuilder.buildDownloadUrl(SidType.SHOP, this.story.shop.profileImage.oid,
						MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150 : TidType.IMAGE_F300x300);
				thumbImageFactory.setImage(profileImageView, profileUrl, null);
			}
			profileImageView.setOnClickListener(clickListener);
			nameText.setText(this.story.shop.name);
			nameText.setOnClickListener(clickListener);

			// 메인 이미지 있으면 표시한다
			String dateString = DateUtils.getRelativeDateString(this.story.created);
			dateText.setText(dateString);
			StoryModel sModel = this.story;
			// The logo is the first media of the first group, else the pi_pro_down35 drawable for
			// SECOND-grade shops, else hidden, so a header updated again never keeps an old logo.
			if (sModel.shop.groups.size() > 0 && sModel.shop.groups.get(0).medias.size() > 0) {
				logoImageView.setVisibility(View.VISIBLE);
				String url = OBSUrlBuilder.buildDownloadUrl(SidType.HOME, sModel.shop.groups.get(0).medias.get(0).oid,
						TidType.IMAGE_ORIGINAL);

				thumbImageFactory.setImage(logoImageView, url, null);
			} else if (sModel.shop.grade.equals(ShopGradeType.SECOND.getCode())) {
				logoImageView.setVisibility(View.VISIBLE);
				logoImageView.setImageResource(R.drawable.pi_pro_down35);
			} else {
				logoImageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void restore() {
	}

	@Override
	public void release() {
	}
}
