/*
 * Writes the parent saver's shop list model to the shop history path with StoreUtils. A failed
 * save is printed and dropped, so it never reaches the thread running this task.
 */
package unnamed;

import jp.quatenex.gallery.android.util.StoreUtils;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;

final class ShopListSaveTask implements Runnable {
    final ShopListSaver parent;

    ShopListSaveTask(ShopListSaver shopListSaver) {
        this.parent = shopListSaver;
    }

    @Override
    public final void run() {
        try {
            StoreUtils.saveObject(HistoryInfoHolder.getShopPath(), this.parent.model);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
