/*
 * Opens the shop behind a tapped list row through SplashActivity, passing it the fragment's
 * activity and the shop.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class ShopListItemClickListener implements AdapterView.OnItemClickListener
{
    final ShopListFragment fragment;
    
    public ShopListItemClickListener(final ShopListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // The adapter's item at the position is cast to ShopModel, so a row backed by any other
        // type would throw ClassCastException.
        final ShopModel shopModel = (ShopModel)parent.getItemAtPosition(position);
        SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), shopModel);
    }
}
