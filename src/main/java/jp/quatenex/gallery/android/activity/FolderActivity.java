/*
 * Shows the photos or videos of one media folder (bucket) as a list and lets the user pick items,
 * then reports back to the caller through the activity result. onCreate resolves the bucket from
 * the intent, builds the list's header and footer views, binds the bottom action bar and, on
 * re-creation, merges saved selections back into the container beans. Each onResume starts a
 * ProgressAsyncTask around a FolderMediaLoader for the current mode and bucket, refreshes the
 * bottom bar and restores adapter bitmaps, which onPause releases. Selection state lives in the
 * container's "selectedItems" MediaSet, and every tap handler reads it at the moment it runs.
 */
package jp.quatenex.gallery.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.adapter.PhotoListAdapter;
import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.enums.GalleryType;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.media.ImageFacade;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.gallery.android.util.DialogUtil;
import jp.quatenex.line.android.common.helper.ToastHelper;
import jp.quatenex.line.android.common.lang.PluralUtil;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.AppsConfirmListener;
import unnamed.CameraConfirmListener;
import unnamed.FolderMediaLoader;

/**
 * Keeps no selection list of its own: each handler fetches the "selectedItems" MediaSet from the
 * container, so the container beans hold the state between calls.
 */
public class FolderActivity extends BaseGalleryActivity {
    // widgets
    public ListView listView;
    public ProgressBar loadingProgress;
    /**
     * Replaced by a new task on every onResume; the previous reference is simply overwritten.
     */
    private ProgressAsyncTask loadTask;

    public PhotoListAdapter photoListAdapter;

    public RelativeLayout emptyView;

    private LinearLayout actionLayout;

    private TextView actionText;
    private TextView countText;
    private TextView leftParenthesisText;
    private TextView rightParenthesisText;
    private TextView folderTabText;

    public TextView imageCountText;

    /**
     * A 40dp-high list footer that setFooterVisible turns on and off together with the bottom bar.
     */
    private LinearLayout footerSpacer;

    private LinearLayout boardLayout;
    private LinearLayout infoBarBottomLayout;

    // etc
    private long bucketId;

