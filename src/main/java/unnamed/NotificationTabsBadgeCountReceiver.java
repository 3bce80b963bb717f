/*
 * Keeps the notification tab badges current: on each broadcast it reads the latest badge counts
 * from StaticInfoHolder and passes them to the fragment, ignoring the intent itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.app.fragment.NotificationTabsNestedFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class NotificationTabsBadgeCountReceiver extends BroadcastReceiver {
	final NotificationTabsNestedFragment fragment;

	@Override
	public final void onReceive(Context context, Intent intent) {
		NotificationTabsNestedFragment.updateBadges(this.fragment, StaticInfoHolder.getBadgeCountInfo());
	}
	
	public NotificationTabsBadgeCountReceiver(NotificationTabsNestedFragment fragment) {
		this.fragment = fragment;
	}
}
