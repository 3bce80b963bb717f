/*
 * IOException that exposes the offending header's name and value as public fields. Its message
 * takes the form "name: value", e.g. "Content-Type: text/x".
 */
package jp.quatenex.toybox.common.net;

import java.io.IOException;

import org.apache.http.Header;

public final class InvalidHttpHeaderException extends IOException {

    private static final long serialVersionUID = 8169980988520446471L;

    public final String headerName;

    public final String headerValue;

    public InvalidHttpHeaderException(Header header) {
        this(header.getName(), header.getValue());
    }

    public InvalidHttpHeaderException(String name, String value) {
        super(new StringBuilder(48)
                .append(name).append(':').append(' ').append(value).toString());

        this.headerName = name;
        this.headerValue = value;
    }

}
