/*
 * Tells every observer registered for one holder that its bitmap creation was cancelled, then
 * repeats each notice to the manager's entire listener when one is set. The holder's list is
 * removed from the observer map before notifying, so each registration hears once and a second run
 * finds no list and does nothing.
 */
package unnamed;

import java.util.ArrayList;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapHolderObserverManager;

/**
 * Bitmap生成がキャンセルされた時に、Observerにそのことを通知するタスク。
 */
public final class CancelCreateNotifier implements Runnable {

    final BitmapHolderObserverManager observerManager;

    private final BitmapHolder holder;

    public CancelCreateNotifier(final BitmapHolderObserverManager observerManager, final BitmapHolder holder) {
        this.observerManager = observerManager;
        this.holder = holder;
    }

    @Override
    public final void run() {
        final ArrayList<BitmapHolderDrawable> list = this.observerManager.mObserverMap.remove(this.holder);

        if (list != null) {
            for (BitmapHolderDrawable observer : list) {
                // Each observer is passed both as the receiver and as the drawable argument.
                observer.onCancelCreate(this.observerManager.mFactory, observer);
                if (this.observerManager.mEntireListener != null) {
                    this.observerManager.mEntireListener.onCancelCreate(this.observerManager.mFactory, observer);
                }
            }
        }
    }
}
