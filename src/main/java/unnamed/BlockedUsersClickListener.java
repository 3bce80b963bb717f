/*
 * Click handler that logs the tap under setting/common/block, then starts the blocked-users screen
 * through the held settings fragment, building the intent from its host activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.block.BlockedUsersActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class BlockedUsersClickListener implements View.OnClickListener
{
    public BlockedUsersClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "block", true);
        this.fragment.startActivity(BlockedUsersActivity.createIntent(this.fragment.getActivity()));
    }

    /**
     * Source of both the context and the startActivity call; assigned once at construction.
     */
    final SellerSettingFragment fragment;
}
