/*
 * Keeps a FIFO queue of chat message primary keys awaiting resend and works only on its head,
 * resending one message at a time. init must run before any timeout method, since it starts the
 * HandlerThread whose looper backs the AutoResendHandler. The timeout methods post or cancel
 * handler message codes 1 to 3. removeMessage, called when the head message completes or fails,
 * moves on to the next head. loadFromDB seeds the queue from the chat history table and then posts
 * a short timeout. retryCount and retryDelays are reached by the handler through the static
 * accessors.
 */
package com.linecorp.lineec.android.framework.chat;

import android.database.Cursor;
import android.os.HandlerThread;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.model.ChatHistoryModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.AutoResendHandler;
import unnamed.AutoResendLoadTask;
import unnamed.AutoResendManagerHolder;

public class AutoResendManager {
	private static final LecLog.Loggable logger = LecLog.newChatLogger(AutoResendManager.class.getSimpleName());

	/**
	 * The head is the message currently being resent; addMessage keeps every key unique.
	 */
	private ConcurrentLinkedQueue<Long> pendingIds = new ConcurrentLinkedQueue<Long>();
	private AutoResendHandler handler;

	public static AutoResendManager getInstance() {
		return AutoResendManagerHolder.getInstance();
	}

	/**
	 * Changed only through the static increment/reset accessors.
	 */
	private int retryCount;
	private boolean resending;
	// retry delays per attempt
	private int[] retryDelays = new int[]{30, 30, 30, 30, 30, 60, 180, 300, 420, 540, 600, 600, 600};

	private AutoResendManager() {
	}

	/** Used by AutoResendManagerHolder, which keeps the one instance. */
	public AutoResendManager(byte b) {
		this();
	}

	// Accessors used by AutoResendHandler.
	public static LecLog.Loggable getLogger() {
		return logger;
	}

	public static ConcurrentLinkedQueue<Long> getPendingIds(AutoResendManager manager) {
		return manager.pendingIds;
	}

	public static int getRetryCount(AutoResendManager manager) {
		return manager.retryCount;
	}

	public static void incrementRetryCount(AutoResendManager manager) {
		manager.retryCount++;
	}

	public static void resetRetryCount(AutoResendManager manager) {
		manager.retryCount = 0;
	}

	public static int[] getRetryDelays(AutoResendManager manager) {
		return manager.retryDelays;
	}

	public static boolean isResending(AutoResendManager manager) {
		return manager.resending;
	}

	/**
	 * The handler must exist before AutoResendLoadTask is queued, because loading ends in
	 * resetAndStartShortTimeout, which uses it.
	 */
	public void init() {
		HandlerThread thread = new HandlerThread("AutoResendManager");
		thread.start();
		handler = new AutoResendHandler(this, thread.getLooper());

		ExecutorPool.DISK.execute(new AutoResendLoadTask(this));
	}

	/**
	 * Synchronized so the contains check and offer happen as one step against concurrent adds.
	 * Returns true only for a newly queued key: adding 7 twice gives true, then false.
	 */
	public synchronized boolean addMessage(long pk) throws SQLiteCheckedException, InvalidParameterCheckedException {
		logger.i("addMessage(): " + pk);
		boolean result = false;
		if (pendingIds.contains(pk)) {
			logger.d("addMessage(): you have PK={0}", pk);
		} else {
			pendingIds.offer(pk);
			result = true;
		}
		return result;
	}

	/**
	 * A duplicate key does nothing and returns false. If the new key joins others and retryCount
	 * is above 0, any pending timeout is cancelled and the head is resent at once; the result is
	 * true either way. A key that becomes the only entry starts the normal timeout and returns
	 * false. Example: with queue [5] and retryCount 2, adding 9 resends 5 and returns true.
	 */
	public boolean addMessageAndSendFirstMessage(long pk) throws SQLiteCheckedException, InvalidParameterCheckedException {
		logger.i("addMessageAndSendFirstMessage(): " + pk);

		boolean result = false;
		if (addMessage(pk)) {
			if (pendingIds.size() > 1) {
				if (retryCount > 0) {
					clearTimeout();
					sendFirstMessage();
				}
				result = true;
			} else {
				resetAndStartTimeout();
			}
		}
		return result;
	}

