/*
 * Describes one pager tab by tag, fragment class and arguments; the constructor leaves the
 * fragment field null, and it is the only mutable member.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class PagerFragmentTab {
    public final String tag;
    public final Bundle args;
    public final Class<?> clazz;
    public Fragment fragment;
    public PagerFragmentTab(String tag, Class<?> fg, Bundle args) {
        this.tag = tag;
        this.clazz = fg;
        this.args = args;
    }
}
