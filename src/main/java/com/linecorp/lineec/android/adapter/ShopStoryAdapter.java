/*
 * Feeds a list view with shop story rows: each row is inflated once, wrapped in a StoryViewHolder
 * kept as the view's tag, and rebound on every getView call. setItems supplies the story list and
 * a fallback shop that fills in any story whose own shop is empty. Blocked stories show only a
 * blind panel, with a delete button when the logged-in user is the shop master. Other stories get
 * name, time, counts, a badge, a single or scrolling image area and either promotion or plain
 * text. Click handling is done by listener objects built from this adapter and the story.
 */
package com.linecorp.lineec.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.DateUtils;
import com.linecorp.lineec.android.base.util.DisplayUtils;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.base.util.MemoryStrategy;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.data.type.StoryType;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.util.NumericUtils;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.ImageLoadStatusListener;
import unnamed.StoryBlindDeleteClickListener;
import unnamed.StoryCommentClickListener;
import unnamed.StoryImageClickListener;
import unnamed.StoryItemClickListener;
import unnamed.StoryLikeClickListener;
import unnamed.StoryShopClickListener;
import unnamed.StoryShopProfileClickListener;
import unnamed.StoryVisibleItemListener;

public class ShopStoryAdapter extends BaseAdapter {

	/**
	 * Callbacks the host supplies for story row actions; the instance is kept in the public
	 * itemClickListener field.
	 */
	public interface OnStoryItemClickListener {
		public void onClickShop(View v, StoryModel item);
		public void onClickComment(View v, StoryModel item);
		public void onClickLike(View v, StoryModel item);
		public void onClickItem(View v, StoryModel item);
		public void onDoubleClickLike(View v, StoryModel item);
		public void onClickImage(View v, StoryModel item);
		public void onClickBlindItemDelete(StoryModel item);
	}

	/**
	 * Full-size loader used by the four-argument drawImage for story photos.
	 */
	private LecImageDrawableFactory imageFactory;
	/**
	 * Thumbnail loader used for profile images and the shop group badge.
	 */
	private LecThumbImageDrawableFactory thumbImageFactory;
	public OnStoryItemClickListener itemClickListener;
	/**
	 * Rows are inflated with the application context, not the parent's context.
	 */
	Context context = ApplicationKeeper.getApplication();
	/**
	 * getCount treats a null list as empty.
	 */
	ArrayList<StoryModel> storyItems;
	/**
	 * Fallback shop written into stories whose own shop is empty when they are bound.
	 */
	ShopModel shop;
	/**
	 * When true, the promotion label takes its text color from the shop theme's background color.
	 */
	boolean useThemeColor;

	/**
	 * Starts with an empty list and an empty ShopModel, so getCount is 0 until setItems is called.
	 */
	public ShopStoryAdapter(LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory,
			OnStoryItemClickListener itemClickListener, boolean useThemeColor) {
		this.imageFactory = imageFactory;
		this.thumbImageFactory = thumbImageFactory;
		setItems(new ArrayList<StoryModel>(), new ShopModel());
		this.itemClickListener = itemClickListener;
		this.useThemeColor = useThemeColor;
	}

