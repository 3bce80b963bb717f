/*
 * Broadcast receiver tied to one top-level activity. For each broadcast it receives, it ignores
 * the intent's contents and pushes the badge counts held in StaticInfoHolder to the activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.app.activity.BaseTopFragmentActivity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class BadgeCountReceiver extends BroadcastReceiver
{
	final BaseTopFragmentActivity activity;
	
	public BadgeCountReceiver(BaseTopFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		this.activity.updateBadgeCount(StaticInfoHolder.getBadgeCountInfo());
	}
}
