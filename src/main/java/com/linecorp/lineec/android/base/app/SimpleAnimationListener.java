/*
 * Shows the given view when an animation starts and sets it to GONE when it ends, for views
 * visible only while animating.
 */
package com.linecorp.lineec.android.base.app;

import android.view.View;
import android.view.animation.Animation;

public class SimpleAnimationListener implements Animation.AnimationListener {
    
    // strong reference to activity can leak, we need caution
    View view;

    public SimpleAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
