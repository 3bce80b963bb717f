/*
 * Checks a response's Content-Encoding header and, when it lists gzip, swaps the entity for a
 * GzipDecompressingEntity. The same response object is returned in every case.
 */
package jp.quatenex.common.android.notice.commons;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public final class GzipHttpResponseHelper {
	private GzipHttpResponseHelper() {
	}

	public static HttpResponse checkAndSetGzipEntity(final HttpResponse response) throws IOException {
		HttpEntity entity = response.getEntity();
		// Responses without a body, such as some error or HEAD replies, pass through untouched.
		if (entity == null) {
			return response;
		}
		Header ceHeader = entity.getContentEncoding();
		boolean encodingValid = false;

		if (ceHeader != null) {
			HeaderElement[] codecs = ceHeader.getElements(); 
			// Any element named gzip in any case matches; "GZIP" is wrapped, while "deflate" alone
			// leaves the entity as is.
			for (int i = 0; i < codecs.length; i++) {
				if ("gzip".equalsIgnoreCase(codecs[i].getName())) { 
					encodingValid = true;
					break;
				}
			}
		}

		if (encodingValid) {
			// Replaces the entity on the response itself, so callers that hold the original
			// reference see the change too.
			response.setEntity(new GzipDecompressingEntity(entity));
		}

		return response;
	}
}
