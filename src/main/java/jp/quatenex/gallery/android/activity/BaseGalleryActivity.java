/*
 * Base activity for the gallery screens. On creation it applies the stored display language; while
 * visible it binds the two shared image-downloader listeners to itself; on stop it frees ImageView
 * bitmaps under its own content view. State is shared through the BeanContainer singleton, chiefly
 * the "selectedItems" set, which onResume prunes and the send flow clears. sendImage shows
 * progress and runs BaseGalleryActivity$AttachAsyncTask. A successful or code-1000 result from a
 * child screen ends this activity, and the whole gallery is cleared when the root activity is a
 * LineGalleryActivity. The content view is tagged with this activity's hash code so that its
 * subtree can be found again inside the window.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.helper.GalleryImageDownloaderListenerImpl;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.gallery.android.util.BitmapUtils;
import jp.quatenex.gallery.android.util.PreferenceUtils;
import jp.quatenex.line.android.common.CommonBaseActivity;

import unnamed.GalleryShowProgressRunnable;
import unnamed.HideProgressRunnable;

public abstract class BaseGalleryActivity extends CommonBaseActivity {
    protected BeanContainer container = BeanContainerImpl.instance();

    /**
     * Not assigned here; the attach task reads its path and isMultiSelected, so it has to be set
     * before sendImage runs.
     */
    public GalleryConfig config;

    public ProgressAsyncTask loadGalleryAsynkTask = null;

    public Dialog progressDialog;

    private DisplayLanguageType lastDisplayLanguage = null;

    // ロケール設定時にアクティビティを再起動させるかどうかのフラグ
    public boolean enableRestartActivityForSetLocale = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Language code of the resources' current locale, read before the configuration update
        // below can change it.
        String savedLangageStr = this.getBaseContext().getResources().getConfiguration().locale.getLanguage();

        DisplayLanguageType displayLanguage = PreferenceUtils.getDisplayLanguage();

        // The JVM default locale is set unconditionally, even when the resource configuration is
        // left untouched.
        Locale.setDefault(displayLanguage.getLocale());

        boolean isNeedRecreateActivity = true;
        // Recreation is skipped only when the stored language is UNKNOWN or equals the previous
        // one, and the resources already carry the same language code.
        if (displayLanguage == DisplayLanguageType.UNKNOWN
                || (displayLanguage == lastDisplayLanguage)) {
            // configurationを更新する前に、前の言語設定と変わっていないかどうかをチェックする
            if (StringUtils.isNotBlank(savedLangageStr)) {
                if (savedLangageStr.equals(displayLanguage.getLanguage())) {
                    isNeedRecreateActivity = false;
                }
            }
        }

        // 同じ表示言語の場合は、configurationの更新とactivityのリスタートは行わない
        if (isNeedRecreateActivity) {
            Configuration config = new Configuration();
            config.locale = displayLanguage.getLocale();
            // Applies a fresh Configuration carrying only the chosen locale to the base context's
            // resources, so later string lookups use that language.
            this.getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());

            if (lastDisplayLanguage == null) {
            	lastDisplayLanguage = displayLanguage;
            } else {
                lastDisplayLanguage = displayLanguage;

                // 親がギャラリーのアクティビティでなければ、アクティビティを再起動する
                if (!isFinishing()
                        && !(getParent() instanceof BaseGalleryActivity)
                        && enableRestartActivityForSetLocale) {
                    finish();
                    startActivity(new Intent(getIntent()));
                }
            }
        } else {
        	lastDisplayLanguage = displayLanguage;
        }

        // The application context holder is initialised only if no earlier activity did so.
        if (GalleryApplication.getAppContext() == null) {
            GalleryApplication.init(getApplicationContext());
        }
    }

    @Override
    public void onStart() {
        // Both shared listeners point at this activity from onStart and again in onResume; onPause
        // sets them back to null.
        container.getBean("galleryBigImageDownloaderListener", GalleryImageDownloaderListenerImpl.class).setCurrentContext(this);
        container.getBean("gallerySmallImageDownloaderListener", GalleryImageDownloaderListenerImpl.class).setCurrentContext(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        autoReleaseImageViewOnStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        ImageCacheHelper.clearBackgroundImageDownload();

        container.getBean("galleryBigImageDownloaderListener", GalleryImageDownloaderListenerImpl.class).setCurrentContext(this);
        container.getBean("gallerySmallImageDownloaderListener", GalleryImageDownloaderListenerImpl.class).setCurrentContext(this);

        // Re-checked on every resume, so items whose files were deleted while another screen was
        // in front drop out of the selection.
        checkSelectedMediaExist();

    }

    @Override
    public void onPause() {

        container.getBean("galleryBigImageDownloaderListener", GalleryImageDownloaderListenerImpl.class).setCurrentContext(null);
        container.getBean("gallerySmallImageDownloaderListener", GalleryImageDownloaderListenerImpl.class).setCurrentContext(null);

        // The memory cache and pending background downloads are dropped on every pause.
        ImageCacheHelper.clearGalleryMemoryCache(false);
        ImageCacheHelper.clearBackgroundImageDownload();
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // A placeholder boolean is written when nothing else was saved, so the saved bundle is
        // never empty.
        if (savedInstanceState.isEmpty()) {
            savedInstanceState.putBoolean("bug:fix", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * An activity with no parent is its own root, so this is true only when the top of the
     * getParent chain is a LineGalleryActivity.
     */
    public boolean containedInMainContainer() {
        Activity activity = findRootActivity(this);
        return activity instanceof LineGalleryActivity;
    }

    protected void checkSelectedMediaExist() {
        // 選択アイテムがまだ存在するかチェックして、なければ選択アイテムリストからもはずしておく
        MediaSet selectedList = container.getBean("selectedItems", MediaSet.class);
        if (selectedList != null) {
            // Removals are collected first and applied after the loop, so the selection is not
            // modified while it is being iterated; removal goes by item id.
            ArrayList<MediaItem> removeItems = new ArrayList<MediaItem>();
            for (MediaItem item : selectedList.getItems()) {
                File file = new File(item.filePath);
                if (!file.exists()) {
                    removeItems.add(item);
                }
            }
            for (MediaItem item : removeItems) {
                selectedList.removeItemById(item.id);
            }
        }
    }

    protected void openPhotoDetailActivity() {
        // Request code 1001; onActivityResult ignores the request code and checks only the result
        // code.
        startActivityForResult(PhotoDetailActivity.createIntentForSelectMode(this), 1001);
        overridePendingTransition(R.anim.gallery_slide_left_out, R.anim.gallery_slide_left_in);
    }

    protected void sendImage() {
        runOnUiThread(new GalleryShowProgressRunnable(this));

        // Progress is shown first; the attach task hides it again in each of its success, failure
        // and exception callbacks.
        loadGalleryAsynkTask = new ProgressAsyncTask(this, new BaseGalleryActivity$AttachAsyncTask(this), true);
        loadGalleryAsynkTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK forwards the child's Intent unchanged, and the custom code 1000 is passed up
        // without data. Other codes, RESULT_CANCELED among them, leave this activity open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            onTerminated();
            finish();
        } else if (resultCode == 1000) {
            setResult(1000);
            onTerminated();
            finish();
        }
    }

    protected void onTerminated() {
        // メインのギャラリーに含まれている場合のみ、ギャラリーを終了させる
        if (containedInMainContainer()) {
            clearAndTerminateGallery();
        }
    }

    /**
     * Each shared set is emptied only if present, before GalleryApplication.onTerminated runs.
     */
    public void clearAndTerminateGallery() {
        MediaSet selectedItemList = container.getBean("selectedItems", MediaSet.class);
        if (selectedItemList != null) {
            selectedItemList.clear();
        }

        MediaSet editedItemList = container.getBean("editedItems", MediaSet.class);
        if (editedItemList != null) {
            editedItemList.clear();
        }

        GalleryApplication.onTerminated();
    }

    public Activity getTopParent() {
        return findRootActivity(this);
    }

    /**
     * Follows getParent until it returns null and returns the last non-null activity.
     */
    private static Activity findRootActivity(Activity activity) {
        Activity parent = activity;
        while ((parent = parent.getParent()) != null) {
            activity = parent;
        }
        return activity;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent makes the inflated root itself reach setContentView(View),
        // where it gets tagged.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /*
     * setContentViewで設定されたViewに識別用のTagを仕込んでおき、
     * それを元にルートViewを見つける
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        tagRootView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        tagRootView(view);
    }

    /**
     * Assigned at construction, before any setContentView call can use it as the tag value.
     */
    private final int rootViewTag = hashCode();

    private void tagRootView(View view) {
        view.setTag(R.id.tag_activity_root_view, rootViewTag);
    }

    private View cachedRootView = null;

    /**
     * @return 識別用のTagを仕込んだルートView
     */
    public View findRootViewMark() {
        // The cache is filled on the first successful search and is not reset by tagRootView, so a
        // later setContentView still returns the first tagged view. A failed search is retried on
        // the next call.
        if (cachedRootView == null) {
            View nameView = getWindow().getDecorView().getRootView();
            if (nameView != null) {
                cachedRootView = findTaggedRootView(nameView);
            }
        }
        return cachedRootView;
    }

    /**
     * Depth-first search that returns the first view in child order whose tag equals rootViewTag,
     * or null when none matches.
     */
    private View findTaggedRootView(View rootView) {
        View ret = null;
        Integer tag = (Integer) rootView.getTag(R.id.tag_activity_root_view);
        if (tag != null && tag.equals(rootViewTag)) {
            ret = rootView;
        } else if (rootView instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) rootView;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View rv = findTaggedRootView(vg.getChildAt(i));
                if (rv != null) {
                    ret = rv;
                    break;
                }
            }
        }
        return ret;
    }

    public void hideProgressDialog() {
        // Posts the hide step to the UI thread, so callers need not be on it.
        this.runOnUiThread(new HideProgressRunnable(this));
    }

    /***************************************
     * Methods for releasing bitmap
     ***************************************/
    /**
     * onStop時に画像を解放するための処理。
     */
    protected void autoReleaseImageViewOnStop() {
        // Bitmaps are released only when the root of the parent chain is itself a gallery
        // activity.
        Activity activity = findRootActivity(BaseGalleryActivity.this);
        // ルートのアクティビティがGalleryであれば解放する
        if (activity == null || activity instanceof BaseGalleryActivity) {
            explicitBitmapRecycleAll();
        }
    }

    /**
     * ルートView以下のImageViewの画像をすべて解放する
     */
    protected void explicitBitmapRecycleAll() {
        // Searches afresh each time instead of using the cached view from findRootViewMark.
        View nameView = getWindow().getDecorView().getRootView();
        if (nameView != null)
            nameView = findTaggedRootView(nameView);
        if (nameView != null) {
            releaseImagesInView(nameView);
        }
    }

    private void releaseImagesInView(View rootView) {
        // Every ImageView in the subtree is released; other leaf views are ignored.
        if (rootView instanceof ImageView) {
            ImageCacheHelper.releaseBitmapInImageView((ImageView) rootView);
        } else if (rootView instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) rootView;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                releaseImagesInView(vg.getChildAt(i));
            }
        }
    }

    /**
     * GIFかどうか判定
     * @param path パス名
     * @return trueだったらgif
     *
     */
    public boolean checkGif(String path) {
        // split treats "~/." as a regular expression, so the dot matches any single character.
        // When the path yields more than five pieces the sixth is checked as the file path;
        // otherwise the whole path is used.
        String[] filePaths = path.split("~/.");
        File file = new File(filePaths.length > 5 ? filePaths[5] : path);
        return BitmapUtils.isGIF(file);
    }
}
