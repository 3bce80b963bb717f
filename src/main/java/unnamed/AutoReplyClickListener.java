/*
 * Click handler for the auto-reply row in seller settings: it records the tap under the
 * setting/common/autoreply click-log key, then has the held fragment start the auto-reply screen,
 * whose intent is built from the fragment's host activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class AutoReplyClickListener implements View.OnClickListener
{
    public AutoReplyClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view)
    {
        ClickLogger.click("setting", "common", "autoreply", true);
        this.fragment.startActivity(AutoReplyActivity.createIntent(this.fragment.getActivity()));
    }

    /**
     * The settings fragment supplies the activity context for the intent and also performs the
     * launch; it is set once in the constructor.
     */
    final SellerSettingFragment fragment;
}
