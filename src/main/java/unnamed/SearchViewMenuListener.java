/*
 * Hides the action bar's visible menu items while a search view is expanded and shows the same
 * items again when it collapses; a non-empty query shows a toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.controller.actionbar.ActionViewController;
import com.linecorp.lineec.android.view.LecSearchView;

import java.util.ArrayList;
import java.util.List;

public final class SearchViewMenuListener implements LecSearchView.OnSearchViewEventListener {
    final Menu menu;
    final ActionViewController controller;

    /* SearchView 가 확장되어 있는 동안 숨길 메뉴 아이템 아이디 목록 */
    List<Integer> hiddenMenuItemIds;

    public SearchViewMenuListener(Menu menu, ActionViewController controller) {
        this.menu = menu;
        this.controller = controller;
        this.hiddenMenuItemIds = new ArrayList<>();
    }

    @Override
    public final boolean onSearchViewExpanded() {
        // The list is rebuilt on each expand and records only the items visible at that moment, so
        // items already hidden before expanding stay hidden after collapse.
        this.hiddenMenuItemIds = new ArrayList<>();
        for (int i = 0; i < this.menu.size(); i++) {
            MenuItem item = this.menu.getItem(i);
            if (item.isVisible()) {
                this.hiddenMenuItemIds.add(item.getItemId());
            }
        }
        this.controller.hideMenuItems(this.hiddenMenuItemIds);
        return false;
    }

    @Override
    public final boolean onSearchViewCollapsed() {
        // If collapse arrives before any expand, the list is still the empty one from the
        // constructor and nothing is shown.
        this.controller.showMenuItems(this.hiddenMenuItemIds);
        return false;
    }

    @Override
    public final boolean onSearchQuery(CharSequence cs) {
        if (!TextUtils.isEmpty(cs)) {
            ToastEx.show("Query Input : " + cs.toString());
        }
        return false;
    }
}
