/*
 * Click handler that opens the goods detail screen for the first item in a list, passing the shop
 * id and that item's id to GoodsEndFragmentActivity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

import java.util.List;

public final class GoodsEndClickListener extends OnSafeViewClickListener
{
    final AbsViewHolder holder;
    final List goodsList;
    final long shopId;
    
    public GoodsEndClickListener(AbsViewHolder absviewholder, long shopId, List list)
    {
        super();
        holder = absviewholder;
        this.shopId = shopId;
        goodsList = list;
    }
    
    @Override
	public final void onSafeClick(View v)
        throws Exception 
    {
    	// Only element 0 is read and cast to GoodsModel. An empty list throws
    	// IndexOutOfBoundsException, and any later items are ignored.
    	holder.getActivity().
    	startActivity(GoodsEndFragmentActivity.createIntent(
    			holder.getActivity(), shopId, ((GoodsModel)goodsList.get(0)).id
    			));
    }
}
