/*
 * Runnable that commits a SharedPreferences editor synchronously, then has the SharedPrefWrapper
 * drop its cached value for one key.
 */
package unnamed;

import android.content.SharedPreferences;

import jp.quatenex.line.android.sharedpref.SharedPrefWrapper;

public final class SharedPrefStringCommitTask implements Runnable {
    final SharedPrefWrapper wrapper;
    final SharedPreferences.Editor editor;
    final String key;
    
    public SharedPrefStringCommitTask(SharedPrefWrapper _wrapper, SharedPreferences.Editor _editor, String _key) {
        this.wrapper = _wrapper;
        this.editor = _editor;
        this.key = _key;
    }

    @Override
    public final void run() {
        this.editor.commit();
        // Because this runs after commit, the stored preference already holds the new value once
        // the cached one is gone.
        this.wrapper.removeCachedValue(this.key);
    }
}