	public void removeMessage(long pk, boolean failed) throws SQLiteCheckedException, InvalidParameterCheckedException {
		logger.i("removeMessage(): PK={0}, failed={1}", pk, failed);

		// 이 메소드는 현재 resending 중이냐 아니냐에 따라 별도의 처리를 하지 않는다.
		pendingIds.remove(pk);

		// Marking FAILED in the database is the only effect of the failed flag.
		if (failed) {
			ChatHistoryDao.getInstance().updateHistoryStatus(pk, ChatHistorySchema$Status.FAILED);
		}

		// With entries left, the new head is resent immediately instead of waiting for a timer.
		if (pendingIds.size() > 0) {
			clearTimeout();
			sendFirstMessage();
		}
	}

	/**
	 * Any earlier timer is cancelled first; with an empty queue nothing is posted, so no timer
	 * runs.
	 */
	public void resetAndStartTimeout() {
		logger.i("restartTimeout()");

		clearTimeout();

		if (pendingIds.size() > 0) {
			logger.d("restartTimeout(): " + pendingIds.peek());
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Same as resetAndStartTimeout but posts code 3 instead of 2.
	 */
	public void resetAndStartShortTimeout() {
		logger.i("restartTimeoutAtFirst()");

		clearTimeout();

		if (pendingIds.size() > 0) {
			logger.d("restartTimeoutAtFirst(): " + pendingIds.peek());
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Removes every pending handler message with codes 1, 2 or 3.
	 */
	public void clearTimeout() {
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
	}

	/**
	 * Uses peek, not poll, so the head stays queued until removeMessage drops it. A head missing
	 * from the database, or one no longer in SENDING, PREPARING_UPLOAD or UPLOADING, is dropped,
	 * and a short timeout moves on to the next entry.
	 */
	public void sendFirstMessage()  throws SQLiteCheckedException, InvalidParameterCheckedException {
		Long pk = pendingIds.peek();
		logger.i("sendFirstMessage(): " + pk);

		// An empty queue cancels all timers and stops the cycle.
		if (pk == null) {
			clearTimeout();
			return;
		}

		ChatHistoryModel messageModel;
		try {
			messageModel = ChatHistoryDao.getInstance().selectHistory(pk);
		} catch (InvalidParameterCheckedException e) {
			logger.w("sendFirstMessage(): id {0} is not in DB", pk);
			pendingIds.poll();
			resetAndStartShortTimeout();
			return;
		}

		if(messageModel.getStatus() != ChatHistorySchema$Status.SENDING
			&& messageModel.getStatus() != ChatHistorySchema$Status.PREPARING_UPLOAD
			&& messageModel.getStatus() != ChatHistorySchema$Status.UPLOADING) {
			logger.w("sendFirstMessage(): status is " + messageModel.getStatus());
			pendingIds.poll();
			resetAndStartShortTimeout();
			return;
		}

		// Resends with the stored message type; the key stays at the head meanwhile.
		ChatManager.getInstance().resendMessage(pk, messageModel.getType());
	}

	/**
	 * Queues each id the cursor returns, skipping duplicates through addMessage. The short timeout
	 * is started only if at least one row exists, and the finally block closes the cursor even
	 * when addMessage throws.
	 */
	public void loadFromDB() throws SQLiteCheckedException, InvalidParameterCheckedException {
		logger.d("loadFromDB()");

		Cursor cursor = null;
		try {
			cursor = ChatHistoryDao.getInstance().selectIdForResend();

			if (cursor.moveToFirst()) {
				do {
					addMessage(ChatHistorySchema.ID.getLong(cursor));
				} while (cursor.moveToNext());
				resetAndStartShortTimeout();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
