package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.data.model.AutoReplyModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class AutoReplySaveResultListener extends SimpleOnApiResultListener
{
	final AutoReplyActivity activity;

	public AutoReplySaveResultListener(AutoReplyActivity activity, Activity context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result)
	{
		AutoReplyModelResponse response = (AutoReplyModelResponse) result;
		super.onSuccess(response);
		Intent resultInt = new Intent();
		// The saved model goes back to the caller under the "model" extra.
		resultInt.putExtra("model", (Parcelable) response.result);
		this.activity.setResult(Activity.RESULT_OK, resultInt);
		// The screen is finished only on success, so after a failed save it stays open.
		this.activity.finish();
	}

	@Override
	public final void onTry()
	{
		this.activity.showProgress();
	}

	@Override
	public final void onFinally()
	{
		this.activity.dismissProgress();
		// Cleared on every outcome, so a save can be tapped again after a failure.
		AutoReplyActivity.setSubmitting(this.activity, false);
	}
}
