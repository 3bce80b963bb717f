/*
 * Gives each listed constant of UploadServiceStatus and RegisterMode a small case number, stored
 * at that constant's ordinal, so a switch can branch on the number. Both arrays are sized from
 * values() when the class loads, so any constant not listed keeps 0, which no case number uses.
 */
package unnamed;

import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.definition.Constants.RegisterMode;

// Ordinal lookup tables for switches over UploadServiceStatus and RegisterMode.
public final class EnumSwitchMaps {
    /**
     * Numbers follow the listing order, not the ordinals: START maps to 1 and CANCELLED to 7.
     */
    public static final int[] $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus = new int[UploadServiceStatus.values().length];
    public static final int[] $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode;

    static {
        // Each store has its own try, so a NoSuchFieldError for one missing constant is swallowed;
        // only that slot stays 0 and the later stores still run.
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.READY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.SUCCESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.FAIL_NO_RECOVERY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.CANCELLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Filled after every UploadServiceStatus entry; WRITE maps to 1 and UPDATE to 2.
        $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode = new int[RegisterMode.values().length];
        try {
            $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode[RegisterMode.WRITE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode[RegisterMode.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
