/*
 * Command with a single callback that receives the outcome together with any recorded exception.
 */
package jp.quatenex.android.common.helper;

public interface HandyAsyncCommand extends SimpleCommand {
    @Override
    boolean executeExceptionSafely();

    void onResult(boolean success, Exception ex);
}
