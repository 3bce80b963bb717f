/*
 * Used when no newer version is found; a tap logs a "version" click and opens a common dialog with
 * the installed version formatted into a string resource.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

final class VersionInfoClickListener implements View.OnClickListener {
    final VersionCheckCallback callback;

    VersionInfoClickListener(VersionCheckCallback versionCheckCallback) {
        this.callback = versionCheckCallback;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "version", false);
        // String.format fills the resource's placeholder with getAppVersion, read at tap time from
        // the fragment behind the callback.
        UIUtils.showCommonDialog(this.callback.fragment.getActivity(), String.format(this.callback.fragment.getString(R.string.version_info_click_listener_on_click), new Object[]{BuyerSettingFragment.getAppVersion(this.callback.fragment)}));
    }
}
