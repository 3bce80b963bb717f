/*
 * Scrolls the goods detail list so that the chosen tab's section sits just below the toolbar and
 * tab bar, then marks that tab as selected. All positions and heights are read from the controller
 * at the moment the Runnable runs.
 */
package unnamed;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.controller.goods.GoodsEndTabController;
import com.linecorp.lineec.android.controller.goods.GoodsEndTabController.Tabs;

public final class GoodsEndTabScroller implements Runnable {

    final GoodsEndTabController controller;

    final Tabs tabs;

    public GoodsEndTabScroller(GoodsEndTabController controller, Tabs tabs) {
        this.controller = controller;
        this.tabs = tabs;
    }

    @Override
    public final void run() {
        final int tabStartPosition = GoodsEndTabController.getTabStartPosition(controller, tabs);
        // A negative start position means there is no section to scroll to, so the selected tab is
        // also left unchanged.
        if (tabStartPosition < 0) {
            return;
        }

        int paddingTop = GoodsEndTabController.getTabHeight(controller) + GoodsEndTabController.getToolbarHeight(controller);
        // For the comment tab, when PICK rows exist, the offset shrinks by the divider height. For
        // example, tab 100 px plus toolbar 150 px minus divider 2 px gives 248.
        if (tabs == Tabs.TAB_COMMENT && !GoodsEndTabController.getAdapter(controller).getPositionsOf(GoodsEndViewType.PICK).isEmpty()) {
            paddingTop -= GoodsEndTabController.getContext(controller).getResources().getDimensionPixelOffset(R.dimen.goods_end_picked_view_divider_height);
        }

        // Adapter positions are shifted by the list's header count. For example, start 5 with one
        // header selects row 6.
        final int position = tabStartPosition + GoodsEndTabController.getListView(controller).getHeaderViewsCount();
        GoodsEndTabController.getListView(controller).setSelectionFromTop(position, paddingTop);

        GoodsEndTabController.setSelectedTab(controller, tabs);
    }
}
