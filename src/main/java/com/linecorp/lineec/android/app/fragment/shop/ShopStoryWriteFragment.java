/*
 * Lets a shop owner write a story text with up to 20 attached photos, upload the photos through an
 * OBS multi-upload controller, and then create or update the story with an API request. createView
 * builds the upload model and the phase-1 controller, which share one upload listener, and wires
 * up the attachment list, drag reordering and the register menu. The register menu is enabled only
 * while the text is non-blank. A menu click sets registering and hands off to the controller;
 * validateAndRegister then branches on the upload status and may end in sendStoryRequest. The
 * static accessors let the separate listener and runnable classes reach this fragment's private
 * state, and all of that state survives recreation through fixed Bundle keys.
 */
package com.linecorp.lineec.android.app.fragment.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController$ViewMode;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.model.shop.StoryModelRequest;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.definition.Constants;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.ActionBarHelper;
import com.linecorp.lineec.android.helper.UniqueIdHelper;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsOnActivityResultHelper;
import com.linecorp.lineec.android.upload.controller.ObsUploadOnCancelListenerImp;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.ObsUploadValidationHelper;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;
import com.linecorp.lineec.android.view.dragndrop.DragController;
import com.linecorp.lineec.android.view.dragndrop.DragController.DragListener;
import com.linecorp.lineec.android.view.dragndrop.DragLayer;
import com.linecorp.lineec.android.view.dragndrop.DragSource;
import com.linecorp.lineec.android.view.dragndrop.ImageCell;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ShopStoryWriteAdapterObserver;
import unnamed.ShopStoryWriteCancelAttachmentListener;
import unnamed.ShopStoryWriteExitDialogListener;
import unnamed.ShopStoryWriteGalleryClickListener;
import unnamed.ShopStoryWriteInvalidateMenuRunnable;
import unnamed.ShopStoryWriteItemClickListener;
import unnamed.ShopStoryWriteMediaUriRunnable;
import unnamed.ShopStoryWriteRegisterResultListener;
import unnamed.StoryWriteTextWatcher;
import unnamed.ShopStoryWriteUploadListener;

/**
 * Implements the long-click and drag listeners, so attachment cells started from here report back
 * to onDragStart and onDragEnd. That is how photos get reordered.
 */
public class ShopStoryWriteFragment extends BaseFragment implements View.OnLongClickListener, DragListener {
	
	public static final String TAG = ShopStoryWriteFragment.class.getSimpleName();
	
	/**
	 * Defaults to WRITE. It is replaced from the "mode" ordinal in restoreParam and
	 * restoreInstanceState.
	 */
	private Constants.RegisterMode registerMode = Constants.RegisterMode.WRITE;
	/**
	 * Used only in UPDATE mode, as the path of the STORY_UPDATE request.
	 */
	private long shopStoryId = 0;
	/**
	 * Body of the register request. The story text, medias and requestKey are filled in here
	 * before it is sent.
	 */
	private StoryModelRequest storyRequest;

	/**
	 * Read from the "uri" argument. When present, these images are uploaded as soon as the view is
	 * created.
	 */
	private ArrayList<Uri> initialUris;
	/**
	 * Read and cleared only through the static accessors below.
	 */
	private boolean firstLoadPending = true;
	/**
	 * True while the story text is non-blank. It is saved under "enableRegisterMenu" and applied
	 * to the action view in onPrepareOptionsMenu.
	 */
	private boolean registerMenuEnabled = false;
	/**
	 * Unique id set in createView and copied into storyRequest.requestKey on every send.
	 */
	private String requestKey;
	private String externalImageTempFile;
	/**
	 * Text restored from "shopStory" and put back into the edit text when the view is rebuilt.
	 */
	private String savedStoryText;
	LecThumbImageDrawableFactory thumbnailFactory;
	/**
	 * Snapshot of the adapter items taken when state is saved. onActivityCreated replays it
	 * through the controller. populateUpdateMode skips rebuilding from the server while it holds
	 * items.
	 */
	private ArrayList<MediaAttachmentModel> attachmentModels;
	public HorizontalAttachmentListController photoAttachmentsAdapter;
	public static final float MAXIMUM_THUMBNAIL_WIDTH = 150.0f;
	public static final float MAXIMUM_THUMBNAIL_HEIGHT = 150.0f;
	public static final String DEFAULT_ATTCHE_IMAGE = "defaultImage";
	
