/*
 * Background job that sends a received address to the server as a shop-buyer update. It wraps the
 * holder's address model in a ShopBuyerModel and builds a MODIFY_SHOP_BUYER request with the room
 * id as its path and that model as its content. DataProvider then queries it, with a
 * SaveAddressResultListener to handle the reply.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveAddressHolder;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModel;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

final class SaveAddressTask extends RunnableSafely
{
    final SaveAddressClickListener owner;
    
    SaveAddressTask(SaveAddressClickListener saveaddressclicklistener)
    {
        super();
        owner = saveaddressclicklistener;
    }
    @Override
	protected final void runSafely()
        throws Exception
    {
        ShopBuyerModel shopbuyermodel = new ShopBuyerModel(ChatHistoryReceiveAddressHolder.getAddressModel(owner.holder));
        // The room id becomes the path string by being appended to an empty StringBuilder; for
        // example, a room id of 42 gives the path "42". The same holder activity goes to the
        // request and to the result listener.
        DataProvider.query(new ApiAccess(), (new ApiParam$Builder(ApiParam$Raw.MODIFY_SHOP_BUYER))
        		.setPath((new StringBuilder()).append(ChatHistoryReceiveAddressHolder.getRoomId(owner.holder)).toString())
        		.setContent(shopbuyermodel)
        		.setActivity((BaseFragmentActivity)owner.holder.getActivity()).create(), new SaveAddressResultListener(this, owner.holder.getActivity()));
    }
}
