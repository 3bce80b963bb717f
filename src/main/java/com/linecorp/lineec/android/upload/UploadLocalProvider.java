/*
 * Forwards upload requests from the app to UploadService and sends the service's events back to
 * the app. Every call is wrapped in a dispatch object and added to the connection's queue, and
 * connect then either starts binding or, once the binder is there, runs a ConnectionCommand on a
 * single background thread. Service callbacks arrive on IUploadServiceCallbackStub and are posted
 * to the main thread as notifier runnables for the UpdateStateListeners. getInstance creates the
 * singleton, sets appContext first and queues the callback registration before any other call. The
 * two Sync methods block the caller on a latch for up to 30 seconds.
 */
package com.linecorp.lineec.android.upload;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.service.IUploadService$Stub;
import com.linecorp.lineec.android.service.IUploadServiceCallback$Stub;
import com.linecorp.lineec.android.service.UploadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.common.helper.HandyAsyncCommand;
import unnamed.CancelForRemakeDispatch;
import unnamed.CancelForRemakeNotifier;
import unnamed.ChangeUploadCompletedNotifier;
import unnamed.ClearDispatcher;
import unnamed.ClearStopReservedDispatch;
import unnamed.ConnectionCommand;
import unnamed.DeleteOidsDispatch;
import unnamed.FlushDispatcher;
import unnamed.GetTagDispatch;
import unnamed.GetUploadStateDispatch;
import unnamed.GetUploadStateDispatcher;
import unnamed.MessageNotifier;
import unnamed.ProgressNotifier;
import unnamed.RegisterCallbackDispatch;
import unnamed.RemoveAllPendingDispatch;
import unnamed.RemoveAllStateDispatcher;
import unnamed.RemoveDispatch;
import unnamed.ReserveIdDispatcher;
import unnamed.RetryDispatcher;
import unnamed.SetTagDispatch;
import unnamed.StateEventNotifier;
import unnamed.StopReservedDispatch;
import unnamed.UnregisterCallbackDispatch;
import unnamed.UploadCommand;
import unnamed.UploadRequestDispatch;
import unnamed.UploadStateResultListener;

/**
 * The app side of the upload service: binds UploadService, queues each call as a dispatch until
 * the binder is there, and hands the service's callbacks to the registered listeners on the main
 * thread.
 */
public class UploadLocalProvider {
	public static final LogObject log = new LogObject("UploadLocalProvider");
	/**
	 * This timeout applies to both uploadExSync and getUploadStateSync.
	 */
	private static final long SYNC_WAIT_SECONDS = 30;

	/** Runs the queued calls off the main thread, one at a time. */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Set by getInstance before any binding, since connect binds with it.
	 */
	public static Context appContext;
	private static UploadLocalProvider instance;

	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A copy-on-write list lets listeners add or remove themselves while the callbacks are going
	 * through the list.
	 */
	public final List<UpdateStateListener> updateStateListeners = new CopyOnWriteArrayList<UpdateStateListener>();
	public final UploadServiceConnection serviceConnection = new UploadServiceConnection();
	/**
	 * One stub serves the whole provider; it is registered with the service on the first
	 * getInstance call.
	 */
	final IUploadServiceCallbackStub callbackStub = new IUploadServiceCallbackStub(this);

	/**
	 * Synchronized so that only one instance, and one callback registration, is ever created.
	 */
	public static synchronized UploadLocalProvider getInstance() {
		if (instance == null) {
			appContext = ApplicationKeeper.getApplication().getApplicationContext();
			instance = new UploadLocalProvider();
			// This registration is queued ahead of anything the caller asks for afterwards.
			instance.serviceConnection.dispatch(new RegisterCallbackDispatch(instance, instance.callbackStub));
		}
		return instance;
	}

	/** Binds the service when it isn't bound, and runs what is queued. */
	public void ping() {
		serviceConnection.connect();
	}

	public void addUpdateDataListener(UpdateStateListener listener) {
		// Null listeners and listeners already in the list are ignored, so each listener gets each
		// event only once.
		if (listener != null && !updateStateListeners.contains(listener)) {
			updateStateListeners.add(listener);
		}
	}

	public void removeUpdateDataListener(UpdateStateListener listener) {
		updateStateListeners.remove(listener);
	}

	public void upload(OBSRequestModel model) {
		// Returns at once; the request reaches the service once the connection runs the queue.
		serviceConnection.dispatch(new UploadRequestDispatch(this, model));
	}

