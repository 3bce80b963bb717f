/*
 * Runnable that starts loading the auto-reply settings. It builds a GET_AUTOANSWER request bound
 * to the activity and hands it to DataProvider. The fetch listener then writes the result back
 * into the activity, reaching it through this task.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public final class AutoReplyFetchTask extends RunnableSafely
{
	final AutoReplyActivity activity;

	public AutoReplyFetchTask(AutoReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final void runSafely() throws Exception
	{
		ApiParam getRequest = new ApiParam$Builder(ApiParam$Raw.GET_AUTOANSWER).setActivity(this.activity)
				.setPath(String.valueOf(AutoReplyActivity.getShopId(this.activity))).create();
		DataProvider.query(new ApiAccess(), getRequest, new AutoReplyFetchListener(this, this.activity));
	}
}
