/*
 * Holds one tab's tag, fragment class and arguments as fixed values. It also holds a fragment
 * reference that the constructor leaves null until something assigns it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class FragmentTab {
    public final Bundle arguments;
    public final Class<?> fragmentClass;
    public Fragment fragment;
    public final String tag;

    public FragmentTab(String tag, Class<?> fragmentClass, Bundle arguments) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
