/*
 * An image view that remembers the key of at most one animation in progress. Starting an animation
 * replaces the stored key, and ending any animation clears it. isAnimationInProgress is true only
 * for the key started last, and only until a clear.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.util.AttributeSet;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class ExDImageView extends DImageView {

    private String animationKey = "";

    public ExDImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExDImageView(Context context) {
        super(context);
    }

    public void setAnimationInProgress(String key, boolean inProgress) {
        if (inProgress) {
            animationKey = key;
        } else {
            animationKey = "";
        }
    }

    public boolean isAnimationInProgress(String key) {
        return animationKey.equals(key);
    }

}