	/**
	 * Every visibility and listener is set in both branches below, because a recycled row still
	 * carries the previous story's state.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final StoryViewHolder holder;

		if (view != null && view.getTag() != null) {
			holder = (StoryViewHolder) view.getTag();
			// Hook run before a reused holder is rebound; it does nothing here and subclasses may
			// override it.
			releaseView(holder);
		} else {
			view = View.inflate(context, R.layout.list_item_home_story, null);
			holder = new StoryViewHolder(view);
			view.setTag(holder);
		}

		StoryModel item = getItem(position);

		// This writes into the StoryModel held in the list, so later binds see the fallback shop
		// directly.
		if (item.shop.isEmpty()) {
			item.shop = shop;
		}

		if (item.status.equals(StatusType.BLOCKED.getCode())) {

			holder.profileLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.imageSingleLayout.setVisibility(View.GONE);
			holder.imageMoreLayout.setVisibility(View.GONE);
			holder.actionlayout.setVisibility(View.GONE);
			holder.promotionTitleLayout.setVisibility(View.GONE);
			holder.promotionContentLayout.setVisibility(View.GONE);
			holder.blindLayout.setVisibility(View.VISIBLE);

			// The delete button appears only when a user is logged in and the story shop's master
			// id equals that user's id.
			if (LoginFacade.isLogined()) {
				if (item.shop.master.id == LoginFacade.getUserId()) {
					holder.blindButton.setVisibility(View.VISIBLE);
					holder.blindButton.setOnClickListener(new StoryBlindDeleteClickListener(this, item));
				} else {
					holder.blindButton.setVisibility(View.GONE);
				}
			} else {
				holder.blindButton.setVisibility(View.GONE);
			}
			
			// Without this, a recycled row would still open the story it showed before.
			holder.mainLayout.setOnClickListener(null);

		} else {

			holder.profileLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.actionlayout.setVisibility(View.VISIBLE);

			holder.blindLayout.setVisibility(View.GONE);

			// Converts the raw type code; only PROMOTION is checked further down.
			StoryType type = StoryType.typeOf(item.type);

			holder.name.setText(item.shop.name);
			holder.name.setOnClickListener(new StoryShopClickListener(this, item));

			holder.createTime.setText(DateUtils.getRelativeDateString(item.created));

			holder.commentCount.setText(NumericUtils.getConvertedNum(item.commentCount));
			holder.commentButton.setOnClickListener(new StoryCommentClickListener(this, item));

			holder.likeCount.setText(NumericUtils.getConvertedNum(item.likeCount));
			holder.likeButton.setOnClickListener(new StoryLikeClickListener(this, item));

			holder.likeImage.setSelected(item.liked);

			bindProfileImage(holder, item);

			// Badge choice: the first media of the first group wins; failing that, a SECOND grade
			// shop gets the static badge; otherwise it is hidden. A shop with no groups and grade
			// SECOND shows bg_shopview_badge.
			if (item.shop.groups.size() > 0 && item.shop.groups.get(0).medias.size() > 0) {
				holder.shopGroup.setVisibility(View.VISIBLE);
				
				thumbImageFactory.setImage(holder.shopGroup,
						OBSUrlBuilder.buildDownloadUrl(SidType.HOME, item.shop.groups.get(0).medias.get(0).oid,
								TidType.IMAGE_ORIGINAL), null);
			} else if (item.shop.grade.equals(ShopGradeType.SECOND.getCode())) {
				holder.shopGroup.setVisibility(View.VISIBLE);
				holder.shopGroup.setImageResource(R.drawable.bg_shopview_badge);
			} else {
				holder.shopGroup.setVisibility(View.GONE);
			}

			// With null or empty media both image areas are hidden and the scroll listener is
			// detached.
			if (item.medias != null && !item.medias.isEmpty()) {
				if (item.medias.size() == 1) {
					holder.imageSingleLayout.setVisibility(View.VISIBLE);
					holder.imageMoreLayout.setVisibility(View.GONE);

					holder.imageSingleLayout.setWillNotCacheDrawing(true);

					Pair<Integer, Integer> pair = OBSObjectIdParser.getSize(item.medias.get(0).oid);
					int w = pair.first;
					int h = pair.second;
					int maxSingleWidth = DisplayUtils.getDisplayWidth() - ImageUtils.dipsToPixels(16.0f);
					int maxSingleHeight = (int) (maxSingleWidth / 5.0f * 6);
					// Worked example: with maxSingleWidth 1000 px, maxSingleHeight is 1200; an
					// 800x600 image gives 600 * 1000/800 = 750 and uses FIT_XY, while a 500x1000
					// image gives 2000, capped to 1200.
					int layoutHeight = (int) (h * ((float) maxSingleWidth / w));

					// Images taller than a 5:6 ratio are cropped to that height
					if (layoutHeight > maxSingleHeight) {
						layoutHeight = maxSingleHeight;
						holder.downloadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					} else {
						holder.downloadImage.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
							maxSingleWidth, layoutHeight);

					holder.imageSingleResizeLayout.setLayoutParams(params);

					// The placeholder color fills the background view while the photo loads.
					int bgColor = UIUtils.parsePlaceholderColor(item.medias.get(0).placeholderColor);
					drawImage(holder.downloadImage, 
							holder.downloadBackgroundImage,
							OBSUrlBuilder.buildDownloadUrl(
							SidType.SHOP, item.medias.get(0).oid, TidType.IMAGE_W580x0),
							bgColor
							);

					holder.downloadImage.setOnClickListener(new StoryImageClickListener(this, item));
					// The tag holds the media index; the single image is index 0, matching the
					// indices set on scroll cells.
					holder.downloadImage.setTag(0);

				} else {
					holder.imageMoreLayout.setVisibility(View.VISIBLE);
					holder.imageSingleLayout.setVisibility(View.GONE);

					// The scroll content is rebuilt on each bind: cleared, a leading spacer, one
					// cell per media, then a trailing spacer.
					LinearLayout linerLayout = holder.scrollView.getLayout();
					linerLayout.removeAllViews();

					View space1 = View.inflate(context, R.layout.view_story_scrollview_first_space, null);
					linerLayout.addView(space1);

					for (int i = 0; i < item.medias.size(); i++) {
						RelativeLayout relview = (RelativeLayout) View.inflate(context,
								R.layout.list_view_story_image, null);

						relview.setWillNotCacheDrawing(true);

						Pair<Integer, Integer> pair = OBSObjectIdParser.getSize(item.medias.get(i).oid);
						int w = pair.first;
						int h = pair.second;
						int maxMultiHeight = ImageUtils.dipsToPixels(160.67f);

						// Cells share a fixed 160.67dp height and scale width by aspect ratio,
						// plus 5.33dp. At 482 px height a 400x300 image gets 482/300 * 400 = 642
						// px before the extra width.
						int layoutWidth = (int) ((float) maxMultiHeight / h * w) + ImageUtils.dipsToPixels(5.33f);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, maxMultiHeight);
						relview.setLayoutParams(params);

						ImageView downloadImg = (ImageView) relview.findViewById(R.id.story_image_imageview);
						// No image is requested here; each cell only carries its media index as a
						// tag.
						downloadImg.setTag(i);
						linerLayout.addView(relview);
					}

					holder.scrollView.setOnVisibleItemChangedListener(new StoryVisibleItemListener(this, item));

					View space2 = View.inflate(context, R.layout.view_story_scrollview_last_space, null);
					linerLayout.addView(space2);

					// Called after every child, including the trailing spacer, has been added.
					holder.scrollView.resetScroll();
				}
			} else {
				holder.imageSingleLayout.setVisibility(View.GONE);
				holder.imageMoreLayout.setVisibility(View.GONE);
				holder.scrollView.setOnVisibleItemChangedListener(null);
			}

			// The row click listener is set only for stories that are not blocked.
			holder.mainLayout.setOnClickListener(new StoryItemClickListener(this, item));

			// Promotion stories show title, content and label and hide the plain text and top
			// margin; other stories do the reverse.
			if (type == StoryType.PROMOTION) {
				holder.promotionContent.setText(item.text);
				holder.promotionTitle.setText(item.title);

				holder.promotionContentLayout.setVisibility(View.VISIBLE);
				holder.promotionTitleLayout.setVisibility(View.VISIBLE);
				holder.promotionText.setVisibility(View.VISIBLE);
				// When useThemeColor is false the label color is left untouched.
				if (useThemeColor) {
					holder.promotionText.setTextColor(UIUtils.parsePlaceholderColor(item.shop.theme.bgColor));
				}

				holder.contentLayout.setVisibility(View.GONE);

				holder.topMarginLayout.setVisibility(View.GONE);
			} else {
				holder.content.setText(item.text);

				holder.promotionContentLayout.setVisibility(View.GONE);
				holder.promotionTitleLayout.setVisibility(View.GONE);
				holder.promotionText.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.VISIBLE);

				holder.topMarginLayout.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	protected void releaseView(StoryViewHolder holder) {

	}

	/**
	 * Blocked profile image shows the blind placeholder, an empty oid shows the default shop
	 * image, otherwise a 150 or 300 square image is loaded depending on low-memory mode; the click
	 * listener is set in all three cases.
	 */
	protected void bindProfileImage(StoryViewHolder holder, StoryModel item) {
		String profileImageOID;

		profileImageOID = item.shop.profileImage.oid;
		if (item.shop.profileImage.status.equals(StatusType.BLOCKED.getCode())) {
			holder.profileImage.setImageResource(R.drawable.img_profile_blind);
		} else if (TextUtils.isEmpty(profileImageOID)) {
			holder.profileImage.setImageResource(R.drawable.img_profile_shop);
		} else {
			drawImage(holder.profileImage, OBSUrlBuilder
					.buildDownloadUrl(SidType.SHOP, profileImageOID, MemoryStrategy.isLowMemoryDevice() ? TidType.IMAGE_F150x150
							: TidType.IMAGE_F300x300));
		}

		holder.profileImage.setOnClickListener(new StoryShopProfileClickListener(this, item));
	}

