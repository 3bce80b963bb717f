/*
 * Test-screen dialog listener that sends the DELETE_ONLY_TALKS API request with no path or extra
 * parameters. The outcome is reported through DeleteTalksResultListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.ChatTestActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public final class DeleteTalksConfirm implements DialogInterface.OnClickListener {
    final ChatTestActivity activity;

    public DeleteTalksConfirm(ChatTestActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // The activity goes only to the result listener, which needs it to show the toast. The
        // request parameters carry no activity.
        DataProvider.query(new ApiAccess(), new ApiParam$Builder(ApiParam$Raw.DELETE_ONLY_TALKS).create(), new DeleteTalksResultListener(this, activity));
    }
}
