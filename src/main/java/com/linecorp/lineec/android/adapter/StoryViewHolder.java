/*
 * Caches the views of one story row so ShopStoryAdapter can rebind a recycled row without
 * searching the view tree again. The constructor resolves every field from the inflated row. The
 * adapter stores the holder as the row's tag and reads it back when the row is reused.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.view.ForegroundLinearLayout;
import com.linecorp.lineec.android.view.CircleImageView;
import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class StoryViewHolder {

	/**
	 * Target of the row click listener; the adapter clears it for blocked stories.
	 */
	public ForegroundLinearLayout mainLayout;
	public View baseView;
	public TextView content;
	public CircleImageView profileImage;
	public TextView name;
	public TextView createTime;
	public TextView likeCount;
	public TextView commentCount;
	public ImageView likeImage;
	public LinearLayout likeButton;
	public LinearLayout commentButton;
	/**
	 * When a story has media, exactly one of imageSingleLayout and imageMoreLayout is visible.
	 */
	public LinearLayout imageSingleLayout;
	public RelativeLayout imageMoreLayout;
	/**
	 * The adapter sizes this layout for each single image from the media's width and height.
	 */
	public RelativeLayout imageSingleResizeLayout;
	/**
	 * Shown behind downloadImage, filled with the placeholder color while the photo loads.
	 */
	public ImageView downloadBackgroundImage;
	public DImageView downloadImage;
	/**
	 * Shop badge: a group image, a static grade badge, or hidden.
	 */
	public DImageView shopGroup;
	/**
	 * Hosts the multi-image cells; its inner layout is cleared and refilled on every bind.
	 */
	public VisibleChildDetectableHorizontalScrollView scrollView;
	/**
	 * Visible only for blocked stories, when the other sections are hidden.
	 */
	public LinearLayout blindLayout;
	public LinearLayout actionlayout;
	public LinearLayout contentLayout;
	public RelativeLayout profileLayout;
	public LinearLayout promotionTitleLayout;
	public TextView promotionTitle;
	public LinearLayout promotionContentLayout;
	public TextView promotionContent;
	/**
	 * Hidden for promotion stories and shown for all others.
	 */
	public View topMarginLayout;
	/**
	 * Promotion label, which may be recolored from the shop theme.
	 */
	public TextView promotionText;
	/**
	 * Shown only to the shop master of a blocked story.
	 */
	public Button blindButton;

	/**
	 * Each cast must match the view type in the inflated layout, or a ClassCastException is thrown
	 * when the holder is built.
	 */
	public StoryViewHolder(View baseView) {
		this.baseView = baseView;

		mainLayout = (ForegroundLinearLayout) baseView.findViewById(R.id.view_story_mainlayout);

		profileImage = (CircleImageView) baseView.findViewById(R.id.list_item_home_story_profile);

		name = (TextView) baseView.findViewById(R.id.list_item_home_story_smalltext_name);

		createTime = (TextView) baseView.findViewById(R.id.list_item_home_story_smalltext_created);

		content = (TextView) baseView.findViewById(R.id.list_item_home_story_text_content);

		likeCount = (TextView) baseView.findViewById(R.id.list_item_home_story_list_item_home_story_textcount_like);

		commentCount = (TextView) baseView.findViewById(R.id.list_item_home_story_list_item_home_story_textcount_comment);

		likeImage = (ImageView) baseView.findViewById(R.id.list_item_home_story_imgcount_like);

		likeButton = (LinearLayout) baseView.findViewById(R.id.list_item_home_story_btn_like);

		commentButton = (LinearLayout) baseView.findViewById(R.id.list_item_home_story_btn_comment);

		imageSingleLayout = (LinearLayout) baseView.findViewById(R.id.list_item_home_story_layout_singleImage);

		imageMoreLayout = (RelativeLayout) baseView.findViewById(R.id.list_item_home_story_layout_hscroll);

		imageSingleResizeLayout = (RelativeLayout) baseView
				.findViewById(R.id.list_item_home_story_bigImage_resize_layout);
		
		downloadBackgroundImage = (ImageView) baseView.findViewById(R.id.list_item_home_story_background);
		
		downloadImage = (DImageView) baseView.findViewById(R.id.list_item_home_story_downloadImage);
		
		shopGroup = (DImageView) baseView.findViewById(R.id.list_item_home_story_shop_group);
		
		scrollView = (VisibleChildDetectableHorizontalScrollView) baseView
				.findViewById(R.id.list_item_home_story_hscroll);

		blindLayout = (LinearLayout) baseView.findViewById(R.id.list_item_home_story_layout_blind);

		actionlayout = (LinearLayout) baseView.findViewById(R.id.list_item_story_layout_action);

		contentLayout = (LinearLayout) baseView.findViewById(R.id.list_item_home_story_layout_contentText);

		profileLayout = (RelativeLayout) baseView.findViewById(R.id.list_item_home_story_layout);

		promotionTitleLayout = (LinearLayout) baseView.findViewById(R.id.list_item_promotion_title_layout);

		promotionTitle = (TextView) baseView.findViewById(R.id.list_item_promotion_title);

		promotionContentLayout = (LinearLayout) baseView.findViewById(R.id.list_item_promotion_content_layout);

		promotionContent = (TextView) baseView.findViewById(R.id.list_item_promotion_content);

		topMarginLayout = (View) baseView.findViewById(R.id.list_item_home_story_topMargin_layout);
		
		promotionText = (TextView) baseView.findViewById(R.id.view_story_promotion_text);
		
		blindButton = (Button) baseView.findViewById(R.id.list_item_home_story_blind_btn_delete);
	}
}
