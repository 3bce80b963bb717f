/*
 * Writes the hour and minute picked for the end time into the activity's to-calendar, leaving its
 * date and other fields as they were. It then redraws the views and marks the form edited.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.linecorp.lineec.android.app.activity.AutoReplyActivity;

import java.util.Calendar;

final class AutoReplyEndTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	final AutoReplyEndTimeClickListener outer;
	/**
	 * Set on the first delivery, so a repeated onTimeSet from the same dialog changes nothing.
	 * Each click creates a new listener with its own flag.
	 */
	private boolean hasCalled;

	AutoReplyEndTimeSetListener(AutoReplyEndTimeClickListener outer)
	{
		this.outer = outer;
		this.hasCalled = false;
	}

	@Override
	public final void onTimeSet(TimePicker timePicker, int hour, int minute)
	{
		if (!this.hasCalled)
		{
			AutoReplyActivity.getToCalendar(this.outer.activity).set(Calendar.HOUR_OF_DAY, hour);
			AutoReplyActivity.getToCalendar(this.outer.activity).set(Calendar.MINUTE, minute);
			AutoReplyActivity.updateViews(this.outer.activity);
			this.hasCalled = true;
			AutoReplyActivity.markEdited(this.outer.activity);
		}
	}
}
