/*
 * ArrayList of HTTP headers with shortcuts that wrap name/value strings in BasicHeader, plus
 * chainable append methods, for the header lists that SimpleHttpClient accepts.
 */
package jp.quatenex.android.commons.net;

import java.util.ArrayList;

import jp.quatenex.android.commons.annotation.NotThreadSafe;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

@NotThreadSafe
public class HeaderList extends ArrayList<Header> {

    private static final long serialVersionUID = 4207685825608488457L;

    public HeaderList() {
        super();
    }

    public HeaderList(int capacity) {
        super(capacity);
    }

    public HeaderList(String name, String value) {
        add(name, value);
    }

    public HeaderList(Header... names) {
        add(names);
    }

    public void add(String name, String value) {
        Header nvp = new BasicHeader(name, value);
        add(nvp);
    }

    /**
     * A null array is ignored, but null elements are added as they are. The call add(pairs[i])
     * resolves to ArrayList.add(Header), not back to this varargs method.
     */
    public void add(Header... pairs) {
        if (pairs == null) {
            return;
        }

        for (int i = 0; i < pairs.length; i++) {
            add(pairs[i]);
        }
    }

    /**
     * Chaining form: new HeaderList().append("A", "1").append("B", "2") holds two headers.
     */
    public HeaderList append(String name, String value) {
        add(name, value);
        return this;
    }

    public HeaderList append(Header value) {
        add(value);
        return this;
    }

    public HeaderList append(Header... values) {
        add(values);
        return this;
    }
}
