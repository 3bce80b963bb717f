/*
 * Wraps a stream so reads report end of stream once the given task reports cancellation, and makes
 * skip keep advancing when the underlying skip returns 0.
 */
package jp.quatenex.gallery.android.image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CancelableFlushedInputStream extends FilterInputStream {

    private CancelableTask cancelTask;
    
    public CancelableFlushedInputStream(InputStream inputStream, CancelableTask task) {
        super(inputStream);
        this.cancelTask = task;
    }
    
    @Override
    public int read() throws IOException {
        // A null task never cancels. A cancelled task makes reads return -1 instead of throwing,
        // so callers see an early end of stream.
        if (cancelTask != null) {
            if (cancelTask.cancelled()) {
                if (ImageLogger.canDebug()) {
                    ImageLogger.debug(String.format("stop read() since task(%s) is cancelled.", cancelTask));
                }
                return -1;
            }
        }
        return super.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (cancelTask != null) {
            if (cancelTask.cancelled()) {
                if (ImageLogger.canDebug()) {
                    ImageLogger.debug(String.format("stop read() since task(%s) is cancelled.", cancelTask));
                }
                return -1;
            }
        }
        return super.read(buffer, offset, length);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            
            // A zero skip is resolved by reading one byte: -1 stops the loop, anything else counts
            // as 1 skipped. For skip(10) with in.skip returning 4 then 0, a successful read brings
            // the total from 4 to 5 and the loop continues; read also checks cancellation.
            if (bytesSkipped == 0L) {
                int bytesRead = read();
                if (bytesRead < 0) {
                    break;
                }
                bytesSkipped = 1;
            }
            
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
