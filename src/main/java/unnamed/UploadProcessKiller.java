/*
 * Runnable that blocks its thread for 1500 ms and then asks UploadService's shared processHelper
 * to kill the UPLOAD process type.
 */
package unnamed;

import android.os.SystemClock;

import jp.quatenex.gallery.android.helper.ProcessHelper.ProcessType;
import com.linecorp.lineec.android.service.UploadService;

public final class UploadProcessKiller implements Runnable {
    final UploadService service;

    public UploadProcessKiller(UploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // SystemClock.sleep ignores interrupts, so this wait always runs its full length.
        SystemClock.sleep(1500);

        UploadService.processHelper.killProcessSafely(ProcessType.UPLOAD);
    }
}
