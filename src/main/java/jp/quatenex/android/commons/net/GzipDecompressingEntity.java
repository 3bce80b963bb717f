package jp.quatenex.android.commons.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.annotation.NotThreadSafe;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * An entity wrapper for {@link org.apache.http.HttpEntity#getContent()
 * Httpentity#getContent()} that will wrap the original instance stream with a
 * {@link GZIPInputStream}.
 */
@NotThreadSafe
public class GzipDecompressingEntity extends HttpEntityWrapper {

    /**
     * Creates a new {@link GzipDecompressingEntity} which will wrap the
     * specified {@link HttpEntity entity}.
     * 
     * @param entity
     *            the non-null {@link HttpEntity entity} which will be wrapped
     */
    public GzipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    /**
     * Closes the gzip stream first, if one was opened, ignoring close errors, and then consumes
     * the wrapped entity.
     */
    @Override
    public void consumeContent() throws IOException {
        GZIPInputStream uncompressStream = gzipStream;
        if (uncompressStream != null) {
            try {
                uncompressStream.close();
            } catch (Exception ignored) {
                PrivateConst.COMMONS_CORE_LOG_OBJECT.verbose(ignored);

            }
        }
        wrappedEntity.consumeContent();
    }

    private volatile GZIPInputStream gzipStream;

    /**
     * Returns the same stream on every call, so the body is decompressed only once.
     * GZIPInputStream reads the gzip header in its constructor, so a body that is not gzip fails
     * here with an IOException.
     */
    @Override
    public InputStream getContent() throws IOException {
        if (gzipStream != null) {
            return gzipStream;
        }

        InputStream stream = wrappedEntity.getContent();
        return gzipStream = new GZIPInputStream(stream);
    }

    @Override
    public long getContentLength() {
        // The decompressed length is unknown; the wrapped entity's length counts compressed bytes.
        return -1L;
    }
}
