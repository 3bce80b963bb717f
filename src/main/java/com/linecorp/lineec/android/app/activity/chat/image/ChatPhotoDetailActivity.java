/*
 * Shows a chat room's photos one per page in a swipeable pager, with top and bottom info bars, a
 * save action and a way to the thumbnail list. onCreate checks external storage, then reads the
 * shop, buyer, room, target message and start position from the intent and restores saved state.
 * It then builds the drawable factory and the pager adapter and starts a background gallery load,
 * passing it this activity and the start position. Each page change goes through selectPage, which
 * takes currentItem from the adapter, hides the neighbouring fragments and refreshes the index
 * text. Fragments register by position in a synchronized map that is emptied whenever the adapter
 * reloads, and saving runs as a background command that finds the current image file again and
 * reports the result by toast.
 */
package com.linecorp.lineec.android.app.activity.chat.image;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.interfaces.IFragmentSwipable;
import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.support.v4.view.StoppableViewPager;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatPhotoDetailAdapter;
import com.linecorp.lineec.android.app.fragment.image.ChatPhotoDetailFragment;
import com.linecorp.lineec.android.base.imagefactory.chat.ChatImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.ImageFileManager;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.io.File;
import java.util.HashMap;

import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.activity.BaseGalleryFragmentActivity;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;
import jp.quatenex.line.android.common.helper.ToastHelper;
import jp.quatenex.line.android.common.lib.util.Logger;
import jp.quatenex.line.android.util.io.NotAvailableExternalStorageException;

import unnamed.PhotoDetailInfoClickListener;
import unnamed.PhotoPageChangeListener;
import unnamed.LoadGalleryCommand;

public class ChatPhotoDetailActivity extends BaseGalleryFragmentActivity implements IFragmentSwipableContainer, Animation.AnimationListener {

	/**
	 * Request code checked in onActivityResult; when it matches, the fragment map is cleared and
	 * the pager is reloaded.
	 */
	public static final int REQ_CODE_THUMBNAIL_ACTIVITY = 100;
	public static final int DLG_LINE_CAMERA_UPDATE_NEEDED = 0;
	/**
	 * Dialog id shown from onCreate, initCurrentImage and onClickListIcon when storage or the
	 * image file path cannot be reached.
	 */
	public static final int DLG_NOT_AVAILABLE_EXTERNAL_STORAGE = 1;
	public static final int DLG_TEMPORAL_ERROR = 2;
	/**
	 * Length in milliseconds of the fade-out that setUI attaches to the shared alpha animation.
	 */
	public static final long ANIM_DURATION = 500;
	
	public long shopId;
	public long buyerId;
	public static final String LINE_CAMERA_PACKAGE_NAME = "jp.quatenex.linecamera.android";
	/**
	 * Marks currentPosition as having no selected page; initCurrentItem, setUI and
	 * onSaveInstanceState all skip their work while it holds.
	 */
	public static final int INVALID_VALUE = -1;

	public String roomId;
	public String chatName;
	public ChatPhotoDetailAdapter imageAdapter;
	/**
	 * Zero-based pager index, shown to the user as currentPosition + 1, so index 0 displays "1".
	 */
	public int currentPosition = INVALID_VALUE;
	protected ChatImageDrawableFactory drawableFactory;
	public boolean isFromListView;
	public boolean useMultiSelectedController = true;
	/**
	 * Starts as an empty item that gets only the room and message id from the intent;
	 * initCurrentItem replaces it with the adapter's item once a valid position exists.
	 */
	public ChatImageItem currentItem = new ChatImageItem();
	protected File currentImageFile;
	/**
	 * isInfoBarVisible is the wanted state, flipped by toggleMode; isAnimationRunning is true from
	 * the start of a fade until onAnimationEnd, and while it is true a further hide skips the
	 * fade.
	 */
	protected boolean isInfoBarVisible;
	protected boolean isAnimationRunning;
	/**
	 * Pager fragments keyed by position; only the first fragment registered at a position is kept,
	 * and every access goes through synchronized helpers.
	 */
	protected HashMap<Integer, IFragmentSwipable> fragmentMap = new HashMap<Integer, IFragmentSwipable>();
	protected ImageView btnInfo;
	protected Animation alphaAnimation;

