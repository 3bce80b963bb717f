/*
 * Serializes a HandshakeInfoModel to JSON with GoogleHttpClient and posts a HandshakeInfoPersister
 * to the application handler to store that string. The model becomes a string before posting, so
 * the stored value matches the model as it was when this task ran.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.framework.account.HandshakeInfoHolder.HandshakeInfoModel;

public final class HandshakeInfoSaver extends RunnableSafely {
    final HandshakeInfoModel model;

    public HandshakeInfoSaver(HandshakeInfoModel model) {
        this.model = model;
    }

    @Override
    protected final void runSafely() throws Exception {
        try {
            String json = GoogleHttpClient.toJsonString(this.model);
            ApplicationKeeper.getHandler().post(new HandshakeInfoPersister(this, json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
