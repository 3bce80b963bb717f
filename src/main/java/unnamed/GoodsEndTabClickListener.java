/*
 * Binds one GoodsEndTabController.Tabs value to a click listener, so a tap calls the controller's
 * onClickTabButton with the tapped view and that tab; nothing is logged here.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsEndTabController;

public final class GoodsEndTabClickListener implements View.OnClickListener {

    final GoodsEndTabController.Tabs tab;
    final GoodsEndTabController controller;

    public GoodsEndTabClickListener(GoodsEndTabController controller, GoodsEndTabController.Tabs tab) {
        this.controller = controller;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        controller.onClickTabButton(v, tab);
    }
}
