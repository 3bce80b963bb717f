/*
 * A full-screen photo pager that lets the user browse media, select items, rotate or filter them,
 * pass them to an external editor, and return the chosen media to the caller. The launch Intent's
 * detailMode decides whether several items can be chosen and where the items come from. onCreate
 * reads the shared GalleryConfig from the bean container and starts LoadSelectedItemsTask.
 * mediaSet and currentPosition identify the visible page, the container's "selectedItems" set
 * holds the selection shared with other screens, and EditedSetController holds per-item edit
 * state. endViewType switches between filter, menu and photo-only layouts, and
 * updateButtonsVisibility turns it into view visibility. Attaching runs
 * PhotoDetailActivity$AttachAsyncTask, which sets the result and finishes.
 */
package jp.quatenex.gallery.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.interfaces.IFragmentSwipable;
import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.support.v4.view.StoppableViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.quatenex.android.common.R;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.GalleryConstFields;
import jp.quatenex.gallery.android.adapter.PhotoDetailAdapter;
import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;
import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl$EditAreaDecoable;
import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl$LinecameraLaunchable;
import jp.quatenex.gallery.android.deco.controller.OnThumbnailListener;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.enums.DetailViewMode;
import jp.quatenex.gallery.android.enums.GalleryEndViewType;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.enums.GalleryType;
import jp.quatenex.gallery.android.fragment.PhotoDetailFragment;
import jp.quatenex.gallery.android.fragment.PhotoDetailFragment$IFragmentImageLoadCompleted;
import jp.quatenex.gallery.android.helper.GalleryImageDownloaderListenerImpl;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.image.PlatformUtils;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.gallery.android.media.ImageFacade;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.gallery.android.util.BitmapUtils;
import jp.quatenex.gallery.android.util.DialogUtil;
import jp.quatenex.gallery.android.util.FilterUtils;
import jp.quatenex.gallery.android.util.PreferenceUtils;
import jp.quatenex.gallery.android.view.HorizontalListView$ScrollPosition;
import jp.quatenex.gallery.android.view.ZoomImageView;
import jp.quatenex.line.android.common.helper.ToastHelper;
import jp.quatenex.line.android.common.lang.PluralUtil;
import jp.quatenex.line.android.common.lib.util.AsyncUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.ShowViewRunnable;
import unnamed.EditMenuClickListener;
import unnamed.NoOpDialogClickListener;
import unnamed.FilterRefreshRunnable;
import unnamed.FilterCleanupRunnable;
import unnamed.GalleryPhotoPageChangeListener;
import unnamed.PhotoInfoClickListener;
import unnamed.ShareAlertPositionRunnable;
import unnamed.OverCountAlertRunnable;
import unnamed.SendToAlbumAlertRunnable;
import unnamed.AnimationEndListener;
import unnamed.LinecameraLaunchCallback;
import unnamed.EditAreaDecoCallback;
import unnamed.LoadSelectedItemsTask;

