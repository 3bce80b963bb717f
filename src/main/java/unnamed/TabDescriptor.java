/*
 * Mutable record of one tab: tag, fragment class, title string resource and arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class TabDescriptor {
    public String tag;
    public Class<? extends Fragment> fragmentClass;
    public int titleResId;
    public Bundle args;
}
