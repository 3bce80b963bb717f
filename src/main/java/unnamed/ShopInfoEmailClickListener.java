/*
 * Logs an email-link click and then opens a mail composer addressed to the shop's email. The log
 * labels depend on the viewing mode and, for buyers, on whether the fragment is the extended shop
 * info variant. The composer opens only when the email view has non-empty text.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopInfoBaseFragment;
import com.linecorp.lineec.android.app.fragment.shop.ShopInfoExtFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class ShopInfoEmailClickListener implements View.OnClickListener
{
    final ShopInfoBaseFragment fragment;

    public ShopInfoEmailClickListener(final ShopInfoBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        // A BUYER click is labelled by where the info is shown; any other mode uses the
        // infotab/common labels with the last flag true.
        if (ShopInfoBaseFragment.getMode(this.fragment) == StaticInfoHolder$Mode.BUYER)
        {
            if (this.fragment instanceof ShopInfoExtFragment)
            {
                ClickLogger.click("chatroom", "additionalinfoshopinfo", "email", false);
            }
            else
            {
                ClickLogger.click("shopend", "infotab", "email", false);
            }
        }
        else
        {
            ClickLogger.click("infotab", "common", "email", true);
        }
        // Null or empty text returns after logging, so the click is logged even when no composer
        // opens.
        if (ShopInfoBaseFragment.getEmailView(this.fragment).getText() == null || StringUtils.isEmpty(ShopInfoBaseFragment.getEmailView(this.fragment).getText().toString()))
        {
            return;
        }
        final Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type marks the content as an email message, so SEND resolves to mail
        // apps.
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{ShopInfoBaseFragment.getEmailView(this.fragment).getText().toString()});
        // If no app can handle the intent, ActivityNotFoundException is caught and the tap does
        // nothing more.
        try
        {
            this.fragment.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
        }
    }
}
