package com.linecorp.lineec.android.helper;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Moves a header view up and down with the list's scrolling (nineoldandroids, as the rest of the
 * scroll code).
 */
public class LecViewHelper {

    public static float getTranslationY(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void setTranslationY(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }

    public static void animateCancel(View view) {
        ViewPropertyAnimator.animate(view).cancel();
    }

    public static void startAnimation(View view, float translationY, long duration, Animator.AnimatorListener listener) {
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(view);
        animator.cancel();
        animator.translationY(translationY).setDuration(duration).setListener(listener).start();
    }
}
