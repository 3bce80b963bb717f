/*
 * Click handler that logs under setting/common/notices and opens the notice board through a static
 * LineNoticeHelper call that takes no arguments, so no context from the fragment is passed.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerSettingNoticesClickListener implements View.OnClickListener
{
    public SellerSettingNoticesClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "notices", true);
        LineNoticeHelper.showNoticeBoard();
    }

    final SellerSettingFragment fragment;
}
