/*
 * Drives the filtering of one image shown in an ImageView. Each public entry point changes a
 * per-type FilterTypeHolder or the shared rotation/flip state. It then calls reserveFilter, which
 * clears taskQueue and puts one task built from a copy of that holder; a FilterQueueThread started
 * in the constructor is given this handler. init must run before requests are queued or thumbnails
 * fetched, and most calls return early until then or after cleanUp. Results come back through
 * applyBcsAndPost and postResult, which post a FilterResultUpdater to the Handler and tell the
 * thumbnail maker which type changed.
 */
package jp.quatenex.gallery.android.deco.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.deco.controller.OnThumbnailListener;
import jp.quatenex.gallery.android.image.CancelableTask;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.ImageMemoryCacherImpl;
import jp.quatenex.gallery.android.image.SafeBitmap;

import unnamed.AutoFilterTask;
import unnamed.FilterQueueThread;
import unnamed.FilterRequest;
import unnamed.FilterResultUpdater;
import unnamed.FilterTask;
import unnamed.FilterTypeTask;

public class FilterHandlerImpl implements FilterParamAware,CancelableTask{

	private final ImageView imageView;

	public SafeBitmap currentBitmap = new SafeBitmap();

	private SafeBitmap thumbnailBitmap = new SafeBitmap();
	
	ThumbnailMakerImpl thumbnailMaker;

	ImageMemoryCacherImpl imageCache;

	/**
	 * Indexed by FilterType.ordinal(); getFilterTypeHolder reads it under this object's lock, but
	 * replaceFilterTypeHolder writes it without the lock.
	 */
	FilterTypeHolder[] holders = new FilterTypeHolder[FilterType.values().length];
	public HandyFilterImpl handyFilter = new HandyFilterImpl();
	public Handler handler = new Handler();
	
	/**
	 * Each reservation clears it before putting its own task, so a newer request drops older ones
	 * still waiting.
	 */
	public LinkedBlockingQueue<FilterTask> taskQueue = new LinkedBlockingQueue<FilterTask>();
	
	Thread worker;
	/**
	 * Reported by cancelled(); cleanUp sets it true and init sets it false again.
	 */
	volatile boolean stopped = false;
	/**
	 * 基本的に初期化されていない場合は実行されないようにセットしておく。
	 */
	private volatile boolean inited = false;

	/**
	 * Absolute rotation and flip shared by every filter type and read through FilterParamAware.
	 */
	public AtomicInteger rotatedDegrees = new AtomicInteger(0);
	public AtomicBoolean flipped = new AtomicBoolean(false);

	public final Context context;

	private OnThumbnailListener thumbnailListener;

	public FilterHandlerImpl(ImageView imageView, OnThumbnailListener thubmnailListener, Context context) {
		this.imageView = imageView;
		this.thumbnailListener = thubmnailListener;
		this.context = context;

		// LINECAMERA is the last constant, so each other type lands at its own ordinal and the
		// LINECAMERA slot stays null unless replaceFilterTypeHolder fills it.
		int index = 0;
		for (FilterType type : FilterType.values()) {
			if (type == FilterType.LINECAMERA) {
				continue;
			}
			holders[index++] = new FilterTypeHolder(type);
		}
		imageCache = BeanContainerImpl.instance().getBean("galleryBigImageMemoryCacher", ImageMemoryCacherImpl.class);

		// The worker starts at once, before init, with this handler as its argument.
		worker = new FilterQueueThread(this);
		worker.start();
	}
	
	public void replaceFilterTypeHolder(FilterType type, FilterTypeHolder holder) {
		holders[type.ordinal()] = holder;
	}

	@Override
	public synchronized FilterTypeHolder getFilterTypeHolder(FilterType type) {
		return holders[type.ordinal()];
	}

	/**
	 * Uses the type's ordinal as link id, e.g. CLEAR gives 1, without rotation or flip.
	 */
	public void reserveFilter(FilterType filterType, boolean forceRefresh) {
		enqueueFilter(filterType, forceRefresh, false, false);
	}

	private void enqueueFilter(FilterType filterType, boolean forceRefresh, boolean rotate, boolean flip) {
		reserveFilter(filterType, forceRefresh, rotate, flip, filterType.ordinal(), false);
	}

