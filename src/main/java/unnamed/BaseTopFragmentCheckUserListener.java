/*
 * Result listener for the registered-user check made from the top-level activity.
 * CheckUserApiResultListener does the success handling, using the context and loading visualizer
 * passed to it; this class only adds a debug log.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.BaseTopFragmentActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;
import com.linecorp.lineec.android.util.LecLog;

public final class BaseTopFragmentCheckUserListener extends CheckUserApiResultListener
{
	final BaseTopFragmentActivity activity;
	
	public BaseTopFragmentCheckUserListener(BaseTopFragmentActivity activity,
			Activity context, LoadingVisualizer progressVisualizer) {
		super(context, progressVisualizer);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(RegisteredUserModelResponse response)
	{
		super.onSuccess(response);
		// Logs the promotion count from the response's badge info, filled into the {0}
		// placeholder.
		LecLog.d("--BaseTopFragmentActivity.checkRegisteredUser() : {0}",
		
		response.result.badge.getPromotionCount());
	}	
}
