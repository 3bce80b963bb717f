/*
 * Shows one chat photo full screen as a page of a swipeable container. onCreate reads the position
 * and ChatImageItem from the arguments and registers the page with the hosting activity.
 * onCreateView finds the zoom view, thumbnail, progress and failure views. onActivityCreated then
 * either loads the already stored image directly, or shows a cached thumbnail and a progress view
 * while the full image downloads through the ChatImageDrawableFactory from the bean container.
 * onDestroyView resets the progress and drops the download observer registered under imageUrl.
 */
package com.linecorp.lineec.android.app.fragment.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.interfaces.IFragmentSwipable;
import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.chat.ChatImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.fragment.PhotoDetailFailView;
import jp.quatenex.gallery.android.fragment.PhotoDetailProgressView;
import jp.quatenex.gallery.android.view.ZoomImageView;
import jp.quatenex.gallery.android.view.ZoomThumbImageView;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.PixelUtil;
import jp.quatenex.toybox.downloader.DownloadObserver;

import unnamed.ChatPhotoDetailBitmapListener;
import unnamed.ChatPhotoDetailDownloadObserver;
import unnamed.ChatPhotoDetailGestureListener;
import unnamed.ChatPhotoDetailInitProgressRunnable;
import unnamed.ChatPhotoDetailTapListener;
import unnamed.ChatPhotoDetailTouchListener;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChatPhotoDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChatPhotoDetailFragment extends Fragment implements IFragmentSwipable {

    public static final String KEY_ID = "key_id";
    public static final String KEY_ITEM = "key_item";
    public static final String KEY_CHAT_TYPE = "key_chatType";

    /**
     * Page index taken from the KEY_ID argument; the activity registers this fragment under it and
     * getPosition reports it.
     */
    private int position;
    /**
     * Set in onActivityCreated only when the item yields a download URL; onDestroyView uses it as
     * the key to remove the download observer, so it stays null when nothing was requested.
     */
    public String imageUrl;
    private BeanContainer beanContainer = BeanContainerImpl.instance();
    private ChatImageDrawableFactory imageDrawableFactory;

    ChatImageItem item;
    /**
     * True only when a stored thumbnail was shown as a preview because the full image file was not
     * yet on disk.
     */
    public boolean thumbLoaded;
    public ZoomImageView imageView;
    public ZoomThumbImageView thumbImageView;
    PhotoDetailFailView failView;
    public PhotoDetailProgressView progressView;
    public ProgressBar progressBar;

    public static ChatPhotoDetailFragment newInstance(int pos, ChatImageItem item) {
        Bundle args = new Bundle();
        args.putInt(KEY_ID, pos);
        args.putParcelable(KEY_ITEM, item);
        ChatPhotoDetailFragment fragment = new ChatPhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the gallery library's application context once, using the activity's
        // application context, if no earlier screen has done so.
        if (GalleryApplication.getAppContext() == null) {
            GalleryApplication.init(getActivity().getApplicationContext());
        }
        Bundle argument = getArguments();
        if (argument != null) {
            position = argument.getInt(KEY_ID);
            item = argument.getParcelable(KEY_ITEM);
        } else {
            // Arguments are required; a fragment created without newInstance fails here instead of
            // showing an empty page.
            throw new IllegalArgumentException("no arguments!!");
        }
        ((IFragmentSwipableContainer) getActivity()).registerFragment(position, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_screen_image_end_chat_room_fragment, container, false);
        imageView = (ZoomImageView) rootView.findViewById(R.id.image);
        thumbImageView = (ZoomThumbImageView) rootView.findViewById(R.id.img_preview);
        failView = (PhotoDetailFailView)rootView.findViewById(R.id.image_load_fail);
        progressBar = (ProgressBar)rootView.findViewById(R.id.loadingbar);
        progressView = (PhotoDetailProgressView) rootView.findViewById(R.id.progress_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageDrawableFactory = beanContainer.getBean(ChatImageDrawableFactory.class);
        if (item != null) {
            Pair<String, Bundle> httpUrlPair = item.getImageDownloadUrl(false);
            if (httpUrlPair != null) {
                imageUrl = httpUrlPair.first;
                String httpUrl = httpUrlPair.first;
                Bundle extras = httpUrlPair.second;
                // Full image already stored: skip the thumbnail and percentage view and show only
                // the spinner, with no download observer because nothing needs fetching.
                if (item.isImageFileExist()) {
                    thumbImageView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    imageDrawableFactory.setImage(imageView, httpUrl, extras, new ChatPhotoDetailBitmapListener(this), null);
                } else {
                    // Not stored yet: if a thumbnail file exists it is scaled to screen width and
                    // shown as a preview while the full image downloads.
                    if (item.isThumbFileExist()) {
                        thumbLoaded = true;
                        thumbImageView.setVisibility(View.VISIBLE);
                        setPreloadImageViewSize();
                        imageDrawableFactory.setPreloadImage(thumbImageView, item.getImageFileCacheUrl(true));
                    }
                    initProgress();
                    progressView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // downloadObserver is a field initialised when the fragment is constructed, so
                    // it is never null here and receives the download progress.
                    imageDrawableFactory.setImage(imageView, httpUrl, extras, new ChatPhotoDetailBitmapListener(this), downloadObserver);
                }
            }
        }

        // Listeners are attached even when item or its URL is null, so taps and touches on the
        // fail view still reach the fragment.
        imageView.setOnSingleTapConfirmedListener(new ChatPhotoDetailTapListener(this));
        failView.setOnTouchListener(new ChatPhotoDetailTouchListener(this));

    }

    /**
     * Scales the thumbnail's pixel size so its width equals the display width, keeping the aspect
     * ratio; e.g. a 300x200 thumbnail on a 1080-wide display gives ratio 3.6 and a 1080x720
     * original size. The compound assignments cast back to int, dropping any fraction.
     */
    public void setPreloadImageViewSize() {
        int[] imageSize = ImageUtil.getImageSize(item.getThumbImageFile());
        float ratio = (float) PixelUtil.getDisplayWidth() / imageSize[0];
        imageSize[0] *= ratio;
        imageSize[1] *= ratio;
        thumbImageView.setOriginalWidth(imageSize[0]);
        thumbImageView.setOriginalHeight(imageSize[1]);
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void onDestroyView() {
        // Resets the progress views before the view hierarchy goes away, then stops progress
        // callbacks for this page's URL.
        initProgress();
        if (imageDrawableFactory != null) {
            imageDrawableFactory.removeDownloadObserver(imageUrl);
        }
        super.onDestroyView();
    }

    /**
     * Posts the reset through runOnUiThread so it can be called from download callbacks on other
     * threads; it does nothing once the fragment is detached.
     */
    public void initProgress() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ChatPhotoDetailInitProgressRunnable(this));
        }
    }

    public GestureDetector gestureDetector = new GestureDetector(new ChatPhotoDetailGestureListener(this));

    public DownloadObserver downloadObserver = new ChatPhotoDetailDownloadObserver(this);

    /**
     * Called when the page leaves the screen; resets the zoom so the photo starts unzoomed when
     * shown again.
     */
    @Override
    public void onHidden() {
        if (imageView != null) imageView.zoomInit();
    }

    /**
     * The container may swipe only once the zoomed image is scrolled to its left edge; before the
     * view exists, swiping is refused.
     */
    @Override
    public boolean canSwipeLeft() {
        return imageView != null ? imageView.isScrollLeftEnd() : false;
    }

    @Override
    public boolean canSwipeRight() {
        return imageView != null ? imageView.isScrollRightEnd() : false;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Delegates to the fail view, so it needs onCreateView to have run.
     */
    public int getErrorType() {
        return failView.getErrorType();
    }

    public PhotoDetailFailView getLoadingFailView() {
        return failView;
    }

    /**
     * Error state: hides the image, thumbnail and both progress indicators and shows only the fail
     * view with the given layout.
     */
    public void setErrorLayout(int res) {
        failView.setErrorLayout(res);

        thumbImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        failView.setVisibility(View.VISIBLE);
    }
}
