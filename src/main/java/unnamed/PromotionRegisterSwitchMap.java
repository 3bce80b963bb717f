/*
 * Maps enum ordinals to fixed case numbers, so that switches keyed by these tables keep working if
 * the enum constants are reordered. Each array is sized by its enum's values() and starts filled
 * with zeros. A constant that gets no assignment therefore reads 0, which none of the case numbers
 * here uses.
 */
package unnamed;

import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.definition.Constants.RegisterMode;

// Ordinal lookup tables for switches over UploadServiceStatus and RegisterMode.
public final class PromotionRegisterSwitchMap {
    /**
     * This table is indexed by UploadServiceStatus ordinal: IN_PROGRESS maps to 1, READY to 2,
     * SUCCESS to 3 and FAIL to 4, and any other status reads 0.
     */
    static final int[] $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus = new int[UploadServiceStatus.values().length];
    public static final int[] $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode;

    static {
        // Each assignment sits in its own try block. If a constant is missing at run time, the
        // NoSuchFieldError is swallowed and that slot stays 0 without stopping the remaining
        // assignments.
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.IN_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.READY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$data$type$UploadServiceStatus[UploadServiceStatus.FAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // This table is assigned inside the static initializer, so it is filled before class
        // initialization completes and before any reader can index it.
        $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode = new int[RegisterMode.values().length];
        try {
            // WRITE maps to 1 and UPDATE maps to 2, and any other RegisterMode reads 0.
            $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode[RegisterMode.WRITE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$linecorp$lineec$android$definition$Constants$RegisterMode[RegisterMode.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
