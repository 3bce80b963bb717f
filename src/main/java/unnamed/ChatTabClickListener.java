/*
 * Handles a tap on the items-in-this-room tab of the goods selection list. It switches the
 * controller to the CHAT tab and then logs the click. It follows the same steps as the all-items
 * tab listener, differing only in the tab chosen and the itemsinthisroomtab log name.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsSelectListController;
import com.linecorp.lineec.android.controller.goods.GoodsSelectListController.GoodsTabType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ChatTabClickListener implements View.OnClickListener {

    final GoodsSelectListController controller;

    public ChatTabClickListener(GoodsSelectListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.selectTab(GoodsTabType.CHAT);

        // The flag picks the chatroom or the orderdetailedit log names; either way the isMyShop
        // result for the cursor seed is sent along.
        if (GoodsSelectListController.getFlag(controller)) {
            ClickLogger.click("chatroom",
                              "attachemntsitems",
                              "itemsinthisroomtab",
                              StaticInfoHolder.isMyShop(GoodsSelectListController.getCursorSeed(controller)));
        } else {
            ClickLogger.click("orderdetailedit",
                              "itemsselectitems",
                              "itemsinthisroomtab",
                              StaticInfoHolder.isMyShop(GoodsSelectListController.getCursorSeed(controller)));
        }
    }
}
