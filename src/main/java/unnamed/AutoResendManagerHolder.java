/*
 * Holds the single AutoResendManager, built once during class initialization and returned to every
 * getInstance caller.
 */
package unnamed;

import com.linecorp.lineec.android.framework.chat.AutoResendManager;

public final class AutoResendManagerHolder {
    private static final AutoResendManager instance;
    
    static {
        instance = new AutoResendManager((byte)0);
    }
    
    public AutoResendManagerHolder() {
        super();
    }
    
    public static AutoResendManager getInstance() {
        return instance;
    }
}
