/*
 * Tracks whether an animation is running. When the animation ends, it hands the stored scrollY to
 * the controller so other fragments' scroll positions are updated.
 */
package unnamed;

import com.linecorp.lineec.android.controller.observable.LecObservableController;
import com.nineoldandroids.animation.Animator;

public final class OtherFragmentScrollAnimatorListener implements Animator.AnimatorListener {

    final LecObservableController controller;

    int scrollY;

    /**
     * Set true in the constructor and not changed here, so the controller is asked to notify
     * others.
     */
    boolean notifyOthers;

    boolean animationDone;

    public OtherFragmentScrollAnimatorListener(LecObservableController controller, int scrollY) {
        this.controller = controller;
        this.scrollY = scrollY;
        notifyOthers = true;
        // Starts true, meaning idle; it is false only between start and end or cancel.
        animationDone = true;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        animationDone = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animationDone = true;
        controller.updateOtherFragmentScroll(scrollY, notifyOthers);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Cancel only resets animationDone; the scroll update comes from onAnimationEnd.
        animationDone = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
