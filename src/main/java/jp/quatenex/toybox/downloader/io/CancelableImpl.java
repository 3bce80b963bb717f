/*
 * Stores a cancel flag that cancel sets and the check methods read. Work loops call
 * checkCancelAndThrowException at points where they can stop; it logs at verbose level and throws
 * CancelException.
 */
package jp.quatenex.toybox.downloader.io;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;

/**
 * キャンセル機能をオブジェクトに付けるクラス。
 * <p>継承機能を持たなさせとき、このクラスを継承せずに、Cancelable インターフェースを実装してもいい。</p>
 */
public class CancelableImpl implements Cancelable {

    private final static Logger logger = ToyboxDownloaderContext.getDownloaderLogger();
    /**
     * volatile so a cancel from another thread is seen by the working thread; nothing here ever
     * resets it.
     */
    private volatile boolean canceled = false;


    /**
     * Not final, so subclasses may override it; only this body sets the flag.
     */
    @Override
    public void cancel() {
        canceled = true;
    }


    @Override
    public final boolean isCanceled() {
        return canceled;
    }


    /** isCanceled を検出して、CancelException を投げる。 */
    public final void checkCancelAndThrowException() throws CancelException {
        if (canceled) {
            throwCancelException();
        }
    }


    public final void throwCancelException() throws CancelException {
        if (logger.isLogging(LogLevel.VERBOSE)) {
            logger.verbose(this.getClass().getSimpleName() + " is canceled.");
        }
        throw new CancelException();
    }
}
