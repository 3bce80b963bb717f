package jp.quatenex.line.android.common.lib.api.helper;

import org.apache.http.HttpRequest;

/**
 * Extra request settings of a service: the headers it adds to each download request.
 */
public interface AdditionalOption {

    void addServiceHeader(HttpRequest request);

    /**
     * The option of a service that needs no extra header.
     */
    public static class EmptyServiceType implements AdditionalOption {
        @Override
        public void addServiceHeader(HttpRequest request) {
        }
    }
}
