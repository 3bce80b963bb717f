package unnamed;

import com.linecorp.lineec.android.data.type.UploadServiceStatus;

// Ordinal lookup table for ReportActivity.validateAndRegister's switch over UploadServiceStatus.
public final class ReportSwitchMaps {
    /**
     * Case 1 IN_PROGRESS (register once uploads end), 2 READY and 3 SUCCESS (send now), 4 FAIL
     * (retry), 5 FAIL_NO_RECOVERY, 6 CANCELLED. Other constants keep 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus = new int[UploadServiceStatus.values().length];

    static {
        $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.IN_PROGRESS.ordinal()] = 1;
        $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.READY.ordinal()] = 2;
        $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.SUCCESS.ordinal()] = 3;
        $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.FAIL.ordinal()] = 4;
        $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.FAIL_NO_RECOVERY.ordinal()] = 5;
        $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.CANCELLED.ordinal()] = 6;
    }
}
