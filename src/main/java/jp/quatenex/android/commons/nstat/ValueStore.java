/*
 * Static accessors that read and write one string under the key NNB in a private SharedPreferences
 * file.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the NNB browser id the statistics server hands out, in the app's private preferences.
 */
public final class ValueStore {

    private static final String PREF_NAME = "jp.quatenex.android.commons.nstat";
    private static final String KEY_NNB = "NNB";

    private ValueStore() {
    }

    public static String getNNB(Context context) {
        // A null context reads as no stored value.
        if (context == null) {
            return null;
        }
        return prefs(context).getString(KEY_NNB, null);
    }

    public static void saveNNB(Context context, String nnb) {
        // commit writes synchronously, so this blocks the calling thread until the write finishes.
        prefs(context).edit().putString(KEY_NNB, nnb).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
