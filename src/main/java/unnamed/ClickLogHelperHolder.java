/*
 * Holds one ClickLogDatabaseHelper, created during class initialisation from ApplicationKeeper's
 * application, so that application must be available before getHelper is first called.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.util.clicklog.ClickLogDatabaseHelper;

public final class ClickLogHelperHolder
{

    public static ClickLogDatabaseHelper getHelper()
    {
        return helper;
    }

    private static ClickLogDatabaseHelper helper = new ClickLogDatabaseHelper(ApplicationKeeper.getApplication());

}
