/*
 * Holds the state of one file download: the URL, the parameters and the observer, plus the
 * downloader, stream and file that the task manager fills in. It also tears that state down.
 * cancel marks the task cancelled and then disposes it halfway, which cancels the downloader and
 * interrupts the thread that created the task. dispose only closes the stream.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.InputStream;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.io.CancelableImpl;

public class BasicFileDownloadTask<P> extends CancelableImpl implements FileDownloadTask<P> {

    protected final DownloadObserver observer;
    protected final String url;
    protected final P params;
    
    protected volatile FileDownloader<P> downloader;
    protected volatile InputStream is;
    protected volatile File file;
    protected volatile Thread thread;

    public BasicFileDownloadTask(String url, P params, DownloadObserver observer) {
        this.url = url;
        this.params = params;
        this.observer = observer;
        // The creating thread is the one that cancel later interrupts.
        this.thread = Thread.currentThread();
    }

    @Override
    public void cancel() {
        // The flag is set before disposing, so the interrupted thread sees isCanceled once its
        // wait ends.
        super.cancel();
        this.dispose(true);
    }

    @Override
    public void dispose() {
        this.dispose(false);
    }

    @Override
    public DownloadObserver getDownloadObserver() {
        return this.observer;
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public InputStream getInputStream() {
        return this.is;
    }

    @Override
    public P getParameters() {
        return this.params;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public void setFileDownloader(FileDownloader<P> downloader) {
        this.downloader = downloader;
    }

    @Override
    public void setInputStream(InputStream is) {
        this.is = is;
    }

    protected void dispose(boolean isHalfWay) {
        Thread t = null;
        FileDownloader<P> d = null;
        InputStream is = null;
        // Thread, downloader and stream are swapped to null under the lock, so a repeated cancel
        // or dispose finds nothing left to close or interrupt.
        synchronized (this) {
            t = this.thread;
            thread = null;
            d = this.downloader;
            this.downloader = null;
            is = this.is;
            this.is = null;
        }
        this.file = null;
        // A halfway dispose cancels and closes the downloader and interrupts the thread; a normal
        // dispose only closes the stream through the downloader.
        if (isHalfWay) {
            if (d != null) {
                d.cancel();
                d.close(is);
            }
            if (t != null) {
                t.interrupt();
            }
        } else {
            if (d != null) {
                d.close(is);
            }
        }
    }

}