	/**
	 * The link id is stored as the image view's tag so a later result can be checked with
	 * FilterHelper.isLinkedId. ORIGINAL gets an AutoFilterTask and every other type a
	 * FilterTypeTask; both carry a snapshot copy of the holder, so edits made after this call do
	 * not alter the queued request.
	 */
	public void reserveFilter(FilterType type, boolean forceRefresh, boolean doRotate, boolean doFlip, int linkId, boolean fromOther) {
		if (!isInited()) {
			return;
		}

		final FilterTypeHolder holder = getFilterTypeHolder(type);

		ImageLogger.info("=== reserveFilter " + holder.toString());

		FilterHelper.linkImageViewAndLinkId(imageView, linkId);

		// キューをクリアする。最後の動作のFilter以前は無意味と判断する。
		taskQueue.clear();

		// put on this unbounded queue only stops on interruption, and then the request is logged
		// and dropped.
		try {
			taskQueue.put(holder.isOriginal() ? new AutoFilterTask(this, new FilterRequest(new FilterTypeHolder(holder), type, imageView, forceRefresh, doRotate, doFlip, linkId, fromOther)) : new FilterTypeTask(this, new FilterRequest(new FilterTypeHolder(holder), type, imageView, forceRefresh,
					doRotate, doFlip, linkId, fromOther)));
		} catch (InterruptedException e) {
			ImageLogger.warn(e);
		}
	}

	/**
	 * Changes the live holder first, so the snapshot taken by reserveFilter already holds the new
	 * values.
	 */
	public void adjustBCS(FilterType type, int brightness, int contrast, int saturation) {
		final FilterTypeHolder holder = getFilterTypeHolder(type);
		holder.setBCS(brightness, contrast, saturation);

		reserveFilter(type, false);
	}

	/**
	 * A forced refresh neither reads nor writes the cache, because getCachedBitmap also returns
	 * null when forceRefresh is true.
	 */
	public final void cacheBitmap(SafeBitmap safeBitmap, String key, boolean forceRefresh) {
		if (!forceRefresh) {
			imageCache.addSafeBitmapToCache(key, safeBitmap);
		}
	}

	public final SafeBitmap getCachedBitmap(String key, boolean forceRefresh) {
		if (forceRefresh) {
			return null;
		}
		return imageCache.getSafeBitmapFromCache(key);
	}

	/**
	 * When already inited the existing bitmap is kept and only a warning is logged. The thumbnail
	 * maker is still retargeted and inited set again. The extra reference taken here is given up
	 * in cleanUp. A null bitmap leaves the previous thumbnail in place.
	 */
	public void init(SafeBitmap safeBitmap) {
		stopped = false;
		if (inited) {
			ImageLogger.warn("can not set safeBitmap");
		} else {
			safeBitmap.increase();
			AssertException.assertNotNull(safeBitmap);
			this.currentBitmap = safeBitmap;
			Bitmap bitmap = safeBitmap.getBitmap();
			if (bitmap != null) {
				Bitmap thumbnail = FilterHelper.createThumbnail(bitmap);
				thumbnailBitmap = new SafeBitmap(thumbnail, "thumbnail_original");
			}
		}

		if (thumbnailMaker == null) {
			thumbnailMaker = new ThumbnailMakerImpl(thumbnailBitmap, this, this, thumbnailListener);
		} else {
			thumbnailMaker.changeBitmap(thumbnailBitmap);
		}

		inited = true;
	}

	/**
	 * An extra reference to the old currentBitmap keeps it alive through cleanUp, which releases
	 * the handler's own reference, until the finally block. The copy gets a reference from init,
	 * so the local release leaves the handler as its holder. The random link id replaces
	 * ordinal-based ids on the view tag except by chance. With useCache no filter is queued.
	 */
	public void changeBitmap (SafeBitmap changedBitmap, FilterType type, boolean useCache) {
		SafeBitmap safeBitmap = currentBitmap;
		safeBitmap.increase();
		try {
			if (ImageLogger.canInfo()) {
				ImageLogger.info(String.format("changeBitmap (%s) BEGIN", changedBitmap));
			}
			cleanUp(false);
			
			SafeBitmap newSafe = changedBitmap.copy("changed_bitmap_" + System.currentTimeMillis());
			init(newSafe);
			newSafe.release();
			
			int hash = new Random().nextInt();
			
			if (ImageLogger.canInfo()) {
				ImageLogger.info(String.format("changeBitmap (%s, %s, %d) END", newSafe, type, hash));
			}
			if (useCache) {
				return;
			}
			reserveFilter(type, false, false, false, hash, true);
		} finally {
			safeBitmap.release();
		}
	}