public class PhotoDetailActivity extends BaseGalleryFragmentActivity
        implements IFragmentSwipableContainer, OnThumbnailListener, PhotoDetailFragment$IFragmentImageLoadCompleted {

    /**
     * Pager fragments keyed by position. A position keeps its first registration, and the map is
     * cleared whenever the pages are rebuilt.
     */
    public HashMap<Integer, IFragmentSwipable> fragmentMap = new HashMap<>();

    Animation fadeAnimation;

    /**
     * Set when the fade into photo mode starts. While true, entering photo mode hides the bars at
     * once instead of animating.
     */
    public boolean animationPlayed;

    public StoppableViewPager viewPager;

    /**
     * Index into mediaSet of the visible page. It is saved across recreation and recomputed from
     * contentUri by setAdapter.
     */
    public int currentPosition = 0;

    public PhotoDetailAdapter adapter;

    public LinearLayout infoBarBottom;

    TextView infoBarTopIndex;

    TextView infoBarTopTotal;

    public LinearLayout editButton;

    LinearLayout rotateButton;

    ImageView editIcon;

    public ImageView infoButton;

    ImageView selectButtonImage;

    /**
     * Decoded in onCreate from the "detailMode" extra that createIntent writes.
     */
    public DetailViewMode detailMode;

    RelativeLayout imageSelectLayout;

    /**
     * Items shown by the pager. After restoring saved state it may hold empty placeholder items
     * outside the saved window.
     */
    public MediaSet mediaSet;

    /**
     * The item handed to the external editor. onActivityResult writes the edit result into it, and
     * it is saved across recreation.
     */
    protected MediaItem editedItem;

    /**
     * Set by onClickAlbum so that finish skips the slide-out transition.
     */
    boolean albumResultSet = false;

    public ProgressAsyncTask loadGalleryAsynkTask;

    public boolean isItemLoaded = false;

    /**
     * When true, the ALBUM_END items come from the container's "galleryMedia" bean instead of the
     * Intent, and the media set and selection are not written to saved state.
     */
    protected boolean isMassDataLoaded = false;

    public GalleryEndViewType endViewType;

    /**
     * Layout to return to when toggleMode leaves photo mode. It is set only on the way into photo
     * mode.
     */
    GalleryEndViewType previousEndViewType;

    public FilterControllerImpl filterCtl;

    public LinearLayout closeTooltipLayout;

    public TextView tooltipText;

    public ImageView tooltipArrow;

    public LinearLayout tooltipLayout;

    TextView selectedCountText;

    TextView albumRightParenthesis;

    TextView albumLeftParenthesis;

    TextView albumCountText;

    TextView buttonRightParenthesis;

    TextView buttonLeftParenthesis;

    public LinearLayout albumLayout;

    LinearLayout actionLayout;

    TextView actionButton;

    long bucketId;

    public ProgressBar loadingProgress;

    public LinearLayout infoBarTopLayout;

    /**
     * One of 0, 1 or 2, chosen at creation and kept across recreation. It is passed unchanged to
     * the filter controller.
     */
    int randomSeed = 0;

    /**
     * Only the CROP mode reads this from the Intent (default false); every other mode keeps true.
     */
    boolean decoEnabled = true;

    public Runnable showViewRunnable;

    private Animation.AnimationListener animationListener;

    public boolean rotatedFlag = false;

    /**
     * URI of the item to show. setAdapter looks it up to choose currentPosition, so it must be set
     * before any reload that should land on the same photo.
     */
    public String contentUri;

    /**
     * Filter list scroll position, captured before a rotation reloads the pages.
     */
    public HorizontalListView$ScrollPosition scrollPosition = null;

    FilterControllerImpl$LinecameraLaunchable linecameraLaunchable;

    FilterControllerImpl$EditAreaDecoable editAreaDecoable;

    public Handler handler;

    /**
     * Created once so that handler.removeCallbacks can find the same instance when debouncing
     * refresh and cleanup requests.
     */
    Runnable filterRefreshRunnable;

    Runnable filterCleanupRunnable;

    /**
     * Callbacks and runnables are built once per activity. removeCallbacks only matches the exact
     * Runnable instance that was posted.
     */
    public PhotoDetailActivity() {
        mediaSet = new MediaSet();
        showViewRunnable = new ShowViewRunnable(this);
        animationListener = new AnimationEndListener(this);
        handler = new Handler();

        linecameraLaunchable = new LinecameraLaunchCallback(this);

        editAreaDecoable = new EditAreaDecoCallback(this);

        filterRefreshRunnable = new FilterRefreshRunnable(this);

        filterCleanupRunnable = new FilterCleanupRunnable(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_screen_image_end);
        isNeedReleaseImageView = false;

        Intent intent = getIntent();

        // The shared bean is mutated below, so mode, type, path and the filter flag changes are
        // seen by other holders of the same config.
        config = container.getBean("galleryConfig", GalleryConfig.class);

        contentUri = intent.getStringExtra("uri");
        // Falls back to the camera bucket when the caller names none.
        bucketId = intent.getLongExtra("bucketId", Long.valueOf(ImageFacade.CAMERA_BUCKET_ID));

        detailMode = DetailViewMode.fromValue(intent.getStringExtra("detailMode"));

        Random rd = new Random();
        // nextInt(3) yields 0, 1 or 2.
        randomSeed = rd.nextInt(3);

        this.isMassDataLoaded = intent.getBooleanExtra("isMassDataLoaded", false);

        // Overrides the shared enableFilter only when the caller supplied the extra, so a previous
        // value survives otherwise.
        if (intent.hasExtra("galleryEnableFilter")) {
            config.enableFilter = intent.getBooleanExtra("galleryEnableFilter", true);
        }

        if (intent.hasExtra("groupId")) {
            config.groupId = intent.getStringExtra("groupId");
        }

        // Each mode fixes single or multiple selection and calls setupGalleryConfig. WRITE_POST
        // preloads the caller's items into the shared selection. ALBUM_END fills this pager's own
        // mediaSet. DETAIL and SELECTED match no branch and keep the config as the caller left it.
        if (detailMode == DetailViewMode.EXTERNAL_GALLERY) {

            config.isMultiSelected = false;
            setupGalleryConfig();

        } else if (detailMode == DetailViewMode.CROP) {

            config.isMultiSelected = false;
            this.decoEnabled = getIntent().getBooleanExtra("isDecoEnable", false);
            setupGalleryConfig();

        } else if (detailMode == DetailViewMode.WRITE_POST) {

            config.isMultiSelected = true;
            setupGalleryConfig();
            ArrayList<MediaItem> selectedItems = getIntent().getParcelableArrayListExtra("galleryMedia");
            container.getBean("selectedItems", MediaSet.class).addAllItem(selectedItems);

        } else if (detailMode == DetailViewMode.ALBUM_END) {

            config.isMultiSelected = true;
            ArrayList<MediaItem> selectedItems;

            if (isMassDataLoaded) {
                // With mass data the list comes through the container, not the Intent, and a null
                // bean leaves mediaSet empty.
                selectedItems = (ArrayList) container.getBean("galleryMedia");
            } else {
                selectedItems = getIntent().getParcelableArrayListExtra("galleryMedia");
            }

            if (selectedItems != null) {
                mediaSet.addAllItem(selectedItems);
            }
            setupGalleryConfig();

        } else if (detailMode == DetailViewMode.ALBUM_CAMERA_END) {
            config.isMultiSelected = false;
            setupGalleryConfig();
        }

        infoBarTopLayout = ((LinearLayout) findViewById(R.id.infobar_top_layout));
        infoBarTopIndex = ((TextView) findViewById(R.id.infobar_top_index_textview));
        infoBarTopTotal = ((TextView) findViewById(R.id.infobar_top_total_count_textview));
        infoBarBottom = ((LinearLayout) findViewById(R.id.infobar_bottom_layout));
        selectButtonImage = ((ImageView) findViewById(R.id.infobar_top_select));
        imageSelectLayout = ((RelativeLayout) findViewById(R.id.image_select_layout));
        editButton = ((LinearLayout) findViewById(R.id.btn_edit));
        rotateButton = ((LinearLayout) findViewById(R.id.btn_rotate));
        infoButton = ((ImageView) findViewById(R.id.btn_info));
        editIcon = ((ImageView) findViewById(R.id.img_edit));
        tooltipArrow = ((ImageView) findViewById(R.id.tooltip_arrow));
        tooltipLayout = ((LinearLayout) findViewById(R.id.tooltip_layout));
        closeTooltipLayout = ((LinearLayout) findViewById(R.id.close_tooltip));
        tooltipText = ((TextView) findViewById(R.id.tooltip_text));
        selectedCountText = ((TextView) findViewById(R.id.btn_cnt));
        actionLayout = ((LinearLayout) findViewById(R.id.btn_action_layout));
        actionButton = ((TextView) findViewById(R.id.btn_action));
        albumLayout = ((LinearLayout) findViewById(R.id.btn_album_layout));
        albumRightParenthesis = ((TextView) findViewById(R.id.btn_right_parenthesis));
        albumLeftParenthesis = ((TextView) findViewById(R.id.btn_left_parenthesis));
        albumCountText = ((TextView) findViewById(R.id.btn_album_cnt));
        buttonRightParenthesis = ((TextView) findViewById(R.id.btn_album_right_parenthesis));
        buttonLeftParenthesis = ((TextView) findViewById(R.id.btn_album_left_parenthesis));
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        endViewType = PreferenceUtils.getEndViewType();

        loadingProgress = (ProgressBar) findViewById(R.id.image_loading_progress);

        infoButton.setVisibility(View.VISIBLE);
        if (PreferenceUtils.getMaxSideLengthInTextureIsDefault()) {
            View surfaceView = findViewById(R.id.surface_view);
            surfaceView.setVisibility(View.VISIBLE);
        }

        // Runs before the pager exists and depends only on config and the views found above.
        updateSelectionUi();

        viewPager = ((StoppableViewPager) findViewById(R.id.view_pager));
        // The adapter starts empty; setAdapter later gives it mediaSet.
        adapter = new PhotoDetailAdapter(getSupportFragmentManager(), new MediaSet());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GalleryPhotoPageChangeListener(this));

        // Restoring takes config from the saved bundle rather than the container, then rebuilds
        // edit state, the page window and the selection.
        if (savedInstanceState != null) {

            config = ((GalleryConfig) savedInstanceState.getParcelable("galleryConfig"));

            currentPosition = savedInstanceState.getInt("currentPosition");
            contentUri = savedInstanceState.getString("contentUri");
            randomSeed = savedInstanceState.getInt("random", randomSeed);
            isItemLoaded = savedInstanceState.getBoolean("isSelectedItemLoaded");
            editedItem = ((MediaItem) savedInstanceState.getParcelable("editedItem"));
            isMassDataLoaded = savedInstanceState.getBoolean("isMassDataLoaded");
            // Edited items go back into EditedSetController so decorations and external edits
            // survive recreation.
            EditedSetController.addAllItem(
                    ((MediaSet) savedInstanceState.getParcelable("editedItems")).getItems());

            if (!this.isMassDataLoaded) {

                int mediaSetSize = savedInstanceState.getInt("mediaSetSize");
                int savePosition = savedInstanceState.getInt("savePosition");

                MediaSet saveMediaSet = (MediaSet) savedInstanceState.getParcelable("saveMediaSet");

                // Restores only the saved window around the old position and pads the rest, so the
                // item count and indexes stay as before.
                mediaSet = restoreMediaSet(saveMediaSet, mediaSetSize, savePosition);

                MediaSet selectedItem = (MediaSet) savedInstanceState.getParcelable("selectedItems");
                container.getBean("selectedItems", MediaSet.class).addAllItem(selectedItem.getItems());
            }

            // Built after restoring so the controller gets the restored randomSeed and
            // enableFilter flag.
            createFilterController();
            updateButtonsVisibility(false);
        } else {
            createFilterController();
        }

        // Loading always starts, whether the activity is new or recreated.
        loadAllGalleryInfo(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Points the shared big-image downloader at this activity instance, which may be newly
        // recreated.
        container.getBean("galleryBigImageDownloaderListener", GalleryImageDownloaderListenerImpl.class).setCurrentContext(this);

        // Drops selected items whose files have disappeared before the selection UI is redrawn.
        checkSelectedMediaExist();
        updateSelectionUi();

        if (filterCtl != null) {
            filterCtl.resetFilterThumbnail();
        }

        refreshAdapter();
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("galleryConfig", container.getBean("galleryConfig", GalleryConfig.class));
        outState.putInt("currentPosition", currentPosition);
        // Saves the visible item's URI when items are loaded, otherwise the URI the activity was
        // launched with.
        outState.putString("contentUri",
                mediaSet.getItems().size() > 0 ? mediaSet.getItem(currentPosition).contentUri : contentUri);
        outState.putInt("random", randomSeed);
        outState.putBoolean("isSelectedItemLoaded", isItemLoaded);
        outState.putParcelable("editedItem", editedItem);
        outState.putBoolean("isMassDataLoaded", isMassDataLoaded);

        MediaSet editedItems = container.getBean("editedItems", MediaSet.class);
        outState.putParcelable("editedItems", editedItems);

        if (!isMassDataLoaded) {

            // only up to 40 items around the current position are saved
            outState.putInt("mediaSetSize", mediaSet.getNumItems());
            // Example: 100 items and currentPosition 50 give savePosition 30 and limit min(100,
            // 70) = 70, so items 30 to 69 are saved. With currentPosition 5 the start is clamped
            // to 0 and items 0 to 39 are saved.
            int savePosition = currentPosition - 20;
            if (savePosition <= 0) {
                savePosition = 0;
            }

            outState.putInt("savePosition", savePosition);
            MediaSet saveMediaSet = new MediaSet();

            int limit = Math.min(mediaSet.getNumItems(), savePosition + 40);
            for (int i = savePosition; i < limit; i++) {
                saveMediaSet.getItems().add(mediaSet.getItem(i));
            }

            outState.putParcelable("saveMediaSet", saveMediaSet);

            MediaSet selectedItem = container.getBean("selectedItems", MediaSet.class);
            outState.putParcelable("selectedItems", selectedItem);
        }
    }

    /**
     * Rebuilds a media set of the original size; positions outside the saved range get empty items.
     */
    private static MediaSet restoreMediaSet(MediaSet saveMediaSet, int mediaSetSize, int savePosition) {

        // Example: savePosition 30 and 40 saved items give maxPosition 69. With mediaSetSize 100,
        // indexes 0 to 29 and 70 to 99 become empty MediaItems. An empty saved set makes
        // maxPosition savePosition − 1, so every index becomes a placeholder.
        int maxPosition = savePosition + saveMediaSet.getNumItems() - 1;
        MediaSet mediaSet = new MediaSet();

        for (int i = 0; i < mediaSetSize; i++) {
            if ((i < savePosition) || (i > maxPosition)) {
                mediaSet.getItems().add(new MediaItem());
            } else {
                mediaSet.getItems().add(saveMediaSet.getItem(i - savePosition));
            }
        }

        return mediaSet;
    }

    private void createFilterController() {
        // A null config enables filters by default.
        this.filterCtl = new FilterControllerImpl(this,
                this.linecameraLaunchable,
                this.editAreaDecoable,
                this,
                this.decoEnabled,
                this.randomSeed, this.config == null ? true : this.config.enableFilter);
    }

    /**
     * Items with an empty filePath are never removed. Missing files are first collected and then
     * removed in a second loop, so the selection is not changed while it is being iterated.
     */
    protected synchronized void checkSelectedMediaExist() {
        MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);

        if (selectedItems != null) {

            ArrayList<MediaItem> removeItemList = new ArrayList<>();

            for (MediaItem mediaItem : selectedItems.getItems()) {
                boolean removeTarget = false;

                if (StringUtils.isEmpty(mediaItem.filePath)) {
                    continue;
                }

                File file = new File(mediaItem.filePath);
                if (!file.exists()) {
                    removeTarget = true;
                }

                if (removeTarget) {
                    removeItemList.add(mediaItem);
                }

            }

            for (MediaItem mediaItem : removeItemList) {
                // If a removed item is the one on screen, the pages are torn down and fragmentMap
                // is cleared so stale fragments are not reused. This assumes currentPosition
                // indexes mediaSet.
                if ((mediaSet != null) && (mediaSet.getItem(currentPosition).contentUri != null) &&
                        (mediaSet.getItem(currentPosition).contentUri.equals(mediaItem.contentUri))) {
                    adapter.removeItem(viewPager, 0);

                    fragmentMap.clear();
                }
                selectedItems.removeItemById(mediaItem.id);
            }

            // The reload runs only when something was actually removed.
            if (removeItemList.size() > 0)
                loadAllGalleryInfo(false);
        }
    }

    private void setupGalleryConfig() {

        // Every mode that calls this forces image mode and the MESSAGE type. The output path comes
        // from the Intent, or the platform cache directory when it is empty.
        config.mode = GalleryMode.IMAGE;
        config.type = GalleryType.MESSAGE;

        String path = getIntent().getStringExtra("path");

        if (StringUtils.isEmpty(path)) {
            path = PlatformUtils.getCacheDirIntelligently().getAbsolutePath();
        }

        config.path = path;
    }

    public void loadAllGalleryInfo(boolean reload) {
        // The task is kept in loadGalleryAsynkTask so onDestroy and onProgressCancelEvent can stop
        // it. onClickAttach reuses the same field.
        LoadSelectedItemsTask task = new LoadSelectedItemsTask(this, config.mode, bucketId, reload);

        this.loadGalleryAsynkTask = new ProgressAsyncTask(this, task, true);
        this.loadGalleryAsynkTask.execute(new Void[0]);
    }

    public void setAdapter() {
        // With no contentUri the pager starts at 0. A URI not found in mediaSet keeps the previous
        // currentPosition.
        if (StringUtils.isEmpty(contentUri)) {
            this.currentPosition = 0;
        } else {

            int index = mediaSet.indexOfItemByUri(contentUri);

            if (index >= 0) {
                this.currentPosition = index;
            }
        }
        this.adapter.setItems(mediaSet);
        this.adapter.notifyDataSetChanged();

        this.viewPager.setCurrentItem(this.currentPosition);
    }

    public final void hideAdjacentFragments() {

        // Tells the pages next to the current one that they are off screen, with bounds checks at
        // both ends of the adapter.
        int leftPosition = this.currentPosition - 1;
        int rightPosition = this.currentPosition + 1;

        if (leftPosition >= 0) {
            IFragmentSwipable fragment = getFragment(leftPosition);
            if (fragment != null) {
                fragment.onHidden();
            }
        }

        if (rightPosition < this.adapter.getCount()) {
            IFragmentSwipable fragment = getFragment(rightPosition);
            if (fragment != null) {
                fragment.onHidden();
            }
        }
    }

    public final void updateCurrentItemInfo() {
        infoBarTopIndex.setText(Integer.toString(currentPosition + 1));
        MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
        MediaItem mediaItem = mediaSet.getItem(currentPosition);
        // In ALBUM_END the selection lives on each item's isSelected flag. Other modes check the
        // shared selection set.
        if (detailMode == DetailViewMode.ALBUM_END) {
            if (mediaItem.isSelected) {
                selectButtonImage.setSelected(true);
            } else {
                selectButtonImage.setSelected(false);
            }
        } else if (selectedItems.lookupContainsItem(mediaItem)) {
            selectButtonImage.setSelected(true);
        } else {
            selectButtonImage.setSelected(false);
        }
        updateEditButtons(mediaItem);
        updateButtonsVisibility(false);
    }

    public final void updateEditButtons(MediaItem mediaItem) {
        // Edit controls appear only for images outside the POST type whose item is not an OBS
        // file. An externally edited item hides rotation, and CROP never offers it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && config.type != GalleryType.POST && config.mode != GalleryMode.VIDEO
                && !mediaItem.isOBSFile) {
            if (mediaItem.isEdited) {
                editIcon.setImageResource(R.drawable.selector_gallery_edit_icon_02);
                editIcon.setSelected(true);
                rotateButton.setVisibility(View.GONE);
            } else if (mediaItem.isDecoed) {
                editIcon.setImageResource(R.drawable.selector_gallery_edit_icon);
                editIcon.setSelected(true);
                rotateButton.setVisibility(View.VISIBLE);
            } else {
                editIcon.setSelected(false);
                rotateButton.setVisibility(View.VISIBLE);
            }
            if (DetailViewMode.CROP == detailMode) {
                rotateButton.setVisibility(View.GONE);
            }
        } else {
            editIcon.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Counters are only set when items exist. The click listener and fade settings are reapplied
     * on every call.
     */
    public final void updateInfoBar() {
        if (mediaSet.getNumItems() > 0) {
            infoBarTopIndex.setText(Integer.toString(currentPosition + 1));
            infoBarTopTotal.setText(Integer.toString(mediaSet.getNumItems()));
            updateCurrentItemInfo();
        }
        updateSelectionUi();
        infoButton.setOnClickListener(new PhotoInfoClickListener(this));
        fadeAnimation.setDuration(500L);
        fadeAnimation.setAnimationListener(animationListener);
    }

    @Override
    public void onDestroy() {
        // Photo-only mode is stored as menu mode, so the next viewer opens with its bars visible.
        if (endViewType == GalleryEndViewType.PHOTO_MODE) {
            endViewType = GalleryEndViewType.MENU_MODE;
        }
        PreferenceUtils.setEndViewType(endViewType);
        AsyncUtils.stopAsyncTaskQuietly(loadGalleryAsynkTask);
        // These modes clear the shared selection and end the gallery. ALBUM_END, DETAIL and
        // SELECTED keep the selection for the caller.
        if (detailMode == DetailViewMode.EXTERNAL_GALLERY || detailMode == DetailViewMode.ALBUM_CAMERA_END
                || detailMode == DetailViewMode.WRITE_POST || detailMode == DetailViewMode.CROP) {
            MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
            if (selectedItems != null) {
                selectedItems.clear();
            }
            super.terminateGallery();
        }
        filterCtl.cleanUp(true);
        super.onDestroy();
    }

    public Intent createIntentPhotoInfoActivity() {
        return new Intent(this, PhotoInfoActivity.class);
    }

    public void onClickInfoBarBottomLayout(View v) {
        // Opens the current item's content URI in whatever app handles ACTION_VIEW.
        Uri url = Uri.parse(mediaSet.getItem(currentPosition).contentUri);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(url);
        startActivity(intent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        ((IFragmentSwipable) fragment).getPosition();

        super.onAttachFragment(fragment);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void registerFragment(int position, IFragmentSwipable fragment) {
        putFragment(position, fragment);
    }

    private synchronized void putFragment(int position, IFragmentSwipable fragment) {
        // A position already in the map is not overwritten until fragmentMap.clear() is called.
        if (!this.fragmentMap.containsKey(Integer.valueOf(position)))
            this.fragmentMap.put(Integer.valueOf(position), fragment);
    }

    @Override
    public IFragmentSwipable getCurrentFragment() {
        return getFragment(this.currentPosition);
    }

    public final synchronized IFragmentSwipable getFragment(int position) {
        return this.fragmentMap.containsKey(Integer.valueOf(position)) ? this.fragmentMap.get(Integer.valueOf(position))
                : null;
    }

    @Override
    public Object getContent(int position) {
        // Each pager page loads the big download URL of the item at its position.
        return mediaSet.getItem(position).getBigDownloadUrl();
    }

    @Override
    public void toggleMode() {
        // Example: in MENU_MODE a toggle remembers MENU_MODE and enters PHOTO_MODE, and the next
        // toggle returns to MENU_MODE. Any other mode is treated as photo mode and goes back to
        // previousEndViewType.
        if ((this.endViewType == GalleryEndViewType.FILTER_MODE) || (this.endViewType == GalleryEndViewType.MENU_MODE)) {
            this.previousEndViewType = this.endViewType;
            this.endViewType = GalleryEndViewType.PHOTO_MODE;
        } else {
            this.endViewType = previousEndViewType;
        }
        updateButtonsVisibility(true);
    }

    public void onClickAlbum(View view) {
        // Choosing the album also counts as having seen the send-to-album tooltip.
        PreferenceUtils.setGallerySendToAlbumAlertHasShown(true);
        MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
        if (selectedItems == null) {
            selectedItems = new MediaSet();
        }
        // Makes sure the current page is in the selection under the same rules as the attach task.
        // The caller then receives result code 1000.
        if (config.isMultiSelected) {
            if (mediaSet != null && mediaSet.getItems() != null && selectedItems.getNumItems() == 0) {
                MediaItem mediaItem = mediaSet.getItem(currentPosition);
                if (new File(mediaItem.filePath).exists()) {
                    selectedItems.clear();
                    selectedItems.addItem(mediaItem);
                }
            }
        } else {
            MediaItem mediaItem = mediaSet.getItem(currentPosition);
            if (new File(mediaItem.filePath).exists()) {
                selectedItems.clear();
                selectedItems.addItem(mediaItem);
            }
        }
        albumResultSet = true;
        setResult(1000);
        finish();
    }

    public void onClickSelectButton(View view) {
        int selectable = 0;
        MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
        ImageView selectView = (ImageView) view.findViewById(R.id.infobar_top_select);
        // ALBUM_END toggles the item's own isSelected flag. Other modes add to or remove from the
        // shared set, and removal matches by id.
        if (detailMode == DetailViewMode.ALBUM_END) {
            if (selectView.isSelected()) {
                mediaSet.getItem(currentPosition).isSelected = false;
                selectView.setSelected(false);
            } else {
                mediaSet.getItem(currentPosition).isSelected = true;
                selectView.setSelected(true);
            }
        } else if (selectView.isSelected()) {
            selectedItems.removeItemById(mediaSet.getItem(currentPosition).id);
            selectView.setSelected(false);
        } else if (selectedItems.getItems().size() >= config.maxSelectCount
                && (config.type == GalleryType.POST || config.type == GalleryType.MESSAGE)) {
            int limitSelectCount = config.limitSelectCount;
            ToastHelper.show(PluralUtil.getQuantityString(R.plurals.gallery_alert_exceed_max_selectable_count_p,
                    limitSelectCount, Integer.valueOf(limitSelectCount)));
        } else {
            MediaItem mediaItem = mediaSet.getItem(currentPosition);
            File file = new File(mediaItem.filePath);
            // GIF files of 4 MB or more cannot be selected
            if (config.isUseGif && checkGif(mediaItem.getBigDownloadUrl()) && file.length() >= 4194304L) {
                ToastHelper.show(getString(R.string.alert_gif_max_size_over));
            } else {
                selectable = 1;
            }
            // An item is added only when its file exists and it passed the GIF size check.
            // lookupContainsItem prevents duplicates.
            if (file.exists() && selectable != 0) {
                if (!selectedItems.lookupContainsItem(mediaItem)) {
                    selectedItems.addItem(mediaItem);
                }
                selectView.setSelected(true);
            }
        }
        updateSelectionUi();
    }

    private void updateSelectionUi() {
        // The normal background is reset on every call, so the dimmed over-count state is cleared
        // once the count drops back.
        setBackgroundSelectorDrawable(actionLayout, R.drawable.selector_btn_02);
        MediaSet selectedSet;
        // ALBUM_END counts the mediaSet items flagged isSelected. Other modes use the shared set.
        if (detailMode == DetailViewMode.ALBUM_END) {
            selectedSet = new MediaSet();
            for (MediaItem mediaItem : mediaSet.getItems()) {
                if (mediaItem.isSelected) {
                    selectedSet.addItem(mediaItem);
                }
            }
        } else {
            selectedSet = container.getBean("selectedItems", MediaSet.class);
        }
        if (config.isMultiSelected) {
            if (infoBarBottom != null) {
                if (detailMode == DetailViewMode.WRITE_POST) {
                    imageSelectLayout.setVisibility(View.GONE);
                }
                if (selectedSet.getNumItems() == 0) {
                    if (config.type == GalleryType.MESSAGE) {
                        actionButton.setText(R.string.gallery_send);
                        if ((config.chatType == 1 || config.chatType == 3)
                                && (detailMode == DetailViewMode.SELECTED || detailMode == DetailViewMode.DETAIL)) {
                            albumLayout.setVisibility(View.VISIBLE);
                            // Posted to the main handler instead of run inline, so the tooltip is
                            // positioned after the current pass finishes.
                            new Handler().post(new ShareAlertPositionRunnable(this));
                        } else if (detailMode == DetailViewMode.ALBUM_END) {
                            actionButton.setText(R.string.gallery_select);
                        }
                    } else {
                        actionButton.setText(R.string.gallery_select);
                    }
                    selectedCountText.setVisibility(View.GONE);
                    albumRightParenthesis.setVisibility(View.GONE);
                    albumLeftParenthesis.setVisibility(View.GONE);
                    albumCountText.setVisibility(View.GONE);
                    buttonLeftParenthesis.setVisibility(View.GONE);
                    buttonRightParenthesis.setVisibility(View.GONE);
                } else {
                    if (config.type == GalleryType.MESSAGE) {
                        actionButton.setText(R.string.gallery_send);
                        if ((config.chatType == 1 || config.chatType == 3)
                                && (detailMode == DetailViewMode.SELECTED || detailMode == DetailViewMode.DETAIL)) {
                            // Over the limit, the action button is dimmed and the over-count
                            // tooltip is posted. Otherwise the tooltip is hidden.
                            if (selectedSet.getNumItems() > config.maxSelectCount) {
                                setBackgroundSelectorDrawable(actionLayout, R.drawable.btn_02_dimmed);
                                new Handler().post(new OverCountAlertRunnable(this));
                            } else {
                                tooltipArrow.setVisibility(View.GONE);
                                tooltipLayout.setVisibility(View.GONE);
                            }
                            albumLayout.setVisibility(View.VISIBLE);
                            new Handler().post(new SendToAlbumAlertRunnable(this));
                        } else if (detailMode == DetailViewMode.ALBUM_END) {
                            actionButton.setText(R.string.gallery_select);
                        }
                    } else {
                        actionButton.setText(R.string.gallery_select);
                    }
                    selectedCountText.setText(Integer.toString(selectedSet.getNumItems()));
                    selectedCountText.setVisibility(View.VISIBLE);
                    albumRightParenthesis.setVisibility(View.VISIBLE);
                    albumLeftParenthesis.setVisibility(View.VISIBLE);
                    albumCountText.setText(Integer.toString(selectedSet.getNumItems()));
                    albumCountText.setVisibility(View.VISIBLE);
                    buttonLeftParenthesis.setVisibility(View.VISIBLE);
                    buttonRightParenthesis.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // In single-selection mode the counters and the per-page select control are always
            // hidden.
            if (config.type == GalleryType.MESSAGE) {
                actionButton.setText(R.string.gallery_send);
            } else {
                actionButton.setText(R.string.gallery_select);
            }
            selectedCountText.setVisibility(View.GONE);
            albumRightParenthesis.setVisibility(View.GONE);
            albumLeftParenthesis.setVisibility(View.GONE);
            imageSelectLayout.setVisibility(View.GONE);
        }
    }

    private void updateButtonsVisibility(boolean animate) {
        int selectedCount = 0;
        // Filter mode shows the bars and the filter strip for unedited, non-GIF images and
        // requests thumbnails if none are loaded yet. Edited items and GIFs hide the edit controls
        // instead.
        if (endViewType == GalleryEndViewType.FILTER_MODE) {
            if (mediaSet.getNumItems() > 0) {
                showMenuViews();
                if (config.mode == GalleryMode.IMAGE) {
                    MediaItem mediaItem = mediaSet.getItem(currentPosition);
                    if (!mediaItem.isEdited && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && config.type != GalleryType.POST) {
                        if (config.isUseGif && checkGif(mediaItem.getBigDownloadUrl())) {
                            rotateButton.setVisibility(View.GONE);
                            editButton.setVisibility(View.GONE);
                            filterCtl.goneFilter();
                        } else {
                            if (DetailViewMode.CROP == detailMode) {
                                editButton.setVisibility(config.enableFilter ? View.VISIBLE : View.GONE);
                                rotateButton.setVisibility(View.GONE);
                            } else {
                                editButton.setVisibility(config.enableFilter ? View.VISIBLE : View.GONE);
                                rotateButton.setVisibility(View.VISIBLE);
                            }
                            filterCtl.showFilter();
                            editButton.setSelected(true);
                            if (!filterCtl.isFilterLoaded()) {
                                requestFilterRefresh();
                            }
                        }
                    } else {
                        editButton.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.GONE);
                        filterCtl.goneFilter();
                        editButton.setSelected(false);
                    }
                    updateEditIcon();
                }
            }
        } else if (endViewType == GalleryEndViewType.MENU_MODE) {
            showMenuViews();
            // Menu mode shows the bars but hides the filter strip.
            if (config.mode == GalleryMode.IMAGE) {
                filterCtl.goneFilter();
                editButton.setSelected(false);
                updateEditIcon();
            }
        } else if (endViewType == GalleryEndViewType.PHOTO_MODE) {
            MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
            if (selectedItems != null) {
                selectedCount = selectedItems.getNumItems();
            }
            infoBarTopLayout.clearAnimation();
            infoBarBottom.clearAnimation();
            // The fade runs once, when animated entry is requested. Later entries, or non-animated
            // ones, hide the bars and the filter strip at once.
            if (!animationPlayed && animate) {
                animationPlayed = true;
                infoButton.startAnimation(fadeAnimation);
                infoBarTopLayout.startAnimation(fadeAnimation);
                infoBarBottom.startAnimation(fadeAnimation);
                if (config.mode == GalleryMode.IMAGE && previousEndViewType == GalleryEndViewType.FILTER_MODE) {
                    filterCtl.setListViewAnimation(fadeAnimation);
                }
                // && binds tighter than ||: the tooltip is involved when the album tooltip was
                // never dismissed, or when the over-count tooltip was never dismissed and the
                // selection exceeds maxSelectCount.
                if (config.type == GalleryType.MESSAGE && (!PreferenceUtils.isGallerySendToAlbumAlertHasShown()
                        || !PreferenceUtils.isChatGalleryOverCountAlertHasShown() && selectedCount > config.maxSelectCount)
                        && (config.chatType == 1 || config.chatType == 3)
                        && (detailMode == DetailViewMode.SELECTED || detailMode == DetailViewMode.DETAIL)) {
                    tooltipArrow.startAnimation(fadeAnimation);
                    tooltipLayout.startAnimation(fadeAnimation);
                }
            } else {
                infoBarTopLayout.setVisibility(View.GONE);
                infoBarBottom.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                if (config.mode == GalleryMode.IMAGE) {
                    filterCtl.goneFilter();
                }
                if (config.type == GalleryType.MESSAGE && (!PreferenceUtils.isGallerySendToAlbumAlertHasShown()
                        || !PreferenceUtils.isChatGalleryOverCountAlertHasShown() && selectedCount > config.maxSelectCount)
                        && (config.chatType == 1 || config.chatType == 3)
                        && (detailMode == DetailViewMode.SELECTED || detailMode == DetailViewMode.DETAIL)) {
                    tooltipArrow.setVisibility(View.GONE);
                    tooltipLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showMenuViews() {
        MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
        int selectedCount = selectedItems == null ? 0 : selectedItems.getNumItems();
        // The top bar stays hidden in EXTERNAL_GALLERY, CROP and ALBUM_CAMERA_END.
        if (detailMode != DetailViewMode.EXTERNAL_GALLERY && detailMode != DetailViewMode.CROP
                && detailMode != DetailViewMode.ALBUM_CAMERA_END) {
            infoBarTopLayout.setVisibility(View.VISIBLE);
        }
        if (config.type == GalleryType.MESSAGE && (!PreferenceUtils.isGallerySendToAlbumAlertHasShown()
                || !PreferenceUtils.isChatGalleryOverCountAlertHasShown() && selectedCount > config.maxSelectCount)
                && (config.chatType == 1 || config.chatType == 3)
                && (detailMode == DetailViewMode.SELECTED || detailMode == DetailViewMode.DETAIL)) {
            // place the tooltip arrow under the center of the album button
            int[] location = new int[2];
            albumLayout.getLocationOnScreen(location);
            // Example at 2 px per dp: an album button at x=400 that is 120 px wide gives 400 − 12
            // + 60 = 448. The arrow is shown only when this exceeds 160 dp (320 px).
            float arrowLeft = location[0] - ImageUtil.dipsToPixels(6.0F) + albumLayout.getMeasuredWidth() / 2;
            if (arrowLeft > ImageUtil.dipsToPixels(160.0F)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tooltipArrow.getLayoutParams();
                layoutParams.setMargins((int) arrowLeft, 0, 0, layoutParams.bottomMargin);
                tooltipArrow.setLayoutParams(layoutParams);
                tooltipArrow.setVisibility(View.VISIBLE);
                tooltipLayout.setVisibility(View.VISIBLE);
            }
        }
        infoButton.setVisibility(View.VISIBLE);
        // The bottom bar is shown only when the current item has a content URI to open.
        if (mediaSet.getNumItems() > 0 && mediaSet.getItem(currentPosition).contentUri != null) {
            infoBarBottom.setVisibility(View.VISIBLE);
        } else {
            infoBarBottom.setVisibility(View.GONE);
        }
    }

    public void onClickEdit(View view) {
        // Nothing happens while the current image shows its load-failure view. Without a usable
        // bitmap, the filter strip is closed instead.
        if (!isCurrentImageLoadFailed()) {
            if (!hasValidCurrentBitmap()) {
                filterCtl.goneFilter();
                editButton.setSelected(false);
            } else {
                MediaItem mediaItem = mediaSet.getItem(currentPosition);
                // An externally edited item opens the edit menu. Otherwise the button switches
                // between filter and menu layouts; in photo mode it does nothing.
                if (mediaItem.isEdited) {
                    showEditMenu();
                } else if (endViewType == GalleryEndViewType.FILTER_MODE) {
                    endViewType = GalleryEndViewType.MENU_MODE;
                    filterCtl.goneFilter();
                    editButton.setSelected(false);
                    updateEditIcon();
                } else if (endViewType == GalleryEndViewType.MENU_MODE) {
                    endViewType = GalleryEndViewType.FILTER_MODE;
                    filterCtl.showFilter();
                    editButton.setSelected(true);
                    updateEditIcon();
                    if (!filterCtl.isFilterApplied(mediaItem)) {
                        requestFilterRefresh();
                    }
                }
            }
        }
    }

    public final boolean hasValidCurrentBitmap() {
        PhotoDetailFragment currentFragment = (PhotoDetailFragment) getCurrentFragment();
        boolean valid;
        if (currentFragment != null && config.mode == GalleryMode.IMAGE) {
            ImageView imageView = currentFragment.getImageView();
            if (imageView == null) {
                valid = false;
            } else {
                SafeBitmap bitmap = (SafeBitmap) imageView.getTag(R.id.safe_bitmap_tag);
                // A bitmap counts as usable only when the SafeBitmap tagged on the image view is
                // at least 5 px on each side.
                valid = bitmap == null ? false : bitmap.getWidth() >= 5 && bitmap.getHeight() >= 5;
            }
        } else {
            valid = false;
        }
        return valid;
    }

    private void updateEditIcon() {
        // Decoration is checked before an external edit when choosing the icon.
        if (mediaSet.getItem(currentPosition).isDecoed) {
            editIcon.setImageResource(R.drawable.selector_gallery_edit_icon);
            editIcon.setSelected(true);
        } else if (mediaSet.getItem(currentPosition).isEdited) {
            editIcon.setImageResource(R.drawable.selector_gallery_edit_icon_02);
            editIcon.setSelected(true);
        } else {
            editIcon.setSelected(false);
        }
    }

    public void onClickRotate(View view) {
        if (!isCurrentImageLoadFailed()) {
            rotatedFlag = true;
            scrollPosition = filterCtl.getScrollPosition();
            MediaItem mediaItem = mediaSet.getItem(currentPosition);
            // Example: decoedRotation 270 becomes (270 + 90) % 360 = 0. If that equals rotation
            // and the filter is ORIGINAL, the item is no longer marked decorated, so the attach
            // task sends it unchanged.
            mediaItem.decoedRotation = (mediaItem.decoedRotation + 90.0F) % 360.0F;
            if (mediaItem.selectedFilterType == FilterType.ORIGINAL && mediaItem.rotation == mediaItem.decoedRotation) {
                mediaItem.isDecoed = false;
            } else {
                mediaItem.isDecoed = true;
            }
            EditedSetController.addItem(mediaItem);
            // Setting contentUri lets reloadAdapter land on the same photo after rebuilding the
            // pages.
            contentUri = mediaItem.contentUri;
            reloadAdapter();
        }
    }

    public final void showEditMenu() {
        MediaItem mediaItem = mediaSet.getItem(currentPosition);
        // An edited item asks whether to start again from the original or from the current edit.
        // An unedited item goes straight to the editor. contentUri is recorded either way so a
        // later reload returns here.
        if (mediaItem.isEdited) {
            List<String> menuItems = new ArrayList<>();
            menuItems.add(getString(R.string.gallery_edit_from_original));
            menuItems.add(getString(R.string.gallery_edit_from_current));
            String[] labels = new String[menuItems.size()];
            new AlertDialog.Builder(this).setItems(menuItems.toArray(labels),
                    new EditMenuClickListener(this, menuItems, mediaItem)).show();
        } else {
            editImage(mediaItem);
        }
        contentUri = mediaItem.contentUri;
    }

    final void reloadAdapter() {
        // Pages are dropped and fragmentMap is cleared before setAdapter, so new fragments
        // register under fresh positions.
        adapter.removeItem(viewPager, 0);
        fragmentMap.clear();
        setAdapter();
        updateInfoBar();
    }

    public void deleteEditTempFile(MediaItem mediaItem) {
        // Failures such as a null or unparsable editedFileUri are only logged.
        try {
            Uri uri = Uri.parse(mediaItem.editedFileUri);
            File file = new File(uri.getPath());
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void editImage(MediaItem editedItem) {
        // Does nothing when the item's file is missing. An already edited item is re-edited from
        // its edited file. The editor writes to a new temp file passed as "output", and the pages
        // are torn down before leaving.
        if (new File(editedItem.filePath).exists()) {
            this.editedItem = editedItem;
            adapter.removeItem(viewPager, 0);
            fragmentMap.clear();
            Uri uri = Uri.parse(editedItem.isEdited ? editedItem.editedFileUri : editedItem.contentUri);
            String tempPath = FilterUtils.getTempPath(config.path, "");
            Intent intent = new Intent("jp.quatenex.linecamera.android.EDIT");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("output", Uri.fromFile(new File(tempPath)));
            // REQUEST_CODE_PHOTO_EDIT is the one onActivityResult treats as an edit result.
            startActivityForResult(intent, GalleryConstFields.REQUEST_CODE_PHOTO_EDIT);
        }
    }

    public void onClickAttach(View view) {
        showProgressBar();
        // The current page is released first. A missing or non-PhotoDetailFragment page ends the
        // whole block, so later neighbours are then not released.
        try {
            ((PhotoDetailFragment) getCurrentFragment()).releaseImageView();
            if (currentPosition - 1 >= 0) {
                ((PhotoDetailFragment) getFragment(currentPosition - 1)).releaseImageView();
            }
            if (currentPosition + 1 < mediaSet.getNumItems()) {
                ((PhotoDetailFragment) getFragment(currentPosition + 1)).releaseImageView();
            }
        } catch (Exception e) {
            // fragments may not be registered yet
        }
        // Filter resources are released before the attach task starts rendering full-size bitmaps.
        filterCtl.cleanUp(true);
        filterCtl.goneFilter();
        // Stored in loadGalleryAsynkTask so the progress cancel button and onDestroy can stop it.
        loadGalleryAsynkTask = new ProgressAsyncTask(this, new PhotoDetailActivity$AttachAsyncTask(this), true);
        loadGalleryAsynkTask.execute(new Void[0]);
    }

    public void onClickTooltipClose(View view) {
        // A view tagged "OVER_COUNT" marks the over-count tooltip as seen, and an untagged view
        // marks the album tooltip. Any other string tag marks neither, but the tooltip is still
        // hidden.
        if (view.getTag() != null && view.getTag() instanceof String) {
            if ("OVER_COUNT".equals((String) view.getTag())) {
                PreferenceUtils.setChatGalleryOverCountAlertHasShown(true);
            }
        } else {
            PreferenceUtils.setGallerySendToAlbumAlertHasShown(true);
        }
        tooltipArrow.setVisibility(View.GONE);
        tooltipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result reloads without the reload flag. An OK result with another
        // request code does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == GalleryConstFields.REQUEST_CODE_PHOTO_EDIT) {
                // The edited file replaces earlier in-viewer changes, so rotation, decoration and
                // filter are reset before the item is stored and the pages reload.
                editedItem.editedFileUri = data.getData().toString();
                editedItem.isEdited = true;
                editedItem.isDecoed = false;
                editedItem.rotation = 0.0F;
                editedItem.decoedRotation = 0.0F;
                editedItem.selectedFilterType = FilterType.ORIGINAL;
                EditedSetController.addItem(editedItem);
                loadAllGalleryInfo(true);
            }
        } else {
            loadAllGalleryInfo(false);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only dialog id 0 is built; any other id returns null.
        switch (id) {
            case 0:
                dialog = DialogUtil.createLineAlertDialog(this, null, getString(R.string.gallery_line_camera_update),
                        Integer.valueOf(R.string.gallery_update), new NoOpDialogClickListener(this),
                        Integer.valueOf(R.string.gallery_cancel), null, Boolean.valueOf(true), null);
                break;
            default:
                break;
        }
        return dialog;
    }

    public boolean isFileUri(String uri) {
        // A plain substring test, so "file:/" anywhere in the string counts.
        return uri.contains("file:/");
    }

    @Override
    public void onProgressCancelEvent() {
        if (loadGalleryAsynkTask != null) {
            loadGalleryAsynkTask.cancel(true);
        }
    }

    @Override
    public void finish() {
        // The slide-out transition is used unless the mode is ALBUM_END or the album button ended
        // the screen.
        super.finish();
        if (detailMode != DetailViewMode.ALBUM_END && !albumResultSet) {
            overridePendingTransition(R.anim.gallery_slide_right_in, R.anim.gallery_slide_right_out);
        }
    }

    @Override
    public void onFragmentImageLoadCompleted(ImageView imageView, boolean succeeded, SafeBitmap bitmap) {
        // Each finished image load delays the filter cleanup, and only a load for the visible item
        // asks for a filter refresh.
        scheduleFilterCleanup();
        if (bitmap.uri.equals(mediaSet.getItem(currentPosition).getBigDownloadUrl())) {
            requestFilterRefresh();
        }
    }

    public boolean checkGif(String url) {
        // String.split takes a regular expression, so "." here matches any character after "~/".
        // The sixth piece is used as the file path when there are more than five pieces; otherwise
        // the whole URL is used.
        String[] parts = url.split("~/.");
        return BitmapUtils.isGIF(new File(parts.length > 5 ? parts[5] : url));
    }

    public final void requestFilterRefresh() {
        if (!isCurrentImageLoadFailed()) {
            // Debounced: a pending refresh is cancelled first. Edited items never refresh, and an
            // item without a filter refreshes only in filter mode. The refresh is delayed 180 ms
            // once filters are loaded and posted at once otherwise.
            handler.removeCallbacks(filterRefreshRunnable);
            MediaItem mediaItem = mediaSet.getItem(currentPosition);
            if ((mediaItem.selectedFilterType != FilterType.ORIGINAL || endViewType == GalleryEndViewType.FILTER_MODE)
                    && !mediaItem.isEdited) {
                if (filterCtl.isFilterLoaded()) {
                    handler.postDelayed(filterRefreshRunnable, 180L);
                } else {
                    handler.post(filterRefreshRunnable);
                }
            }
        }
    }

    @Override
    public void onThumbnailCompleted(FilterType type) {
        scheduleFilterCleanup();
    }

    private void scheduleFilterCleanup() {
        // Each call pushes the cleanup 250 ms later, so a burst of thumbnail or image completions
        // runs it once.
        handler.removeCallbacks(filterCleanupRunnable);
        handler.postDelayed(filterCleanupRunnable, 250L);
    }

    public final boolean isCurrentImageLoadFailed() {
        PhotoDetailFragment currentFragment = (PhotoDetailFragment) getCurrentFragment();
        // The load counts as failed when a sibling view with id load_fail is VISIBLE (value 0).
        if (currentFragment != null && config.mode == GalleryMode.IMAGE) {
            ZoomImageView imageView = currentFragment.getImageView();
            if (imageView != null && findLoadFailView(imageView) != null
                    && findLoadFailView(imageView).getVisibility() == 0) {
                return true;
            }
        }
        return false;
    }

    private static View findLoadFailView(ImageView imageView) {
        // load_fail is searched for under the image view's parent, not under the image view.
        ViewParent parent = imageView.getParent();
        return parent != null && parent instanceof View ? ((View) parent).findViewById(R.id.load_fail) : null;
    }

    public static Intent createIntentForExternalGallery(Context context, String uri, String path) {
        // External gallery launches also pass the item URI to open and the output path that
        // setupGalleryConfig reads.
        Intent intent = createIntent(context, DetailViewMode.EXTERNAL_GALLERY);
        intent.putExtra("uri", uri);
        intent.putExtra("path", path);
        return intent;
    }

    public static Intent createIntentForCrop(Context context, String uri, String path, boolean decoEnable,
            boolean enableFilter) {
        // Crop launches also set whether decoration is allowed and whether filters are enabled,
        // both read back in onCreate.
        Intent intent = createIntent(context, DetailViewMode.CROP);
        intent.putExtra("uri", uri);
        intent.putExtra("path", path);
        intent.putExtra("isDecoEnable", decoEnable);
        intent.putExtra("galleryEnableFilter", enableFilter);
        return intent;
    }

    public static Intent createIntentForSelectMode(Context context) {
        return createIntent(context, DetailViewMode.SELECTED);
    }

    public static Intent createIntentForDetailMode(Context context) {
        return createIntent(context, DetailViewMode.DETAIL);
    }

    public static Intent createIntent(Context context, DetailViewMode mode) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        // The mode travels as its string value and is decoded with DetailViewMode.fromValue in
        // onCreate.
        intent.putExtra("detailMode", mode.getValue());
        return intent;
    }

    /**
     * Sets a background resource while keeping the view's current padding.
     */
    public void setBackgroundSelectorDrawable(View view, int resId) {
        // Throws on a null view or a non-positive resource id. Padding is read first and
        // reapplied, because setBackgroundResource can replace it with the drawable's own padding.
        if (view == null || resId <= 0) {
            throw new IllegalArgumentException(new StringBuilder("argument not valid : v=")
                    .append(view == null ? "null" : view.toString()).append(", resId=").append(resId).toString());
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}
