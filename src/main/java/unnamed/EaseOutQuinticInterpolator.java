/*
 * Ease-out quintic curve f(t) = (t - 1)^5 + 1, rising fast and settling at 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuinticInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(final float input) {
        float value = input - 1.0F;
        // For example, input 0.5 gives -0.03125 + 1 = 0.96875.
        return value * (value * value * value * value) + 1.0F;
    }
}
