/*
 * Delivers completion to every observer registered for a holder and then to the manager's entire
 * listener, always with isSameThread false. TaskResultDelivery assigns the public holder field and
 * then schedules this on the owner thread, so one instance serves successive holders.
 */
package unnamed;

import java.util.ArrayList;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapHolderObserverManager;

/**
 * Bitmap生成が完了した時に、Observerに{@link jp.quatenex.toybox.drawablefactory.BitmapStatusListener#onCompleteCreate(jp.quatenex.toybox.drawablefactory.DrawableFactory, jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable, boolean)}
 * を呼ぶ通知タスク
 */
public final class CompleteCreateNotifier implements Runnable {

    final BitmapHolderObserverManager observerManager;

    /**
     * Read only when run executes, not when it is scheduled; it must be set before run.
     */
    public BitmapHolder holder;

    public CompleteCreateNotifier(final BitmapHolderObserverManager observerManager) {
        this.observerManager = observerManager;
    }

    @Override
    public final void run() {
        // Removing the list makes completion one-shot for these observers; with no list, nothing
        // is sent, not even to the entire listener.
        final ArrayList<BitmapHolderDrawable> list = this.observerManager.mObserverMap.remove(this.holder);
        if (list != null) {
            for (BitmapHolderDrawable target : list) {
                target.onCompleteCreate(this.observerManager.mFactory, target, false);
                if (this.observerManager.mEntireListener != null) {
                    this.observerManager.mEntireListener.onCompleteCreate(this.observerManager.mFactory, target, false);
                }
            }
        }
    }
}
