/*
 * Contract for a downloader that queues URLs, optionally with a cache index, and processes them on
 * background threads. Callers reserve work, start it, may hold, resume or stop it, and can block
 * until the queue empties or the threads end.
 */
package jp.quatenex.gallery.android.image;

import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

public interface BackgroundImageDownloader {

    public void reserveDownload(String url);
    
    public void reserveDownload(String url, int cacheIdx);
    
    public void clearReservation();
    
    public void start();
    
    public void waitUntilCompleted();
    
    public void waitUntilTerminated();
    
    public void hold();
    
    public void resume();
    
    public void stop();

    public void setThreadSize(int threadSize);

    public void setAdditionalOption(AdditionalOption additionalOption);

    public void setOnDownloadExceptionListener(OnDownloadExceptionListener exceptionListener);
}
