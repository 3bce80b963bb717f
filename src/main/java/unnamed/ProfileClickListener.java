/*
 * Logs a "profile" click and opens ProfileSettingActivity for a result, so the outcome comes back
 * to the settings fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.ProfileSettingActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ProfileClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public ProfileClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "profile", false);
        // Starting through the fragment routes the result to the fragment's onActivityResult with
        // request code 8042, which identifies this launch.
        this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), ProfileSettingActivity.class), 8042);
    }
}
