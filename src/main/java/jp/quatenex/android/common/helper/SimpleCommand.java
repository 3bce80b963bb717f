/*
 * Unit of work run off the UI thread; returning true reports success and false reports failure.
 */
package jp.quatenex.android.common.helper;

public interface SimpleCommand {
    boolean executeExceptionSafely();
}
