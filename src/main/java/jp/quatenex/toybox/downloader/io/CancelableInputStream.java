/*
 * Wraps a stream so that every available() and read call first asks a Cancelable whether a cancel
 * was requested, and throws CancelException if so. A copy loop is therefore stopped at its next
 * read.
 */
package jp.quatenex.toybox.downloader.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CancelableInputStream extends FilterInputStream {

    private final Cancelable cancelable;


    /**
     * A null cancelable is accepted and turns the check off.
     */
    public CancelableInputStream(InputStream is, Cancelable cancelable) {
        super(is);
        this.cancelable = cancelable;
    }


    @Override
    public final int available() throws IOException {
        checkCanceled();
        return super.available();
    }


    @Override
    public final int read() throws IOException {
        checkCanceled();
        return super.read();
    }


    @Override
    public final int read(byte[] buffer) throws IOException {
        checkCanceled();
        return super.read(buffer);
    }


    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        checkCanceled();
        return super.read(buffer, offset, length);
    }


    /**
     * Only the four overrides call this; skip, mark, reset and close pass straight to
     * FilterInputStream. A cancel made while a read is blocking is seen on the following call.
     */
    private void checkCanceled() throws IOException {
        if (cancelable != null && cancelable.isCanceled()) {
            throw new CancelException();
        }
    }

}