	/** Queues the request and waits until the service has taken it; returns its upload id, 0 on failure. */
	public int uploadExSync(OBSRequestModel model) {
		CountDownLatch latch = new CountDownLatch(1);
		UploadCommand command = new UploadCommand(this, latch, model);
		try {
			// The command gets the latch and is expected to count it down once it has a result.
			command.executeExceptionSafely();
			// The return value of await is not checked, so after a timeout the method returns
			// whatever the command's result holds at that point.
			latch.await(SYNC_WAIT_SECONDS, TimeUnit.SECONDS);
		} catch (Exception e) {
			log.warn("uploadExSync", e);
		}
		// Any exception thrown while running or waiting is only logged, and the result is still
		// returned.
		return command.result;
	}

	/** Saves the request as an upload object under an id the service reserves; returns its path. */
	public static String buildUploadObject(IUploadService service, OBSRequestModel model) throws RemoteException {
		int id = service.reserveId();
		// An id of 0 means no id was reserved, so nothing is saved.
		if (id == 0) {
			return null;
		}
		String path = UploadUtils.getUploadObjectPathFile(id);
		// A file that cannot be written gives null in the same way as a missing path.
		if (path == null || !new UploadObject(id, model).save(path)) {
			return null;
		}
		return path;
	}

	public static UploadObject loadUploadObject(int uploadId) {
		// Reads the upload object back from disk through UploadManager, without going through the
		// service.
		return UploadManager.loadUploadObject(uploadId);
	}

	public void remove(int localId) {
		// Like upload, each call below only queues a dispatch and returns at once; the dispatches
		// are added to the queue in the order they were called.
		serviceConnection.dispatch(new RemoveDispatch(this, localId));
	}

	public void retry(int localId, boolean force) {
		serviceConnection.dispatch(new RetryDispatcher(this, localId, force));
	}

	public void flush() {
		serviceConnection.dispatch(new FlushDispatcher(this));
	}

	public void clear() {
		serviceConnection.dispatch(new ClearDispatcher(this));
	}

	public void removeAllState() {
		serviceConnection.dispatch(new RemoveAllStateDispatcher(this));
	}

	public void removeAllPendingState() {
		serviceConnection.dispatch(new RemoveAllPendingDispatch(this));
	}

	public void stopReserved() {
		serviceConnection.dispatch(new StopReservedDispatch(this));
	}

	public void clearStopReserved() {
		serviceConnection.dispatch(new ClearStopReservedDispatch(this));
	}

	public void deleteOids(long ownerId, String[] oids) {
		serviceConnection.dispatch(new DeleteOidsDispatch(this, ownerId, oids));
	}

	public void cancelForRemakeUpload(int localId) {
		serviceConnection.dispatch(new CancelForRemakeDispatch(this, localId));
	}

	public void setTag(String key, String value) {
		serviceConnection.dispatch(new SetTagDispatch(this, key, value));
	}

	public void getTag(String key, GetResultListener listener) {
		// The answer comes later, through the listener, from inside the dispatch.
		serviceConnection.dispatch(new GetTagDispatch(this, key, listener));
	}

	public void reserveId(GetResultListener listener) {
		serviceConnection.dispatch(new ReserveIdDispatcher(this, listener));
	}

	public void getUploadState(GetResultListener listener) {
		serviceConnection.dispatch(new GetUploadStateDispatcher(this, listener));
	}

	/** Stops the service when nothing waits or runs, else lets it stop once the queue is done. */
	public void stopServiceIfIdle() {
		// The decision is made by UploadStateResultListener once the service has reported its
		// state.
		getUploadState(new UploadStateResultListener(this));
	}

