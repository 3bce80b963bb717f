/*
 * Puts a single-upload controller model back to READY, depending on its status. For IN_PROGRESS or
 * FAIL it removes the contained upload state found for the shop id and the previous sequence id,
 * and sets READY only when such a state exists. For SUCCESS it sets READY only when value is
 * non-empty. Any other status is left unchanged.
 */
package unnamed;

import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.upload.controller.ObsSingleUploadController;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class ObsSingleResetStatusTask implements Runnable {

    final ObsSingleUploadController controller;
    final String value;

    public ObsSingleResetStatusTask(ObsSingleUploadController controller, String value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (controller.controllerModel.uploadStatus) {
            case IN_PROGRESS:
            case FAIL:
                final UploadLocalProvider provider = UploadLocalProvider.getInstance();
                // Uses the sequence id one below the counter, e.g. 6 when it reads 7; a null
                // result leaves both the provider and the status unchanged.
                final UploadSubState subState = controller.controllerModel.uploadListener.getContainedState(controller.controllerModel.shopId, controller.controllerModel.uploadStatsSeqId.get() - 1);
                if (subState != null) {
                    provider.remove(subState.getId());
                    controller.controllerModel.uploadStatus = UploadServiceStatus.READY;
                }
                break;
            case SUCCESS:
                // When isNotEmpty is false for value, the status stays SUCCESS.
                if (StringUtils.isNotEmpty(value)) {
                    controller.controllerModel.uploadStatus = UploadServiceStatus.READY;
                }
                break;
            default:
                break;
        }
    }
}