	public void getThumbnail(ImageView imageView, FilterType filterType) {
		if (!isInited()) {
			return;
		}
		thumbnailMaker.getThumbnail(imageView, filterType);
	}

	/**
	 * stopped is set first so cancelled() is already true while the thumbnail memory and cache are
	 * cleared. Only finalize=true also releases the thumbnail maker and interrupts the worker;
	 * that also happens when init never ran.
	 */
	public void cleanUp(boolean finalize) {
		if (!inited) {
			releaseResources(finalize);
			return;
		}
		stopped = true;
		
		thumbnailMaker.cleanUpMemory();

		imageCache.clearCache(false);

		releaseResources(finalize);
		
		
		currentBitmap.release();
		
		inited = false;
	}
	
	private void releaseResources(boolean finalize) {
		if (!finalize) {
			return;
		}
		if (thumbnailMaker != null) {
			thumbnailMaker.release();
		}
		if (worker != null) {
			worker.interrupt();
		}
	}

	@Override
	public boolean cancelled(){
		return stopped;
	}
	
	// Applies brightness/contrast/saturation when set, then posts the result to the UI thread.
	public final void applyBcsAndPost(FilterTypeHolder holder, SafeBitmap packedResult,
			ImageView imageView, String uri, int linkId) {

		// With any BCS value set, a new bitmap is made and the input released; otherwise the input
		// itself is passed on. Either way postResult takes over the result.
		SafeBitmap result = packedResult;
		if (holder.hasBcsAdjust()) {
			result = new SafeBitmap(handyFilter.adjustBCS(packedResult.getBitmap(), holder.brightness, holder.contrast, holder.saturation), uri + "_bcs");
			packedResult.release();
		}

		postResult(result, holder, imageView, linkId);

	}

	/**
	 * The result is released here when not inited or when the post fails; otherwise
	 * FilterResultUpdater receives it. The thumbnail maker is notified even when the post fails.
	 */
	public final void postResult(SafeBitmap result, FilterTypeHolder holder, ImageView imageView, int linkId) {
		if (!isInited()) {
			result.release();
			return;
		}
		if (!handler.post(new FilterResultUpdater(this, result, imageView, imageCache, linkId))) {
			ImageLogger.error("==== message post error ===");
			result.release();
		}
		thumbnailMaker.notifyUpdated(holder.filterType);
	}

	/**
	 * Auto level and white balance are always stored on the ORIGINAL holder, whatever filter is
	 * showing.
	 */
	public void doAutoFilter(boolean autoLevel, boolean autoWB) {
		FilterType filterType = FilterType.ORIGINAL;
		getFilterTypeHolder(filterType).setAutoLevelAndAutoWB(autoLevel, autoWB);

		reserveFilter(filterType, false);
	}

	public void reset(FilterType type) {
		getFilterTypeHolder(type).reset();
		reserveFilter(type, false);
	}

	/**
	 * Stores the given degree as the new total, not as an addition to the last one.
	 */
	public void rotate(FilterType type, int degree) {
		rotatedDegrees.set(degree);
		enqueueFilter(type, false, true, false);
	}

	public void flip(FilterType type, boolean doFlip) {
		flipped.set(doFlip);
		enqueueFilter(type, false, false, true);
	}

	public void rotateAndFlip(FilterType type, int degree, boolean doFlip) {
		rotatedDegrees.set(degree);
		flipped.set(doFlip);
		enqueueFilter(type, false, true, true);
	}

	@Override
	public int getRotatedDegrees() {
		return rotatedDegrees.get();
	}

	@Override
	public boolean isFlipped() {
		return flipped.get();
	}

	public void notifyThumbnailTransformed(FilterType type) {
		if (!isInited()) {
			return;
		}
		thumbnailMaker.notifyTransformed(type);
	}

	public SafeBitmap getThumbnail(FilterType type) {
		if (!isInited()) {
			return null;
		}
		return thumbnailMaker.getThumbnail(type);
	}

	/**
	 * Also logs a warning each time it finds the handler not inited.
	 */
	private boolean isInited() {
		if (!inited) {
			ImageLogger.warn("not inited");
		}
		return inited;
	}

	
}
