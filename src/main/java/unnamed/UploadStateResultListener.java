/*
 * Decides from an UploadState result whether the upload service may stop. It scans every sub-state
 * for a state of 3 or 1. If none is found it stops the service; otherwise it calls the provider's
 * stopReserved. Results of any other type, including null, are ignored.
 */
package unnamed;

import com.linecorp.lineec.android.service.UploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadState;
import com.linecorp.lineec.android.upload.UploadSubState;

public final class UploadStateResultListener implements UploadLocalProvider.GetResultListener {
    final UploadLocalProvider provider;

    public UploadStateResultListener(UploadLocalProvider provider) {
        this.provider = provider;
    }

    @Override
    public void result(Object resultData) {
        if(resultData instanceof UploadState) {
            UploadState uploadState = (UploadState)resultData;

            boolean hasAnyPendingState = false;
            // The scan continues after a match. An empty state list leaves the flag false, so the
            // service is stopped.
            for(UploadSubState subState : uploadState.getStateList()) {
                if(subState.state == 3 || subState.state == 1) {
                    hasAnyPendingState = true;
                }
            }

            if (!hasAnyPendingState) {
                UploadService.stopService(UploadLocalProvider.appContext);
            }
            else {
                provider.stopReserved();
            }
        }
    }
}
