/*
 * Runnable that calls BaseTopFragmentActivity.resetExitPending on its activity when run, so
 * whoever schedules it decides when that reset happens.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.BaseTopFragmentActivity;

public final class BaseTopFragmentRefreshTask implements Runnable
{
	final BaseTopFragmentActivity activity;
	
	public BaseTopFragmentRefreshTask(BaseTopFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		BaseTopFragmentActivity.resetExitPending(this.activity);
	}
}
