/*
 * Handles the result of an auto-reply lookup and, when a reply exists, sends a request to delete
 * it. onSuccess reads the id from the lookup response. If the id is positive, it builds a
 * DELETE_AUTOANSWER request whose path is the current shop id followed by that reply id. It then
 * passes the request to DataProvider together with an AutoReplyDeleteResultListener, which reports
 * the deletion.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.test.MainTestActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.AutoReplyModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public final class AutoReplyDeleteListener extends SimpleOnApiResultListener {
    final MainTestActivity activity;

    public AutoReplyDeleteListener(MainTestActivity activity, Activity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    public final void onSuccess(Object data) {
        AutoReplyModelResponse response = (AutoReplyModelResponse) data;
        super.onSuccess(response);
        // An id of zero or below means no reply is configured, so a dialog is shown and no delete
        // request is sent.
        if (response.result.id <= 0) {
            UIUtils.showCommonDialog(this.activity, "설정된 자동응답이 없네요");
            return;
        }
        // Path segments go in order shop id, then reply id; for example, shop 12 and reply 7 give
        // the segments "12" and "7".
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.DELETE_AUTOANSWER).setActivity(this.activity).setPath(String.valueOf(StaticInfoHolder.getMyShop().id), String.valueOf(response.result.id)).create();
        ApiAccess access = new ApiAccess();
        DataProvider.query(access, param, new AutoReplyDeleteResultListener(this, this.activity));
    }
}
