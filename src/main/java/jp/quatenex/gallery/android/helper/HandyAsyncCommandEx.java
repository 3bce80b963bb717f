/*
 * Unit of work for HandyAsyncTaskEx: run in background, then told outcome and exception.
 */
package jp.quatenex.gallery.android.helper;

public interface HandyAsyncCommandEx {
    boolean executeExceptionSafely() throws Exception;
    void onResult(boolean success, Exception e);
}
