/*
 * Drives the horizontal filter strip shown with an image being edited. The constructor sizes the
 * strip and finds it in the activity's layout. setImage must run before the rotate, change and
 * scroll methods, because it builds the adapter and the FilterHandlerImpl and records the media
 * item. It then ignores later calls until cleanUp clears the initialized flag. Listeners and
 * runnables created at field setup receive this controller and work through its public fields.
 */
package jp.quatenex.gallery.android.deco.controller;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.deco.filter.FilterHandlerImpl;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.model.AspectRatio;
import jp.quatenex.gallery.android.view.HorizontalListView;
import jp.quatenex.gallery.android.view.HorizontalListView$OnDataChangedListener;
import jp.quatenex.gallery.android.view.HorizontalListView$ScrollPosition;

import unnamed.FilterItemClickListener;
import unnamed.FilterDataChangedListener;
import unnamed.FilterScrollPositionRunnable;
import unnamed.FilterListAdapter;
import unnamed.ThumbnailUpdateTask;

public class FilterControllerImpl {

    private ImageView imageView;

    public MediaItem mediaItem;
    public HorizontalListView filterListView;
    public FilterListAdapter filterAdapter;
    public FilterType currentFilterType = FilterType.ORIGINAL;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this controller, so
     * thumbnail refreshes run there.
     */
    public Handler handler = new Handler();
    public FilterHandlerImpl filterHandler;
    public Activity activity;

    // 초기설정
    AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(this);
    HorizontalListView$OnDataChangedListener dataChangedListener = new FilterDataChangedListener(this);
    /**
     * One shared instance lets removeCallbacks drop an already queued refresh before a new one is
     * posted.
     */
    ThumbnailUpdateTask thumbnailRefreshRunnable = new ThumbnailUpdateTask(this);
    // setImage() 를 1회만 처리하게 하는 플래그
    boolean initialized = false;

    /**
     * Pixel sizes from dimension resources, filled in by the constructor; only itemGap is applied
     * here, as the list's left item padding.
     */
    public int firstItemGap = 0;
    public int lastItemGap = 0;
    public int itemGap = 0;
    public final boolean thumbnailEnabled;
    public int filterMode;

    public final FilterControllerImpl$LinecameraLaunchable lineCameraLauncher;
    public final FilterControllerImpl$EditAreaDecoable editAreaDecorator;
    final OnThumbnailListener thumbnailListener;
    /**
     * Fixed at construction; showFilter honours it, so a strip built hidden stays hidden.
     */
    final boolean filterVisible;

    public FilterControllerImpl(Activity activity, FilterControllerImpl$LinecameraLaunchable lineCameraLauncher, FilterControllerImpl$EditAreaDecoable editAreaDecorator,
                                OnThumbnailListener thumbnailListener, boolean thumbnailEnabled, int filterMode, boolean filterVisible) {
        this.activity = activity;
        Resources res = this.activity.getResources();
        this.itemGap = res.getDimensionPixelSize(R.dimen.filter_item_gap);
        this.firstItemGap = res.getDimensionPixelSize(R.dimen.filter_first_item_gap);
        this.lastItemGap = res.getDimensionPixelSize(R.dimen.filter_last_item_gap);
        this.lineCameraLauncher = lineCameraLauncher;
        this.editAreaDecorator = editAreaDecorator;
        this.filterMode = filterMode;
        this.thumbnailEnabled = false;
        this.thumbnailListener = thumbnailListener;
        this.filterVisible = filterVisible;
        // The activity's layout must already contain filter_list, or the padding call on the next
        // line fails.
        this.filterListView = (HorizontalListView) this.activity.findViewById(R.id.filter_list);
        this.filterListView.setItemLeftPadding(this.itemGap);
        this.filterListView.setVisibility(this.filterVisible ? View.VISIBLE : View.GONE);
    }

