/*
 * Serializes the static-info model to JSON on whichever thread runs this task. It then posts the
 * preference write to the application handler, so the write runs on that handler's thread.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$StaticInfoModel;

public final class StaticInfoSaveTask extends RunnableSafely {
    final StaticInfoHolder$StaticInfoModel model;
    
    public StaticInfoSaveTask(StaticInfoHolder$StaticInfoModel infoModel) {
        super();
        this.model = infoModel;
    }
    
    protected final void runSafely() {
        try {
            final String jsonString = GoogleHttpClient.toJsonString(this.model);
            ApplicationKeeper.getHandler().post(new StaticInfoPersistRunnable(this, jsonString));
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
