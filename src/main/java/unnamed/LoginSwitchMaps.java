/*
 * Lookup tables that turn the ordinals of two SDK enums into small case numbers: FutureStatus
 * SUCCESS and FAILED become 1 and 2, and login progress STARTED, SUCCESS, FAILED and CANCELED
 * become 1 to 4. Each array is sized by its enum's values().length, so every ordinal has a slot,
 * and constants not listed stay 0, matching no case.
 */
package unnamed;

import jp.elvivan.android.sdk.api.FutureStatus;
import jp.elvivan.android.sdk.login.LineLoginFuture;

public final class LoginSwitchMaps {
    static final int[] $SwitchMap$jp$line$android$sdk$api$FutureStatus = new int[FutureStatus.values().length];
    static final int[] $SwitchMap$jp$line$android$sdk$login$LineLoginFuture$ProgressOfLogin;
    
    public LoginSwitchMaps() {
        super();
    }
    
    static {
        // Each entry is set in its own try block. If a constant is missing from the enum at run
        // time, only that slot stays 0, and class initialization still succeeds.
        try {
            LoginSwitchMaps.$SwitchMap$jp$line$android$sdk$api$FutureStatus[FutureStatus.SUCCESS.ordinal()] = 1;
        } catch(NoSuchFieldError ignored) {}
        try {
            LoginSwitchMaps.$SwitchMap$jp$line$android$sdk$api$FutureStatus[FutureStatus.FAILED.ordinal()] = 2;
        } catch(NoSuchFieldError ignored) {}
        $SwitchMap$jp$line$android$sdk$login$LineLoginFuture$ProgressOfLogin = new int[LineLoginFuture.ProgressOfLogin.values().length];
        try {
            LoginSwitchMaps.$SwitchMap$jp$line$android$sdk$login$LineLoginFuture$ProgressOfLogin[LineLoginFuture.ProgressOfLogin.STARTED.ordinal()] = 1;
        } catch(NoSuchFieldError ignored) {}
        try {
            LoginSwitchMaps.$SwitchMap$jp$line$android$sdk$login$LineLoginFuture$ProgressOfLogin[LineLoginFuture.ProgressOfLogin.SUCCESS.ordinal()] = 2;
        } catch(NoSuchFieldError ignored) {}
        try {
            LoginSwitchMaps.$SwitchMap$jp$line$android$sdk$login$LineLoginFuture$ProgressOfLogin[LineLoginFuture.ProgressOfLogin.FAILED.ordinal()] = 3;
        } catch(NoSuchFieldError ignored) {}
        try {
            LoginSwitchMaps.$SwitchMap$jp$line$android$sdk$login$LineLoginFuture$ProgressOfLogin[LineLoginFuture.ProgressOfLogin.CANCELED.ordinal()] = 4;
        } catch(NoSuchFieldError ignored) {}
    }
}
