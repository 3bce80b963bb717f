/*
 * Sends prepare followed by failure with the stored exception to one listener, then the same pair
 * to the manager's entire listener. drawable, listener and exception are set before run; a null
 * listener suppresses every call, the entire listener's included.
 */
package unnamed;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapHolderObserverManager;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;

public final class PrepareFailNotifier implements Runnable {

    final BitmapHolderObserverManager observerManager;

    public BitmapHolderDrawable drawable;

    public BitmapStatusListener listener;

    public Exception exception;

    public PrepareFailNotifier(final BitmapHolderObserverManager observerManager) {
        this.observerManager = observerManager;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
		    this.listener.onPrepareCreate(this.observerManager.mFactory, this.drawable);
		    // The exception is passed on as stored, so it is null if never assigned.
		    this.listener.onFailCreate(this.observerManager.mFactory, this.drawable, this.exception);

            if (this.observerManager.mEntireListener != null) {
                this.observerManager.mEntireListener.onPrepareCreate(this.observerManager.mFactory, this.drawable);
                this.observerManager.mEntireListener.onFailCreate(this.observerManager.mFactory, this.drawable, this.exception);
            }
        }
    }
}
