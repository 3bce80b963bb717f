/*
 * Runnable posted by GoodsSelectLoadRunnable that passes the loaded chat goods list to the
 * activity's controller, reaching the activity through the load runnable's field.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;

final class GoodsSelectUpdateRunnable implements Runnable {

    final GoodsSelectLoadRunnable outer;
    final GoodsListModel model;

    GoodsSelectUpdateRunnable(GoodsSelectLoadRunnable outer, GoodsListModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void run() {
        GoodsSelectListActivity.getController(outer.activity).setChatItemsListModel(model);
    }
}
