/*
 * Fades the swipe layout's progress drawable from a start alpha to a finish alpha as the animation
 * runs.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

public final class AlphaAnimation2 extends Animation {

    final SwipeRefreshLayoutRe mSwipeLayout;
    final int mAnimationStartAlpha;
    final int mAnimationFinishAlpha;

    public AlphaAnimation2(SwipeRefreshLayoutRe swipeLayout
                          , int animationStartAlpha
                          , int animationFinishAlpha)
    {
        super();
        this.mSwipeLayout = swipeLayout;
        this.mAnimationStartAlpha = animationStartAlpha;
        this.mAnimationFinishAlpha = animationFinishAlpha;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation, truncated toward zero by the int cast; e.g. start 76, finish 255
        // and time 0.5 give 76 + 179 * 0.5 = 165.5, which becomes 165.
        int alpha = (int) (mAnimationStartAlpha + (mAnimationFinishAlpha - mAnimationStartAlpha) * interpolatedTime);
        SwipeRefreshLayoutRe.getProgressDrawable(mSwipeLayout).setAlpha(alpha);
    }
}
