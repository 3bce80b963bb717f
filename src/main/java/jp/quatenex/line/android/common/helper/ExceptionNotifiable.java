package jp.quatenex.line.android.common.helper;

/**
 * Tells the user about an exception a background task ran into.
 */
public interface ExceptionNotifiable {
    void notifyException(Exception ex);
}
