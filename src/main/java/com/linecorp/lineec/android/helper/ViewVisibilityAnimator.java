package com.linecorp.lineec.android.helper;

import android.view.View;
import android.view.animation.Animation;

import unnamed.VisibilityHideAnimationListener;
import unnamed.ShowAnimationListener;

/**
 * Shows or hides a view with an animation; the view turns visible when showing ends and gone when
 * hiding starts. One animation runs at a time.
 */
public class ViewVisibilityAnimator {
    private final View view;
    private Animation running;

    public ViewVisibilityAnimator(View view) {
        this.view = view;
    }

    public void show(Animation animation) {
        start(animation, new ShowAnimationListener(this));
    }

    public void hide(Animation animation) {
        start(animation, new VisibilityHideAnimationListener(this));
    }

    private void start(Animation animation, Animation.AnimationListener listener) {
        if (running != null) {
            running.cancel();
        }
        running = animation;
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static View getView(ViewVisibilityAnimator animator) {
        return animator.view;
    }

    public static void endAnimation(ViewVisibilityAnimator animator) {
        animator.running = null;
    }
}
