/*
 * Decides how the chat screen learns its shop state. It first reads the local chat room's closed
 * time. A positive value is shown through ClosedChatRunnable and no request is made; otherwise the
 * shop info API is queried for this shop, and ShopInfoCallback applies the result.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

/**
 * 查询本地聊天室的关闭时间，未关闭时请求商店信息
 */
public final class ChatShopLoadTask extends RunnableSafely {
    final ChatHistoryActivity activity;

    public ChatShopLoadTask(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception {
        final long closed = ChatRoomDao.getInstance().getClosed(activity.shopId, activity.buyerId);
        if (closed > 0) {
            // runOnUiThread keeps the status view change on the UI thread, whichever thread runs
            // this task.
            activity.runOnUiThread(new ClosedChatRunnable(this, closed));
        } else {
            // closed is passed on to the callback, so the callback only ever receives zero or a
            // negative value from this path.
            DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.SHOP_INFO).setPath(String.valueOf(activity.shopId)).setQuery(0, 0).setActivity(activity).create(), new ShopInfoCallback(this, activity, closed));
        }
    }
}
