/*
 * An ArrayList of key/value pairs whose with() appends one pair and returns the same list, so puts
 * can be chained.
 */
package jp.quatenex.line.android.sharedpref;

import android.util.Pair;

import java.util.ArrayList;

public class SharedPrefUtils$PrefPairList extends ArrayList<Pair<String, Object>>
{
    private static final long serialVersionUID = -5122157751658420561L;

    public SharedPrefUtils$PrefPairList with(String key, Object value)
    {
        add(new Pair(key, value));
        return this;
    }
}
