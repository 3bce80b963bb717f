/*
 * Runnable that commits a SharedPreferences editor synchronously, then has the SharedPrefWrapper
 * drop its cached values for the listed keys.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

import jp.quatenex.line.android.sharedpref.SharedPrefWrapper;

public final class SharedPrefListCommitTask implements Runnable {
    final SharedPrefWrapper wrapper;
    final SharedPreferences.Editor editor;
    final List list;
    
    public SharedPrefListCommitTask(SharedPrefWrapper _wrapper, SharedPreferences.Editor _editor, List _list) {
        this.wrapper = _wrapper;
        this.editor = _editor;
        this.list = _list;
    }

    @Override
    public final void run() {
        this.editor.commit();
        // Because this runs after commit, the stored preferences already hold the new values once
        // the cached ones are gone.
        this.wrapper.removeCachedValues(this.list);
    }
}
