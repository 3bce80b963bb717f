/*
 * Reports a failed bitmap creation, with the stored exception, to every observer registered for a
 * holder and then to the entire listener. setFailure must run before run, as TaskResultDelivery
 * does, and run uses whichever pair was set last.
 */
package unnamed;

import java.util.ArrayList;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapHolderObserverManager;

/**
 * Bitmap生成に失敗した時に、Observerにそのことを通知するタスク。
 */
public final class FailCreateNotifier implements Runnable {

    final BitmapHolderObserverManager observerManager;

    private BitmapHolder holder;

    private Exception exception;

    public FailCreateNotifier(final BitmapHolderObserverManager observerManager) {
        this.observerManager = observerManager;
    }

    public final void setFailure(final BitmapHolder holder, final Exception exception) {
        this.holder = holder;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // Removal before notifying means each observer hears the failure once; a holder with no
        // list gets no notice at all.
        final ArrayList<BitmapHolderDrawable> list = this.observerManager.mObserverMap.remove(this.holder);

        if (list != null) {
            for (BitmapHolderDrawable drawable : list) {
                drawable.onFailCreate(this.observerManager.mFactory, drawable, this.exception);
                if (this.observerManager.mEntireListener != null) {
                    this.observerManager.mEntireListener.onFailCreate(this.observerManager.mFactory, drawable, this.exception);
                }
            }
        }
    }
}