    /**
     * Folder name from the launching intent, used as the tab title.
     */
    private String bucketName;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.gallery_screen_folder_main);

        config = container.getBean("galleryConfig", GalleryConfig.class);

        bucketName = getIntent().getStringExtra("bucketName");

        // A "path" extra takes precedence and the bucket id is derived from it; only without one
        // is the "bucketId" extra read, and that defaults to the camera bucket.
        String path = getIntent().getStringExtra("path");
        if (path == null) {
            bucketId = getIntent().getLongExtra("bucketId", Long.valueOf(ImageFacade.CAMERA_BUCKET_ID));
        } else {
            bucketId = ImageFacade.getBucketId(path);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listView = (ListView) findViewById(R.id.listView);
        
        folderTabText = (TextView) findViewById(R.id.folder_tab_text);
        folderTabText.setText(bucketName);

        // Full-width header row of zero height, so it adds no visible space at the top of the
        // list.
        LinearLayout headerSpacer = new LinearLayout(this);
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 0);
        headerSpacer.setLayoutParams(headerLayoutParams);
        listView.addHeaderView(headerSpacer);

        // Inflated with the list as parent but attachToRoot false, so it gets list layout params;
        // addFooterView attaches it.
        View imageCountFooter = inflater.inflate(R.layout.gallery_list_image_count_footer, listView, false);
        imageCountText = (TextView) imageCountFooter.findViewById(R.id.image_count_text);
        
        listView.addFooterView(imageCountFooter);

        // The spacer is wrapped in a plain LinearLayout and the wrapper is the footer, so setting
        // the spacer to GONE collapses its space while the footer row stays in the list.
        LinearLayout layout = new LinearLayout(this);
        footerSpacer = new LinearLayout(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ImageUtil.dipsToPixels(40f));
        footerSpacer.setLayoutParams(layoutParams);

        layout.addView(footerSpacer);
        listView.addFooterView(layout);
        
        // Starts hidden; updateBottomBar and onClickSelectImage show it together with the bottom
        // bar.
        footerSpacer.setVisibility(View.GONE);

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        // IMAGE mode gets the no-photos message and every other mode gets the no-videos one.
        if (config.mode == GalleryMode.IMAGE) {
            emptyText.setText(R.string.gallery_no_photos);
        } else {
            emptyText.setText(R.string.gallery_no_videos);
        }

        loadingProgress = (ProgressBar) findViewById(R.id.image_loading_progress);
        infoBarBottomLayout = (LinearLayout) findViewById(R.id.info_bar_bottom_layout);

        boardLayout = (LinearLayout) findViewById(R.id.btn_board_layout);
        infoBarBottomLayout = (LinearLayout) findViewById(R.id.info_bar_bottom_layout);
        actionLayout = (LinearLayout) findViewById(R.id.btn_action_layout);
        actionText = (TextView) findViewById(R.id.btn_action);
        countText = (TextView) findViewById(R.id.btn_cnt);
        leftParenthesisText = (TextView) findViewById(R.id.btn_left_parenthesis);
        rightParenthesisText = (TextView) findViewById(R.id.btn_right_parenthesis);

        // Runs only on re-creation. Saved selected and edited items are appended to the
        // container's sets, and the saved config replaces the bean read above. The keys must match
        // those written in onSaveInstanceState.
        if (bundle != null) {
            MediaSet selectedItems = bundle.getParcelable("selectedItems");
            MediaSet selected = container.getBean("selectedItems", MediaSet.class);
            selected.addAllItem(selectedItems.getItems());

            MediaSet editedItems = bundle.getParcelable("editedItems");
            EditedSetController.addAllItem(editedItems.getItems());

            config = bundle.getParcelable("galleryConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current container beans under the same three keys that onCreate reads back.
        outState.putParcelable("selectedItems", container.getBean("selectedItems", MediaSet.class));
        outState.putParcelable("editedItems", container.getBean("editedItems", MediaSet.class));
        outState.putParcelable("galleryConfig", container.getBean("galleryConfig", GalleryConfig.class));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The folder is loaded again on every resume, not only the first. The progress bar is made
        // visible before the task starts.
        GalleryMode mode = config.mode;
        loadingProgress.setVisibility(View.VISIBLE);
        loadTask = new ProgressAsyncTask(this, new FolderMediaLoader(this, mode, bucketId), true);
        loadTask.execute();

        updateBottomBar();

        // Bitmaps released in onPause are restored only when an adapter exists and holds items.
        if (photoListAdapter != null && !photoListAdapter.isEmpty()) {
            if (photoListAdapter != null && !photoListAdapter.isEmpty()) {
                photoListAdapter.restoreBitmap();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees bitmaps while the screen is in the background; onResume restores them.
        if (photoListAdapter != null) {
            photoListAdapter.releaseBitmap();
        }
    }

    /**
     * With at least one item selected, asks first with a plural message that uses the selected
     * count as its quantity, and CameraConfirmListener receives the answer. With nothing selected,
     * the no-argument overload runs at once.
     */
    public void onClickCamera(View v) {
        MediaSet items = container.getBean("selectedItems", MediaSet.class);
        if (items != null && items.getItems().size() > 0) {
            DialogUtil.showYesNoDialog(this, null, PluralUtil.getQuantityString(R.plurals.gallery_do_you_launch_camera_p, items.getItems().size(), items.getItems().size()), new CameraConfirmListener(this));
        } else {
            onClickCamera();
        }
    }

    /**
     * Returns RESULT_OK with a "launchCamera" flag to the caller. onTerminated runs before finish.
     */
    public void onClickCamera() {
        Intent intent = new Intent();
        intent.putExtra("launchCamera", true);
        this.setResult(RESULT_OK, intent);
        onTerminated();
        finish();
    }

    /**
     * Same confirmation rule as onClickCamera, using the apps message and AppsConfirmListener.
     */
    public void onClickApps(View v) {
        MediaSet items = container.getBean("selectedItems", MediaSet.class);
        if (items != null && items.getItems().size() > 0) {
            DialogUtil.showYesNoDialog(this, null, PluralUtil.getQuantityString(R.plurals.gallery_do_you_launch_apps_p, items.getItems().size(), items .getItems().size()), new AppsConfirmListener(this));
        } else {
            onClickApps();
        }
    }

    /**
     * Returns RESULT_OK with a "launchApps" flag, then runs onTerminated and finish in that order.
     */
    public void onClickApps() {
        Intent intent = new Intent();
        intent.putExtra("launchApps", true);
        this.setResult(RESULT_OK, intent);
        onTerminated();
        finish();
    }

    /**
     * Finishes with result code 1000, which the caller can tell apart from the default
     * RESULT_CANCELED left by onClickToFolder.
     */
    public void onClickCancel(View v) {
        setResult(1000);
        finish();
    }

    public void onClickToFolder(View v) {
        finish();
    }

    /**
     * MESSAGE galleries open the detail screen only when something is selected, and a tap with
     * nothing selected does nothing. Every other type calls sendImage with no count check here.
     */
    public void onClickAttach(View v) {
        if (config.type == GalleryType.MESSAGE) {
            MediaSet items = container.getBean("selectedItems", MediaSet.class);
            if (items != null && items.getItems().size() > 0) {
                openPhotoDetailActivity();
            }
        } else {
            sendImage();
        }
    }

    /**
     * Views without a MediaItem tag are ignored.
     */
    public void onClickSelectImage(View view) {
        if (view.getTag() == null || !(view.getTag() instanceof MediaItem)) {
            return;
        }

        // Set before any branch runs, so it is updated even when the tap is refused.
        photoListAdapter.lastSelectTime = System.currentTimeMillis();
        ImageView imageView = (ImageView) view.findViewById(R.id.image_select);
        MediaSet mediaSet = container.getBean("selectedItems", MediaSet.class);

        // The selector ImageView's selected state decides whether this tap removes or adds the
        // item.
        if (imageView.isSelected()) {
            mediaSet.removeItemById(((MediaItem) view.getTag()).id);
            imageView.setSelected(false);
        } else if (mediaSet.getItems().size() >= config.maxSelectCount && (config.type == GalleryType.POST || config.type == GalleryType.MESSAGE)) {
            int maxSelectCount = config.limitSelectCount;
            ToastHelper.show(PluralUtil.getQuantityString(R.plurals.gallery_alert_exceed_max_selectable_count_p, maxSelectCount, maxSelectCount));
        } else {
            MediaItem mediaItem = (MediaItem) view.getTag();
            File file = new File(mediaItem.filePath);
            // Starts true, so non-GIF items, and every item when isUseGif is off, pass the size
            // check.
            boolean gifSizeShort = true;
            if (config.isUseGif) {
                if (checkGif(mediaItem.getBigDownloadUrl())) {
                    // 4 * 1024 * 1024 = 4,194,304 bytes, so a GIF of that size or larger is
                    // refused with a toast.
                    if (file.length() >= 1024 * 1024 * 4) {
                        ToastHelper.show(getString(R.string.alert_gif_max_size_over));
                        gifSizeShort = false;
                    }  else {
                        gifSizeShort = true;
                    }
                }
            }
            // The item is added only if its file exists, and lookupContainsItem keeps a repeated
            // tap from adding it twice.
            if (file.exists() && gifSizeShort) {
                if(!mediaSet.lookupContainsItem(mediaItem)) {
                    mediaSet.addItem(mediaItem);
                }
                imageView.setSelected(true);
            }
        }

        // With nothing left selected, IMAGE mode refreshes the bar, which updateBottomBar keeps
        // visible in that mode, while other modes just hide it.
        if (mediaSet.getItems().size() == 0) {
            if (config.mode == GalleryMode.IMAGE) {
                updateBottomBar();
            } else {
                infoBarBottomLayout.setVisibility(View.GONE);
            }
        } else {
            updateBottomBar();
            infoBarBottomLayout.setVisibility(View.VISIBLE);
        }
        // The spacer follows the bottom bar's visibility as it was just set.
        setFooterVisible(infoBarBottomLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * In IMAGE mode the bar and spacer are always shown. With multi-select on, the action button
     * is enabled only while at least one item is selected and is dimmed otherwise; with
     * single-select it is hidden. In other modes the bar and spacer appear only while something is
     * selected.
     */
    private void updateBottomBar() {
        MediaSet items = container.getBean("selectedItems", MediaSet.class);

        if (config.mode == GalleryMode.IMAGE) {
            setFooterVisible(true);
            boardLayout.setVisibility(View.VISIBLE);
            if (infoBarBottomLayout != null) {
                infoBarBottomLayout.setVisibility(View.VISIBLE);
            }

            if (config.isMultiSelected) {
                if (items.getItems().size() > 0) {
                    actionLayout.setBackgroundResource(R.drawable.selector_btn_02);
                    // Padding is set again after each background change because setting a
                    // background resource can replace the view's padding with the drawable's own.
                    actionLayout.setPadding(ImageUtil.dipsToPixels(22.67f), 0,
                            ImageUtil.dipsToPixels(22.67f), 0);
                    actionLayout.setEnabled(true);
                    actionText.setEnabled(true);
                } else {
                    actionLayout.setBackgroundResource(R.drawable.btn_02_dimmed);
                    actionLayout.setPadding(ImageUtil.dipsToPixels(22.67f), 0,
                            ImageUtil.dipsToPixels(22.67f), 0);
                    actionLayout.setEnabled(false);
                    actionText.setEnabled(false);
                }
            } else {
                actionLayout.setVisibility(View.GONE);
            }

            updateSelectedCount(items.getItems().size());
        } else {
            if (items.getItems().size() > 0 && infoBarBottomLayout != null) {
                setFooterVisible(true);
                infoBarBottomLayout.setVisibility(View.VISIBLE);
                updateSelectedCount(items.getItems().size());
            } else {
                setFooterVisible(false);
                if (infoBarBottomLayout != null) {
                    infoBarBottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The label reads "select" in IMAGE mode and "send" otherwise. The count and its parentheses
     * appear only for a positive count, so 3 shows the label followed by (3), and 0 shows the bare
     * label.
     */
    private void updateSelectedCount(int count) {
        if (config.mode == GalleryMode.IMAGE) {
            actionText.setText(R.string.gallery_select);
        } else {
            actionText.setText(R.string.gallery_send);
        }

        if (count > 0) {
            leftParenthesisText.setVisibility(View.VISIBLE);
            rightParenthesisText.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            countText.setText(Integer.toString(count));
        } else {
            leftParenthesisText.setVisibility(View.GONE);
            rightParenthesisText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }
    }

    private void setFooterVisible(boolean visible) {
        footerSpacer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked here as in onPause.
        if (photoListAdapter != null) {
            photoListAdapter.close();
        }
    }

    /**
     * Each exit, including those from the button handlers, plays the slide-right transition.
     * overridePendingTransition must come after finish to apply to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.gallery_slide_right_in, R.anim.gallery_slide_right_out);
    }

    /**
     * Delegates to PhotoDetailActivity's static factory and passes the given context through.
     */
    public Intent createIntentForDetailMode(Context context) {
        return PhotoDetailActivity.createIntentForDetailMode(context);
    }
}
