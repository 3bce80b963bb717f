package jp.quatenex.toybox.common.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import jp.quatenex.toybox.common.io.IOUtils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Entity that decompresses a gzip response body as it is read.
 */
public class GzipDecompressingEntity extends HttpEntityWrapper {

    // holds the original gzip stream
    // in order to release underlying connection
    private volatile GZIPInputStream gzipStream;

    public GzipDecompressingEntity(HttpEntity entity) {
        super(entity);
    }

    /**
     * Closing the held gzip stream also closes the stream it wraps. The wrapped entity is still
     * consumed in case getContent was never called.
     */
    @Override
    public void consumeContent() throws IOException {
        // release underlying connection
        IOUtils.close(this.gzipStream);

        // in case the original InputStream has not
        // been created, call consumeContent()
        this.wrappedEntity.consumeContent();
    }

    @Override
    public InputStream getContent() throws IOException {
        InputStream gzipStream;

        // Repeated calls return the same stream, so all callers share one read position.
        if (this.gzipStream != null) {
            // reuse the created gzip stream
            gzipStream = this.gzipStream;
        } else {
            // wrap the original stream and hold the gzip stream
            InputStream originalInputStream = this.wrappedEntity.getContent();
            // The GZIPInputStream constructor reads the gzip header, so a body that is not gzip
            // fails here with an IOException.
            gzipStream = new GZIPInputStream(originalInputStream);
            this.gzipStream = (GZIPInputStream) gzipStream;
        }

        return gzipStream;
    }

    /**
     * The decompressed size is not known in advance, so the length is reported as unknown.
     */
    @Override
    public long getContentLength() {
        return -1L;
    }

}
