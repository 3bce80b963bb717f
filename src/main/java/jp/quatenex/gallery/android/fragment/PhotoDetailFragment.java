/*
 * A swipeable page that shows one gallery image or video frame in a zoomable view. onCreate reads
 * the page position from its arguments, gets a shared downloader, and registers itself with the
 * host activity. onActivityCreated then asks that activity for the content path, reads the
 * original dimensions, and starts the download. Load results go to the listener, then to
 * onLoadCompleted, and then to the host activity. The host activity must implement
 * IFragmentSwipableContainer, and it must be a PhotoDetailActivity for results to arrive. The
 * bitmap is freed in onDestroyView.
 */
package jp.quatenex.gallery.android.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.interfaces.IFragmentSwipable;
import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import jp.quatenex.android.common.R;
import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.helper.GalleryEndImageDownloaderListenerImpl;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.image.ImageDownloader;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.gallery.android.media.ImageFacade;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.view.ZoomImageView;
import jp.quatenex.line.android.common.lib.util.ImageUtil;

import unnamed.GalleryPhotoDetailTapListener;
import unnamed.VideoMarkClickListener;

public class PhotoDetailFragment extends Fragment implements IFragmentSwipable,
        GalleryEndImageDownloaderListenerImpl.IExtendLoadCompleted {
    /**
     * The int stored under this key is the page position that is used to fetch content from the
     * container.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_MEDIA = "key_media";

    private ZoomImageView imageView;
    private ImageDownloader imageDownloader;
    private ImageView videoMark;

    private GalleryEndImageDownloaderListenerImpl imageDownloaderListener;

    private int position = 0;

    private BeanContainer beanContainer = BeanContainerImpl.instance();

    /**
     * Arguments set here are required. onCreate throws IllegalArgumentException if a fragment is
     * created without them.
     */
    public static PhotoDetailFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoDetailFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Steps run in a fixed order: init the app context if needed, read position, fetch the
     * downloader, wire the listener, then register. Registering uses the position just read, and
     * the cast fails if the activity is not a container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GalleryApplication.getAppContext() == null) {
            GalleryApplication.init(getActivity().getApplicationContext());
        }

        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException("no arguments!!");
        }

        this.position = arguments.getInt(KEY_ID);

        imageDownloader = beanContainer.getBean("galleryBigImageDownloader", ImageDownloader.class);

        // The listener calls back into this fragment through setIExtendLoadCompleted, which is how
        // onLoadCompleted is reached.
        imageDownloaderListener = new GalleryEndImageDownloaderListenerImpl(0, getActivity());
        imageDownloaderListener.setIExtendLoadCompleted(this);

        IFragmentSwipableContainer swipableactivity = (IFragmentSwipableContainer) getActivity();
        swipableactivity.registerFragment(position, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_screen_image_end_fragment, container, false);
        imageView = (ZoomImageView) rootView.findViewById(R.id.zoom_image_view);
        videoMark = (ImageView) rootView.findViewById(R.id.video_mark);
        return rootView;
    }

    /**
     * bindImage runs here, after onCreateView, because it needs imageView and videoMark to be
     * non-null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindImage();

        imageView.setOnSingleTapConfirmedListener(new GalleryPhotoDetailTapListener(this));
    }

    /**
     * Sets the original size on the zoom view before the download starts, and shows or hides the
     * video mark.
     */
    public void bindImage() {
        IFragmentSwipableContainer instancesContainer = (IFragmentSwipableContainer) getActivity();

        String path = (String) instancesContainer.getContent(position);

        // split takes a regular expression, so the dot matches any character after "~/". Only
        // element 0 is used as the media reference.
        String[] contentSplit = path.split("~/.");

        //is path external?
        boolean isExternalPath = path.indexOf("file:/") >= 0;
        if (isExternalPath) {
            File file = new File(Uri.parse(contentSplit[0]).getPath());
            int[] imageSize = ImageUtil.getImageSize(file);

            imageView.setOriginalWidth(imageSize[0]);
            imageView.setOriginalHeight(imageSize[1]);
        } else {
            // A local path counts as an image when it contains "/images", and anything else is
            // treated as video.
            boolean isImage =  contentSplit[0].indexOf("/images") >= 0;
            // media type: 0 = image, 1 = video
            MediaItem item = ImageFacade.populateItemFromCursor(isImage ? 0 : 1, contentSplit[0]);
            // Any failure here, such as a missing file or item, is swallowed. The download below
            // still runs, but the original size is left unset.
            try {
                if(isImage){
                    videoMark.setVisibility(View.GONE);
                }else{
                    videoMark.setVisibility(View.VISIBLE);
                    videoMark.setOnClickListener(new VideoMarkClickListener(this, contentSplit));
                }
                
                int[] originalImageSize = ImageUtil.getImageSize(new File(item.filePath));

                imageView.setOriginalWidth(originalImageSize[0]);
                imageView.setOriginalHeight(originalImageSize[1]);
            } catch (Exception e) {
            }

        }

        // The full unsplit path is passed to the downloader, not contentSplit[0].
        imageDownloader.download(path, imageView, imageDownloaderListener);
    }

    /**
     * The cache is released and the pending download is cancelled first, so no late load can put a
     * bitmap back. The drawable is cleared before its bitmap is recycled, so the view is never
     * left drawing a recycled bitmap.
     */
    public void releaseImageView() {

        if (imageView != null) {
            ImageCacheHelper.releaseBitmapInImageView(imageView);
            imageDownloader.cancelDownload(imageView);
            Drawable drawable = imageView.getDrawable();
            Bitmap bm = null;
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                bm = bd.getBitmap();
                imageView.setImageDrawable(null);
                if (bm != null) {
                    bm.recycle();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        releaseImageView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Resets the zoom when the page leaves the screen, so it reappears at its initial scale.
     */
    @Override
    public void onHidden() {
        if (imageView != null) {
            imageView.zoomInit();
        }
    }

    /**
     * Both swipe checks return false until the view exists.
     */
    @Override
    public boolean canSwipeLeft() {
        return imageView != null ? imageView.isScrollLeftEnd() : false;
    }

    @Override
    public boolean canSwipeRight() {
        return imageView != null ? imageView.isScrollRightEnd() : false;
    }

    public ZoomImageView getImageView() {
        return this.imageView;
    }

    /**
     * A failure here is silently dropped, for example when the activity is not a
     * PhotoDetailActivity or is null after detach.
     */
    @Override
    public void onLoadCompleted(ImageView imageView, boolean isSuccess, SafeBitmap bitmap) {
        try {
            PhotoDetailActivity completed = (PhotoDetailActivity) getActivity();
            completed.onFragmentImageLoadCompleted(imageView, isSuccess, bitmap);
        } catch (Exception e) {
        }
    }
}
