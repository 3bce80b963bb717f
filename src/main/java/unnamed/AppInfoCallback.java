/*
 * Handles the app-info lookup made from the popup activity. On success it stores the returned data
 * on the activity, and if the reported version is newer than the installed one it shows an update
 * dialog whose dismissal finishes the activity. In every other case, including failure, the
 * activity finishes at once.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.DummyForPopupActivity;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.res.NoticeLanguage;
import jp.quatenex.common.android.notice.util.VersionUtil;

/**
 * For a link the app does not know: when the market has a newer version, offers the update;
 * otherwise, or on failure, the popup activity closes.
 */
public final class AppInfoCallback implements LineNoticeCallback<AppInfoData> {

    final DummyForPopupActivity activity;

    public AppInfoCallback(DummyForPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, NoticeCallbackResult<AppInfoData> result) {
        // A finishing activity is left alone, so no dialog is attached to a screen that is
        // closing.
        if (this.activity.isFinishing()) {
            return;
        }
        if (success) {
            AppInfoData appInfo = DummyForPopupActivity.setAppInfo(this.activity, result.getData());
            // A negative result means the installed version name sorts before the reported
            // version, e.g. installed 1.2.0 against 1.3.0, which is the only case that offers the
            // update.
            if (VersionUtil.compareVersion(DummyForPopupActivity.getVersionName(this.activity), appInfo.version, 3) < 0) {
                new AlertDialog.Builder(this.activity)
                        .setMessage(appInfo.version)
                        .setPositiveButton(NoticeLanguage.getString(NoticeLanguage.KEY_UPDATE_LINK),
                                new MarketLaunchClickListener(this.activity, DummyForPopupActivity.LEC_PACKAGE_NAME))
                        .setNegativeButton(NoticeLanguage.getString(NoticeLanguage.KEY_LATER), null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The activity finishes on any dismissal: the update button,
                                // Later, or back.
                                AppInfoCallback.this.activity.finish();
                            }
                        })
                        .show();
                // Returning here leaves finishing to the dialog's dismiss listener instead of
                // closing the activity under the dialog.
                return;
            }
        }
        this.activity.finish();
    }
}
