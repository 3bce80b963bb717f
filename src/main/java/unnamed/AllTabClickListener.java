/*
 * Handles a tap on the all-items tab of the goods selection list: it switches the controller to
 * the ALL tab, then writes one click log entry. The controller's flag chooses which screen and
 * area names go into the log, and the last log argument is the isMyShop result for the
 * controller's cursor seed.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsSelectListController;
import com.linecorp.lineec.android.controller.goods.GoodsSelectListController.GoodsTabType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class AllTabClickListener implements View.OnClickListener {

    final GoodsSelectListController controller;

    public AllTabClickListener(GoodsSelectListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.selectTab(GoodsTabType.ALL);

        // A set flag logs under the chatroom names and a clear flag under the orderdetailedit
        // names; both use allitemstab as the item name.
        if (GoodsSelectListController.getFlag(controller)) {
            ClickLogger.click("chatroom",
                              "attachemntsitems",
                              "allitemstab",
                              StaticInfoHolder.isMyShop(GoodsSelectListController.getCursorSeed(controller)));
        } else {
            ClickLogger.click("orderdetailedit",
                              "itemsselectitems",
                              "allitemstab",
                              StaticInfoHolder.isMyShop(GoodsSelectListController.getCursorSeed(controller)));
        }
    }
}
