/*
 * Posts a GoodsListSaveTask to the application handler, which later writes this saver's model. Run
 * only schedules the write, and a failure to post is printed and ignored.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;

public final class GoodsListSaver implements Runnable {
    final GoodsListModel model;

    public GoodsListSaver(GoodsListModel goodsListModel) {
        this.model = goodsListModel;
    }

    @Override
    public final void run() {
        try {
            ApplicationKeeper.getHandler().post(new GoodsListSaveTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
