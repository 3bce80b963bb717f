/*
 * Posts a ShopListSaveTask to the application handler, which later writes this saver's model. Run
 * only schedules the write, and a failure to post is printed and ignored.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.shop.ShopListModel;

public final class ShopListSaver implements Runnable {
    final ShopListModel model;

    public ShopListSaver(ShopListModel shopListModel) {
        this.model = shopListModel;
    }

    @Override
    public final void run() {
        try {
            ApplicationKeeper.getHandler().post(new ShopListSaveTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