	/**
	 * Drives uploading and registration. It shares uploadModel and uploadListener with the submit
	 * button listener and the activity-result helper.
	 */
	private ObsUploadPhase1Controller phase1Controller;
	private ObsMultiUploadControllerModel uploadModel;
	private UploadLocalProvider uploadLocalProvider;
    
	/**
	 * Guards against starting a second registration. It is set in onClickRegisterStory and cleared
	 * on blank text, on a cancelled upload, or through setRegistering.
	 */
	private boolean registering = false;
	
	private EditText storyEditText;
	private View placeholderView; 

	private OrderableHorizontalScrollView attachmentScrollView; 
	private DataSetObserver attachmentObserver = new ShopStoryWriteAdapterObserver(this); 
    private DragController dragController; 
    private DragLayer dragLayer; 
    private Button submitButton;
	private UploadControllerListener uploadListener;
	/**
	 * Set on a long click and cleared when the drag ends, or in startDrag when no drag begins.
	 */
	private boolean dragInProgress = false;
	
	/**
	 * The static methods from here to clearFirstLoadPending give the listener and runnable
	 * classes, which are built with this fragment, access to its private fields and methods.
	 */
	public static void applyRegisteredMedias(ShopStoryWriteFragment fragment, ArrayList list) {
		fragment.updateRegisteredMedias(list);
	}

	/**
	 * Always returns false, which is the value just stored.
	 */
	public static boolean disableRegisterMenu(ShopStoryWriteFragment fragment) {
		fragment.registerMenuEnabled = false;
		return false;
	}

	/**
	 * Returns the value it just stored.
	 */
	public static boolean setRegistering(ShopStoryWriteFragment fragment, boolean registering) {
		fragment.registering = registering;
		return registering;
	}

	public static ObsUploadPhase1Controller getPhase1Controller(ShopStoryWriteFragment fragment) {
		return fragment.phase1Controller;
	}

	// Validates the story text and continues registration according to the upload state
	public static void validateAndRegister(ShopStoryWriteFragment fragment) {
		boolean valid;
		if (StringUtils.isBlank(fragment.storyEditText.getText().toString())) {
			UIUtils.showErrorDialog(fragment.getActivity(), R.string.shop_story_write_fragment_validate_and_register, null);
			valid = false;
		} else {
			valid = true;
		}
		// When the text is blank, the error dialog is shown and registering is cleared so the menu
		// can be clicked again.
		if (!valid) {
			fragment.registering = false;
			return;
		}
		fragment.storyRequest.story = StringUtils.isNotEmpty(fragment.storyEditText.getText().toString()) ?
				fragment.storyEditText.getText().toString() : "";
		// While uploads are starting or running, control goes back to startRegister. READY or
		// SUCCESS sends the request directly. FAIL, FAIL_NO_RECOVERY and CANCELLED each take their
		// own controller path; CANCELLED passes SidType.SHOP. Any other status does nothing and
		// leaves registering true.
		switch (fragment.uploadModel.uploadStatus) {
			case START:
			case IN_PROGRESS:
				fragment.phase1Controller.startRegister();
				break;
			case READY:
			case SUCCESS:
				fragment.sendStoryRequest();
				break;
			case FAIL:
				fragment.phase1Controller.retryUploadAndRegister();
				break;
			case FAIL_NO_RECOVERY:
				fragment.phase1Controller.uploadAndRegisterForNoRecovery();
				break;
			case CANCELLED:
				fragment.phase1Controller.uploadAndRegisterForCancel(SidType.SHOP);
				break;
			default:
				break;
		}
	}

	public static void requestStoryRegistration(ShopStoryWriteFragment fragment) {
		fragment.sendStoryRequest();
	}

	public static View getPlaceholderView(ShopStoryWriteFragment fragment) {
		return fragment.placeholderView;
	}

	public static StoryModelRequest getStoryRequest(ShopStoryWriteFragment fragment) {
		return fragment.storyRequest;
	}

