/*
 * Runnable holding an upload manager and an array of object ids, both captured at construction.
 */
package unnamed;

import com.linecorp.lineec.android.upload.UploadManager;

public final class OidsCancelRunnable implements Runnable {
    final UploadManager manager;
    final String[] oids;

    public OidsCancelRunnable(final UploadManager manager, final String[] oids) {
        super();
        this.manager = manager;
        this.oids = oids;
    }

    @Override
    public final void run() {
    }
}
