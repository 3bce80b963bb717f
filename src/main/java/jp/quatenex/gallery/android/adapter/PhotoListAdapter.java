/*
 * Grid adapter for the photos or videos of one folder, built on a CursorAdapter where each list
 * row holds several cells: 3 when columnMode is 1, otherwise 5. getCount reports rows rather than
 * items, and bindView maps each row back to its cursor entries and turns each entry into a
 * MediaItem. It then draws the thumbnail, video duration, edited badge and multi-select state,
 * using the shared selectedItems bean and GalleryConfig. Cell size comes from the screen width and
 * is computed once in the constructor. Image views are tracked for releaseBitmap and
 * restoreBitmap, and close closes the cursor.
 */
package jp.quatenex.gallery.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashSet;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.helper.GalleryImageDownloaderListenerImpl;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.image.ImageDownloader;
import jp.quatenex.gallery.android.media.ImageFacade;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.gallery.android.view.ImageViewWrapper;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.FolderItemClickListener;

public class PhotoListAdapter extends CursorAdapter {

    private LayoutInflater inflater;

    public Activity activity;
    public long sourceId;
    private int numColumns;
    private int columnMode;
    private int itemWidth;
    private int itemSpacing;
    private int displayWidth;

    private BeanContainer beanContainer = BeanContainerImpl.instance();
    private HashSet<ImageView> imageViews = new HashSet<ImageView>();

    private ImageDownloader imageDownloader;
    private GalleryImageDownloaderListenerImpl downloaderListener;
    /**
     * bindView reads this for the image or video mode and for the multi-select flag.
     */
    GalleryConfig galleryConfig;

    public long lastSelectTime;

    public PhotoListAdapter(Activity activity, Cursor cursor, int columnMode, long bucketId) {
        super(activity, cursor);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageDownloader = beanContainer.getBean("gallerySmallImageDownloader", ImageDownloader.class);
        downloaderListener = new GalleryImageDownloaderListenerImpl(0, activity);
        galleryConfig = beanContainer.getBean("galleryConfig", GalleryConfig.class);
        // activity must be set before calcItemSize, which reads the window manager from it.
        this.activity = activity;
        this.sourceId = bucketId;
        this.columnMode = columnMode;
        calcItemSize(getColumnCount());
        setNumColumns(getColumnCount());
    }

    private int getColumnCount() {
        return columnMode == 1 ? 3 : 5;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.gallery_list_item_image_layout, null);