	/**
	 * Loads through the full-size factory, pairing the image view with a background view and
	 * placeholder color.
	 */
	public void drawImage(DImageView thumnailImageView, View backgroundColorView,final String url, int placeHolderColor) {
		imageFactory.setImage(
				thumnailImageView, 
				url, 
				new TransitionBitmapStatusListener(thumnailImageView, backgroundColorView, 0, placeHolderColor));
	}

	/**
	 * Overload that loads through the thumbnail factory with no placeholder color.
	 */
	protected void drawImage(DImageView thumnailImageView, final String url) {
		thumbImageFactory.setImage(
				thumnailImageView, url, new ImageLoadStatusListener(thumnailImageView));
	}
	
	@Override
	public int getCount() {
		return storyItems == null ? 0 : storyItems.size();
	}

	@Override
	public StoryModel getItem(int position) {
		return storyItems.get(position);
	}

	/**
	 * Row ids are the story ids.
	 */
	@Override
	public long getItemId(int position) {
		return storyItems.get(position).id;
	}

	/**
	 * Stores both references as given and does not call notifyDataSetChanged; the caller must do
	 * that.
	 */
	public void setItems(ArrayList<StoryModel> items, ShopModel shop) {
		this.storyItems = items;
		this.shop = shop;
	}
	
}
