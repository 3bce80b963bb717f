/*
 * Sends prepare followed immediately by complete, with isSameThread true, to one listener and then
 * the same pair to the manager's entire listener. The public drawable and listener fields are
 * filled in before each run.
 */
package unnamed;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapHolderObserverManager;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;

/**
 * {@link BitmapStatusListener#onPrepareCreate(jp.quatenex.toybox.drawablefactory.DrawableFactory, jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable)}と
 * {@link BitmapStatusListener#onCompleteCreate(jp.quatenex.toybox.drawablefactory.DrawableFactory, jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable, boolean)}
 * を続けて呼ぶ通知タスク
 */
public final class PrepareCompleteNotifier implements Runnable {

    final BitmapHolderObserverManager observerManager;
    
    /**
     * drawable and listener must be set before run.
     */
    public BitmapHolderDrawable drawable;
    
    public BitmapStatusListener listener;
    
    public PrepareCompleteNotifier(final BitmapHolderObserverManager observerManager) {
        this.observerManager = observerManager;
    }

    @Override
    public final void run() {
        // With a null listener nothing is sent at all, because the entire-listener calls sit
        // inside this check.
        if (listener != null) {
            listener.onPrepareCreate(this.observerManager.mFactory, drawable);
            // true here, whereas CompleteCreateNotifier always passes false.
            listener.onCompleteCreate(this.observerManager.mFactory, drawable, true);

            if (this.observerManager.mEntireListener != null) {
                this.observerManager.mEntireListener.onPrepareCreate(this.observerManager.mFactory, drawable);
                this.observerManager.mEntireListener.onCompleteCreate(this.observerManager.mFactory, drawable, true);
            }
        }
    }
}
