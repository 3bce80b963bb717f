/*
 * Supplies a transition's epicenter from the wrapped view's epicenter, computing the rectangle
 * once and then reusing it.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.FragmentTransitionCompat21;
import android.transition.Transition;

public final class TransitionEpicenterCallback extends Transition.EpicenterCallback {
    private Rect epicenterRect;
    final FragmentTransitionCompat21.EpicenterView view;

    public TransitionEpicenterCallback(FragmentTransitionCompat21.EpicenterView view) {
        this.view = view;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        // Until view.epicenter is set, this returns null. Once a rectangle is cached, later
        // changes to view.epicenter are not picked up.
        if (epicenterRect == null && view.epicenter != null) {
            epicenterRect = FragmentTransitionCompat21.b(view.epicenter);
        }
        return epicenterRect;
    }
}
