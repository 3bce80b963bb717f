/*
 * Writes the parent saver's goods list model to the goods history path with StoreUtils. A failed
 * save is printed and dropped, so it never reaches the thread running this task.
 */
package unnamed;

import jp.quatenex.gallery.android.util.StoreUtils;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;

final class GoodsListSaveTask implements Runnable {
    final GoodsListSaver parent;

    GoodsListSaveTask(GoodsListSaver goodsListSaver) {
        this.parent = goodsListSaver;
    }

    @Override
    public final void run() {
        try {
            StoreUtils.saveObject(HistoryInfoHolder.getGoodsPath(), this.parent.model);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