	public static boolean isRegistering(ShopStoryWriteFragment fragment) {
		return fragment.registering;
	}

	public static OrderableHorizontalScrollView getAttachmentScrollView(ShopStoryWriteFragment fragment) {
		return fragment.attachmentScrollView;
	}

	public static void updateRegisterMenuState(ShopStoryWriteFragment fragment) {
		fragment.refreshRegisterMenu();
	}

	public static EditText getStoryEditText(ShopStoryWriteFragment fragment) {
		return fragment.storyEditText;
	}

	public static boolean isFirstLoadPending(ShopStoryWriteFragment fragment) {
		return fragment.firstLoadPending;
	}

	public static void logUploadedMediaCount(ShopStoryWriteFragment fragment) {
		if (fragment.registerMode != Constants.RegisterMode.UPDATE
				&& fragment.uploadModel.uploadMediaOidList != null) {
			fragment.uploadModel.uploadMediaOidList.size();
		}
	}

	public static UploadLocalProvider getUploadLocalProvider(ShopStoryWriteFragment fragment) {
		return fragment.uploadLocalProvider;
	}

	/**
	 * Always returns false, the value just stored.
	 */
	public static boolean clearFirstLoadPending(ShopStoryWriteFragment fragment) {
		fragment.firstLoadPending = false;
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for the register
        // menu.
        setHasOptionsMenu(true);
        uploadLocalProvider = UploadLocalProvider.getInstance();
        
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_story_write, null);
		thumbnailFactory = new LecThumbImageDrawableFactory(getActivity());
        manageDrawableFactory(thumbnailFactory);
        UploadLocalProvider.getInstance().ping();
        
        //multi upload
        uploadListener = new ShopStoryWriteUploadListener(this);
		// The model is restored from saved state before the controller is built on it and before
		// the upload state is restored against it.
		uploadModel = new ObsMultiUploadControllerModel((BaseFragmentActivity) getActivity(), uploadListener);
		uploadModel.restoreInstanceState(savedInstanceState);
		
		phase1Controller = new ShopStoryObsUploadController((BaseFragmentActivity) getActivity(),  uploadModel, uploadListener);
		
		ObsUploadValidationHelper.restoreUploadState(savedInstanceState, uploadModel, uploadListener);
		
		// Starts the sequence at 0 when restoring did not supply one.
		if(uploadModel.uploadStatsSeqId == null) {
			uploadModel.uploadStatsSeqId = new AtomicLong(0);
		}

		if (attachmentModels == null) {
			attachmentModels = new ArrayList<MediaAttachmentModel>();
		}
		
		// WRITE keeps a request from the arguments or from restored state, or creates a new one.
		// UPDATE requires storyRequest and its medias to be non-null. It starts the upload list as
		// a shallow ArrayList clone, so later removals and reorders do not touch the request's
		// original list.
		switch (registerMode) {
			
			case WRITE:
				if (storyRequest == null) {
					storyRequest = new StoryModelRequest();
				}
				break;
			case UPDATE:
				uploadModel.uploadMediaOidList = (ArrayList<MediaModelForRegister>) storyRequest.medias.clone();
				break;
			default :
				break;
		}
		
		// shopId is set only for an existing shop with a positive id. Otherwise it keeps its prior
		// value, which getCacheKey also uses.
		if (StaticInfoHolder.getMyShop() != null && StaticInfoHolder.getMyShop().id > 0) {
			uploadModel.shopId = StaticInfoHolder.getMyShop().id; 
		} 
        
        // Generate request key
        requestKey = UniqueIdHelper.getUniqueId();

		// Hidden at first; the drag helpers reach it through getPlaceholderView.
		placeholderView = (View) view.findViewById(R.id.cell_placeholder);
		placeholderView.setVisibility(View.GONE);
		submitButton = (Button) view.findViewById(R.id.shop_story_timeline_item_write_submit);
		submitButton.setOnClickListener(new ObsUploadOnCancelListenerImp((BaseFragmentActivity) getActivity(), uploadListener, phase1Controller, uploadModel));
		
