/*
 * Logs a tap on the shop logo in the extended shop info fragment and then opens the main screen
 * for the fragment's current shop model.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopInfoExtFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopInfoLogoClickListener implements View.OnClickListener
{
    final ShopInfoExtFragment fragment;
    
    public ShopInfoLogoClickListener(final ShopInfoExtFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("chatroom", "additionalinfoshopinfo", "shoplogo", false);
        // shopModel is read at click time, so it is whatever shop ShopInfoResultListener last
        // stored on the fragment.
        this.fragment.startActivity(ShopMainFragmentActivity.createIntentShopMain(this.fragment.getActivity(), this.fragment.shopModel));
    }
}
