/*
 * Queues upload jobs, keeps their state on disk and sends each job's images to object storage on
 * one background thread. upload() and uploadByPath() save or read an UploadObject file and add an
 * entry to the shared UploadState. The UploadThread takes the entry in progress, or else the first
 * waiting one, and runs uploadPost(), which resizes each image and passes it to doUpload(). The
 * thread then writes a numeric state code to the entry and blocks on a latch until a public method
 * such as retry(), remove() or end() wakes it. The cancelable flag is shared with the thread, and
 * cancelState() sets it to stop the upload in flight at its next check.
 */
package com.linecorp.lineec.android.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.base.util.ImageUtils.ImageUtilOutOfMemoryException;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttach;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.data.type.QualityType;
import com.linecorp.lineec.android.data.type.UploadMode;
import com.linecorp.lineec.android.definition.exception.ApiResponseException;
import com.linecorp.lineec.android.definition.exception.ExternalStorageException;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.net.OBSHelper;
import com.linecorp.lineec.android.obs.net.OBSHelper.CancelException;
import com.linecorp.lineec.android.obs.net.OBSHelper.Cancelable;
import com.linecorp.lineec.android.obs.net.OBSHelper.ProgressUpdatable;
import com.linecorp.lineec.android.obs.net.OBSRequest;
import com.linecorp.lineec.android.obs.net.OBSRequestParamsBuilder;
import com.linecorp.lineec.android.obs.net.OBSUploader;
import com.linecorp.lineec.android.obs.net.OBSUploader$OBSResponseInfo;
import com.linecorp.lineec.android.obs.net.OBSUploader$ObjectInfo;
import com.linecorp.lineec.android.obs.net.ShopItemOBSUploadRequest;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory;
import com.linecorp.lineec.android.service.UploadService;
import com.linecorp.lineec.android.upload.UploadState.CallbackChangeListener;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;
import jp.quatenex.gallery.android.util.UploadExifUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.gallery.android.util.FilterUtils;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import org.apache.http.client.HttpResponseException;

import unnamed.OidsCancelRunnable;
import unnamed.UploadCancelable;

public class UploadManager
{
	static final LogObject logger = new LogObject("UploadManager");
	Handler handler = null;
	Context 							context;
	/**
	 * Static, so every UploadManager draws IDs from one counter; each constructor call replaces it
	 * with a value based on the loaded state.
	 */
	private static AtomicInteger		idGenerator;
	UploadState				uploadState;
	private 	 UploadThread				uploadThread = null;
	UploadCancelable					cancelable = null;
	ProgressUpdater			progressUpdater = new ProgressUpdater(this);
	/**
	 * Read by the upload thread each time it is about to wait, which then stops UploadService
	 * instead of staying idle.
	 */
	boolean 				stopReserved = false;
	int			errorCount = 0;
	
	/**
	 * Stays null when UploadUtils gives no upload folder; upload() and uploadByPath() treat an
	 * empty value as not loaded and try loadState() again.
	 */
	String statePath = null;
	CallbackChangeListener	callbackChangeListener = null;
	
	/**
	 * Loads the saved queue, seeds the ID counter past the last entry and then removes entries
	 * whose files are gone; it does not start the thread, which begin() does.
	 */
	public UploadManager(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
		
		uploadState = new UploadState();
		cancelable = new UploadCancelable(this);
		loadState();
		
		try
		{
			List<UploadSubState>	list = uploadState.getStateList();
			
			int lastUploadId = 0;
			if (list != null && list.size() > 0)
			{
				UploadSubState lastItem = list.get(list.size() - 1);
				
				if (lastItem != null)
					lastUploadId = lastItem.getId();
			}
			// The next ID is one past the last listed entry's ID: a last ID of 7 gives 8, and an
			// empty list gives 1. An exception here leaves idGenerator as it was.
			lastUploadId++;
			
			idGenerator = new AtomicInteger(lastUploadId);
			
		}
		catch(Exception e)
		{
		}
		
		cleanupStates();
	}
	
	public static final String TAG = "UploadManager";
	/**
	 * Runs one job at a time until end() clears running; the latch fields below are guarded by
	 * this thread object's own monitor.
	 */
	public static class UploadThread extends Thread
	{
		final UploadManager 	manager;
		/**
		 * Volatile because end() writes it from another thread while run() polls it.
		 */
		private volatile boolean	running = true;
		private CountDownLatch		waitLatch;
		/**
		 * Last failure of callApi(), read by run() to store on the entry when the result is FAIL.
		 */
		private String				errorMessage = "";	
		private int					errorCode = -1;
		
		public UploadThread (UploadManager manager)
		{
			super();
			this.manager = manager;
		}
		
