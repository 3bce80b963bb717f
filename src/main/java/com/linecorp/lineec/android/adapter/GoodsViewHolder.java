/*
 * Holds the views of one goods tile: the cover, like count, name, price, blind overlay and two
 * pick animation overlays. The pick and unpick animations are loaded from the application context,
 * so every holder has its own Animation objects. Each start method makes its overlay visible and
 * replays its animation from the beginning, and each stop method cancels it and hides the overlay.
 * Every start and stop does nothing when the layout lacks the overlay view.
 */
package com.linecorp.lineec.android.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.view.ForegroundRelativeLayout;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class GoodsViewHolder {

	public View baseView;
	public ForegroundRelativeLayout goodsLayout;
	// goods view
	public View coverImageBackground;
	public DImageView coverImage;
	public View likeCountLayout;
	public TextView likeCount;
	public TextView name;
	public TextView price;
	// blind view
	public View blindBackground;
	public View blindLayout;
	public Button blindButton;
	// animation view
	public ImageView pickAniImage;
	public ImageView unPickAniImage;
	private Animation pickAnimation;
	private Animation unPickAnimation;
	
	public GoodsViewHolder(View baseView) {
		this.baseView = baseView;
		
		this.goodsLayout = (ForegroundRelativeLayout)baseView.findViewById(R.id.list_item_2col_web_feed_layout);
		this.coverImageBackground = baseView.findViewById(R.id.list_item_2col_web_feed_cover_image_back);
		this.coverImage = (DImageView)baseView.findViewById(R.id.list_item_2col_web_feed_cover_image);
		this.likeCountLayout = baseView.findViewById(R.id.goods_middle_layout);
		this.likeCount = (TextView)baseView.findViewById(R.id.goods_like_count_text);
		this.name = (TextView)baseView.findViewById(R.id.text);
		this.price = (TextView)baseView.findViewById(R.id.price_text);
		this.blindBackground = baseView.findViewById(R.id.list_item_2col_web_feed_blind_area_back);
		this.blindLayout = baseView.findViewById(R.id.list_item_2col_web_feed_blind_area);
		this.blindButton = (Button)baseView.findViewById(R.id.list_item_2col_web_feed_blind_button);
		this.pickAniImage = (ImageView) baseView.findViewById(R.id.grp_pick_animation);
		this.unPickAniImage = (ImageView) baseView.findViewById(R.id.grp_unpick_animation);
		
		// A per-holder Animation means starting one tile's animation does not reset another
		// tile's.
		this.pickAnimation = AnimationUtils.loadAnimation(ApplicationKeeper.getApplication(), R.anim.pick_effect);
		this.unPickAnimation = AnimationUtils.loadAnimation(ApplicationKeeper.getApplication(), R.anim.unpick_effect);
	}
	
	public void startPickAnimation(AnimationListener listener) {
		// findViewById returns null when the layout has no overlay, so animations are skipped for
		// such tiles.
		if (pickAniImage != null) {
			pickAniImage.setVisibility(View.VISIBLE);
			pickAniImage.invalidate();
			
			// Setting the listener replaces the one from any earlier start. reset makes a repeated
			// start play from the beginning.
			pickAnimation.setAnimationListener(listener);
			pickAnimation.reset();
			pickAniImage.startAnimation(pickAnimation);
		}
	}
	
	public void stopPickAnimation() {
		if (pickAniImage != null) {
			// Cancelling before hiding stops the animation from running on an invisible view.
			pickAnimation.cancel();
			pickAniImage.setVisibility(View.GONE);
			pickAniImage.invalidate();
		}
	}
	
	public void startUnPickAnimation(AnimationListener listener) {
		if (unPickAniImage != null) {
			unPickAniImage.setVisibility(View.VISIBLE);
			unPickAniImage.invalidate();
			
			unPickAnimation.setAnimationListener(listener);
			// Like the pick animation, the unpick animation is rewound so each start plays it in
			// full.
			unPickAnimation.reset();
			unPickAniImage.startAnimation(unPickAnimation);
		}
		
	}
	
	public void stopUnPickAnimation() {
		if (unPickAniImage != null) {
			unPickAnimation.cancel();
			unPickAniImage.setVisibility(View.GONE);
			unPickAniImage.invalidate();
		}
	}
	
	public static GoodsViewHolder newInstance(View baseView) {
		return new GoodsViewHolder(baseView);
	}
}
