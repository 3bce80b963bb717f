/*
 * Reads the goods tied to the activity's shop and chat from the chat history database and hands
 * them to the list controller. The query and conversion run on whatever thread runs this runnable.
 * The finished list is posted through the application handler as a GoodsSelectUpdateRunnable.
 */
package unnamed;

import android.database.Cursor;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.data.model.goods.GoodsListModel;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;

public final class GoodsSelectLoadRunnable implements Runnable {

    final GoodsSelectListActivity activity;

    public GoodsSelectLoadRunnable(GoodsSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GoodsListModel goodsListModel = new GoodsListModel();
        Cursor cursor = null;
        ChatHistoryDao chatHistoryDao = ChatHistoryDao.getInstance();
        try {
            cursor = chatHistoryDao.selectGoodsInRoomForOrderList(GoodsSelectListActivity.getShopId(activity), GoodsSelectListActivity.getChatId(activity));
            if (cursor != null) {
                // Walks the cursor from last row to first, so the list is in reverse query order;
                // rows that do not convert are skipped.
                if (cursor.moveToLast()) {
                    do {
                        GoodsModel goodsModel = chatHistoryDao.convertToGoodsModel(cursor);
                        if (goodsModel != null)
                            goodsListModel.addItem(goodsModel);
                    } while (cursor.moveToPrevious());
                }

                // Posted only when the query returned a cursor; an exception before this point is
                // swallowed and nothing is posted.
                ApplicationKeeper.getHandler().post(new GoodsSelectUpdateRunnable(this, goodsListModel));

            }
        } catch (Exception ignored) {

        } finally {
            // Closed on every path, including after a swallowed exception.
            if (cursor != null)
                cursor.close();
        }
    }
}
