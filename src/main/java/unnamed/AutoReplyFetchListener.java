/*
 * Receives the result of the auto-reply GET request and copies it into the activity: id, start and
 * end times, message and in-use flag. It then redraws and attaches the switch listener. Progress
 * is shown in onTry and hidden in onFinally. A network error shows a dialog that closes the
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.data.model.AutoReplyModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.Calendar;

final class AutoReplyFetchListener extends SimpleOnApiResultListener
{
	final AutoReplyFetchTask outer;

	AutoReplyFetchListener(AutoReplyFetchTask outer, Activity activity)
	{
		super(activity);
		this.outer = outer;
	}

	@Override
	public final void onSuccess(Object result)
	{
		AutoReplyModelResponse response = (AutoReplyModelResponse) result;
		super.onSuccess(response);
		AutoReplyActivity.setAutoReplyId(this.outer.activity, response.result.id);
		long msFromTime = response.result.fromDate;
		// A time of zero or less means there is no stored time. The calendar then keeps its date
		// and is set to 00:00 here, and the end calendar to 06:00 below; seconds are not touched.
		if (msFromTime > 0L)
		{
			AutoReplyActivity.getFromCalendar(this.outer.activity).setTimeInMillis(msFromTime);
		}
		else
		{
			AutoReplyActivity.getFromCalendar(this.outer.activity).set(Calendar.HOUR_OF_DAY, 0);
			AutoReplyActivity.getFromCalendar(this.outer.activity).set(Calendar.MINUTE, 0);
		}
		long msToTime = response.result.toDate;
		if (msToTime > 0L)
		{
			AutoReplyActivity.getToCalendar(this.outer.activity).setTimeInMillis(msToTime);
		}
		else
		{
			AutoReplyActivity.getToCalendar(this.outer.activity).set(Calendar.HOUR_OF_DAY, 6);
			AutoReplyActivity.getToCalendar(this.outer.activity).set(Calendar.MINUTE, 0);
		}
		AutoReplyActivity.setMessage(this.outer.activity, response.result.message);
		AutoReplyActivity.setUsed(this.outer.activity, response.result.used);
		AutoReplyActivity.updateViews(this.outer.activity);
		// Attached only after updateViews, so this new listener is not the one notified of any
		// switch change that updateViews makes while filling the views.
		AutoReplyActivity.getAutoReplySwitch(this.outer.activity).getSwitch().setOnCheckedChangeListener(
				new AutoReplyCheckedChangeListener(this));
	}

	@Override
	public final void onTry()
	{
		this.outer.activity.showProgress();
	}

	@Override
	protected final void onNetworkError(Exception e)
	{
		super.onNetworkError(e);
		UIUtils.showNetworkErrorDialog(this.outer.activity, new AutoReplyErrorDismissListener(this));
	}

	@Override
	public final void onFinally()
	{
		super.onFinally();
		this.outer.activity.dismissProgress();
	}
}
