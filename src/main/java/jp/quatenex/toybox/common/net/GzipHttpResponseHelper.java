/*
 * Swaps a response's entity for a gzip-decompressing wrapper when Content-Encoding lists gzip, and
 * returns the same response object in every case.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public final class GzipHttpResponseHelper {

    public static HttpResponse checkAndSetGzipEntity(HttpResponse res) throws IOException {
        boolean isGzip = false;
        HttpEntity entity;
        Header header = res.getFirstHeader("Content-Encoding");

        if (header != null) {
            final HeaderElement[] elements = header.getElements();
            for (int i = 0; i < elements.length; ++i) {
                // Elements are compared case-insensitively, so "deflate, GZIP" matches on its
                // second element. A missing header or a null entity leaves the response untouched.
                if ("gzip".equalsIgnoreCase(elements[i].getName())) {
                    isGzip = true;
                    break;
                }
            }

            if (isGzip && res.getEntity() != null) {
                entity = new GzipDecompressingEntity(res.getEntity());
                res.setEntity(entity);
            }
        }

        return res;
    }

}