        // Builds one row of numColumns square cells of itemWidth with equal weight, separated by
        // itemSpacing spacers, with none after the last cell. For example, 3 columns give cell,
        // spacer, cell, spacer, cell. The wrapper array is stored as the tag so bindView can reach
        // every cell.
        ImageViewWrapper[] wrappers = new ImageViewWrapper[getNumColumns()];
        LinearLayout layout = (LinearLayout) view;
        for (int i = 0; i < getNumColumns(); i++) {
            RelativeLayout base = (RelativeLayout) inflater.inflate(R.layout.gallery_list_item_image, null, false);
            wrappers[i] = new ImageViewWrapper(base);
            wrappers[i].base.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth, 1));
            imageViews.add(wrappers[i].getImage());
            layout.addView(base);

            if (i != getNumColumns() - 1) {
                View spacer = new View(activity);
                spacer.setLayoutParams(new LinearLayout.LayoutParams(itemSpacing, itemSpacing));
                layout.addView(spacer);
            }
        }
        view.setTag(wrappers);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Tag 데이터 재사용 관련 Downloading 하던 데이터 셋팅
        ImageViewWrapper[] wrappers = (ImageViewWrapper[]) view.getTag();
        // Cells of a recycled row first drop their old bitmap and hide the fail layout. They are
        // also re-added to the tracked set, in case releaseBitmap emptied it.
        for (int i = 0; i < wrappers.length; i++) {
            ImageCacheHelper.releaseBitmapInImageView(wrappers[i].getImage());
            imageViews.add(wrappers[i].getImage());
            wrappers[i].getFailLayout().setVisibility(View.GONE);
        }

        ImageViewWrapper[] viewEntry = (ImageViewWrapper[]) view.getTag();
        // CursorAdapter positions the cursor on the row index before calling bindView, so here it
        // is moved to just before the row's first item, and each moveToNext below advances one
        // cell. With 5 columns, row 2 moves to 9 and fills items 10 to 14; row 0 moves to -1,
        // before the first entry.
        cursor.moveToPosition(cursor.getPosition() * getNumColumns() - 1);

        for (int i = 0; i < getNumColumns(); i++) {
            if (cursor.moveToNext()) {
                MediaItem item = new MediaItem();

                // The content URI base depends on the gallery-wide mode, not on the row.
                if (galleryConfig.mode == GalleryMode.IMAGE) {
                    ImageFacade.populateMediaItemFromCursor(item, cursor, ImageFacade.BASE_CONTENT_STRING_IMAGES);
                } else {
                    ImageFacade.populateMediaItemFromCursor(item, cursor, ImageFacade.BASE_CONTENT_STRING_VIDEOS);
                }

                EditedSetController.restoreEditedSet(item);

                viewEntry[i].getDummy().setVisibility(View.GONE);
                viewEntry[i].getImage().setVisibility(View.VISIBLE);

                if (item.getMediaType() != 0) {
                    viewEntry[i].getVideoMarkLayout().setVisibility(View.VISIBLE);
                    viewEntry[i].getVideoIcon().setImageResource(R.drawable.icon_ga_movie_01);
                    String duration;

                    // Duration is split from milliseconds: 65000 shows as 1:05 and 3725000 as
                    // 1:02:05.
                    int sec = (item.durationInSec / 1000) % 60;
                    int min = (item.durationInSec / (60 * 1000)) % 60;
                    int hour = (item.durationInSec / (60 * 60 * 1000)) % 24;
                    if ( hour > 0) {
                        duration = hour + ":" + (min < 10 ? "0" + min : min) + ":"
                                     + (sec < 10 ? "0" + sec : sec);
                    } else {
                         duration = min + ":" + (sec < 10 ? "0" + sec : sec);
                    }
                    viewEntry[i].getVideoTime().setText(duration);
                } else {
                    viewEntry[i].getVideoMarkLayout().setVisibility(View.GONE);
                }

                //에디트 처리
                if (item.isDecoed || item.isEdited) {
                    viewEntry[i].getEditedLayout().setVisibility(View.VISIBLE);
                } else {
                    viewEntry[i].getEditedLayout().setVisibility(View.GONE);
                }

                // In multi-select mode the item is stored as the tag of both the select layout and
                // the image. The check mark shows whether selectedItems already contains the item.
                if (galleryConfig.isMultiSelected) {
                    viewEntry[i].getSelectImage().setVisibility(View.VISIBLE);
                    viewEntry[i].getImageLayout().setVisibility(View.VISIBLE);
                    viewEntry[i].getImageLayout().setTag(item);
                    viewEntry[i].getImage().setTag(item);

                    MediaSet selectedItems = beanContainer.getBean("selectedItems", MediaSet.class);
                    boolean selected = selectedItems.lookupContainsItem(item);
                    if (selected) {
                        viewEntry[i].getSelectImage().setSelected(true);
                    } else {
                        viewEntry[i].getSelectImage().setSelected(false);
                    }
                } else {
                    viewEntry[i].getImageLayout().setVisibility(View.GONE);
                    viewEntry[i].getSelectImage().setVisibility(View.GONE);
                }

                RelativeLayout selectLayout = viewEntry[i].getImageLayout();
                // The click listener is installed in both modes and receives the adapter, the
                // select layout and the item.
                viewEntry[i].getImage().setOnClickListener(new FolderItemClickListener(this, selectLayout, item));

                imageDownloader.download(item.getDownloadUrl(), viewEntry[i].getImage(), downloaderListener);
            } else {
                viewEntry[i].getVideoMarkLayout().setVisibility(View.GONE);
                viewEntry[i].getSelectImage().setVisibility(View.GONE);
                viewEntry[i].getImage().setVisibility(View.GONE);
                viewEntry[i].getFailLayout().setVisibility(View.GONE);
                viewEntry[i].getEditedLayout().setVisibility(View.GONE);
                viewEntry[i].getDummy().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rows needed for all items, rounding up. For example, 12 items in 5 columns give 12 / 5 = 2,
     * plus 1 for the remainder, so 3 rows. A null or closed cursor gives 0.
     */
    public synchronized int getLineCount() {
        int count = 0;
        if (getItemCount() == 0) {
            return count;
        } else {
            count += (getItemCount() / getNumColumns());
            if (getItemCount() % getNumColumns() > 0) {
                count += 1;
            }

            return count;
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public int getCount() {
        // The list sees rows, not cursor entries.
        return getLineCount();
    }

    /**
     * Existing rows keep the cell count they were inflated with, and itemWidth is not recomputed
     * here.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public int getNumColumns() {
        return numColumns;
    }

    /**
     * Checks an item index against the cursor entry count, not the row count.
     */
    public boolean isValidPosition(int position) {
        return (position >= 0) && (position < getItemCount());
    }

    @SuppressWarnings("deprecation")
    public void calcItemSize(final int colCount) {
        // Converts 2 dp of spacing to pixels. Screen width comes from Display.getSize from API 13
        // on, and from the deprecated getWidth below it. For example, a 1080 px screen with 4 px
        // spacing and 3 columns gives cells of (1080 - 8) / 3 = 357 px. The weight of 1 on each
        // cell takes up the pixels the integer division leaves over.
        itemSpacing = ImageUtil.dipsToPixels(2.0f);

        Point screenSize = new Point();
        WindowManager wm = activity.getWindowManager();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(screenSize);
            displayWidth = screenSize.x;
        } else {
            displayWidth = wm.getDefaultDisplay().getWidth();
        }

        itemWidth = (displayWidth - itemSpacing * (colCount - 1)) / colCount;
    }

    /**
     * Returns the activity to the download listener and rebinds the visible rows, downloading
     * their thumbnails again.
     */
    public void restoreBitmap() {
        downloaderListener.setCurrentContext(activity);
        notifyDataSetChanged();
    }

    /**
     * Clears the listener's context, frees all tracked bitmaps and empties the set. bindView
     * tracks cells again when rows are drawn.
     */
    public void releaseBitmap() {
        downloaderListener.setCurrentContext(null);
        ImageCacheHelper.releaseBitmapInHashSet(imageViews);
        imageViews.clear();
    }

    /**
     * Does nothing when there is no cursor or it is already closed.
     */
    public void close() {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        cursor.close();
    }
}
