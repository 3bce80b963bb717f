/*
 * Adds reservations aimed at a chosen queue, with file and forced-download flags, and clearing of
 * one queue.
 */
package jp.quatenex.gallery.android.image;

public interface BackgroundImageDownloaderEx extends BackgroundImageDownloader {

    public void reserveDownload(String url, int cacheIdx, int queueIndex, boolean isDownloadFile, boolean enforce);
    
    public void clearReservation(int queueIndex);
}
