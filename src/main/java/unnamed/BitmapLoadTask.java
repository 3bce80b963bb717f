/*
 * Decodes one bitmap on a worker thread and hands the result to a handler for placement into a
 * holder. call waits while the task manager is paused, probes the image size when a memory cache
 * exists so the cache can size the holder, decodes through whichever of the manager's two workers
 * is set, then posts a TaskResultDelivery unless cancelled. cancel may run on another thread: it
 * tells the worker, cancels the Future, recycles any bitmap and asks the options to abort a
 * running decode. The cancelled flag is shared with TaskResultDelivery, which sets it to claim the
 * result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import jp.quatenex.toybox.drawablefactory.BitmapConfig;
import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderTaskManager;
import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.util.Size;

/**
 * 非同期でBitmapをdecodeし、DrawableFactoryに対してHolderのbitmapを配置するリクエストを投げる。<br/>
 * キャンセルされていたら別スレッドで実行中のWorkerのキャンセルを呼び、実行中のスレッドに割り込む。
 */
public final class BitmapLoadTask implements Callable<Void> {

    /**
     * Source of the workers, factory, handler, pause flag and queued-task list used here and by
     * TaskResultDelivery.
     */
    final BitmapHolderTaskManager taskManager;

    /**
     * Decoded result; if already set when call starts, decoding is skipped and only delivery or
     * recycling runs. TaskResultDelivery sets it back to null.
     */
    protected BitmapWrapper bitmap;

    /**
     * Set true by cancel or by TaskResultDelivery when it takes the result; once true, later
     * cancels do nothing and delivery stops.
     */
    protected boolean cancelled;

    private Context context;

    protected String key;

    private Object tag;

    protected BitmapHolder holder;

    private BitmapOptions options;

    /**
     * When true, a bitmap left unplaced by a cancel is recycled here, and the options carry the
     * same flag.
     */
    private boolean recycleOnRelease;

    /**
     * キャンセルに使うFuture
     */
    private Future<Void> future;

    /**
     * bitmapをデコードしているスレッド
     */
    public Thread workerThread;

    /**
     * Failure caught during decoding; TaskResultDelivery reports it when no bitmap was produced.
     */
    protected Exception exception;

    /**
     * 
     * @param context DrawableFactoryからBitmapWorkerにそのまま渡すだけの値
     * @param key キャッシュキー
     * @param tag BitmapWorkerにタグとしてそのまま渡すだけの値
     * @param holder Bitmapを配置するHolder
     * @param options デコードに必要なオプションが入っている。これを使いまわすのでここにオプションの設定を行う。
     */
    public BitmapLoadTask(final BitmapHolderTaskManager taskManager,
                          final Context context, final String key, final Object tag, 
                          final BitmapHolder holder, final BitmapOptions options, 
                          final boolean recycleOnRelease) {
        this.taskManager = taskManager;
        this.cancelled = false;
        this.context = context;
        this.key = key;
        this.tag = tag;
        this.holder = holder;

        this.recycleOnRelease = recycleOnRelease;

        // 呼び出し側でoptionsを渡さない場合はこっちで用意する
        if (options == null) {
            // Default options decode as RGB_565 when the caller passes none.
            this.options = new BitmapOptions();
            this.options.inPreferredConfig = BitmapConfig.RGB_565;
        }
        else {
            this.options = options;
        }

        // Also written into caller-supplied options, so options reused across tasks carry the
        // latest task's flag.
        this.options.mNeedRecycleOnRelease = this.recycleOnRelease;
    }

    /**
     * キャンセルに使うFutureを保持する。
     */
    public final synchronized void setFuture(Future<Void> future) {
        this.future = future;
    }

    /**
     * Workerにキャンセルを伝え、Futureをキャンセルして実行中のスレッドに割り込む。
     */
    public final synchronized void cancel() {
        // Makes cancel run once: a second call, or one after TaskResultDelivery has claimed the
        // task, does nothing.
        if (!this.cancelled) {
            this.cancelled = true;

            // Same worker choice as call: mBitmapWorker when set, otherwise mBitmapWrapperWorker.
            if (this.taskManager.mBitmapWorker != null) {
                this.taskManager.mBitmapWorker.cancel(this.context, this.key, this.tag);
            }
            else {
                this.taskManager.mBitmapWrapperWorker.cancel(this.context, this.key, this.tag);
            }

            // Futureが設定される前はnull
            if (this.future != null) {
                // true interrupts the thread running call; an InterruptedException from the pause
                // wait is then caught and stored, and the cancelled path recycles without posting.
                this.future.cancel(true);
            }

            this.recycleBitmapIfNeeded();

            // decodeに入っている場合はoptions経由でdecodeの終了を要求する
            this.options.requestCancelDecode();
        }
    }

