/*
 * Stores the given JSON under a fixed key in the STATIC_INFO_SET shared-preference set, replacing
 * any value written there earlier.
 */
package unnamed;

import jp.quatenex.line.android.sharedpref.SharedPrefKey;
import jp.quatenex.line.android.sharedpref.SharedPrefUtils;

final class StaticInfoPersistRunnable implements Runnable {
    final StaticInfoSaveTask task;
    final String json;
    
    StaticInfoPersistRunnable(StaticInfoSaveTask saveTask, String jsonString) {
        super();
        this.task = saveTask;
        this.json = jsonString;
    }

    public final void run() {
        SharedPrefUtils.open(SharedPrefKey.STATIC_INFO_SET)
            .putValue("com.linecorp.lineec.android.framework.account.StaticInfoHolder", this.json);
    }
}
