/*
 * Runs on the handler thread BitmapLoadTask posts to, and either places the decoded bitmap or
 * reports the failure. It claims the task by setting cancelled under the task's lock, so a later
 * cancel does nothing, while an earlier cancel makes this recycle the bitmap and stop. A bitmap
 * goes into the memory cache when there is one, otherwise straight into the holder; success
 * schedules the shared complete notifier on the owner thread, and a refused placement reports
 * ready or not ready by the holder's released state. A stored exception drops the holder from the
 * cache and schedules the fail notifier.
 */
package unnamed;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderObserverManager;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

/**
 * BitmapLoadTaskの結果をHandler上でDrawableFactoryに反映するタスク。
 */
final class TaskResultDelivery implements Runnable {

    /**
     * Task whose bitmap, exception, key and holder are read here and whose bitmap is cleared at
     * the end.
     */
    final BitmapLoadTask task;

    /* package */ TaskResultDelivery(final BitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // キャンセル済みかどうかをここで確認する
        synchronized (this.task) {
            if (this.task.cancelled) {
                // すでにキャンセルされていた場合、bitmapはどこにも配置されず解放もされないのでここで行う
                this.task.recycleBitmapIfNeeded();
                return;
            }

            // Claims the task: cancel's guard now skips worker cancellation and recycling, so this
            // method owns the bitmap.
            this.task.cancelled = true;
        }

        // キューに格納されている場合この段階で消す
        this.task.taskManager.mQueryedTaskList.remove(this.task.holder);

        if (this.task.bitmap != null) {
            final DrawableFactory factory = this.task.taskManager.mFactory;
            final String key = this.task.key;
            final BitmapHolder holder = this.task.holder;
            final BitmapWrapper bitmap = this.task.bitmap;
            BitmapHolderObserverManager observerManager;
            if (factory.memoryCache != null) {
                // false means the cache did not take the bitmap; the holder's released state then
                // picks the notice.
                if (!factory.memoryCache.replaceBitmap(key, holder, bitmap)) {
                    if (holder.isReleased()) {
                        factory.observerManager.notifyNotReady(holder);
                    }
                    else {
                        factory.observerManager.notifyReady(holder);
                    }
                }
                else {
                    observerManager = factory.observerManager;
                    // The notifier instance is shared, so its holder is set just before
                    // scheduling.
                    observerManager.completeNotifier.holder = holder;
                    observerManager.runOnOwnerThread(observerManager.completeNotifier);
                }
            }
            else if (!holder.setBitmap(bitmap)) {
                // The bitmap is non-null inside this branch; it is recycled only when the holder's
                // recycleOnRelease is set.
                if (holder.recycleOnRelease && bitmap != null) {
                    bitmap.recycle();
                }
                if (holder.isReleased()) {
                    factory.observerManager.notifyNotReady(holder);
                }
                else {
                    factory.observerManager.notifyReady(holder);
                }
            }
            else {
                observerManager = factory.observerManager;
                observerManager.completeNotifier.holder = holder;
                observerManager.runOnOwnerThread(observerManager.completeNotifier);
            }
        }
        else if (this.task.exception != null) {
            final DrawableFactory factory = this.task.taskManager.mFactory;
            final BitmapHolder holder = this.task.holder;
            final Exception exception = this.task.exception;
            if (factory.memoryCache != null) {
                // Removes the holder from the cache without firing its eviction callback.
                factory.memoryCache.removeByValueWithoutEvictCallback(holder);
            }
            final BitmapHolderObserverManager observerManager = factory.observerManager;
            observerManager.failNotifier.setFailure(holder, exception);
            observerManager.runOnOwnerThread(observerManager.failNotifier);
        }

        // Cleared so the task stops referencing the bitmap now placed, recycled or refused.
        this.task.bitmap = null;
    }
}
