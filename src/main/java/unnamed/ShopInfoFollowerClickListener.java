/*
 * Opens the follower list for the shop shown in a shop info fragment, building the intent with the
 * fragment's activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopFollowerListFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopInfoBaseFragment;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;

public final class ShopInfoFollowerClickListener implements View.OnClickListener
{
    final ShopInfoBaseFragment fragment;

    public ShopInfoFollowerClickListener(final ShopInfoBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        // For a shop that carries an item list, items is set to null on the object returned by
        // clone(), not on the fragment's model, before the intent is built.
        if (this.fragment.shopModel instanceof ShopWithItemsModel)
        {
            final ShopWithItemsModel shop = (ShopWithItemsModel)this.fragment.shopModel.clone();
            shop.items = null;
            this.fragment.getActivity().startActivity(ShopFollowerListFragmentActivity.createIntent(this.fragment.getActivity(), shop));
        }
        else
        {
            // Any other shop model is passed on as it is.
            this.fragment.getActivity().startActivity(ShopFollowerListFragmentActivity.createIntent(this.fragment.getActivity(), this.fragment.shopModel));
        }
    }
}
