/*
 * Opens a 24-hour time picker for the auto-reply start time, starting at the hour and minute of
 * the activity's from-calendar. The typed message is stored first, so the stored message matches
 * the edit field before the picker's callback redraws the views.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.view.View;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

import java.util.Calendar;

public final class AutoReplyStartTimeClickListener extends OnSafeViewClickListener
{
	final AutoReplyActivity activity;

	public AutoReplyStartTimeClickListener(AutoReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final void onSafeClick(View v) throws Exception
	{
		AutoReplyActivity.setMessage(activity, AutoReplyActivity.getMessageEdit(this.activity).getText().toString());
		new TimePickerDialog(activity, new AutoReplyStartTimeSetListener(this),
				AutoReplyActivity.getFromCalendar(activity).get(Calendar.HOUR_OF_DAY),
				AutoReplyActivity.getFromCalendar(activity).get(Calendar.MINUTE), true).show();
	}
}
