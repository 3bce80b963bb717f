package jp.quatenex.android.commons.net;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * {@link HttpResponse}를 도와주는 헬퍼 메소드를 가진 클래스입니다.
 */
public final class GzipHttpResponseHelper {

    private GzipHttpResponseHelper() {
    }

    /**
     * 응답이 gzip 된 경우, 자동 압축해제 기능을 설정한다.
     * 
     * @param httpResponse
     *            {@link HttpResponse}
     * @return {@link HttpResponse}
     * @throws IOException
     */
    public static HttpResponse checkAndSetGzipEntity(HttpResponse httpResponse) throws IOException {
        HttpEntity originalEntity = httpResponse.getEntity();
        // A response without a body (204, 304, HEAD) comes back unchanged.
        if (originalEntity == null) {
            return httpResponse;
        }
        Header contentEncoding = originalEntity.getContentEncoding();
        boolean isGzipResponse = false;
        if (contentEncoding != null) {
            HeaderElement[] codecs = contentEncoding.getElements();
            // Any listed coding counts and matching ignores case, so "deflate, gzip" is treated as
            // gzip.
            for (int i = 0; i < codecs.length; i++) {
                if ("gzip".equalsIgnoreCase(codecs[i].getName())) {
                    isGzipResponse = true;
                    break;
                }
            }
        }

        if (isGzipResponse) {
            httpResponse.setEntity(new GzipDecompressingEntity(originalEntity));
        }
        // The same response object comes back, with its entity replaced only when gzip was found.
        return httpResponse;
    }
}
