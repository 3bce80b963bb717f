/*
 * Base fragment activity for gallery screens that lets one registered listener intercept back
 * presses, refreshes and dialog creation. It tags its content view with its own hash code, then
 * finds and caches that view within the window. When isNeedReleaseImageView is set, it frees every
 * ImageView bitmap under that view on stop. A spinning progress dialog is created on the parent
 * activity when there is one and dismissed on hide or on destroy; destroy also drops the listener.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.line.android.common.CommonBaseFragmentActivity;
import jp.quatenex.line.android.common.lib.util.Logger;
import jp.quatenex.line.android.common.view.CenterLockedSpinningDialog;

import unnamed.ProgressCancelListener;

public abstract class BaseGalleryFragmentActivity extends CommonBaseFragmentActivity {
    /**
     * showProgressBar calls hideProgressBar first and then replaces this reference with a new
     * dialog.
     */
    Dialog progressDialog;

    /**
     * Clearing it stops onStop from releasing the ImageView bitmaps under the content view.
     */
    public boolean isNeedReleaseImageView = true;

    public BeanContainer container = BeanContainerImpl.instance();

    private BaseGalleryFragmentActivity$OnActivityCallbackListener callbackListener = null;

    public void setOnActivityCallbackListener(BaseGalleryFragmentActivity$OnActivityCallbackListener listener) {
        this.callbackListener = listener;
    }

    // Gallery config
    public GalleryConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GalleryApplication.getAppContext() == null) {
            GalleryApplication.init(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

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

    @Override
    protected void onStop() {
        if (isNeedReleaseImageView) {
            explicitBitmapRecycleAll();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // With the listener gone, later back presses, dialog requests and refreshes fall back to
        // default behaviour.
        callbackListener = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            // A dismiss failure is logged and the reference is cleared anyway.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The listener is notified, and the default back handling then runs in every case,
        // whatever the root activity is.
        if (callbackListener != null) {
            callbackListener.onBackPressed();
        }
        Activity activity = this;
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }

        if (!(activity instanceof LineGalleryActivity)) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        if (callbackListener != null) {
            dialog = callbackListener.onCreateDialog(id);
            // A null dialog from the listener hands the id on to the default implementation.
            if (dialog != null)
                return dialog;
        }
        dialog = super.onCreateDialog(id);
        return dialog;
    }

    private void tagRootView(View view) {
        view.setTag(R.id.tag_activity_root_view, rootViewTag);
        // Resetting the cache makes the next findRootViewMark search for the newly set view.
        cachedRootView = null;
    }

    private final int rootViewTag = hashCode();

    private View cachedRootView = null;

    /**
     * @return 識別用のTagを仕込んだルートView
     */
    public View findRootViewMark() {
        // A failed search leaves the cache null, so the window is searched again on the next call.
        if (cachedRootView == null) {
            View nameView = getWindow().getDecorView().getRootView();
            if (nameView != null) {
                cachedRootView = findRootViewMarkTraversal(nameView);
            }
        }
        return cachedRootView;
    }

    /**
     * Depth-first; returns the first view in child order carrying this activity's tag, or null.
     */
    public View findRootViewMarkTraversal(View rootView) {
        View ret = null;
        Integer tag = (Integer) rootView.getTag(R.id.tag_activity_root_view);
        if (tag != null && tag.equals(rootViewTag)) {
            ret = rootView;
        } else if (rootView instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) rootView;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View rv = findRootViewMarkTraversal(vg.getChildAt(i));
                if (rv != null) {
                    ret = rv;
                    break;
                }
            }
        }
        return ret;
    }

    /******************************* for UI [Parent to Activity] start *******************************/
    public void showProgressBar() {
        Activity activity;
        // When hosted in a parent activity the dialog is created on the parent; otherwise on this
        // activity.
        if (getParent() == null) {
            activity = this;
        } else {
            activity = getParent();
        }
        hideProgressBar();
        progressDialog = new CenterLockedSpinningDialog(activity);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        try {
            // BadTokenException is logged instead of propagated, and progressDialog still holds
            // the unshown dialog.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void hideProgressBar() {
        // Nothing happens while finishing or when no dialog is showing, and in those cases the
        // reference is kept for onDestroy to handle.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger.e("VIEW LEAK OCCURED. WHAT WAS YOUR LAST ACTION?");
            }
            progressDialog = null;
        }
    }

    public void onProgressCancelEvent() {
        // do nothing
    }

    /********************** For memory ***********************/
    /**
     * ルートView以下のImageViewの画像をすべて解放する
     */
    protected void explicitBitmapRecycleAll() {
        // Uses the cached tagged root, so only this activity's content subtree is walked.
        View nameView = findRootViewMark();
        if (nameView != null) {
            releaseImagesInView(nameView);
        }
    }

    private void releaseImagesInView(View rootView) {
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
     * ギャラリーを終了させる処理。
     */
    public void terminateGallery() {
        // Unlike clearAndTerminateGallery in BaseGalleryActivity, this does not clear the shared
        // selected or edited sets.
        GalleryApplication.onTerminated();
    }

    protected void refresh() {
        if (callbackListener != null) {
            callbackListener.onRefresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only an otherwise empty bundle gets the placeholder boolean, so what is saved is never
        // empty.
        if (savedInstanceState.isEmpty()) {
            savedInstanceState.putBoolean("bug:fix", true);
        }
    }
}
