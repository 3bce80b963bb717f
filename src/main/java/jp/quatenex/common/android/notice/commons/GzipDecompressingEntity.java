/*
 * Wraps a gzip-encoded HttpEntity so that callers read decompressed bytes. The first getContent
 * builds the gunzipping stream and caches it. Later calls return the same stream, and
 * consumeContent closes that stream before consuming the wrapped entity.
 */
package jp.quatenex.common.android.notice.commons;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import jp.quatenex.common.android.notice.LineNoticeConsts;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class GzipDecompressingEntity extends HttpEntityWrapper {

	/**
	 * Cached so that repeated getContent calls continue one read and consumeContent can close it.
	 */
	private volatile GZIPInputStream gzipStream;

	public GzipDecompressingEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public InputStream getContent() throws IOException {
		if (gzipStream != null) {
			return gzipStream;
		} else {
			InputStream wrappedIn = wrappedEntity.getContent();
			// GZIPInputStream reads the gzip header at construction, so a body that is not gzip
			// fails here with an IOException.
			GZIPInputStream gzipStream = new GZIPInputStream(wrappedIn);
			this.gzipStream = gzipStream;
			return gzipStream;
		}
	}

	/**
	 * By HttpEntity convention, -1 means the length is unknown, since the wrapped length counts
	 * compressed bytes.
	 */
	@Override
	public long getContentLength() {
		// length of ungzipped content is not known
		return -1;
	}

	@Override
	public void consumeContent() throws IOException {
		// Reads the volatile field once so that the null check and close use the same stream.
		GZIPInputStream gzipStream = this.gzipStream;

		if (gzipStream != null) {
			try {
				// Close failures are only logged at verbose level, so the wrapped entity is still
				// consumed.
				gzipStream.close();
			} catch (Exception e) {
				LineNoticeConsts.LOG.verbose(e);
			}
		}

		wrappedEntity.consumeContent();
	}
}
