package com.linecorp.lineec.android.helper;

/**
 * Interface for reporting exceptions that caught in background thread.
 */
public interface ExceptionNotifiable {
    /**
     * Receives an exception caught on a background thread.
     */
    void notifyException(Exception e);
}
