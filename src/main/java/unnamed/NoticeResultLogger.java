/*
 * Notice callback that only logs the new-notice flag and the result's string form at debug level;
 * result must be non-null because toString is called on it.
 */
package unnamed;

import com.linecorp.lineec.android.util.LecLog;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.notification.model.UnifiedNotices;

public final class NoticeResultLogger  implements LineNoticeCallback<UnifiedNotices> {

    @Override
    public final void onResult(boolean hasNew, NoticeCallbackResult<UnifiedNotices> result) {
        LecLog.d("onResult : " + hasNew + ", result=" + result.toString());
    }
}
