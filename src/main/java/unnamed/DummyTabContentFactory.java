package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab of a TabHost an empty content view; the tab's fragment is shown elsewhere (in a
 * ViewPager).
 */
public final class DummyTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    public DummyTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public final View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
