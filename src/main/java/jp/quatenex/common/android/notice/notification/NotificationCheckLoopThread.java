/*
 * A background thread that waits for the polling interval, or until justWakeUp calls notifyAll,
 * and then posts a WakeUpTask to the main looper. It repeats for as long as the static running
 * flag is true. getInstance keeps one shared thread. On exit, run clears that instance, so the
 * next getInstance builds a fresh thread, since a Thread cannot be started twice.
 * NotificationManager.checkPolling sets the flag, then calls init and start.
 */
package jp.quatenex.common.android.notice.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.common.android.notice.commons.LogObject;

import unnamed.WakeUpTask;

public class NotificationCheckLoopThread extends Thread {

	private static LogObject log = new LogObject("LAN-LoopThread");
	private static NotificationCheckLoopThread instance = null;

	/**
	 * Minutes turned into milliseconds by init, so the default of 10 becomes 600000. A value of 0
	 * would make wait(0) block until justWakeUp is called.
	 */
	private static long pollingIntervalMillis;
	private Handler handler = new Handler(Looper.getMainLooper());
	private static AtomicBoolean running = new AtomicBoolean();

	protected synchronized void init() {
		log.debug("NotificationCheckLoopThread start!!");
		log.debug("NotificationCheckLoopThread interval => " + NotificationConfig.getPollingInterval());
		pollingIntervalMillis = NotificationConfig.getPollingInterval() * 1000L *60L;
	}

	protected static synchronized NotificationCheckLoopThread getInstance() {
		if (instance == null) {
			instance = new NotificationCheckLoopThread();
		}
		return instance;
	}

	/**
	 * Ends the current wait early, so the next WakeUpTask is posted at once.
	 */
	protected synchronized void justWakeUp() {
		this.notifyAll();
	}

	public void run() {
		try {
			while (running.get()) {
				// wait needs this monitor. An interrupt or other exception is logged, and the task
				// is still posted.
				synchronized (this) {
					try {
						//セマフォ
						this.wait(pollingIntervalMillis);

						/*
						 * * 設定時間今スリープしたら、すぐに実行する
						 * * 設定時間今スリープ後、セマフォ解除により起きたらすぐに実行する
						 * **/
					} catch (Exception e) {
						log.error("NotificationCheckLoopThread", e);
					}
				}
				synchronized (this) {
					// The flag is checked only at the top of the loop, so one more task is posted
					// after polling is turned off during a wait.
					this.handler.post(new WakeUpTask(this));
				}
			}
		} catch (Exception e) {
		} finally {
			log.debug("NotificationCheckLoopThread finish!!");
			// Uses the same class lock as the static synchronized getInstance, so clearing the
			// instance cannot race with its creation.
			synchronized (NotificationCheckLoopThread.class) {
				if (instance == this) {
					instance = null;
				}
			}
		}
	}

	public static AtomicBoolean getAtomicIsRunningObject() {
		return running;
	}
}