		public void	run ()
		{
			logger.debug("UploadManager$UploadThread.run()");

			// Releases begin(), which blocks until this point so that uploadThread is running
			// before any notify.
			manager.startLatch.countDown();
			
			
			while (running == true)
			{
				CountDownLatch preLatch = new CountDownLatch(1);
				synchronized(this)
				{
					waitLatch = preLatch;
				}
				
				UploadSubState 	uss = null;
				// An entry already in progress is resumed before a new waiting one is taken, so a
				// job interrupted by a restart goes first.
				uss = manager.uploadState.getProgressState();
				if (uss == null)
					uss = manager.uploadState.getFirstWaitState();
				
				if (uss == null)
				{
					logger.debug(String.format("UploadManager.prepareUploadState(0)"));					
				}	
				else
				{
					logger.debug(String.format("UploadManager.prepareUploadState(%d)", uss.getId()));
				}
				
				// With nothing to do, or an entry whose ID is not positive, the thread sleeps
				// until notified and then reads the queue again.
				if (uss == null || uss.getId() <= 0)
				{
					waitForUpload();
					continue;
				}
				
				// A job whose object file cannot be read is dropped from the state and the loop
				// goes straight on to the next one without waiting.
				UploadObject uploadObject = UploadManager.loadUploadObject(uss.getId());
				if ( uploadObject == null )
				{
					manager.uploadState.removeList(uss);
					continue;
				}
				
				
				logger.debug("UploadManager.commit()");				

				UploadMode resultMode = UploadMode.FAIL;
				
				if (uploadObject.content.id != 0)
					manager.uploadState.setKeyId(uss.id, uploadObject.content.id);

				// State 3 is written before the call; retry() writes the same code to make an
				// entry run again.
				manager.uploadState.setState(uss, 3);
				manager.errorCount = 0;
				
				resultMode = callApi(uss, uploadObject);
				// A fresh latch once the upload has ended, so that a failure or hold waits for a
				// notify given after it, such as retry(), and not for one given during the upload.
				synchronized(this)
				{
					waitLatch = new CountDownLatch(1);
				}
				
				// On success the progress is forced to 100, since ProgressUpdater never reports
				// more than 95 during the transfer.
				if (UploadMode.COMPLETED == resultMode)
				{
					LecLog.d("UploadManager.callApi() success!!! ");
					manager.uploadState.setProgress(uss, 100);

					manager.uploadState.setState(uss, 2);
				}
				else if (UploadMode.HOLD == resultMode)
				{
					manager.uploadState.setState(uss, 5);
				}

				// A cancel or a removal during the upload is treated as complete, so the thread
				// neither marks a failure nor waits, and picks the next entry right away.
				if (true == manager.cancelable.isCanceled())
					resultMode = UploadMode.COMPLETED;
				
				if (!manager.uploadState.contains(uss.getId()))
				{
					resultMode = UploadMode.COMPLETED;
				}
				
				// Only a FAIL that survived those checks records the error code and message and
				// sets state 4; a HOLD has already been given state 5.
				if (resultMode == UploadMode.FAIL)
				{							
					manager.uploadState.setMessage(uss, errorCode, errorMessage);
					manager.uploadState.setState(uss, 4);
				}
				
				// Both FAIL and HOLD leave the thread asleep until notified; only a COMPLETED
				// result goes straight on to the next entry.
				if (UploadMode.COMPLETED != resultMode)
					waitForUpload();
			}
		}
		
		/**
		 * Turns any exception from uploadPost() into a FAIL result, keeping the code from an
		 * ApiResponseException or -1 otherwise, and the exception's simple class name as the
		 * message.
		 */
		private UploadMode callApi(UploadSubState uss, UploadObject uploadObject)
		{
			logger.debug("UploadManager.callApi()");
			
			UploadMode resultMode = UploadMode.FAIL;
			
			try
			{
				errorMessage = "";
				
				// The shared flag is cleared before each upload so a cancel aimed at an earlier
				// job does not stop this one.
				manager.cancelable.canceled = false;				

				resultMode = manager.uploadPost(uploadObject, manager.cancelable, manager.progressUpdater.prepare(uss));
			}
			catch (Exception e)
			{
				logger.debug(String.format("UploadManager.callApi() - Exception %s", e.getMessage()));
				if (e instanceof ApiResponseException)
				{
					ApiResponseException re = (ApiResponseException)e;
					errorCode = re.getCode();

					errorMessage = e.getClass().getSimpleName();
				}
				else
				{
					errorCode = -1;
					errorMessage = e.getClass().getSimpleName();
				}
				e.printStackTrace();
			}
			
			return resultMode;
		}
		