    public void rotateFilterThumbnail() {
        // Turns the selected filter's state by 90 degrees, then queues a single thumbnail refresh.
        filterHandler.rotate(mediaItem.selectedFilterType, 90);
        // Removing first means repeated calls within one frame leave only one refresh pending.
        handler.removeCallbacks(thumbnailRefreshRunnable);
        handler.post(thumbnailRefreshRunnable);
    }

    public void resetFilterThumbnail() {
        handler.removeCallbacks(thumbnailRefreshRunnable);
        handler.post(thumbnailRefreshRunnable);
    }

    public void cleanUp(boolean destroyReserveBitmap) {
        // Before the first setImage both are null, so nothing is released and initialized stays as
        // it is.
        if (filterHandler == null || filterAdapter == null) {
            return;
        }
        filterHandler.cleanUp(destroyReserveBitmap);
        // Frees the thumbnail bitmaps that the adapter has bound so far.
        ImageCacheHelper.releaseBitmapInHashSet(filterAdapter.boundImages);

        // Lets the next setImage run a full setup again.
        initialized = false;

    }

    public void setImage(ImageView imageView, SafeBitmap bitmap, MediaItem mediaItem) {
        // Later calls are ignored while initialized, even for a different media item.
        if (initialized) {
            return;
        }

        this.mediaItem = mediaItem;
        AspectRatio.computeAll(activity, mediaItem);
        this.imageView = imageView;

        // On a repeat setup, the existing adapter is kept and only the old resources are released.
        // Listeners are attached once, on the first pass.
        if (this.filterAdapter != null) {
            cleanUp(true);
        }
        else {
            filterAdapter = new FilterListAdapter(this);
            filterListView.setAdapter(filterAdapter);
            filterListView.setOnItemClickListener(itemClickListener);
            filterListView.setOnDataChangedListener(dataChangedListener);
        }
        // A new handler is built on each setup, bound to the image view passed in this time.
        filterHandler = new FilterHandlerImpl(this.imageView, thumbnailListener, activity);

        filterHandler.init(bitmap);
        filterAdapter.notifyDataSetChanged();

        // Reserves the item's saved filter, passing its ordinal as the last int argument.
        filterHandler.reserveFilter(mediaItem.selectedFilterType, false, false, false,
                mediaItem.selectedFilterType.ordinal(), true);
        this.currentFilterType = mediaItem.selectedFilterType;
        initialized = true;
    }

    public boolean isFilterApplied(MediaItem mediaItem) {
        // True only after setup and when the item's content URI matches the one set up.
        return initialized && mediaItem.contentUri.equals(this.mediaItem.contentUri);
    }

    /**
     * Needs filterHandler, so setImage must have run once. It swaps the bitmap without resetting
     * initialized.
     */
    public void changeBitmapOnly(SafeBitmap bitmap, MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        this.currentFilterType = mediaItem.selectedFilterType;
        filterHandler.changeBitmap(bitmap, currentFilterType, true);
    }


    public HorizontalListView$ScrollPosition getScrollPosition() {
        return filterListView.getFirstVisibleScrollPosition();
    }

    public void setScrollPosition(HorizontalListView$ScrollPosition position) {
        // Posting defers the scroll to the view's message queue instead of applying it right away.
        filterListView.post(new FilterScrollPositionRunnable(this, position));
    }

    public boolean isFilterLoaded() {
        // False before the adapter exists or while it reports no items.
        return (filterAdapter != null && !filterAdapter.isEmpty()) ? true : false;
    }

    public void goneFilter() {
        filterListView.setVisibility(View.GONE);
    }

    public void showFilter() {
        filterListView.setVisibility(this.filterVisible ? View.VISIBLE : View.GONE);
    }

    public void setListViewAnimation(Animation anim) {
        filterListView.setAnimation(anim);
    }

    public final boolean isLinecameraInstalled() {
        PackageManager packageManager = this.activity.getPackageManager();
        try {
            // Throws NameNotFoundException when the package named here is not installed, and that
            // exception yields false.
            packageManager.getPackageInfo("jp.quatenex.linecamera.android", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


}
