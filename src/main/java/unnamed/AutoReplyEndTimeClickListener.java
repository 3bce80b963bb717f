/*
 * Opens a 24-hour time picker for the auto-reply end time, starting at the hour and minute of the
 * activity's to-calendar. The typed message is stored first, so the stored message matches the
 * edit field before the picker's callback redraws the views.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.view.View;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

import java.util.Calendar;

public final class AutoReplyEndTimeClickListener extends OnSafeViewClickListener
{
	final AutoReplyActivity activity;

	public AutoReplyEndTimeClickListener(AutoReplyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final void onSafeClick(View v) throws Exception
	{
		AutoReplyActivity.setMessage(activity, AutoReplyActivity.getMessageEdit(this.activity).getText().toString());
		new TimePickerDialog(activity, new AutoReplyEndTimeSetListener(this),
				AutoReplyActivity.getToCalendar(activity).get(Calendar.HOUR_OF_DAY),
				AutoReplyActivity.getToCalendar(activity).get(Calendar.MINUTE), true).show();
	}
}
