/*
 * Gallery screen that shows media folders in a list and returns the user's choice to the caller
 * through the result Intent. onCreate reads the Intent extras into the shared GalleryConfig,
 * choosing image or video mode from the Intent type. It then builds the list and starts loading:
 * folder info comes from the in-memory map or a file-cache task, followed by a task that loads all
 * photos. onPause cancels every running task. If the photo load was cut short, onResume starts the
 * whole load again. The static createIntent helpers build the launching Intent, and
 * getSelectedList, isLaunchCamera and isLaunchApps read the result.
 */
package jp.quatenex.gallery.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.adapter.FolderListAdapter;
import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.enums.GalleryType;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.image.BackgroundImageDownloader;
import jp.quatenex.gallery.android.image.PlatformUtils;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.media.MediaSetCacheModel;
import jp.quatenex.gallery.android.media.SimpleMediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.gallery.android.util.DialogUtil;
import jp.quatenex.gallery.android.util.IntentUtils;
import jp.quatenex.line.android.common.lang.PluralUtil;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.GalleryAppsConfirmListener;
import unnamed.GalleryCameraConfirmListener;
import unnamed.FileCacheInfoCallback;
import unnamed.GalleryItemClickListener;
import unnamed.LoadGalleryAsyncTask;

public class LineGalleryActivity extends BaseGalleryActivity {

    private LinearLayout footerLayout;
    private LinearLayout boardButtonLayout;

    public RelativeLayout emptyListLayout;

    /**
     * Looked up from the bean container in onCreate.
     */
    public BackgroundImageDownloader imageBackgroundDownloader;
    public ListView listview;
    public FolderListAdapter adapter;
    private TextView selectedCountText;
    private TextView leftParenthesisText;
    private TextView rightParenthesisText;
    private LinearLayout infoBarBottomLayout;
    private LinearLayout actionButtonLayout;
    private TextView actionButton;

    public ProgressBar loadingProgress;

    // cancelled by the file cache save task before it writes the cache
    public ProgressAsyncTask mediaSetLoadTask;

    public GalleryMode mode;

    /**
     * Shared container that supplies the downloader bean and the galleryConfig bean.
     */
    public BeanContainer beanContainer = BeanContainerImpl.instance();

    private ProgressAsyncTask saveFileCacheTask;

    private ProgressAsyncTask getFileCacheTask;
    private ProgressAsyncTask loadAllPhotosTask;
    /**
     * Set to CANCELLED only when onPause stops an unfinished photo load; onResume checks it to
     * decide whether to reload.
     */
    public AsyncTaskState asyncTaskState = AsyncTaskState.NONE;

    /**
     * Read by the file-cache save command, which writes it to the cache when it is not null.
     */
    public ArrayList<SimpleMediaSet> mediaSetList = null;
    /**
     * Folder list shown by cacheMediaSetInfoLoading when it is not empty.
     */
    public ArrayList<SimpleMediaSet> mediaSetListForCache = null;
    /**
     * When this map is non-empty, loadMediaSetData gives it to the adapter instead of reading the
     * file cache.
     */
    public Map<Long, MediaSetCacheModel> mediaSetInfoCacheMap = null;
    public Map<String, Object> mediaSetCache = null;
    /**
     * Set to true whenever a file-cache read starts.
     */
    public boolean isRunningGetMediaSetInfo = false;

