/*
 * List adapter for the folder chooser. Each row shows a folder's name, its item count, a
 * thumbnail, a badge with how many of its items are already selected, and a duration overlay when
 * the cover item is a video. getView recycles rows through a FolderViewWrapper tag and then binds
 * through one of two paths. bindViewForCache draws only from the per-folder cache map while
 * cacheLoading is set. bindView mixes live SimpleMediaSet data with that cache, depending on the
 * item's loading phase. Row image views are tracked so releaseBitmap can free their bitmaps, and
 * restoreBitmap undoes its listener change and rebinds.
 */
package jp.quatenex.gallery.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.activity.LineGalleryActivity.LoadingPhase;
import jp.quatenex.gallery.android.enums.GalleryMode;
import jp.quatenex.gallery.android.helper.GalleryImageDownloaderListenerImpl;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.image.ImageDownloader;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.media.MediaSetCacheModel;
import jp.quatenex.gallery.android.media.SimpleMediaSet;
import jp.quatenex.gallery.android.view.FolderViewWrapper;

public class FolderListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SimpleMediaSet> items;

    private BeanContainer beanContainer = BeanContainerImpl.instance();

    /**
     * Every folder image view this adapter has handed out. Because it is a set, recycled views
     * added again are not duplicated. releaseBitmap frees and empties it.
     */
    private HashSet<ImageView> imageViews = new HashSet<ImageView>();
    /**
     * Per-folder cache keyed by SimpleMediaSet.mId, supplying item counts and thumbnail URLs. It
     * stays null until setMediaSetItemCountCache is called.
     */
    private Map<Long, MediaSetCacheModel> mediaSetItemCountCache = null;
    private boolean cacheLoading = false;

    private ImageDownloader imageDownloader;
    private GalleryImageDownloaderListenerImpl downloaderListener;

    /**
     * Only bindViewForCache reads this, to decide whether the video mark is shown. setGalleryMode
     * maps null to IMAGE.
     */
    private GalleryMode galleryMode = GalleryMode.IMAGE;


    public FolderListAdapter(Context context, ArrayList<SimpleMediaSet> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageDownloader = beanContainer.getBean("gallerySmallImageDownloader", ImageDownloader.class);
        downloaderListener = new GalleryImageDownloaderListenerImpl(0, context);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FolderViewWrapper wrapper;
        // A convertView without a wrapper tag is not reused, and a new row is inflated instead.
        // For a recycled row the old bitmap is released and the fail layout hidden before
        // rebinding, because bindView only ever sets the fail layout visible.
        if (convertView != null && (convertView.getTag() != null)) {
            view = convertView;
            wrapper = (FolderViewWrapper)convertView.getTag();
            ImageCacheHelper.releaseBitmapInImageView(wrapper.getFolderImage());
            imageViews.add(wrapper.getFolderImage());
            wrapper.getFailLayout().setVisibility(View.GONE);
        } else {
            view = inflater.inflate(R.layout.gallery_list_item_folder, null);
            wrapper = new FolderViewWrapper(view);
            // Each newly inflated image view is tracked so releaseBitmap can free them all.
            // Recycled views are added again in the branch above.
            imageViews.add(wrapper.getFolderImage());
            view.setTag(wrapper);
        }

        if (cacheLoading) {
            bindViewForCache(position, wrapper);
        } else {
            bindView(position, wrapper);
        }

        return view;
    }

    public void bindView(int position, FolderViewWrapper wrapper) {
        SimpleMediaSet item = items.get(position);
        wrapper.base.setVisibility(View.VISIBLE);

        // Counts the selected items whose bucketId equals this folder's mId. For example, three
        // selected photos from this folder and one from another give a badge of 3.
        int selectedCount = 0;
        MediaSet selectedItems = beanContainer.getBean("selectedItems", MediaSet.class);
        for(MediaItem mediaItem : selectedItems.getItems()) {
            long bucketId = mediaItem.bucketId;
            if(bucketId == item.mId) {
                selectedCount++;
            }
        }

       //선택된 사진일 때
        if (selectedCount > 0) {
            wrapper.getSelectImageCount().setVisibility(View.VISIBLE);
            wrapper.getSelectImageCount().setText(Integer.toString(selectedCount));
        } else {
        	wrapper.getSelectImageCount().setVisibility(View.INVISIBLE);
        }

        wrapper.getFolderName().setText(item.mName);

        // The live item count is used only in the THIRD loading phase. Earlier phases fall back to
        // the cached count, and show an empty string when the cache has no positive count for this
        // folder.
        if (item.mLoadingPhase == LoadingPhase.THIRD) {
            wrapper.getFolderImageCount().setText(Integer.toString(item.getNumItems()));
        } else {
            String count = "";
            if ((mediaSetItemCountCache != null) && (!mediaSetItemCountCache.isEmpty()) && mediaSetItemCountCache.containsKey(item.mId)) {
                MediaSetCacheModel model = mediaSetItemCountCache.get(item.mId);
                if(model != null && model.itemCount > 0) {
                    count = String.valueOf(model.itemCount);
                }
            }
            wrapper.getFolderImageCount().setText(count);
        }

        wrapper.getFolderImage().setScaleType(ScaleType.CENTER_CROP);

        //폴더에 저장되어 있는 이미지가 있을 때
        if (item.getNumItems() != 0) {
            wrapper.getFolderImage().setVisibility(View.VISIBLE);
            // In the FIRST phase the live cover item is not used: the thumbnail comes from the
            // cached URL and no video mark is shown. If the cache or this folder's entry is
            // missing, no download starts and the released image stays empty.
            if (item.mLoadingPhase == LoadingPhase.FIRST) {
                wrapper.getVideoMarkLayout().setVisibility(View.GONE);
                if(mediaSetItemCountCache != null) {
                    MediaSetCacheModel model = mediaSetItemCountCache.get(item.mId);
                    if(model != null) {
                        imageDownloader.download(model.thumnailUrl, wrapper.getFolderImage(), downloaderListener);
                    }
                }
            } else {
                MediaItem mediaItem = item.mItem;
                if (mediaItem != null) {
                    imageDownloader.download(mediaItem.getDownloadUrl(), wrapper.getFolderImage(), downloaderListener);

                    //VideoType 구분
                    if (mediaItem.getMediaType() != 0) {
                        wrapper.getVideoMarkLayout().setVisibility(View.VISIBLE);
                        wrapper.getVideoIcon().setImageResource(R.drawable.icon_ga_movie_02);
                        String time;

                        // durationInSec is divided as milliseconds. For example, 3725000 gives sec
                        // 5, min 62 % 60 = 2 and hour 1, shown as 1:02:05. 65000 gives 0 hours and
                        // is shown as 1:05. Hours wrap at 24.
                        int sec = (mediaItem.durationInSec / 1000) % 60;
                        int min = (mediaItem.durationInSec / (60 * 1000)) % 60;
                        int hour = (mediaItem.durationInSec / (60 * 60 * 1000)) % 24;
                        if ( hour > 0) {
                            time = hour + ":" + (min < 10 ? "0" + min : min) + ":"
                             + (sec < 10 ? "0" + sec : sec);
                        } else {
                             time = min + ":" + (sec < 10 ? "0" + sec : sec);
                        }
                        wrapper.getVideoTime().setText(time);
                    } else {
                        wrapper.getVideoMarkLayout().setVisibility(View.GONE);
                    }
                }
            }

        //폴더에 저장되어 있는 이미지가 전혀 없을 때
        } else {
            // A folder reporting zero items shows the fail layout in place of a thumbnail.
            wrapper.getFolderImage().setVisibility(View.GONE);
            wrapper.getFailLayout().setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Cache-only binder used while cacheLoading is set, and it always hides the selection badge.
     * When the cache is missing, empty or has no entry for this folder, it returns right after
     * setting the name. That leaves the count text, thumbnail and fail layout as getView left
     * them.
     */
    public void bindViewForCache(int position, FolderViewWrapper wrapper) {
        SimpleMediaSet item = items.get(position);
        wrapper.base.setVisibility(View.VISIBLE);

        wrapper.getSelectImageCount().setVisibility(View.INVISIBLE);
        wrapper.getFolderName().setText(item.mName);
        
        String count = "";
        if ((mediaSetItemCountCache == null) || (mediaSetItemCountCache.isEmpty()) || !mediaSetItemCountCache.containsKey(item.mId)) {
        	return;
        }

    	MediaSetCacheModel model = mediaSetItemCountCache.get(item.mId);
        if(model != null) {
        	if (model.itemCount > 0) {
        		count = String.valueOf(model.itemCount);
        	}
        }

        wrapper.getFolderImageCount().setText(count);
        wrapper.getFolderImage().setScaleType(ScaleType.CENTER_CROP);

        // Only a cached entry with a positive count gets a thumbnail; a null model or a zero count
        // shows the fail layout instead. The video mark follows the adapter-wide gallery mode, not
        // the individual item.
        if ((model != null) && (model.itemCount > 0)) {
        	imageDownloader.download(model.thumnailUrl, wrapper.getFolderImage(), downloaderListener);

            //VideoType 구분
            if (galleryMode == GalleryMode.VIDEO) {
            	wrapper.getVideoMarkLayout().setVisibility(View.VISIBLE);
            } else {
                wrapper.getVideoMarkLayout().setVisibility(View.GONE);
            }
            wrapper.getFolderImage().setVisibility(View.VISIBLE);
            wrapper.getFailLayout().setVisibility(View.GONE);
        } else {
            wrapper.getFolderImage().setVisibility(View.GONE);
            wrapper.getFailLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a folder across setItems.
        return position;
    }

    /**
     * Replaces the list reference as given and redraws the visible rows.
     */
    public void setItems(ArrayList<SimpleMediaSet> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Gives the download listener its context back and forces a rebind, which downloads thumbnails
     * again for the visible rows.
     */
    public void restoreBitmap() {
        downloaderListener.setCurrentContext(context);
        notifyDataSetChanged();
    }

    /**
     * Detaches the listener's context first, then frees the bitmaps of every tracked image view
     * and forgets them. Views still on screen are tracked again when getView next rebinds them.
     */
    public void releaseBitmap() {
        downloaderListener.setCurrentContext(null);

        ImageCacheHelper.releaseBitmapInHashSet(imageViews);
        imageViews.clear();
    }

    public void setMediaSetItemCountCache(Map<Long, MediaSetCacheModel> cache) {
        mediaSetItemCountCache = cache;
    }

    /**
     * Returns true once any cache map has been set, even an empty one.
     */
    public boolean checkMediaSetCacheSetting() {
        if (mediaSetItemCountCache == null) {
            return false;
        } else {
            return true;
        }
    }
    
    public void setIsCacheLoading(boolean loading) {
    	cacheLoading = loading;
    }
    
    public boolean getIsCacheLoading() {
    	return cacheLoading;
    }
    
    public void setGalleryMode(GalleryMode mode) {
    	
    	if (mode == null) {
    		galleryMode = GalleryMode.IMAGE;
    	} else {
    		galleryMode = mode;
    	}
    }
}
