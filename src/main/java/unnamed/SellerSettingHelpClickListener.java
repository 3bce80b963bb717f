/*
 * Click handler that logs under setting/common/help and shows the help board through
 * LineNoticeHelper; the helper call takes no activity or fragment argument.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerSettingHelpClickListener implements View.OnClickListener
{
    public SellerSettingHelpClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "help", true);
        LineNoticeHelper.showHelpBoard();
    }

    final SellerSettingFragment fragment;
}