		/**
		 * Blocks the thread on the current latch; since time is -1, the untimed await is taken and
		 * only a notify or an interrupt wakes it.
		 */
		private void waitForUpload()
		{
			long time = -1;
			// When stopping is reserved, the service is asked to stop before the thread goes idle.
			if (time < 0 && manager.stopReserved)
				UploadService.stopService(manager.context);

			logger.debug(String.format("UploadManager.waitForUpload(%d)", time));
			try
			{
				synchronized(this)
				{
					// The latch is set fresh at the top of each pass, before the queue is read,
					// and again when an upload ends, since a CountDownLatch cannot be reset. The
					// lock keeps notifyForUpload() from seeing a half-replaced latch.
					if (waitLatch == null)
						waitLatch = new CountDownLatch(1);
				}
				
				if (time == -1)
				{
					waitLatch.await();
				}
				else
				{
					waitLatch.await(time, TimeUnit.MILLISECONDS);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Counting down the current latch makes a waiting thread go on, and a thread that reaches
		 * waitForUpload() later on the same latch passes straight through.
		 */
		public void	notifyForUpload()
		{
			logger.debug("UploadManager.notifyForUpload()");
			synchronized(this)
			{
				if (waitLatch != null)
					waitLatch.countDown();
			}
		}
		
		/**
		 * The flag is cleared before the notify so the woken thread sees it at the loop test and
		 * leaves; an upload in flight finishes first.
		 */
		public void	end()
		{
			running = false;
			notifyForUpload();
		}
	}
	
	/**
	 * A CountDownLatch counts down once, so after end() and a second begin() this latch is already
	 * open and begin() no longer waits.
	 */
	CountDownLatch	startLatch = new CountDownLatch(1);
	/**
	 * Starts the thread only when none exists and waits until its run() has begun; a call while
	 * one is running does nothing.
	 */
	public void	begin()
	{
		if (uploadThread == null)
		{
			uploadThread = new UploadThread(this);
			uploadThread.start();
			
			try
			{
				startLatch.await();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Asks the thread to leave its loop and drops the reference, so a later begin() makes a new
	 * thread.
	 */
	public void	end()
	{
		if (uploadThread != null)
		{
			uploadThread.end();
			uploadThread = null;
		}
	}
	
	/**
	 * The listener is kept here and also passed on to the UploadState that reports the changes.
	 */
	public void setCallbackChange(CallbackChangeListener callbackChangeListener)
	{
		this.callbackChangeListener = callbackChangeListener;
		uploadState.setCallbackChange(callbackChangeListener);
	}
	
	// UploadState에 관련된 함수 : BEGIN
	private void	loadState()
	{
		// The state file is UploadState inside the upload folder; with no folder nothing is loaded
		// and statePath stays null.
		File	path = UploadUtils.getUploadPath();
		
		if (path != null)
		{
			statePath = path.getAbsolutePath() + "/UploadState";
			
			uploadState.setPathFile(statePath);
			uploadState.load();
		}
	}
	
	/**
	 * Runs three passes: it drops entries whose object file is missing, deletes numeric object
	 * files no entry refers to, and, when the list is empty, deletes tmp_ files in the upload
	 * folder. Errors in these passes are printed and skipped so the state is still saved.
	 */
	private void cleanupStates()
	{
		try
		{
			// Entries are collected first and removed after the loop, since the loop walks the
			// list they would be removed from.
			List<UploadSubState>	deleteList = new ArrayList();
			
			List<UploadSubState>	list = uploadState.getStateList();
			for (UploadSubState uss : list)
			{
				String tmp = UploadUtils.getUploadObjectPathFile(uss.getId());

				File f = new File(tmp);
				
				if(f == null || f.exists() == false || f.isFile() != true)
				{
					deleteList.add(uss);
					deleteTempFiles(uss);
				}
			}
			
			for (UploadSubState uss : deleteList)
			{
				uploadState.removeList(uss);
			}
			
			File path = UploadUtils.getUploadPath();
            
			File[] objectList = path.listFiles();
			if (objectList != null)
			{
				for (File f : objectList)
				{
					String s = f.getName();
				
					if (s == null || f.exists() == false || f.isFile() != true)
					{
						continue;
					}
					
					// Object files are named by their upload ID, so a numeric name not found in
					// the state, such as 12 with no entry 12, is an orphan and gets deleted.
					if (StringUtils.isNumber(s))
					{
						int uploadId = Integer.parseInt(s);
						
						if (uploadState.contains(uploadId) == false)
						{
							f.delete();
						}
					}
				}
			}
			
			if (list.size() == 0)
			{
				String[]	files = UploadUtils.getUploadPath().list();
				for (String f : files)
				{
					if (f.startsWith("tmp_"))
					{
						File tmp = new File(UploadUtils.getUploadPath(), f);
						
						tmp.delete();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			uploadState.save();
			uploadState.enableAutoSave(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes each media item's temp file, then clears older tmp_ files from the folder of the
	 * first temp file found. The cut-off is the largest creation time among the items, so tmp_
	 * files from earlier jobs in that folder are removed too.
	 */
	private static	void deleteTempFiles(UploadSubState uss)
	{
		UploadObject uo = loadUploadObject(uss.id);
		
		long largessModified = -1;
		File tempPath = null;
		
		if (uo != null)
		{
			if (uo.content.mediaList != null)
			{
				for (MediaModelForAttachRequest mmfar : uo.content.mediaList)
				{
					MediaModelForAttach mmfa = mmfar.mediaInfo;
					long modified = mmfa.getCreated();
					
					if (modified >= largessModified)
					{
						largessModified = modified;
					}
					
					// Check Temporary File
					try
					{
						String tempFilePath = mmfar.tempFilePath;
						
						if (StringUtils.isEmpty(tempFilePath) == false)
						{
							File tf = new File(tempFilePath);
							if (tf != null && tf.exists())
							{
								// Only the first existing temp file sets the folder;
								// saveBitmapToCache() puts all of one job's files under the same
								// per-ID cache folder.
								if (tempPath == null)
									tempPath = tf.getParentFile();
									
								tf.delete();
							}
						}
					}
					catch(Exception e)
					{
						
					}
				}
			}
		}
		
		if (tempPath != null)
		{
			// Skipped when no temp file existed, so a job without resized images leaves the
			// folders untouched.
			deleteTempFilesBefore(tempPath, largessModified);
		}
	}
	
	/**
	 * Deletes only files whose names start with tmp_ and whose last-modified time is at or before
	 * the given time; anything that is not a folder is ignored.
	 */
	private static	void deleteTempFilesBefore(File path, long lastModified)
	{
		if (path.isDirectory() == false)
		{
			return;
		}
		
		File[] files = path.listFiles();
		
		if (files != null)
		{
			for (File f : files)
			{
				if (f.getName().startsWith("tmp_") && f.lastModified() <= lastModified)
				{
					f.delete();
				}
			}
		}
	}
	
	/**
	 * Returns null for ID 0, for a missing path, and for a file whose loaded id is 0, which is how
	 * a failed load shows here.
	 */
	static UploadObject loadUploadObject(int uploadId)
	{
		logger.debug(String.format("UploadManager.loadUploadObject(%d)", uploadId));
		
		if (uploadId == 0)
			return null;
		
		String path = UploadUtils.getUploadObjectPathFile(uploadId);
		
		if (path == null)
			return null;
		
		UploadObject uo = new UploadObject();

		uo.load(path);
		
		if (uo.id == 0)
			return null;
		
		logger.debug("UploadManager.loadUploadObject" + path + uo.content);

		return uo;
	}
	
	/**
	 * Sets the cancel flag only when an entry is in progress and either uploadId is 0, meaning
	 * any, or it matches that entry; uploadPost() checks the flag between steps.
	 */
	private void cancelState(int uploadId)
	{
		UploadSubState uss = uploadState.getProgressState();
		if (uss == null)
			return;

		if (uploadId != 0 && uploadId != uss.getId())
			return;

		this.cancelable.canceled = true;
	}
	
	/**
	 * Saves the content as a new object file and queues it; returns the new ID, or 0 when the
	 * state cannot be loaded or no path is available.
	 */
	public synchronized int		upload(OBSRequestModel postContent)
	{
		int uploadId = 0;
		
		if (StringUtils.isEmpty(statePath))
		{
			loadState();
			
			if (StringUtils.isEmpty(statePath))
				return uploadId;
		}
		// The ID is taken before the path is checked, so a failed save still uses up a number.
		int newUploadId = idGenerator.getAndIncrement();
		
		logger.debug(String.format("UploadManager.buildUploadObject(%d)", newUploadId));

		String path = UploadUtils.getUploadObjectPathFile(newUploadId);
		if (path != null)
		{
			UploadObject uo = new UploadObject(newUploadId, postContent);
			
			uo.save(path);

			logger.debug("UploadManager.buildUploadObject" + path + postContent);

			uploadId = newUploadId;
		}

		if (uploadId != 0)
		{
			// The object file is written regardless, but only content with a media list and a
			// nonzero id gets a state entry the thread can pick up.
			if (postContent != null && postContent.mediaList != null && postContent.id != 0)
			{
				uploadState.addList(uploadId, postContent);
			}
			
			// Wakes the thread even when no entry was added; it then finds nothing and goes back
			// to sleep.
			uploadThread.notifyForUpload();
		}
		return uploadId;
	}
	
	/**
	 * Queues an object file already on disk, using the ID stored inside it rather than a new one
	 * from the counter.
	 */
	public synchronized int uploadByPath(String jsonFilePath)
	{
		int uploadId = 0;
		
		if (StringUtils.isEmpty(statePath))
		{
			loadState();
			
			if (StringUtils.isEmpty(statePath))
				return uploadId;
		}
		
		logger.debug(String.format("UploadManager.useExistUploadObject(%s)", jsonFilePath));

		boolean loadOK = false;
		
		UploadObject	uploadObject = new UploadObject();
		loadOK = uploadObject.load(jsonFilePath);
		if (loadOK == false)
			uploadObject = null;
		
		if (uploadObject != null)
		{
			uploadId = uploadObject.id;
			
			// An entry is added only when the content has a nonzero id and at least one item to
			// send.
			if (uploadObject.content != null && uploadObject.content.id != 0 && uploadObject.getContentTotalCount() > 0)
			{
				uploadState.addList(uploadId, uploadObject.content);
			}

			uploadThread.notifyForUpload();
		}

		return uploadId;
	}
	
	/**
	 * Cancels the job if it is the one in progress, then removes its entry, its temp files and its
	 * object file.
	 */
	public synchronized void	remove(int uploadId)
	{
		UploadSubState uss = uploadState.find(uploadId);
		if (uss != null)
		{
			cancelState(uploadId);
			uploadState.removeList(uss);
			deleteTempFiles(uss);
			
			String path = UploadUtils.getUploadObjectPathFile(uploadId);
			if (path != null)
			{
				File f = new File(path);
				f.delete();
			}
			
			// States 3 and 4 are the ones in which the thread is working on or waiting after this
			// entry, so it is woken to move on.
			switch(uss.getState())
			{
			case 3:
			case 4:
				uploadThread.notifyForUpload();
				break;
			}
		}
	}
	
	/**
	 * Cancels the job if it is in progress and marks a found entry with state 6 before handing it
	 * to UploadState.
	 */
	public synchronized void cancelForRemakeUploader(int uploadId)
	{
		cancelState(uploadId);
		
		UploadSubState uss = uploadState.find(uploadId);
		
		if (uss == null)
		{
			uploadState.cancelForRemakeUploader(uss);
		}
		else
		{
			uploadState.setState(uss, 6);
			
			uploadState.cancelForRemakeUploader(uss);	
		}
		
		
	}

	/**
	 * Cancels whatever upload is in flight, then removes entries in state 5 or 2 together with
	 * their files; entries whose object file is already gone stay in the list.
	 */
	public synchronized void	removeAllPendingState()
	{
		List<UploadSubState>	list = uploadState.getStateList();
		
		if (list == null)
			return;
		
		if (list.size() == 0)
			return;
		
		cancelState(0);
		
		List<UploadSubState>	deleteList = new ArrayList();
		
		for (UploadSubState uss : list)
		{
			if (uss.state == 5 || uss.state == 2)
			{
				String tmp = UploadUtils.getUploadObjectPathFile(uss.getId());
				
				File f = new File(tmp);
				
				if(f == null || f.exists() == false)
				{
					continue;
				}
				
				deleteList.add(uss);
				deleteTempFiles(uss);

				f.delete();
			}
		}
		
		for (UploadSubState uss : deleteList)
		{
			uploadState.removeList(uss);
		}
	}	
	
	/**
	 * Cancels any upload in flight, removes every entry whose object file exists, and then deletes
	 * the contents of the upload folder.
	 */
	public synchronized void	removeAllState()
	{
		List<UploadSubState>	list = uploadState.getStateList();
		
		if (list == null)
			return;
		
		if (list.size() == 0)
			return;

		cancelState(0);
		
		List<UploadSubState>	deleteList = new ArrayList();
		
		for (UploadSubState uss : list)
		{
			String tmp = UploadUtils.getUploadObjectPathFile(uss.getId());
			
			File f = new File(tmp);
			
			if(f == null || f.exists() == false)
			{
				continue;
			}
			
			deleteList.add(uss);
			deleteTempFiles(uss);

			f.delete();
		}
		
		for (UploadSubState uss : deleteList)
		{
			uploadState.removeList(uss);
		}
		
		//삭제
		if(UploadUtils.getUploadPath() != null){
			File path = UploadUtils.getUploadPath();
			
	        if(path.exists()){
	        	FileUtils.deleteRecursiveWithoutDir(path);
	        }
		}
	}
	
	/**
	 * uploadId 0 means the entry in progress. Only states 1, 3 and 4 are acted on; for other
	 * states only the stored message is cleared.
	 */
	public synchronized void	retry(int uploadId, boolean quality)
	{
		UploadSubState uss = null;
		if (uploadId == 0)
			uss = uploadState.getProgressState();
		else
			uss = uploadState.find(uploadId);
		
		if (uss != null)
		{
			uploadState.setMessage(uss.getId(), -1, "");
			switch(uss.getState())
			{
			case 1:
				if (uploadThread == null)
					begin();
				
				uploadThread.notifyForUpload();
				break;
			case 4:
			case 3:
				// With quality set, progress restarts from 0; otherwise it keeps the last reported
				// value.
				if(true == quality)
					uploadState.setProgress(uss, 0);
				
				// Setting state 3 and waking the thread makes it take this entry up again as the
				// one in progress.
				uploadState.setState(uss, 3);
				if (uploadThread == null)
					begin();
				
				uploadThread.notifyForUpload();
				break;
			}
		}
	}
	
	/**
	 * Clears the queue only when every entry is in state 2; it returns at the first entry in
	 * another state, after temp files of the state-2 entries before it were already deleted.
	 */
	public synchronized void	flush()
	{
		List<UploadSubState>	list = uploadState.getStateList();
		
		if (list == null)
			return;
		
		if (list.size() == 0)
			return;
		
		List<UploadSubState>	deleteList = new ArrayList();
		
		for (UploadSubState uss : list)
		{
			if (2 == uss.getState())
			{
				deleteTempFiles(uss);
				
				deleteList.add(uss);
				continue;
			}

			return ;
		}
		
		// Reached only when all entries were state 2, so the cancel and removeAll affect finished
		// jobs alone.
		cancelState(0);
		
		uploadState.removeAll();
		
		for (UploadSubState uss : deleteList)
		{
			String tmp = UploadUtils.getUploadObjectPathFile(uss.getId());
			
			if (tmp != null)
			{
				File f = new File(tmp);
				f.delete();
			}
		}
	}
	
	/**
	 * Deletes temp files for every entry, cancels the upload in flight and empties the state, then
	 * deletes each entry's object file.
	 */
	public synchronized void	clear()
	{
		List<UploadSubState>	list = uploadState.getStateList();
		
		if (list == null)
			return;
		
		if (list.size() == 0)
			return;
		
		for (UploadSubState uss : list)
		{
			deleteTempFiles(uss);
		}
		
		cancelState(0);
		
		uploadState.removeAll();
		
		for (UploadSubState uss : list)
		{
			String tmp = UploadUtils.getUploadObjectPathFile(uss.getId());
			
			if (tmp != null)
			{
				File f = new File(tmp);
				f.delete();
			}
		}
	}

	/**
	 * Takes an ID from the same counter as upload() without creating a file or an entry.
	 */
	public synchronized int	reserveId()
	{
		return idGenerator.getAndIncrement();
	}
	
	public synchronized UploadState	getUploadState()
	{
		return uploadState;
	}
	
	public synchronized void	setTag(String key, String value)
	{
	}
	
	public synchronized String	getTag(String key)
	{
		return null;
	}
	
	/**
	 * The removal runs on a new thread each call, so this returns before it finishes.
	 */
	public synchronized void deleteOids(long shopId, String[] oidList)
	{
		OidsCancelRunnable r = new OidsCancelRunnable(this, oidList);
		
		new Thread(r).start();
	}

	public void setStopReserved(boolean stop)
	{
		this.stopReserved = stop;
	}

	public enum ResizeImageOption {
		NORMAL, SMALL
	}
	
	// Overridable
	public UploadMode uploadPost(UploadObject	uploadObject, Cancelable cancelable, ProgressUpdater updater) throws Exception
	{
		// Sends the items one by one and keeps going from where an earlier attempt stopped: items
		// with isUploadCompleted set are skipped. For three items with the first done, a retry
		// starts at the second. A cancel seen between steps returns FAIL, and an upload error is
		// thrown after the object is saved.
		int responseCode = -1;

		int uploadCompletedNumber = 0;
		SidType sidType = uploadObject.content.sidType;

		for (int i = 0; i < uploadObject.content.mediaList.size(); i++) {

			String resizedPath = "";
			
			try {
				MediaModelForAttachRequest request = uploadObject.content.mediaList.get(i);
				MediaModelForAttach attach = request.mediaInfo;
				String originPath = request.uri;
				String oid = attach.oid;
				String filePath = attach.filePath;

				if (request.isUploadCompleted) {
					continue;
				}

				// With no file path stored, the path is taken from the item's URI.
				if (StringUtils.isBlank(filePath) && !StringUtils.isEmpty(originPath)) {
					filePath = ImageUtils.getFilePathFromUri(Uri.parse(originPath));
				}

				if (true == cancelable.isCanceled()) {
					return UploadMode.FAIL;
				}

				// A temp file from an earlier attempt is reused, so an image is resized only once
				// per job.
				resizedPath = request.tempFilePath;

				QualityType qt = getQualityType();
				if( StringUtils.isEmpty(resizedPath)) {
					try {
						resizedPath = getProcessedImagePath(uploadObject.content.id, request, filePath, qt);

					} catch (OutOfMemoryError e) {
						// Running out of memory while resizing gives FAIL without an exception, so
						// callApi() keeps the previous error code and an empty message.
						return UploadMode.FAIL;
					} 
				}


				if (true == cancelable.isCanceled()) {
					return UploadMode.FAIL;
				}


				OBSRequest obsRequest = OBSRequest.createShopItemUploadRequest(sidType, MediaType.IMAGE, resizedPath, oid, qt.getQuality());


				// Size is filled in only when both values are unset, from the resized file; when
				// the orientation needs a flip, a 4000x3000 image is stored as width 3000 and
				// height 4000.
				if (attach.width <= 0 && attach.height <= 0) {
					File resizedFile = new File(resizedPath);
					if (resizedFile.exists()) {
						int imageOrientation = ImageUtils.getOrientation(resizedFile.getAbsolutePath());
						int size[] = ImageUtils.getImageSize(resizedFile);
							
						if (ImageUtils.isFlipNeeded(imageOrientation)) {
							attach.width = size[1];
							attach.height= size[0];
						} else {
							attach.width = size[0];
							attach.height = size[1];
						}
					}
				}

				if (true == cancelable.isCanceled()) {
					return UploadMode.FAIL;
				}

				responseCode = doUpload(uploadObject, attach, obsRequest, cancelable, updater, i);

				// Only HTTP 201 counts as success; any other code is thrown, caught below, and
				// reaches callApi() as an exception.
				if (HttpURLConnection.HTTP_CREATED != responseCode) {
					throw new HttpResponseException(responseCode, String.valueOf(responseCode));
				}

				if (true == cancelable.isCanceled()) {
					return UploadMode.FAIL;
				}

				// The flag is set only after the cancel check, so an item cancelled after its
				// transfer is sent again next time.
				request.isUploadCompleted = true;

				// The count is taken over the whole list each time; with the first two of three
				// items done it is 2.
				uploadCompletedNumber = 0;
				for (MediaModelForAttachRequest doneCheckedRequest : uploadObject.content.mediaList) {
					if (doneCheckedRequest.isUploadCompleted) {
						uploadCompletedNumber++;
					}
				}

				int uoid = uploadObject.id;
				String requestBaseOid = uploadObject.oidFromResponse; 
				String oldOid = attach.orgOid;

				// The count is used as a position: a count of 2 writes to the second media entry
				// of the matching state entry.
				MediaModelForAttachRequest uploadInfo = uploadState.find(uoid).getMediaList().get(uploadCompletedNumber - 1);
				uploadInfo.oidFromResponse = requestBaseOid;
				uploadInfo.mediaInfo.orgOid = oldOid;

				updater.updateCompleteCnt(uoid, uploadObject.getContentTotalCount(), uploadCompletedNumber, request.id);
				uploadObject.save(UploadUtils.getUploadObjectPathFile(uoid));

			} catch (Exception e) {

				// The completed flags and any new oid are written before rethrowing, so the next
				// attempt skips items that were already sent.
				uploadObject.save(UploadUtils.getUploadObjectPathFile(uploadObject.id));					

				throw e;
			}
			finally {

				if (responseCode != -1) {
					try {
						new File(resizedPath).exists();
					} catch (Exception e) {
					}
				}

			}
		}
		return UploadMode.COMPLETED;
	}


	
	/**
	 * Asks the server about the object first and, while the answer is EXIST, gives the item a new
	 * oid and asks again. A null answer or an unknown status throws an IOException. The upload
	 * then starts at the offset the server reports, and the oid from the response is saved on the
	 * object and the item.
	 */
	protected int doUpload(UploadObject uploadObject, MediaModelForAttach mediaInfo, OBSRequest obsRequest,
			Cancelable cancelable, ProgressUpdatable pu, int index) throws IOException, CancelException, ExternalStorageException
	{
		int result = -1;

		LecLog.d("[UPLOAD] doUpload()");
		int currentRetry = 0;
		// currentRetry rises by one for each EXIST answer and the method throws when it reaches 5,
		// so object info is requested at most five times.
		int maxRetryCount = 5;
		OBSUploader$ObjectInfo objectInfoFromServer;

		do
		{
			OBSRequestParamsBuilder requestParams = OBSHelper.createRequestBuilderForObjectInfo(obsRequest);
			Map<String, String> headers = OBSHelper.createHeaderMapForObjectInfo(obsRequest);

			objectInfoFromServer = OBSUploader.requestObjectInfo(obsRequest.getObjectInfoUrl(), requestParams, headers);

			LecLog.d("[UPLOAD] getObjectInfoFromServer() : " + (objectInfoFromServer == null ? "null" : objectInfoFromServer.toString()));
			if (objectInfoFromServer == null || UploadStatus.byName(objectInfoFromServer.getStatus()) == UploadStatus.UNKOWN)
			{
				throw new IOException("couldn't get object info");
			}

			if (UploadStatus.byName(objectInfoFromServer.getStatus()) == UploadStatus.EXIST)
			{
				String oldOid = mediaInfo.oid;
				mediaInfo.orgOid = oldOid;
				// The first oid is kept in orgOid before the new one is made from the item's width
				// and height; the request is cloned with it and the object saved so the new oid
				// survives a failure.
				mediaInfo.oid = OBSObjectIdFactory.newGoodsObjectId(false, mediaInfo.width, mediaInfo.height);
				obsRequest = ((ShopItemOBSUploadRequest) obsRequest).cloneUploadRequestWithNewObjectId(mediaInfo.oid);
				uploadObject.save(UploadUtils.getUploadObjectPathFile(uploadObject.id));
				LecLog.d("[UPLOAD] doUpload(): new oid from {0} to {1}", oldOid, mediaInfo.oid);

				currentRetry++;

				if (currentRetry >= maxRetryCount)
				{
					throw new IOException("cannot request objectInfo more than " + maxRetryCount + " times");
				}
			}
			else
			{
				break;
			}
		} while (true);

		/*
		 * upload
		 */
		OBSRequestParamsBuilder requestParams = OBSHelper.createRequestBuilderForUpload(obsRequest);
		Map<String, String> headers = OBSHelper.createHeaderMapForUpload(obsRequest);

		// The offset from the server lets a partly sent file continue; progress goes to pu and the
		// cancel flag is passed on to the uploader.
		OBSUploader$OBSResponseInfo uploadResponse = OBSUploader.uploadByMultipart(obsRequest.getTargetUrl(), objectInfoFromServer.getOffset(),
				(new File(obsRequest.getLocalpath())), requestParams, pu, cancelable, headers);

		uploadObject.oidFromResponse = uploadResponse.obsOid;
		uploadObject.content.mediaList.get(index).oidFromResponse = uploadResponse.obsOid;
		uploadObject.save(UploadUtils.getUploadObjectPathFile(uploadObject.id));

		result = uploadResponse.responseCode;

		return result;

	}


	/**
	 * Returns MID on every call, so every image is saved with that quality.
	 */
	public static QualityType getQualityType()
	{
		QualityType qualityType = QualityType.MID;
		return qualityType;
	}

	
	/**
	 * Decodes and scales down the original, writes it as a JPEG temp file and copies its EXIF data
	 * over. The temp path is stored on the item, which lets uploadPost() reuse it and
	 * deleteTempFiles() find it. A failed write throws an IOException.
	 */
	public String getProcessedImagePath( long uploadId, MediaModelForAttachRequest jsonHolder,
		String orgImagePath, QualityType qualityType ) throws IOException, ImageUtilOutOfMemoryException {

		String resultPath = "";

		File file = new File(orgImagePath);
		Bitmap decodedBmp = ImageUtils.decodeFileByMemSizeForFilter(file);
		Bitmap resultBmp = FilterUtils.scaleDownBitmap(decodedBmp);
		resultPath = saveBitmapToCache( uploadId, resultBmp, qualityType.getQuality() );
		if (resultPath == null)
			throw new IOException("could not write resized image");

		UploadExifUtils.copyExifInfoFromPathToPath(orgImagePath, resultPath);

		jsonHolder.tempFilePath = resultPath;

		return resultPath;
	}
	
	/**
	 * Writes the bitmap into a cache folder named by upload ID and returns its path, or null after
	 * any exception.
	 */
	private static String saveBitmapToCache( long uploadId, Bitmap bitmap, int quality) {
		String  currentResultPath = null;

		try {
			File mediaCacheDir = FileUtils.getMediaCacheDir(ApplicationKeeper.getApplication(), "shopuploader/" + String.valueOf(uploadId));
			// The tmp_ prefix is what the cleanup methods match; the nanoTime suffix tells files
			// of one job apart.
			String tempFileName = String.format("tmp_%s", Long.toString(System.nanoTime()));
			File resizedFile = new File(mediaCacheDir, tempFileName);
			resizedFile.createNewFile();


			ImageUtils.saveBitmapToDisk(bitmap, Bitmap.CompressFormat.JPEG, quality, resizedFile );
			currentResultPath = resizedFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The bitmap is recycled whether or not the write worked, so callers must not use it
		// afterwards.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}

		return currentResultPath;
	}

	
	/**
	 * One instance serves every upload; prepare() points it at the entry being sent and returns it
	 * for passing to uploadPost().
	 */
	public static class ProgressUpdater implements ProgressUpdatable
	{
		final UploadManager	manager;
		UploadSubState currentState;

		public ProgressUpdater(UploadManager manager)
		{
			super();
			this.manager = manager;
		}

		public ProgressUpdater prepare(UploadSubState uploadSubState) {

			currentState = uploadSubState;

			return this;
		}

		public void updateCompleteCnt(int uoid, int totalCount, int completeCount, long rid) {

			manager.uploadState.setCompleteCnt(uoid, totalCount, completeCount, rid);
		}

		/**
		 * Converts bytes sent into a percentage and stores it only when it changes, for example
		 * 512 of 1024 gives 50.
		 */
		@Override
		public void updateProgress(long now, long total)
		{
			int progress = 0;

			if (currentState != null)
			{
				progress = (int)((float)now / (float)total * 100.f);
				// Capped at 95 so that 100 is shown only when run() confirms the job. With total
				// 0, the float result is infinity or NaN, which the cast turns into
				// Integer.MAX_VALUE, capped to 95, or 0.
				if (progress > 95)
					progress = 95;
				if (currentState.getProgress() != progress)
					{
					manager.uploadState.setProgress(currentState, progress);
				}
			}
		}
	}
	
}
