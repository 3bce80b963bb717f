/*
 * Logs a phone-link click and opens the dialer with the shop's number filled in. The log labels
 * follow the same mode and fragment-type rules as the email link, and the dialer opens only when
 * the phone view has non-empty text.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopInfoBaseFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopInfoExtFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class ShopInfoPhoneClickListener implements View.OnClickListener
{
    final ShopInfoBaseFragment fragment;

    public ShopInfoPhoneClickListener(final ShopInfoBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        if (ShopInfoBaseFragment.getMode(this.fragment) == StaticInfoHolder$Mode.BUYER)
        {
            if (this.fragment instanceof ShopInfoExtFragment)
            {
                ClickLogger.click("chatroom", "additionalinfoshopinfo", "phone", false);
            }
            else
            {
                ClickLogger.click("shopend", "infotab", "phone", false);
            }
        }
        else
        {
            ClickLogger.click("infotab", "common", "phone", true);
        }
        // Null or empty text returns after logging, so an intent with a bare tel: URI is never
        // started.
        if (ShopInfoBaseFragment.getPhoneView(this.fragment).getText() == null || StringUtils.isEmpty(ShopInfoBaseFragment.getPhoneView(this.fragment).getText().toString()))
        {
            return;
        }
        // DIAL only fills the number into the dialer and leaves placing the call to the user,
        // unlike CALL, so no call permission is needed.
        final Intent intent = new Intent("android.intent.action.DIAL");
        // The text is appended as it is: for example, 03-1234-5678 becomes tel:03-1234-5678.
        intent.setData(Uri.parse("tel:" + ShopInfoBaseFragment.getPhoneView(this.fragment).getText().toString()));
        // A device with no dialer raises ActivityNotFoundException, which is swallowed.
        try
        {
            this.fragment.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
        }
    }
}
