/*
 * IOException that keeps the unexpected status code, with a message such as "http status code =
 * 503" for code 503.
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

public final class InvalidHttpStatusCodeException extends IOException {

    private static final long serialVersionUID = 2159912409288976686L;

    public final int statusCode;

    public InvalidHttpStatusCodeException(int statusCode) {
        super(new StringBuilder(24)
                .append("http status code = ").append(statusCode).toString());

        this.statusCode = statusCode;
    }

}
