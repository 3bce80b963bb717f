/*
 * Extends the base listener across the prepare and complete stages, and the class comment lists
 * the visible effects. The fade is skipped for images served from cache so that those appear at
 * once. An optional animation listener set beforehand is attached to each new fade.
 */
package com.linecorp.lineec.android.definition.listener;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

/**
 * <ul>
 *   <li>이미지 생성 시작시 : backgroundView 에 backgroundColor 적용</li>
 *   <li>이미지 생성 성공시 : 투명 -> 불투명 효과 적용</li>
 *   <li>이미지 생성 실패시 : 기본 이미지 (defaultResId) 표시</li>
 * </ul>
 */
public class TransitionBitmapStatusListener extends SimpleBitmapStatusListener {

    private View backgroundView;
    private int backgroundColor;

    private Animation.AnimationListener animationListener;

    public TransitionBitmapStatusListener(DImageView imageView, View backgroundView, int defaultResId, int backgroundColor) {
        super(imageView, defaultResId);
        this.backgroundView = backgroundView;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onPrepareCreate(DrawableFactory df, BitmapHolderDrawable drawable) {
        super.onPrepareCreate(df, drawable);

        // A color of 0, which is fully transparent, is treated as "no background"; a null view is
        // skipped as well.
        if (backgroundColor != 0 && backgroundView != null) {
            backgroundView.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onCompleteCreate(DrawableFactory df, BitmapHolderDrawable drawable, boolean inCache) {
        super.onCompleteCreate(df, drawable, inCache);

        if (!inCache) {
            AlphaAnimation aniTransition = new AlphaAnimation(0.0f, 1.0f);
            aniTransition.setDuration(500l);

            // setAnimationListener affects only fades started after it is called.
            if (animationListener != null) {
                aniTransition.setAnimationListener(animationListener);
            }

            imageView.startAnimation(aniTransition);
        }

        if (drawable != null) {
            // Runs on every completion, cached or not, with the repeat-forever constant.
            drawable.aniStart(BitmapHolderDrawable.ANIMATION_REPEAT_FOREVER);
        }
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

}
