/*
 * Forwards a tap on the report entry of the goods-end category section to onClickReportItem on the
 * controller's click listener, without a click log and without reading the view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsEndCategoryInfoController;

public final class GoodsEndReportClickListener implements View.OnClickListener {

    final GoodsEndCategoryInfoController controller;

    public GoodsEndReportClickListener(GoodsEndCategoryInfoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        GoodsEndCategoryInfoController.getClickListener(controller).onClickReportItem();
    }
}
