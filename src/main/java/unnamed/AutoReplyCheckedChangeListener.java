/*
 * Handles the auto-reply on/off switch once loaded data is shown. It copies the typed message into
 * the activity's stored state and records whether the reply is in use. It then enforces the
 * 1000-character cap and may swap in a default message before asking the activity to redraw. The
 * activity is reached through the fetch listener and its task, so this listener exists only after
 * a successful load.
 */
package unnamed;

import android.widget.CompoundButton;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.AutoReplyActivity;
import com.linecorp.lineec.android.util.UIUtils;

final class AutoReplyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final AutoReplyFetchListener outer;

	AutoReplyCheckedChangeListener(AutoReplyFetchListener outer)
	{
		this.outer = outer;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// This comparison must run before setMessage below overwrites the stored message, or the
		// two would always match. Only switching off counts a differing text as an edit.
		if ((!isChecked)
				&& (!AutoReplyActivity.getMessage(this.outer.outer.activity).equals(
						AutoReplyActivity.getMessageEdit(this.outer.outer.activity).getText().toString())))
		{
			AutoReplyActivity.markEdited(this.outer.outer.activity);
		}
		AutoReplyActivity.setMessage(this.outer.outer.activity, AutoReplyActivity.getMessageEdit(this.outer.outer.activity).getText().toString());
		AutoReplyActivity.setUsed(this.outer.outer.activity, isChecked);
		// A message of 1000 characters or more shows a dialog carrying the limit 1000 and sets
		// used back to false, whatever the switch reported.
		if (AutoReplyActivity.getMessage(this.outer.outer.activity).length() >= 1000)
		{
			UIUtils.showCommonDialog(this.outer.outer.activity, this.outer.outer.activity.getResources().getString(
					R.string.report_activity_validate_and_register, new Object[] { Integer.valueOf(1000) }));
			AutoReplyActivity.setUsed(this.outer.outer.activity, false);
		}
		// Example: turning the switch on for a reply with id 0 that was never edited replaces the
		// message with the default string resource.
		if ((AutoReplyActivity.isUsed(this.outer.outer.activity))
				&& (AutoReplyActivity.getAutoReplyId(this.outer.outer.activity) <= 0L)
				&& (!AutoReplyActivity.isEdited(this.outer.outer.activity)))
		{
			AutoReplyActivity.setMessage(this.outer.outer.activity, this.outer.outer.activity.getResources().getString(R.string.auto_reply_checked_change_listener_on_checked_changed));
		}
		AutoReplyActivity.updateViews(this.outer.outer.activity);
	}
}
