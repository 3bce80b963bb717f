/*
 * ArrayList of name/value pairs with shortcuts that wrap strings in BasicNameValuePair, plus
 * chainable append methods. SimpleHttpClient uses it to turn a single POST parameter into a
 * one-element form list.
 */
package jp.quatenex.android.commons.net;

import java.util.ArrayList;

import jp.quatenex.android.commons.annotation.NotThreadSafe;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@NotThreadSafe
public class NameValuePairList extends ArrayList<NameValuePair> {

    private static final long serialVersionUID = 8858917074268334427L;

    public NameValuePairList() {
        super();
    }

    public NameValuePairList(int capacity) {
        super(capacity);
    }

    public NameValuePairList(String name, String value) {
        add(name, value);
    }

    public NameValuePairList(NameValuePair... names) {
        add(names);
    }

    public void add(String name, String value) {
        NameValuePair nvp = new BasicNameValuePair(name, value);
        add(nvp);
    }

    /**
     * A null array is ignored, but null elements are added as they are. The call add(pairs[i])
     * resolves to ArrayList.add(NameValuePair), not back to this varargs method.
     */
    public void add(NameValuePair... pairs) {
        if (pairs == null) {
            return;
        }

        for (int i = 0; i < pairs.length; i++) {
            add(pairs[i]);
        }
    }

    /**
     * Returns this so that calls can be chained.
     */
    public NameValuePairList append(String name, String value) {
        add(name, value);
        return this;
    }

    public NameValuePairList append(NameValuePair value) {
        add(value);
        return this;
    }

    public NameValuePairList append(NameValuePair... values) {
        add(values);
        return this;
    }
}
