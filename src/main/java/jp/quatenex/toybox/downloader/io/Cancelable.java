/*
 * Cancellation contract: request a cancel, then query whether one happened.
 */
package jp.quatenex.toybox.downloader.io;

/**
 * キャンセル機能付きインターフェース
 */
public interface Cancelable {

    public void cancel();


    public boolean isCanceled();

}
