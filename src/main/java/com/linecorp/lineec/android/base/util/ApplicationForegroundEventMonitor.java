/*
 * Tracks whether the whole app is in the foreground, driven by onResume/onPause calls and by
 * resume and pause broadcasts received through a receiver registered at construction. onResume
 * cancels any pending background check and, when not yet foreground, consults every
 * ForegroundFilter and the keyguard before handing resumeTask to ExecutorPool.HOST. onPause
 * schedules backgroundTask after 2000 ms, or at once for a normal event or when the screen is off.
 * Jobs and filters are added under the instance lock, and the AtomicBoolean flags are shared with
 * the runnables and the receiver, each of which is given this instance.
 */
package com.linecorp.lineec.android.base.util;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.common.lib.util.ActivityUtils;

import unnamed.ForegroundCheckRunnable;
import unnamed.ForegroundMonitorHolder;
import unnamed.ForegroundNotifyRunnable;
import unnamed.ForegroundReceiver;

public class ApplicationForegroundEventMonitor {

	/**
	 * Acts as a veto on entering the foreground. onResume stops at the first filter whose
	 * isForeground() is false, and a passing filter returning true from isIgnoreScreenLockState()
	 * skips the keyguard check.
	 */
	public interface ForegroundFilter {

		public boolean isForeground();

		public boolean isIgnoreScreenLockState();
	}

	/**
	 * Handle to the check most recently started by scheduleCheck, kept so that
	 * cancelScheduledCheck can stop it.
	 */
	ScheduledFuture<?> scheduledCheck;

	public List<Runnable> foregroundJobs = new ArrayList<Runnable>();
	public List<Runnable> backgroundJobs = new ArrayList<Runnable>();
	private List<ForegroundFilter> foregroundFilters = new ArrayList<ForegroundFilter>();

	public AtomicBoolean foreground = new AtomicBoolean(false);
	/**
	 * Set when onResume found the keyguard up and deferred the transition; onPause or a later
	 * successful onResume clears it.
	 */
	AtomicBoolean pendingResume = new AtomicBoolean(false);
	public AtomicBoolean checkScheduled = new AtomicBoolean(false);
	/**
	 * onResume sets this to true when it proceeds or the app is already foreground; onPause sets
	 * it to false only while the app is foreground.
	 */
	private boolean resumed = false;

	private final BroadcastReceiver foregroundReceiver = new ForegroundReceiver(this);
	private Runnable resumeTask = new ForegroundNotifyRunnable(this);
	private Runnable backgroundTask = new ForegroundCheckRunnable(this);

	// Lets the holder outside this package create the single instance.
	public ApplicationForegroundEventMonitor(byte marker) {
		this();
	}

	/**
	 * The receiver is registered here and never unregistered in this code, so it stays active for
	 * the instance's whole life.
	 */
	private ApplicationForegroundEventMonitor() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.linecorp.lineec.android.foregroundMonitorResume");
		intentFilter.addAction("com.linecorp.lineec.android.foregroundMonitorPause");
		LecBroadcastManager.registerReceiver(foregroundReceiver,intentFilter);
	}

	public static synchronized ApplicationForegroundEventMonitor getInstance() {
		return ForegroundMonitorHolder.getMonitor();
	}

	public synchronized void attachJobOnForeground(Runnable job) {
		foregroundJobs.add(job);
	}

	public synchronized void attachJobOnBackground(Runnable job) {
		backgroundJobs.add(job);
	}

	public synchronized void addForegroundFilter(ForegroundFilter filter) {
		foregroundFilters.add(filter);
	}

	public void onResume() {
		cancelScheduledCheck();
		// Only the change from background does any work; when already foreground, just resumed is
		// marked.
		if (foreground.get() == false) {
			// Copying under the lock lets filter callbacks run without holding it, and keeps
			// concurrent addForegroundFilter calls from disturbing the loop.
			List<ForegroundFilter> filtersCopy = new ArrayList<ForegroundFilter>();
			synchronized (this) {
				filtersCopy.addAll(foregroundFilters);
			}
			boolean ignoreScreenLockState = false;
			// Example: filters returning (true, ignore false) then (true, ignore true) give
			// ignoreScreenLockState true, and it never reverts; a third filter returning false
			// aborts with no state changed.
			for (ForegroundFilter filter : filtersCopy) {
				if (filter.isForeground()) {
					ignoreScreenLockState = filter.isIgnoreScreenLockState() ? true
							: ignoreScreenLockState;
				} else {
					return;
				}
			}
			Application context = ApplicationKeeper.getApplication();
			if (!ignoreScreenLockState && isKeyguardLocked(context)) {
				pendingResume.set(true);
			} else {
				pendingResume.set(false);
				resumed = true;
				ExecutorPool.HOST.execute(resumeTask);
			}
		} else {
			resumed = true;
		}
	}

	public void onPause() {
		onPause(false);
	}

	public void onPause(boolean normalEvent) {
		// A deferred resume is dropped first, and nothing else happens unless the app is currently
		// marked foreground.
		pendingResume.set(false);
		if (foreground.get()) {
			// Example: a non-normal pause with the screen on waits 2000 ms, which gives a
			// following onResume time to cancel the check; a normal event or a screen that is off
			// uses 0 ms.
			boolean immediate = normalEvent || !isScreenOn2(ApplicationKeeper.getApplication());
			resumed = false;
			cancelScheduledCheck();
			scheduleCheck(immediate ? 0 : 2000);
		}
	}

	public boolean isForeground() {
		return foreground.get();
	}

	public boolean isResumeState() {
		return resumed;
	}

	/**
	 * Each call creates a one-thread scheduler, schedules backgroundTask once, then shuts the
	 * scheduler down. By default the already-delayed task still runs after shutdown, and the
	 * thread ends after it.
	 */
	public final void scheduleCheck(long delay) {
		checkScheduled.set(true);
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		scheduledCheck = executor.schedule(backgroundTask, delay, TimeUnit.MILLISECONDS);
		executor.shutdown();
	}

	public final void cancelScheduledCheck() {
		// compareAndSet lets only a caller that sees the flag true attempt the cancel.
		// cancel(true) also interrupts a task that is already running, and any exception it throws
		// is ignored.
		if (checkScheduled.compareAndSet(true, false)) {
			if (scheduledCheck != null && !scheduledCheck.isCancelled() && !scheduledCheck.isDone()) {
				try {
					scheduledCheck.cancel(true);
				} catch (Exception e) {
				}
			}
		}
	}

	public static boolean isTopActivityOfApp(Context context) {
		// True when the package that ActivityUtils reports for the top activity equals this app's
		// package name.
		return ActivityUtils.getTopActivityPackageName(context).equals(context.getPackageName());
	}

	public static boolean isScreenOn2(Context context) {
		PowerManager powerManager = (PowerManager) (context.getSystemService(Context.POWER_SERVICE));
		return powerManager.isScreenOn();
	}

	public static boolean isKeyguardLocked(Context context) {
		boolean locked = false;
		try {
			KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			// Any failure getting or querying KeyguardManager counts as unlocked, so onResume then
			// proceeds.
			locked = kgMgr.inKeyguardRestrictedInputMode();
		} catch (Exception ex) {
		}
		return locked;
	}
}