		storyEditText = (EditText) view.findViewById(R.id.shop_story_timeline_item_write_context);
		storyEditText.addTextChangedListener(new StoryWriteTextWatcher(this));
		
		
		attachmentScrollView = (OrderableHorizontalScrollView) view.findViewById(R.id.attachment_horizontal_scrollview);
		dragLayer = (DragLayer) view.findViewById(R.id.drag_layer);
		
		
		// In UPDATE mode, populateUpdateMode overwrites this text with storyRequest.story
		// afterwards.
		storyEditText.setText(StringUtils.isNotEmpty(savedStoryText) ?
				savedStoryText : "");

		photoAttachmentsAdapter  = HorizontalAttachmentListController.newInstance(getActivity(),
				attachmentScrollView,
				HorizontalAttachmentListController$ViewMode.PHOTO,
				thumbnailFactory,
				AttachmentViewType.STORY_REGISTER_PHOTO,
				13.33f, 
				13.33f, 
				4.0f);
        // The drag controller works on the same adapter. The drag layer routes touch events to it,
        // and this fragment receives the drag start and end callbacks.
        dragController = new DragController(getActivity(),photoAttachmentsAdapter, AttachmentViewType.STORY_REGISTER_PHOTO);
        dragLayer.setDragController(dragController);
        dragController.setDragListener(this);
        photoAttachmentsAdapter.setDragInfo(dragController, this);
		photoAttachmentsAdapter.registerDataSetObserver(attachmentObserver);

		// Adds a default image view to the list; its click is handled by the gallery listener.
		View defaultImageViews = View.inflate(getActivity(), R.layout.layout_attcimage_default_mutiple, null);
		defaultImageViews.setOnClickListener(new ShopStoryWriteGalleryClickListener(this));
		photoAttachmentsAdapter.addForDefaultImage(defaultImageViews);
		photoAttachmentsAdapter.setOnItemClickListener(new ShopStoryWriteItemClickListener(this));
		photoAttachmentsAdapter.setOnClickAttachmentCancelListerner(new ShopStoryWriteCancelAttachmentListener(this));
		// Runs after the adapter exists, because its posted runnables add media to it.
		populateUpdateMode();
		
        // URIs passed in the arguments are uploaded as images right away.
        if(initialUris != null) {
        	phase1Controller.loadMultiUriAndUpload(initialUris, MediaType.IMAGE);
        }

        // Colors the action bar from the shop theme, then invalidates the menu so
        // onPrepareOptionsMenu applies registerMenuEnabled.
        ActionBarHelper.setBackgroundColor(getActivity(), UIUtils.parsePlaceholderColor(StaticInfoHolder.getMyShop().theme.bgColor));
        getActivity().supportInvalidateOptionsMenu();
        
