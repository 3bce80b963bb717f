/*
 * Click handler that starts saving a received address. It shows the activity's progress indicator,
 * hands a SaveAddressTask to the NETWORK executor, and then logs the click. The task and its
 * result listener reach the holder through this object's holder field.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveAddressHolder;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SaveAddressClickListener extends OnSafeViewClickListener
{
    final ChatHistoryReceiveAddressHolder holder;
    
    public SaveAddressClickListener(ChatHistoryReceiveAddressHolder chathistoryreceiveaddressholder)
    {
        super();
        holder = chathistoryreceiveaddressholder;
    }
    
    @Override
    public final void onSafeClick(View v)
        throws Exception
    {
        ((BaseFragmentActivity)holder.getActivity()).showProgress();
        // The request runs on the NETWORK executor, and progress is shown first so it is visible
        // before the task starts. The cast above requires the holder's activity to be a
        // BaseFragmentActivity.
        ExecutorPool.NETWORK.execute(new SaveAddressTask(this));
        // The logger's flag comes from isMyShop applied to the room id.
        ClickLogger.click(
        		"chatroom", 
        		"chat", 
        		"savetheaddress", 
        		StaticInfoHolder.isMyShop(ChatHistoryReceiveAddressHolder.getRoomId(holder))
        		);
    }
}