	/**
	 * Top info bar
	 */
	protected LinearLayout infoBarTopLayout;

	protected TextView infoBarTopIndexTextView;

	protected TextView infoBarTopTotalCountTextView;

	/**
	 * Bottom info bar
	 */
	protected LinearLayout infoBarBottomLayout;

	protected TextView infoBarBottomSaveBtn;
	
	protected RelativeLayout infoBarTopListLayout;
	
	protected RelativeLayout bottomNormalLayout;
	
	protected StoppableViewPager viewPager;

	public ProgressAsyncTask loadGalleryAsynkTask;
	
	/**
	 * Error code of the current fragment as last read by checkLoadingFailView; 0 means no error,
	 * and onPrepareOptionsMenu shows the menu only then.
	 */
	int errorType = 0;

	/**
	 * The chat id travels under the key targetId and becomes currentItem.serverMsgId; no start
	 * position is put here, so currentPosition starts as INVALID_VALUE.
	 */
	public static Intent createIntent(Context context, long shopId, long buyerId, String roomId, String chatId, boolean isFromListView) {
		Intent intent = new Intent(context, ChatPhotoDetailActivity.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("buyerId", buyerId);
		intent.putExtra("roomId", roomId);
		intent.putExtra("targetId", chatId);
		intent.putExtra("fromList", isFromListView);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_photo_detail_activity_on_create);

		isNeedReleaseImageView = false;

		// When the storage state is anything but mounted, read-only or checking, setup stops here
		// and leaves the views, adapter and pager uninitialized.
		if (!isAvailableExternalStorage()) {
			showDialog(DLG_NOT_AVAILABLE_EXTERNAL_STORAGE);
			return ;
		}

		// initUI must run first because initBundleData calls updateInfoBarVisibility, which uses
		// the info bar views.
		initUI();
		initDataFromIntent(getIntent());
		// Runs after the intent is read, so a restored currentItem and fromList flag replace the
		// values taken from the intent.
		initBundleData(savedInstanceState);
		// The factory needs roomId, so it is built only after the intent has been read.
		drawableFactory = new ChatImageDrawableFactory(this, roomId);
		container.registerBean(ChatImageDrawableFactory.class, drawableFactory);
		initFragment();
		// The gallery load starts last, once the pager and adapter exist, with the position known
		// at that moment.
		loadAllGalleryInfo();
	}

