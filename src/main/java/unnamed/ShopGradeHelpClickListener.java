/*
 * Logs a help-link click and opens the shop attachment help notice; onClick never uses the
 * fragment it holds.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopGradeHelpClickListener implements View.OnClickListener
{
    final ShopGradeFragment fragment;
    
    public ShopGradeHelpClickListener(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View v)
    {
        // The log call runs first, so the click is recorded before the help notice opens.
        ClickLogger.click("openashop", "verifiedshop", "helplink", false);
        LineNoticeHelper.showHelpShopMakeAttach();
    }
}
