/*
 * Exposes one LineSdkManager, created at class initialization, as a public shared constant.
 */
package unnamed;

import com.linecorp.lineec.android.framework.account.LineSdkManager;

public final class LineSdkManagerHolder {
    public static final LineSdkManager sharedManager;
    
    static {
        sharedManager = new LineSdkManager();
    }
    
    public LineSdkManagerHolder() {
        super();
    }
}
