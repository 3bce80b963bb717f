/*
 * Steps a drawer's animation status down by one, clamped at zero, and asks its drawable to redraw.
 */
package unnamed;

import jp.quatenex.toybox.drawablefactory.BitmapDrawer;

public final class DecrementAndInvalidateTask implements Runnable {

    final BitmapDrawer drawer;
    
    public DecrementAndInvalidateTask(final BitmapDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void run() {
        drawer.animationInfo.status--;
        // A status of 0 would drop to -1; the clamp keeps it at 0.
        if (drawer.animationInfo.status < 0) {
            drawer.animationInfo.status = 0;
        }

        drawer.drawable.invalidateSelf();
    }
}
