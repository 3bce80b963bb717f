/*
 * Starts an activity by its class from another activity using different task flags.
 * launchWithPreviouseStack and launchClearTaskNewTask report RESULT_OK with the caller's own
 * intent before finishing the caller, while launchClearTopSingleTop finishes it without setting a
 * result.
 */
package com.linecorp.lineec.android.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ActivityStarter {

	public static final String TAG = "ActivityStarter";

	/**
	 * Builds an intent shaped like a home-screen launch (ACTION_MAIN with CATEGORY_LAUNCHER) aimed
	 * explicitly at activityClass. NEW_TASK also allows it to be started from a context that is
	 * not an activity.
	 */
	public static Intent buildLauncherIntent(Context context, Class<?> activityClass) {
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.setComponent(new ComponentName(context, activityClass));
		return launchIntent;
	}

	public static void launchWithPreviouseStack(Activity activity, Class<?> activityClass) {
		activity.startActivity(buildLauncherIntent(activity, activityClass));
		activity.setResult(Activity.RESULT_OK,activity.getIntent());
		activity.finish();
	}

	@SuppressLint("InlinedApi")
	public static void launchClearTaskNewTask(Activity activity,Class<?> activityClass){
		Intent launchIntent = new Intent(activity, activityClass);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// CLEAR_TASK is added only when PlatformUtils.isHoneycombOrHigher() is true; together with
		// NEW_TASK it ends the existing task so the target becomes its root.
		if(PlatformUtils.isHoneycombOrHigher()){
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		activity.startActivity(launchIntent);
		activity.setResult(Activity.RESULT_OK,activity.getIntent());
		activity.finish();
	}

	/**
	 * CLEAR_TOP plus SINGLE_TOP reuses an existing instance of activityClass in the stack.
	 * Activities above it are finished, and the intent goes to its onNewIntent instead of
	 * recreating it.
	 */
	public static void launchClearTopSingleTop(Activity activity, Class<?> activityClass) {
		Intent launchIntent = new Intent(activity, activityClass);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(launchIntent);
		activity.finish();
	}
}