	/** Blocks (off the main thread) until the service answers; null when it doesn't. */
	public UploadState getUploadStateSync() {
		// The dispatch is expected to store the state in this map under the key "UploadState" and
		// then count the latch down.
		Map<String, Object> results = new HashMap<String, Object>();
		CountDownLatch latch = new CountDownLatch(1);
		serviceConnection.dispatch(new GetUploadStateDispatch(this, results, latch));
		try {
			// When this times out, the map still holds nothing, so the method returns null.
			latch.await(SYNC_WAIT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			return null;
		}
		// A missing key also gives null.
		return (UploadState) results.get("UploadState");
	}

	public static interface GetResultListener {
		void result(Object resultData);
	}

	/** What the service reports, one call per event (see StateEventNotifier for the order). */
	public static interface UpdateStateListener {
		void added(int index);

		void deleted(int index);

		void updateState(UploadState state);

		void failed(int index);

		void begin(int index);

		void completed(int index);

		void flushed();

		void progress(int index, int progress);

		void changeUploadCompleted(int index, int totalCount, int completedCount);

		void notifyMessage(int index, int errorCode, String message);

		void cancelForRemakeUploader(int index, ArrayList<MediaModelForAttachRequest> mediaList);
	}

	/** What a screen that attaches media hears about its uploads. */
	public static interface OnActivityUpdateListener {
		void onUploadStart(int uploadId);

		void onUploadFailed(UploadSubState state);

		void onUploadEnd(UploadSubState state);

		void onUploadCancelForRemakeUpload(int uploadId, ArrayList<MediaModelForAttachRequest> mediaList);

		void onUploadCancel(long uploadId);

		void onNotifyDataSetChange(boolean isNotify);
	}

	/** Receives the service's callbacks (on a binder thread) and posts them to the main thread. */
	public static class IUploadServiceCallbackStub extends IUploadServiceCallback$Stub {
		public final UploadLocalProvider provider;

		public IUploadServiceCallbackStub(UploadLocalProvider provider) {
			this.provider = provider;
		}

		@Override
		public void changeState(UploadState state, int id, int eventType) {
			// The event type tells the notifier which listener method to call for this state
			// change.
			provider.mainHandler.post(new StateEventNotifier(this, eventType, state, id));
		}

		@Override
		public void changeProgress(UploadState state, int id, int progress) {
			// The state argument is not passed on here; the listeners only get the id and the
			// percent.
			provider.mainHandler.post(new ProgressNotifier(this, id, progress));
		}

		@Override
		public void changeUploadCompleted(UploadState state, int id, int totalCount, int completedCount) {
			provider.mainHandler.post(new ChangeUploadCompletedNotifier(this, id, totalCount, completedCount));
		}

		@Override
		public void notifyMessage(UploadState state, int id, int errorCode, String message) {
			provider.mainHandler.post(new MessageNotifier(this, id, errorCode, message));
		}

		@Override
		public void cancelForRemakeUplaoder(UploadState state, UploadSubState subState) {
			// Only the sub state is passed on; the notifier is built from it alone.
			provider.mainHandler.post(new CancelForRemakeNotifier(this, subState));
		}
	}

	/** The binding to UploadService; calls made before it is bound wait in dispatchListeners. */
	public static class UploadServiceConnection implements ServiceConnection {
		/**
		 * Null until onServiceConnected and again after onServiceDisconnected; it is read and
		 * written under this object's lock.
		 */
		public IUploadService service;
		/**
		 * Filled under the lock by dispatch and read by ConnectionCommand.
		 */
		public final List<DispatchListener> dispatchListeners = new ArrayList<DispatchListener>();
		/**
		 * Stops a second bindService call while one is already pending.
		 */
		private boolean binding;

		public static interface DispatchListener {
			void dispatch(IUploadService service);
		}

		public void dispatch(DispatchListener listener) {
			synchronized (this) {
				// Queued first and then connect is called, so a call made before the binding
				// finishes waits in the list instead of being lost.
				dispatchListeners.add(listener);
			}
			connect();
		}

		void connect() {
			synchronized (this) {
				// Without a service the method binds once and returns; the queue is run later,
				// from onServiceConnected.
				if (service == null) {
					if (!binding) {
						binding = true;
						UploadService.bindService(appContext, this);
					}
					return;
				}
			}
			// Runs outside the lock, on the executor thread.
			run(new ConnectionCommand(this));
		}

		private static void run(final HandyAsyncCommand command) {
			// A single thread, so queue runs never overlap.
			executor.execute(new Runnable() {
				@Override
				public void run() {
					// The command's result goes to its own onResult, on this background thread.
					command.onResult(command.executeExceptionSafely(), null);
				}
			});
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			log.debug("UploadLocalProvider.onServiceConnected()");
			synchronized (this) {
				// The service is set and binding is cleared under the lock before the queue runs,
				// so dispatches arriving at the same time see the new service.
				service = IUploadService$Stub.asInterface(binder);
				binding = false;
			}
			// Runs everything that was queued while the binding was pending.
			run(new ConnectionCommand(this));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			log.debug("UploadLocalProvider.onServiceDisconnected()");
			synchronized (this) {
				// With binding cleared, the next dispatch or ping binds again; calls made in the
				// meantime are kept in the queue.
				service = null;
				binding = false;
			}
		}
	}
}