	/**
	 * Returns false for every other state, such as removed or unmounted media.
	 */
	public static final boolean isAvailableExternalStorage() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)
				|| Environment.MEDIA_CHECKING.equals(state);
	}

	/**
	 * Returns whether a position is set; currentPosition is not written to the bundle, so the
	 * result depends on the value read from the intent.
	 */
	protected boolean initBundleData(Bundle savedInstanceState) {
		boolean hasPosition = false;
		if (savedInstanceState != null) {

			loadCurrentItemData(savedInstanceState);

			this.isFromListView = savedInstanceState.getBoolean("fromList", false);
			this.isInfoBarVisible = savedInstanceState.getBoolean("indexDisplay.displayInfo");

			StringUtils.isNotEmpty(savedInstanceState.getString("editedFile"));

			// Passing false applies the restored visibility without a fade.
			updateInfoBarVisibility(false);

			if (currentPosition != INVALID_VALUE) {
				hasPosition = true;
			}

		}

		return hasPosition;
	}

	/**
	 * Returns true only when the current item's file exists; it returns false when no item is
	 * found, when getImageFile yields null (after the storage dialog is shown) or when the file is
	 * missing.
	 */
	public boolean initCurrentImage() {
		
		if (!initCurrentItem()) {
			return false;
		}
		
		currentImageFile = currentItem.getImageFile(false);
		if (currentImageFile == null) {
			showDialog(DLG_NOT_AVAILABLE_EXTERNAL_STORAGE);
			return false;
		}
		
		return currentImageFile.exists();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle oldInstanceState) {
		// State is written only for a valid position; with INVALID_VALUE nothing is saved, and the
		// superclass is not called.
		if (currentPosition != INVALID_VALUE) {

			saveCurrentItemData(oldInstanceState);

			oldInstanceState.putBoolean("fromList", isFromListView);
			oldInstanceState.putBoolean("indexDisplay.displayInfo", this.isInfoBarVisible);

			super.onSaveInstanceState(oldInstanceState);
		}
	}

	/**
	 * Missing extras fall back to 0 for the ids, false for fromList and INVALID_VALUE for the
	 * position.
	 */
	protected void initDataFromIntent(Intent intentData) {
		shopId = intentData.getLongExtra("shopId", 0);
		buyerId = intentData.getLongExtra("buyerId", 0);
		roomId = intentData.getStringExtra("roomId");
		isFromListView = intentData.getBooleanExtra("fromList", false);
		
		currentItem.roomId = roomId;
		currentItem.serverMsgId = intentData.getStringExtra("targetId");
		// The key is spelled "currentPosistion" here and in setResultData and must stay identical.
		currentPosition = intentData.getIntExtra("currentPosistion", INVALID_VALUE);
	}

	/**
	 * Rebuilds currentItem from the two keys written by saveCurrentItemData; all other item fields
	 * keep their defaults.
	 */
	protected void loadCurrentItemData(Bundle savedInstanceState) {
		currentItem = new ChatImageItem();
		currentItem.roomId = savedInstanceState.getString("currentItem.roomId");
		currentItem.serverMsgId = savedInstanceState.getString("currentItem.serverMsgId");
	}

	protected void saveCurrentItemData(Bundle oldInstanceState) {
		if (currentItem == null) {
			Logger.e("currentItem is null");
		} else {
			oldInstanceState.putString("currentItem.roomId", currentItem.roomId);
			oldInstanceState.putString("currentItem.serverMsgId", currentItem.serverMsgId);
		}
	}

	/**
	 * The task handle is kept so that onDestroy can cancel it and onActivityResult can check
	 * whether it has finished.
	 */
	protected void loadAllGalleryInfo() {
		loadGalleryAsynkTask =
				new ProgressAsyncTask(this, new LoadGalleryCommand( this, currentPosition), true);
		loadGalleryAsynkTask.execute();
	}

	/**
	 * Leaves currentItem unchanged and returns false when the position is unset, the adapter is
	 * missing or the adapter has no item at that position.
	 */
	public boolean initCurrentItem() {
		if (currentPosition == INVALID_VALUE || imageAdapter == null) {
			return false;
		}

		final ChatImageItem item = imageAdapter.getImageItem(currentPosition);

		if (item == null) {
			return false;
		}

		currentItem = item;

		return true;
	}

	/**
	 * A non-null cursor replaces the adapter's data, while null keeps it, as the retry button
	 * does; the fragment map is cleared first so getFragmentAt returns no fragments from before
	 * the reload.
	 */
	public void initImageAdapter(Cursor selectionCursor) {

		if (selectionCursor != null) {
			imageAdapter.setCursor(selectionCursor);
		}

		clearFragmentMap();
		imageAdapter.removeItem(viewPager, 0);

		initCurrentImage();

		imageAdapter.notifyDataSetChanged();
		// Moves to the position only after the adapter has been notified, so the pager already
		// knows the new count.
		viewPager.setCurrentItem(currentPosition);

		setUI();
	}

	protected void initFragment() {
		viewPager = (StoppableViewPager) findViewById(R.id.view_pager);
		imageAdapter = new ChatPhotoDetailAdapter(getSupportFragmentManager(), roomId, null);
		viewPager.setAdapter(imageAdapter);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	/**
	 * Order matters: initCurrentItem sets currentItem for the new page before the neighbours are
	 * hidden, and checkLoadingFailView then reads the fragment at the new position.
	 */
	public final void selectPage(int position) {

		currentPosition = position;
		initCurrentItem();
		triggerOnHiddenToNeighbors();
		
		checkLoadingFailView(false);
		updateInfoBars();
	}

	/**
	 * 현재 위치의 좌/우 이웃 fragment에 onHidden을 전달한다.
	 */
	public void triggerOnHiddenToNeighbors() {
		// Example: at position 3 the fragments at 2 and 4 get onHidden; at 0 only the fragment at
		// 1 does, and on the last page only the one before it.
		final int prevPos = currentPosition - 1;
		final int nextPos = currentPosition + 1;

		if (prevPos >= 0) { // onHidden은 그대로 전달 하여, 좌/우 이동하는 부분에 대한 자식의 처리만 위임 한다.
			IFragmentSwipable swipable = getFragmentAt(prevPos);
			if (swipable != null) {
				swipable.onHidden();
			}
		}

		if (nextPos < imageAdapter.getCount()) {
			IFragmentSwipable swipable = getFragmentAt(nextPos);
			if (swipable != null) {
				swipable.onHidden();
			}
		}
	}

	public void updateInfoBars() {
		// The index text is one-based, so position 4 shows "5".
		infoBarTopIndexTextView.setText(Integer.toString(currentPosition + 1));
		updateInfoBarVisibility(false);
	}

	protected void initUI() {
		infoBarTopLayout = (LinearLayout) findViewById(R.id.infobar_top_layout);

		infoBarTopIndexTextView = (TextView) findViewById(R.id.infobar_top_index_textview);
		infoBarTopTotalCountTextView = (TextView) findViewById(R.id.infobar_top_total_count_textview);

		infoBarBottomLayout = (LinearLayout) findViewById(R.id.infobar_bottom_layout);
		infoBarBottomSaveBtn = (TextView) findViewById(R.id.btn_save);
		
		btnInfo = (ImageView) findViewById(R.id.btn_info);
		// Fades from fully opaque to transparent; setUI sets its duration and listener later.
		alphaAnimation = new AlphaAnimation(1, 0);
		
		// The bars start visible, and restored state may change this in initBundleData.
		isInfoBarVisible = true;
		infoBarTopListLayout = (RelativeLayout) findViewById(R.id.image_list_layout);
		bottomNormalLayout = (RelativeLayout) findViewById(R.id.none_selected_layout);
	}
	
	protected void setUI() {
		// The index and total count are written only once a position is known.
		if (currentPosition != INVALID_VALUE) {
			infoBarTopIndexTextView.setText(Integer.toString(currentPosition + 1));
			infoBarTopTotalCountTextView.setText(Integer.toString(imageAdapter.getCount()));
			updateInfoBars();
		}

		btnInfo.setOnClickListener(new PhotoDetailInfoClickListener(this));
		
		alphaAnimation.setDuration(ANIM_DURATION);
		alphaAnimation.setAnimationListener(this);
	}

	@Override
	protected void onDestroy() {

		// An unfinished gallery load is cancelled, with interruption allowed, before the adapter
		// and big image memory are released.
		if (loadGalleryAsynkTask != null
				&& !loadGalleryAsynkTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			loadGalleryAsynkTask.cancel(true);
			loadGalleryAsynkTask = null;
		}

		if (imageAdapter != null) {
			imageAdapter.onDestroy();
		}

		if (drawableFactory != null) {
			drawableFactory.clearBigImageMemory();
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When opened from the list, back returns the position to the caller with RESULT_OK
		// instead of running the default back handling.
		if (this.isFromListView) {
			setResultData();
			finish();
		} else {
			super.onBackPressed();
		}
	}

	public void setResultData() {
		Intent data = new Intent();
		// Same key that initDataFromIntent reads.
		data.putExtra("currentPosistion", currentPosition);
		setResult(RESULT_OK, data);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {

		// Every fragment attached here must implement IFragmentSwipable, or the cast throws
		// ClassCastException.
		IFragmentSwipable swipable = (IFragmentSwipable) fragment;
		swipable.getPosition();

		super.onAttachFragment(fragment);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public void registerFragment(int position, IFragmentSwipable swipable) {
		putFragment(position, swipable);

	}

	/**
	 * A position that already has a fragment keeps it; later registrations there are ignored until
	 * clearFragmentMap runs.
	 */
	private synchronized void putFragment(int position,	IFragmentSwipable swipable) {
		if (!fragmentMap.containsKey(position)) {
			fragmentMap.put(position, swipable);
		}
	}

	@Override
	public IFragmentSwipable getCurrentFragment() {
		return getFragmentAt(currentPosition);
	}

	/**
	 * Returns null for a position that was never registered or has been cleared, so callers test
	 * the result before use.
	 */
	private synchronized IFragmentSwipable getFragmentAt(int position) {
		IFragmentSwipable swipable = null;
		if (fragmentMap.containsKey(position)) {
			swipable = fragmentMap.get(position);
		}
		return swipable;
	}

	private synchronized void clearFragmentMap() {
		if (fragmentMap != null) {
			fragmentMap.clear();
		}
	}

	@Override
	public Object getContent(int position) {
		return null;
	}

	@Override
	public void toggleMode() {
		// Showing is immediate, while hiding fades unless a fade is already running.
		isInfoBarVisible = !isInfoBarVisible;
		updateInfoBarVisibility(true);
	}
	
	/**
	 * isTouchEvent chooses between a fade (true) and an immediate hide (false) when hiding;
	 * showing does not look at it.
	 */
	protected void updateInfoBarVisibility(boolean isTouchEvent) {
		
		if (isInfoBarVisible) {
			infoBarTopLayout.setVisibility(View.VISIBLE);
			infoBarBottomLayout.setVisibility(View.VISIBLE);
			btnInfo.setVisibility(View.VISIBLE);
			infoBarTopListLayout.setVisibility(View.VISIBLE);
			bottomNormalLayout.setVisibility(View.VISIBLE);
		} else {
			// Any fade still attached to the bars is cleared before they are hidden again.
			infoBarTopLayout.clearAnimation();
			infoBarBottomLayout.clearAnimation();
			
			// With a fade already running, or for a call that is not a touch, the three views go
			// GONE at once.
			if (isAnimationRunning || !isTouchEvent) {
				infoBarTopLayout.setVisibility(View.GONE);
				infoBarBottomLayout.setVisibility(View.GONE);
				btnInfo.setVisibility(View.GONE);
			} else {
				// One shared animation drives all three views; onAnimationEnd hides them and
				// resets the flag.
				isAnimationRunning = true;
				btnInfo.startAnimation(alphaAnimation);
				infoBarTopLayout.startAnimation(alphaAnimation);
				infoBarBottomLayout.startAnimation(alphaAnimation);
			}
		}
	}

	protected void initSelectedModeLayout() {
		infoBarTopListLayout.setVisibility(View.GONE);
		bottomNormalLayout.setVisibility(View.GONE);
	}
	
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	// The fade leaves the views transparent but not hidden, so they are set GONE only here,
    	// when it ends.
    	infoBarTopLayout.setVisibility(View.GONE);
		infoBarBottomLayout.setVisibility(View.GONE);
		btnInfo.setVisibility(View.GONE);
		isAnimationRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

	/**
	 * When opened from the list, returns to it with the current position; otherwise it opens the
	 * list at that position only if the current image file path can be resolved.
	 */
	public void onClickListIcon(View v) {
		if (this.isFromListView) {
			setResultData();
			finish();
		} else {

			if (currentItem.getImageFile(false) != null) {
				startActivity(ChatPhotoListActivity.createIntent(this,
						shopId, buyerId, roomId, chatName, currentPosition));
				finish();

			} else {
				showDialog(DLG_NOT_AVAILABLE_EXTERNAL_STORAGE);
			}
		}
	}

	public void onClickSaveButton(View v) {

		// Nothing is logged or saved unless the current image file exists.
		if (!initCurrentImage()) {
			return;
		}

		ClickLogger.click("chatroom", "photo", "save",
				StaticInfoHolder.isMyShop(shopId));

		savePhotoToGallery();
	}

	public void onClickRetryImageDownload(View v) {
		// Null keeps the existing cursor and only reloads the pager.
		initImageAdapter(null);
	}

	public void onClickCheckSafeFilter(View v) {
	}

	public void onFragmentImageLoadComplete(String imageUrl, boolean isSucceeded) {
		// Only failures count, and only for the page on screen; a failed load of a neighbouring
		// page is ignored.
		if (isSucceeded) return ;

		ChatPhotoDetailFragment currentFragment = (ChatPhotoDetailFragment) getCurrentFragment();
		if (currentFragment != null && imageUrl.equals(currentFragment.getImageUrl())) {
			checkLoadingFailView(true);
		}
	}
	
	/**
	 * Stores the current fragment's error type, or 0 when no fragment is registered at
	 * currentPosition.
	 */
	public void checkLoadingFailView(boolean isUpdateInfoBars) {

		ChatPhotoDetailFragment currentFragment = (ChatPhotoDetailFragment) getCurrentFragment();
		errorType = 0;
		
		if (currentFragment != null) {
			errorType = currentFragment.getErrorType();
		}

		if (isUpdateInfoBars) {
			updateInfoBarVisibility(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CODE_THUMBNAIL_ACTIVITY) {
			clearFragmentMap();
			imageAdapter.removeItem(viewPager, 0);
			if (resultCode == RESULT_OK && data != null) {
				// While the gallery load is still running, this returns before the pager moves or
				// the adapter is notified.
				if (loadGalleryAsynkTask != null
						&& loadGalleryAsynkTask.getStatus() != AsyncTask.Status.FINISHED) {
					return;
				}
				initCurrentImage();
				viewPager.setCurrentItem(currentPosition);
			}

			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The adapter is null when onCreate stopped at the storage check.
		if (imageAdapter != null) {
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return null;
	}

	public void launchMarket() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// 현재 이미지에 오류가 없을 때만 메뉴를 표시한다.
		return (this.errorType == 0);
	}

	public void savePhotoToGallery() {
		// Each call starts a new task, and the field keeps only the latest one.
		savePhotoTask = new ProgressAsyncTask(this, new saveGalleryAsyncTask());
		savePhotoTask.execute();
	}
	
	private ProgressAsyncTask savePhotoTask;
	private class saveGalleryAsyncTask extends DefaultExtAsyncCommand {

		@Override
		public boolean executeExceptionSafely() {
			try {

				if (initCurrentImage()) {
					ImageFileManager.savePictureImageFromFile(ChatPhotoDetailActivity.this, currentImageFile, null);
				}

				return true;

			} catch (NotAvailableExternalStorageException e) {
				return false;
			}
		}

		@Override
		public void onSucceeded() {
			showResultToast(true);
		}

		@Override
		public void onFailed() {
			showResultToast(false);
		}

		@Override
		public void onException(Exception e, String errorMessage) {
			showResultToast(false);
		}

		private void showResultToast(boolean isSuccess) {
			if (isSuccess) {
				ToastHelper.show(R.string.gallery_image_saved);
			} else {
				ToastHelper.show(R.string.gallery_failed_to_save);
			}
		}

	}
}