    /**
     * void型を返してCallableにさせる
     */
    @Override
    public final Void call() throws Exception {
        // Recorded first so the pause wait below has an object to wait on.
        this.workerThread = Thread.currentThread();

        // bitmapが設定されていない場合再度decodeを試みる
        // bitmapがすでに設定されている場合デコード済みなのでこのタスクでやる作業はない
        if (this.bitmap == null) {
            try {
                synchronized(this.workerThread) {
                    // The wait needs the monitor of the same object, hence the synchronized block
                    // around it.
                    if (this.taskManager.mIsPauseTasks) {
                        // タスクが一時停止の場合、wait
                        this.workerThread.wait();
                    }
                }

                // Stays null without a memory cache, which skips the size step below.
                Size bitmapSize = null;
                if (this.taskManager.mFactory.memoryCache != null) {
                    // フォーマットチェック
                    this.options.inJustDecodeBounds = true;

                    // キャンセルされていた場合は終了する
                    if (this.cancelled) {
                        this.recycleBitmapIfNeeded();
                        return null;
                    }

                    if (this.taskManager.mBitmapWorker != null) {
                        // The android-bitmap worker takes converted BitmapFactory options; the
                        // wrapper worker takes BitmapOptions directly.
                        bitmapSize = this.taskManager.mBitmapWorker.getBitmapSize(this.context, this.key, this.tag, BitmapOptions.convertToAndroidOptions(this.options));
                    }
                    else {
                        bitmapSize = this.taskManager.mBitmapWrapperWorker.getBitmapSize(this.context, this.key, this.tag, this.options);
                    }
                }

                if (bitmapSize != null) {
                    final DrawableFactory factory = this.taskManager.mFactory;
                    // false from setBitmapSize means the cache did not take the size; only then is
                    // the interrupt checked, and Thread.interrupted also clears the flag.
                    final boolean notPrepared = (factory.memoryCache != null)
                            ? !factory.memoryCache.setBitmapSize(this.key, this.holder, bitmapSize.width, bitmapSize.height)
                            : false;
                    // 割り込み状態の場合処理を終了させる
                    if (notPrepared && Thread.interrupted()) {
                        // Returning here posts nothing and stores no exception, so no observer
                        // hears from this task.
                        return null;
                    }
                }

                // フォーマットがチェックされたあとキャンセルされていた場合
                if (this.cancelled) {
                    this.recycleBitmapIfNeeded();
                    return null;
                }

                // Same options object as the bounds pass, so it must be switched back to a full
                // decode.
                this.options.inJustDecodeBounds = false;

                this.options.inPurgeable = true;
                this.options.inInputShareable = true;

                if (this.taskManager.mBitmapWorker != null) {
                    final android.graphics.BitmapFactory.Options options = BitmapOptions.convertToAndroidOptions(this.options);
                    this.bitmap = BitmapWrapper.wrap(this.taskManager.mBitmapWorker.getBitmap(this.context, this.key, this.tag, options, null));
                }
                else {
                    this.bitmap = this.taskManager.mBitmapWrapperWorker.getBitmap(this.context, this.key, this.tag, this.options);
                }

                // A null decode becomes an exception, so delivery reports a failure instead of
                // doing nothing.
                if (this.bitmap == null) {
                    throw new Exception("Returned bitmap is null. KEY: " + this.key);
                }
            }
            catch (Exception e) {
                // Any exception, including an InterruptedException from the pause wait, is kept
                // for delivery rather than thrown out of call.
                this.exception = e;
            }
        }

        // キューで実行を待っていたり、実行中にキャンセルされた場合
        if (this.cancelled) {
            // Nothing will take ownership of a bitmap decoded for a cancelled task.
            this.recycleBitmapIfNeeded();
        }
        else {
            // Handler経由でbitmapを配置させる。
            this.taskManager.mHandler.post(new TaskResultDelivery(this));
        }

        return null;
    }

    /**
     * recycleされている、またはrecycleの条件にあっていない場合何もしない
     * recycleされていなければrecycleする
     */
    final void recycleBitmapIfNeeded() {
        // Recycles only when recycleOnRelease is set; otherwise the bitmap is left to its owner.
        if (this.recycleOnRelease && this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }
}