		return view;
	}

	@Override
	protected void restoreParam(Bundle args) {
		// The mode travels as an enum ordinal, so reordering RegisterMode would change how stored
		// values are read back.
		registerMode = Constants.RegisterMode.values()[args.getInt("mode")];			
		shopStoryId = args.getLong("shopStoryId");
		storyRequest = args.getParcelable("shopStoryRequest");
		
		initialUris = args.getParcelableArrayList("uri");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after createView. A request restored with medias refills the upload list from a
		// clone, then re-feeds each restored attachment to the controller with the same limit of
		// 20 used elsewhere.
		if(storyRequest == null) {
			storyRequest = new StoryModelRequest();
		} else {
			if (storyRequest.medias != null && !storyRequest.medias.isEmpty()) {
				uploadModel.uploadMediaOidList = (ArrayList<MediaModelForRegister>) storyRequest.medias.clone();
				for (MediaAttachmentModel model : attachmentModels) {
					phase1Controller.handleMediaUriResult(model.getMediaInfo().getType(), model, 20);
				}
			}
		}
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		// These keys must match those read in restoreInstanceState and restoreParam.
		outState.putParcelable("shopStoryRequest", storyRequest);
		outState.putInt("mode", registerMode.ordinal());
		outState.putBoolean("enableRegisterMenu", registerMenuEnabled);
		outState.putString("requestKey", requestKey);
		// Refreshes attachmentModels from the adapter, so the saved list reflects the current
		// order and removals.
		attachmentModels = (ArrayList<MediaAttachmentModel>) photoAttachmentsAdapter.getItems();
		outState.putParcelableArrayList("attachmentList", attachmentModels);
		outState.putString("externalImageTempFile", externalImageTempFile);
		outState.putString("shopStory", StringUtils.isNotEmpty(storyEditText.getText().toString()) ? storyEditText.getText().toString() : "");

		// The upload model writes its own state, which createView restores.
		uploadModel.saveInstanceState(outState);

		ObsOnActivityResultHelper.saveInstanceState(outState);
	}
	
	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// Only fields are restored here. The view-level state is applied later, in createView and
		// onActivityCreated.
		attachmentModels = savedInstanceState.getParcelableArrayList("attachmentList");
		registerMode = Constants.RegisterMode.values()[savedInstanceState.getInt("mode")];
		registerMenuEnabled = savedInstanceState.getBoolean("enableRegisterMenu");
		requestKey  = savedInstanceState.getString("requestKey");
		externalImageTempFile = savedInstanceState.getString("externalImageTempFile");
		storyRequest = savedInstanceState.getParcelable("shopStoryRequest");
		savedStoryText = savedInstanceState.getString("shopStory");
		ObsOnActivityResultHelper.restoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tears down the upload model together with the fragment.
		uploadModel.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		ActionBarHelper.registerFragmentMenu(this, R.menu.fragment_shop_story_write_menu, menu, inflater);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home finishes the activity directly, without the exit dialog that onBackPressed
			// shows.
			case android.R.id.home:
				getActivity().finish();
				break;
			case R.id.shop_story_write_menu_register_story:
				// Ignored while a registration is running. The cancel flag is cleared first;
				// otherwise sendStoryRequest would drop the request and only clear registering.
				if (!registering) {
					if(uploadModel.isCancelUpload) {
						uploadModel.isCancelUpload = false;
					}
					
					onClickRegisterStory();					
					ClickLogger.click("poststory", "navigationbar", "done", true);
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// actionViewController comes from the base class. The menu item's action view shows the
		// enabled state.
		View actionView = actionViewController.getActionView(R.id.shop_story_write_menu_register_story);
		actionView.setEnabled(registerMenuEnabled);
		super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results reach the helper, which feeds the chosen media to the phase-1
		// controller.
		if (Activity.RESULT_OK == resultCode) {
			ObsOnActivityResultHelper.onActivityResult(requestCode, resultCode, data, (BaseFragmentActivity) getActivity(), this, phase1Controller, uploadListener);
		}

	}
	
	public void onAttachmentChanged() {
	}
	
	/**
	 * In UPDATE mode with no restored attachments, builds one non-local model per server media,
	 * carrying its oid and type. Each model is posted to the UI thread, so restored attachments
	 * are never added a second time.
	 */
	private void populateUpdateMode() {
		if (registerMode == Constants.RegisterMode.UPDATE) {
			storyEditText.setText(storyRequest.story);
			if (attachmentModels == null || attachmentModels.isEmpty()) {
				MediaAttachmentModel mediaModel;
				for (MediaModelForRegister media : storyRequest.medias) {
					mediaModel = new MediaAttachmentModel();
					mediaModel.isLocal = false;
					mediaModel.mediaInfo.oid = media.oid;
					mediaModel.mediaInfo.type = media.type; 
					getActivity().runOnUiThread(new ShopStoryWriteMediaUriRunnable(this, mediaModel));
				}
			}
		}
	}
	
	public void onClickGallery(View v) {
		// A missing adapter counts as zero attachments.
		int currentCount = photoAttachmentsAdapter != null ? photoAttachmentsAdapter.getCount() : 0;
		// At exactly 20 attachments, the caution dialog is shown with 20 filled in. Otherwise the
		// gallery opens with a limit of 20 and the current count; its result comes back through
		// onActivityResult.
		if(currentCount == 20){
			UIUtils.showCommonDialog(getActivity(), String.format(getString(R.string.buy_addimg_caution), 20));
		} else {
			int maxCount = 20;
			int existingCount = currentCount;
			
			Intent intent = LineGalleryActivity.createIntentForImageSelect(getActivity(), maxCount, existingCount, true, getMediaCacheDir().getAbsolutePath(), false, true);
			startActivityForResult(intent, 8020);
		}
	}
	
	public void onClickAttachmentCancelImageView(View v) {
		// The cancel view's tag holds its attachment. Clearing the tag first means a repeated
		// click finds null and does nothing.
		MediaAttachmentModel mediaAttachmentModel = (MediaAttachmentModel) v.getTag();
		
		v.setTag(null);
		if (mediaAttachmentModel != null) {
			removeMediaAttachment(mediaAttachmentModel);
			// The thumbnail bitmap is recycled after the attachment leaves the adapter.
			if(mediaAttachmentModel.getThumbnail() != null) {
				mediaAttachmentModel.getThumbnail().recycle();
			}
		}
	}
	
	public void onClickRegisterStory() {		
		// Set before startRegister, so menu clicks are ignored until a listener or a failure
		// clears it.
		registering = true;
		phase1Controller.startRegister();
	}
	
	private void refreshRegisterMenu() {
		// Posts a menu invalidation only when the enabled state flips. Typing a second character
		// into non-blank text changes nothing.
		boolean mode = StringUtils.isNotBlank(storyEditText.getText().toString());
		if (mode != registerMenuEnabled) {
			registerMenuEnabled = mode;
			getActivity().runOnUiThread(new ShopStoryWriteInvalidateMenuRunnable(this));
		}
	}
	
	@Override
	public String getUploadDir() {
		return "/story/";
	}

	@Override
	protected String getCacheKey() {
		// The cache is keyed by shop id, which is "0" when no shop id was set.
		return String.valueOf(uploadModel.shopId);
	}
	
	private void updateRegisteredMedias(ArrayList<MediaModelForRegister> medias) {
		// After removeMediaAttachment, this makes storyRequest.medias the same list object as
		// uploadModel.uploadMediaOidList.
		storyRequest.medias = medias;
		refreshRegisterMenu();
	}
	
	/**
	 * Drops the attachment from the upload list and, for a cancelled upload, from the remaining
	 * list, then always removes it from the adapter. This happens even when the model or its
	 * mediaInfo is null.
	 */
	protected final void removeMediaAttachment(MediaAttachmentModel mediaAttachInfo) {

		MediaModelForRegister media = null;
		MediaModelForAttachRequest remainMedia = null;
		
		if(mediaAttachInfo != null && mediaAttachInfo.mediaInfo != null) {
			if(uploadModel.uploadMediaOidList != null && !uploadModel.uploadMediaOidList.isEmpty()) {
				for (MediaModelForRegister mediaModel : uploadModel.uploadMediaOidList) {
					// Entries with an orgOid are compared by local id only. Others match by local
					// id or by local-to-server id. The loop does not break, so the last matching
					// entry is removed.
					if (StringUtils.isNotEmpty(mediaModel.orgOid)) {
						if (OBSObjectIdParser.equalsToLocals(mediaAttachInfo.mediaInfo.oid, mediaModel.orgOid)) {
							media = mediaModel;
						}
					} else {
						if (OBSObjectIdParser.equalsToLocals(mediaAttachInfo.mediaInfo.oid, mediaModel.oid)||  
								OBSObjectIdParser.equalsToLocalServer(mediaAttachInfo.mediaInfo.oid, mediaModel.oid)) {
							media = mediaModel;
						}
					}
				}
			}
			
			if(uploadModel.uploadStatus == UploadServiceStatus.CANCELLED && 
					(uploadModel.remainingUploadMediaList != null && !uploadModel.remainingUploadMediaList.isEmpty())) {
				for(MediaModelForAttachRequest remain : uploadModel.remainingUploadMediaList) {
					// In the remaining list, only the first entry with an equal oid is taken.
					if(remain.mediaInfo.getOid().equals(mediaAttachInfo.mediaInfo.oid)) {
						remainMedia = remain;
						break;
					}
				}
			}
			
			if(remainMedia != null) {
				uploadModel.remainingUploadMediaList.remove(remainMedia);
			}
			
			if (media != null) {
				uploadModel.uploadMediaOidList.remove(media);
			}
			
			updateRegisteredMedias(uploadModel.uploadMediaOidList);
		}
		
		photoAttachmentsAdapter.remove(mediaAttachInfo);
	}
	
	protected boolean checkMediaAttachable(boolean isShowDialog) {
		if (!this.checkMediaMaxCount()) {
			if (isShowDialog) {
				// Shows the limit dialog only when the caller asks for it; the method returns
				// false either way.
				UIUtils.showConfirmAlertDialog(getActivity(), "ATTACH_COUNT_LIMIT_EXCEEDED");
			}
			return false;
		}
		return true;
	}

	protected boolean checkMediaMaxCount() {
		// Strictly below 20: 19 attachments returns true and 20 returns false.
		return photoAttachmentsAdapter.getCount() < 20;
	}
	
	protected void hideInputMethodIfNeeded() {
		// Without a focused view there is no window token, so nothing is hidden.
		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	public void onBackPressed() {
		// Asks before leaving; the exit listener handles the answer.
		UIUtils.showYesOrNoAlertDialog(getActivity(), getString(R.string.buy_cu_cancel), new ShopStoryWriteExitDialogListener(this), false);
	}

	private void sendStoryRequest() {
		// A cancelled upload drops the request and only clears registering.
		if(uploadModel.isCancelUpload) {
			registering = false;
		} else {
			// Fills in the server oid info on the model before the request content is built.
			ObsUploadValidationHelper.setServerOidListInfoForMulti(uploadModel, uploadListener);
			
			// STORY_WRITE by default. In UPDATE mode it is replaced by STORY_UPDATE with
			// shopStoryId as the path.
			ApiParam$Builder builder = new ApiParam$Builder(ApiParam$Raw.STORY_WRITE).setFragment(this);
			
			if (registerMode == Constants.RegisterMode.UPDATE) {
				builder = new ApiParam$Builder(ApiParam$Raw.STORY_UPDATE).setFragment(this).setPath(String.valueOf(shopStoryId));
			}
			
			// Sends the same key each time this view instance registers.
			storyRequest.requestKey = requestKey;

			builder.setContent(storyRequest);

			// The result listener receives the API response for this fragment.
			DataProvider.query(new ApiAccess(), builder.create(), new ShopStoryWriteRegisterResultListener(this, getActivity(), this));
		}
	}
	
	@Override
	public void onDragStart(DragSource source, Object info, int dragAction)
	{
		photoAttachmentsAdapter.onDragStart();
	}

	@Override
	public void onDragEnd() {
		// Rebuilds the upload list in adapter order, taking the first matching entry for each
		// item. For example, adapter order B,A over list A,B gives B,A. Items without a matching
		// entry are left out, and both the model and the request then share the new list.
		dragInProgress = false;
		HorizontalAttachmentListController target = photoAttachmentsAdapter;
		target.onDragEnd();
		ArrayList<MediaModelForRegister> orderedMedias = new ArrayList<MediaModelForRegister>();
		for(MediaAttachmentModel attach : target.getItems()) {
			for(MediaModelForRegister origin : uploadModel.uploadMediaOidList) {
				if(OBSObjectIdParser.equalsToAttachOidAndReqModel(attach.getMediaInfo().oid, origin)) {
					orderedMedias.add(origin);
					break;
				}
			}
		}
		uploadModel.uploadMediaOidList = orderedMedias;
		storyRequest.medias = orderedMedias;
		refreshRegisterMenu();
	}

	@Override
	public boolean onLongClick(View v) {

		// Outside touch mode the long click is not consumed.
		if (!v.isInTouchMode()) {
            return false;
        }

        
        if (dragInProgress) {
            // Dragging is in progress
            return true;
        }

        // The flag is set before the drag starts and is cleared in onDragEnd, or in startDrag
        // when no drag starts.
        dragInProgress = true;
        return startDrag(v);
	}
	
	protected boolean startDrag(View v)
	{
		// The view must be an ImageCell that is also a DragSource, or the cast throws.
		DragSource dragSource = (DragSource) v;
		Integer cellnum = ((ImageCell)v).getCellNumber();
		// A drag starts only when the adapter holds more than one item. The long click is consumed
		// either way.
		if (photoAttachmentsAdapter.getCount() > 1) {
			dragController.startDrag(v, dragSource, cellnum, 0);
		} else {
			dragInProgress = false;
		}
		return true;
	}

}