    /**
     * Reset to true on every resume; cacheMediaSetInfoLoading does nothing while it is false.
     */
    public boolean isCacheLoading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_screen_line_gallery);

        GalleryApplication.init(this.getApplicationContext());
        imageBackgroundDownloader = beanContainer.getBean("backgroundDownloader", BackgroundImageDownloader.class);
        asyncTaskState = AsyncTaskState.NONE;
        String type = this.getIntent().resolveType(this);
        if (type == null) {
            type = "image/*";
        }

        if (IntentUtils.isImageType(type)) {
            mode = GalleryMode.IMAGE;
        } else {
            mode = GalleryMode.VIDEO;
        }

        config = beanContainer.getBean("galleryConfig", GalleryConfig.class);
        // The config is a shared bean, so it is cleared before the extras are copied in. Otherwise
        // values from an earlier launch would remain.
        config.clear();
        config.isMultiSelected = this.getIntent().getBooleanExtra("multiselect", false);
        config.enableFilter = this.getIntent().getBooleanExtra("galleryEnableFilter", true);
        // Missing counts default to Integer.MAX_VALUE, which means no selection limit.
        config.maxSelectCount = this.getIntent().getIntExtra("maxSelectCount", Integer.MAX_VALUE);
        config.limitSelectCount =this.getIntent().getIntExtra("limitSelectCount", Integer.MAX_VALUE);
        config.type = GalleryType.fromValue(this.getIntent().getStringExtra("galleryType"));
        config.groupId = this.getIntent().getStringExtra("groupId");
        config.chatType = this.getIntent().getIntExtra("chatType", 0);
        config.isUseGif = this.getIntent().getBooleanExtra("useGif", false);
        config.mode = mode;
        String folderPath = this.getIntent().getStringExtra("path");
        if (StringUtils.isEmpty(folderPath)) {
            // An empty or missing "path" extra falls back to the platform cache directory.
            folderPath = PlatformUtils.getCacheDirIntelligently().getAbsolutePath();
        }
        config.path = folderPath;

        loadingProgress = (ProgressBar)findViewById(R.id.image_loading_progress);
        loadingProgress.setVisibility(View.VISIBLE);
        // List UI
        listview = (ListView) this.findViewById(R.id.listView);

        LinearLayout headerLayout = new LinearLayout(this);
        // Zero-height header placed at the top of the list.
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dipsToPixels(0)));
        listview.addHeaderView(headerLayout);

        listview.setOnItemClickListener(new GalleryItemClickListener(this));
        // The 40 dip footer sits inside an outer wrapper that stays attached to the list.
        // setFooterVisible only toggles the inner layout, which starts hidden.
        LinearLayout footerLayout1 = new LinearLayout(this);
        footerLayout = new LinearLayout(this);
        footerLayout.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dipsToPixels(40)));
        footerLayout1.addView(footerLayout);
        listview.addFooterView(footerLayout1);
        footerLayout.setVisibility(View.GONE);

        emptyListLayout = (RelativeLayout) this.findViewById(R.id.empty_view);
        TextView emptyText = (TextView) emptyListLayout.findViewById(R.id.empty_text);
        // The empty-list message matches the mode, telling the user there are no photos or no
        // videos.
        if (config.mode == GalleryMode.IMAGE){
            emptyText.setText(R.string.gallery_no_photos);
        }
        else {
            emptyText.setText(R.string.gallery_no_videos);
        }


        // action_bar_layout
        infoBarBottomLayout = (LinearLayout)this.findViewById(R.id.info_bar_bottom_layout);
        boardButtonLayout = (LinearLayout)this.findViewById(R.id.btn_board_layout);

        actionButtonLayout = (LinearLayout)this.findViewById(R.id.btn_action_layout);
        actionButton = (TextView) this.findViewById(R.id.btn_action);
        selectedCountText = (TextView) this.findViewById(R.id.btn_cnt);
        leftParenthesisText = (TextView) this.findViewById(R.id.btn_left_parenthesis);
        rightParenthesisText = (TextView) this.findViewById(R.id.btn_right_parenthesis);

        ArrayList<SimpleMediaSet> folders = new ArrayList<SimpleMediaSet>();
        // The adapter starts with an empty folder list that the load tasks fill later.
        adapter = new FolderListAdapter(this, folders);
        listview.setAdapter(adapter);

        // Loading starts before the saved state is restored. The restore below only merges the
        // saved selected and edited items into the shared sets and replaces config with the saved
        // copy.
        loadMediaSetData();

        if (savedInstanceState != null) {
            MediaSet selectedItemSet = (MediaSet)savedInstanceState.getParcelable("selectedItems");
            MediaSet selectedSetInSession = container.getBean("selectedItems", MediaSet.class);
            selectedSetInSession.addAllItem(selectedItemSet.getItems());

            MediaSet editedItemSet = (MediaSet)savedInstanceState.getParcelable("editedItems");
            EditedSetController.addAllItem(editedItemSet.getItems());

            // The saved config replaces the one built from the Intent extras.
            config = savedInstanceState.getParcelable("galleryConfig");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected items, edited items and galleryConfig beans are saved so onCreate can
        // restore them after the activity is recreated.
        MediaSet selectedItemSet = container.getBean("selectedItems", MediaSet.class);
        outState.putParcelable("selectedItems", selectedItemSet);

        MediaSet editedItemSet = container.getBean("editedItems", MediaSet.class);
        outState.putParcelable("editedItems", editedItemSet);
        outState.putParcelable("galleryConfig", container.getBean("galleryConfig", GalleryConfig.class));
    }

    @Override
    public  void onResume () {
        super.onResume();
        // Arms cacheMediaSetInfoLoading again for this visit.
        isCacheLoading = true;

        // reload when the loading task was cancelled in onPause
        if (asyncTaskState == AsyncTaskState.CANCELLED) {
            loadMediaSetData();
        }

        MediaSet selectedItemSet = container.getBean("selectedItems", MediaSet.class);
        // In image mode the footer and board buttons are always shown. In video mode the bottom
        // bar appears only once at least one item is selected.
        if (config.mode == GalleryMode.IMAGE) {
            this.setFooterVisible(true);
            boardButtonLayout.setVisibility(View.VISIBLE);
            if (infoBarBottomLayout != null) {
                infoBarBottomLayout.setVisibility(View.VISIBLE);
            }
            // In multi-select mode the action button stays visible but is dimmed and disabled
            // until something is selected. Single-select mode hides it.
            if (config.isMultiSelected) {
                if (selectedItemSet.getItems().size() > 0) {
                    actionButtonLayout.setBackgroundResource(R.drawable.selector_btn_02);
                    actionButtonLayout.setPadding(ImageUtil.dipsToPixels(22.67f), 0, ImageUtil.dipsToPixels(22.67f), 0);
                    actionButtonLayout.setEnabled(true);
                    actionButton.setEnabled(true);
                }
                else {
                    actionButtonLayout.setBackgroundResource(R.drawable.btn_02_dimmed);
                    actionButtonLayout.setPadding(ImageUtil.dipsToPixels(22.67f), 0, ImageUtil.dipsToPixels(22.67f), 0);
                    actionButtonLayout.setEnabled(false);
                    actionButton.setEnabled(false);
                }
            }
            else {
                actionButtonLayout.setVisibility(View.GONE);
            }
            this.updateSelectedCount(selectedItemSet.getItems().size());
        }
        else {
            if (selectedItemSet.getItems().size() > 0 && infoBarBottomLayout != null) {
                this.setFooterVisible(true);
                infoBarBottomLayout.setVisibility(View.VISIBLE);
                this.updateSelectedCount(selectedItemSet.getItems().size());
            }
            else {
                this.setFooterVisible(false);
                if (infoBarBottomLayout != null) {
                    infoBarBottomLayout.setVisibility(View.GONE);
                }
            }
        }

        if (adapter != null && !adapter.isEmpty()) {
            if (adapter != null && !adapter.isEmpty()) {
                // Brings back the bitmaps that onPause released.
                adapter.restoreBitmap();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.releaseBitmap();
        }

        // Only an unfinished photo load marks the state CANCELLED. The other tasks are just
        // cancelled and are not restarted on resume.
        if (loadAllPhotosTask != null && loadAllPhotosTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTaskState = AsyncTaskState.CANCELLED;
            loadAllPhotosTask.cancel(true);
        }

        if (saveFileCacheTask != null && saveFileCacheTask.getStatus() != AsyncTask.Status.FINISHED) {
            saveFileCacheTask.cancel(true);
        }

        if (mediaSetLoadTask != null && mediaSetLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            mediaSetLoadTask.cancel(true);
        }

        if (getFileCacheTask != null && getFileCacheTask.getStatus() != AsyncTask.Status.FINISHED) {
            getFileCacheTask.cancel(true);
        }
    }

    // Uses the in-memory folder info cache if present, otherwise reads the file cache; then loads all photos.
    private void loadMediaSetData(){
        // A non-empty in-memory map skips the file read; a null or empty map starts a file-cache
        // read with isFirst true. Either way, the full photo load starts next in phase FIRST.
        if (mediaSetInfoCacheMap != null && !mediaSetInfoCacheMap.isEmpty()) {
            if (adapter != null) {
                adapter.setMediaSetItemCountCache(mediaSetInfoCacheMap);
                cacheMediaSetInfoLoading();
            }
        }
        else {
            getFileCacheMediaSetInfo(true);
        }
        loadAllPhotosInfo(LoadingPhase.FIRST);
    }

    public void loadAllPhotosInfo(LoadingPhase phase) {
        // The task is kept in loadAllPhotosTask so onPause can cancel it.
        ProgressAsyncTask task = new ProgressAsyncTask(this, new LoadGalleryAsyncTask(this, phase), true);
        loadAllPhotosTask = task;
        task.execute();
    }

    public void onClickCancel(View v) {
        // onTerminated runs before finish on every exit path in this class: cancel, camera, apps
        // and back.
        this.setResult(RESULT_CANCELED);
        this.onTerminated();
        this.finish();
    }

    public void onClickCamera(View v){
        MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
        // With items already selected, the user must confirm in a yes/no dialog. Its plural
        // message uses the selected count, for example 3. With no selection, the camera result is
        // returned at once.
        if (selectedItems != null && selectedItems.getItems().size() > 0) {
            DialogUtil.showYesNoDialog(this, null, PluralUtil.getQuantityString(R.plurals.gallery_do_you_launch_camera_p, selectedItems.getItems().size(), selectedItems.getItems().size()), new GalleryCameraConfirmListener(this));
        }
        else {
            this.onClickCamera();
        }
    }

    public void onClickCamera(){
        Intent data = new Intent();
        // The caller learns that the camera was chosen through the "launchCamera" extra, which
        // isLaunchCamera reads.
        data.putExtra("launchCamera", true);
        this.setResult(RESULT_OK, data);
        this.onTerminated();
        this.finish();
    }

    public void onClickApps(View v){
        MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
        if (selectedItems != null && selectedItems.getItems().size() > 0) {
            DialogUtil.showYesNoDialog(this, null, PluralUtil.getQuantityString(R.plurals.gallery_do_you_launch_apps_p, selectedItems.getItems().size(), selectedItems.getItems().size()), new GalleryAppsConfirmListener(this));
        }
        else
            this.onClickApps();
    }

    public void onClickApps(){
        Intent data = new Intent();
        // The caller learns that other apps were chosen through the "launchApps" extra, which
        // isLaunchApps reads.
        data.putExtra("launchApps", true);
        this.setResult(RESULT_OK, data);
        this.onTerminated();
        this.finish();
    }

    public void onClickAttach(View v) {
        // For the MESSAGE type, the detail screen opens only when at least one item is selected,
        // and nothing happens otherwise. Every other type sends directly.
        if (config.type == GalleryType.MESSAGE) {
            MediaSet selectedItems = container.getBean("selectedItems", MediaSet.class);
            if (selectedItems != null && selectedItems.getItems().size() > 0) {
                this.openPhotoDetailActivity();
            }
        }
        else {
            sendImage();
        }
    }

    private void updateSelectedCount(int size){
        // The label is "select" in image mode and "send" in video mode.
        if (config.mode == GalleryMode.IMAGE) {
            actionButton.setText(R.string.gallery_select);
        }
        else {
            actionButton.setText(R.string.gallery_send);
        }

        // The count and its parentheses show only for a positive size; for example, 3 shows "3"
        // between them, while 0 hides all three.
        if (size > 0){
            leftParenthesisText.setVisibility(View.VISIBLE);
            rightParenthesisText.setVisibility(View.VISIBLE);
            selectedCountText.setVisibility(View.VISIBLE);
            selectedCountText.setText(Integer.toString(size));
        }
        else{
            leftParenthesisText.setVisibility(View.GONE);
            rightParenthesisText.setVisibility(View.GONE);
            selectedCountText.setVisibility(View.GONE);
        }
    }

    private void setFooterVisible(boolean visible) {
        footerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Intent getFolderActivityIntent() {
        return new Intent(LineGalleryActivity.this, FolderActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.onTerminated();
    }

    /**
     * Each wrapper sets the MIME type that onCreate resolves to choose image or video mode. The
     * base createIntent does not set one.
     */
    public static Intent createIntentForImageSelect(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, String groupId, int chatType) {
        return createIntent(context, selectableCount, selectedCount, multiSelect, path, GalleryType.MESSAGE, groupId, chatType).setType("image/*");
    }

    public static Intent createIntentForImageSelect(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path) {
        return createIntent(context, selectableCount, selectedCount, multiSelect, path, GalleryType.MESSAGE).setType("image/*");
    }

    public static Intent createIntentForImageSelect(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, boolean isEnableFilter) {
        return createIntent(context, selectableCount, selectedCount, multiSelect, path, GalleryType.MESSAGE, isEnableFilter).setType("image/*");
    }

    /**
     * Same as the filter overload, plus the "useGif" extra that onCreate copies into
     * config.isUseGif.
     */
    public static Intent createIntentForImageSelect(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, boolean isEnableFilter, boolean isUseGif) {
        Intent intent = createIntent(context, selectableCount, selectedCount, multiSelect, path, GalleryType.MESSAGE, isEnableFilter);
        intent.putExtra("useGif", isUseGif);
        return intent.setType("image/*");
    }

    public static Intent createIntentForVideoSelect(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path) {
        return createIntent(context, selectableCount, selectedCount, multiSelect, path, GalleryType.MESSAGE).setType("video/*");
    }

    public static Intent createIntentForImageSelectByType(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, GalleryType type) {
        return createIntent(context, selectableCount, selectedCount, multiSelect, path, type).setType("image/*");
    }

    public static Intent createIntentForVideoSelectByType(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, GalleryType type) {
        return createIntent(context, selectableCount, selectedCount, multiSelect, path, type).setType("video/*");
    }

    public static ArrayList<Uri> getSelectedList(Intent data) {
        // Reads the selected URIs from EXTRA_STREAM, and returns null when there is no result
        // Intent.
        return data != null ? data.getParcelableArrayListExtra(Intent.EXTRA_STREAM) : null;
    }

    public static boolean isLaunchCamera(Intent data) {
        // A missing result Intent or a missing extra both count as false.
        return data != null ? data.getBooleanExtra("launchCamera", false) : false;
    }

    public static boolean isLaunchApps(Intent data) {
        return data != null ? data.getBooleanExtra("launchApps", false) : false;
    }

    public static Intent createIntent(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, GalleryType type) {
        // The filter is on by default.
        return createIntent(context, selectableCount, selectedCount, multiSelect, path, type, true);
    }

    public static Intent createIntent(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, GalleryType type, boolean isEnableFilter) {
        Intent i = new Intent(context, LineGalleryActivity.class);
        i.putExtra("multiselect", multiSelect);
        // maxSelectCount is what remains to choose; for example, selectableCount 10 with 3 already
        // selected gives 7. limitSelectCount keeps the full 10.
        i.putExtra("maxSelectCount", selectableCount - selectedCount);
        i.putExtra("limitSelectCount", selectableCount);
        i.putExtra("path", path);
        // The type is stored by its value so onCreate can turn it back into a GalleryType.
        i.putExtra("galleryType", type.getValue());
        i.putExtra("galleryEnableFilter", isEnableFilter);
        return i;
    }

    public static Intent createIntent(Context context, int selectableCount, int selectedCount, boolean multiSelect, String path, GalleryType type, String groupId, int chatType) {
        // Adds the group and chat type on top of the default Intent; onCreate stores them in
        // config, and chatType defaults to 0 when absent.
        Intent i = createIntent(context, selectableCount, selectedCount, multiSelect, path, type);
        i.putExtra("groupId", groupId);
        i.putExtra("chatType", chatType);
        return i;
    }

    public void saveFileCacheMediaSetItemCnt() {
        // On success the save command starts a new file-cache read, so saving and reloading happen
        // one after the other.
        ProgressAsyncTask task = new ProgressAsyncTask(this, new LineGalleryActivity$PutFileCacheMediaSetItemAsyncTask(this), true);
        saveFileCacheTask = task;
        task.execute();
    }

    public void getFileCacheMediaSetInfo(boolean isFirst) {
        // The flag is set before the task starts, so it is already true while the read is running.
        isRunningGetMediaSetInfo = true;
        ProgressAsyncTask task = new ProgressAsyncTask(this, new FileCacheInfoCallback(this, isFirst), true);
        getFileCacheTask = task;
        task.execute();
    }

    public void cacheMediaSetInfoLoading() {
        if (isCacheLoading) {
            // The adapter's cache setting must also allow it before mode and the cache-loading
            // flag are passed on.
            if (adapter != null && adapter.checkMediaSetCacheSetting()) {
                adapter.setIsCacheLoading(isCacheLoading);
                adapter.setGalleryMode(this.mode);

                // The list is made visible and filled from the cached folders only when there are
                // some; otherwise the adapter's items stay unchanged.
                if (mediaSetListForCache != null && !mediaSetListForCache.isEmpty()) {
                    listview.setVisibility(View.VISIBLE);
                    adapter.setItems(mediaSetListForCache);
                }
            }
        }
    }
    /**
     * Phase passed to the photo-load task; loadMediaSetData always starts in FIRST.
     */
    public enum LoadingPhase {
        NONE, FIRST, SECOND, THIRD
    }

    /**
     * Outcome of the photo load as this activity records it.
     */
    public enum AsyncTaskState {
        NONE, SUCCEEDED, CANCELLED
    }
}
