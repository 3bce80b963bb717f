/*
 * Shows one photo of a media item full screen as a page of a swipeable container. restoreParam
 * reads the position, MediaWrapperModel and SidType from the arguments written by newInstance, and
 * createView finds the zoom view, thumbnail, progress and failure views. onActivityCreated either
 * decodes a local file directly or builds full-size and thumbnail URLs from the media object id
 * and loads them through two drawable factories shared via the bean container. While a download
 * runs, a cached thumbnail can stand in for the full image, and crossFade swaps the two.
 * onDestroyView resets the progress and removes the download observer keyed by imageUrl.
 */
package com.linecorp.lineec.android.app.fragment.image;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.interfaces.IFragmentSwipable;
import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragment;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.media.MediaWrapperModel;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdParser;

import java.io.File;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.fragment.PhotoDetailFailView;
import jp.quatenex.gallery.android.fragment.PhotoDetailProgressView;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.view.ZoomImageView;
import jp.quatenex.gallery.android.view.ZoomThumbImageView;
import jp.quatenex.line.android.common.lib.util.Logger;
import jp.quatenex.line.android.common.lib.util.UploadImageUtils;

import unnamed.HideAnimationListener;
import unnamed.PhotoDetailBitmapListener;
import unnamed.PhotoDetailLongPressListener;
import unnamed.PhotoDetailTapListener;
import unnamed.ProgressInitRunnable;

/**
 * 포토 상세 프래그먼트
 */
public class LecPhotoDetailEndFragment extends BaseFragment implements IFragmentSwipable {

	public static final String KEY_ID = "key_id";
	public static final String KEY_MEDIA = "key_media";
	private int position;

	private BeanContainer beanContainer = BeanContainerImpl.instance();

	private MediaWrapperModel mediaModel;
	private LecImageDrawableFactory imageDrawableFactory;
	private LecThumbImageDrawableFactory thumbDrawableFactory;
	private ZoomImageView imageView;
	private ZoomThumbImageView thumbImageView;
	private PhotoDetailFailView failView;
	private PhotoDetailProgressView progressView;
	private ProgressBar progressBar;
	private SidType sidType;
	private String imageUrl;
	/**
	 * Both are set only on the remote branch of onActivityCreated and stay false when a local file
	 * is shown; thumbShown is also passed to the download observer.
	 */
	public boolean imageCached, thumbShown;
	public ProgressAsyncTask downloadGifTask;

	/**
	 * Static accessors that expose the private views to helper classes holding a reference to this
	 * fragment.
	 */
	public static PhotoDetailProgressView getProgressView(LecPhotoDetailEndFragment endFragment) {
		return endFragment.progressView;
	}

	public static ZoomImageView getImageView(LecPhotoDetailEndFragment endFragment) {
		return endFragment.imageView;
	}

	public static ZoomThumbImageView getThumbImageView(LecPhotoDetailEndFragment endFragment) {
		return endFragment.thumbImageView;
	}

	public static ProgressBar getProgressBar(LecPhotoDetailEndFragment endFragment) {
		return endFragment.progressBar;
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param pos 포토 사진 position
	 * @param media 포토 사진 객체
	 * @param sidType sid 타입 enum
	 * @return 포토 detail 프래그먼트 객체
	 */
	public static LecPhotoDetailEndFragment newInstance(int pos, MediaWrapperModel media, SidType sidType) {
		Logger.d("ImageEndFragment.newInstance() : pos=" + pos);

		Bundle args = new Bundle();
		args.putInt(KEY_ID, pos);
		args.putParcelable(KEY_MEDIA, media);
		// sidType is stored by its code and rebuilt with SidType.fromCode in restoreParam; a null
		// sidType throws NullPointerException here.
		args.putString("sidType", sidType.code);

		LecPhotoDetailEndFragment fragment = new LecPhotoDetailEndFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((IFragmentSwipableContainer) getActivity()).registerFragment(position, this);
	}


	@Override
	protected void restoreParam(Bundle arg) {
		if (arg != null) {
			position = arg.getInt(KEY_ID);
			mediaModel = arg.getParcelable(KEY_MEDIA);
			sidType = SidType.fromCode(arg.getString("sidType"));
		} else {
			// Arguments are required; a fragment created without newInstance fails here.
			throw new IllegalArgumentException("no arguments!!");
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lec_photo_detail_end_fragment_create_view, container, false);
		imageView = (ZoomImageView) rootView.findViewById(R.id.zoomImageView);
		thumbImageView = (ZoomThumbImageView) rootView.findViewById(R.id.img_preview);
		failView = (PhotoDetailFailView)rootView.findViewById(R.id.image_load_fail);
		progressBar = (ProgressBar)rootView.findViewById(R.id.loadingbar);
		progressView = (PhotoDetailProgressView) rootView.findViewById(R.id.progress_view);
		return rootView;
	}

	public void setPreloadImageViewSize(Pair<Integer, Integer> size) {
		thumbImageView.setOriginalWidth(size.first);
		thumbImageView.setOriginalHeight(size.second);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.d("[" + position + "] ImageEndFragment.onActivityCreated()");
		super.onActivityCreated(savedInstanceState);

		// A factory missing from the container is created here with the activity, or with the
		// application when detached. Both factories are then registered, so other pages reuse the
		// same instances and caches.
		imageDrawableFactory = beanContainer.getNullableBean(LecImageDrawableFactory.class);
		ContextWrapper context;
		if (getActivity() != null) {
			context = getActivity();
		} else {
			context = ApplicationKeeper.getApplication();
		}
		// 컨테이너에 factory가 없으면 새로 만들고 다시 등록
		if (imageDrawableFactory == null) {
			imageDrawableFactory = new LecImageDrawableFactory(context);
		}
		thumbDrawableFactory = beanContainer.getNullableBean(LecThumbImageDrawableFactory.class);
		if (thumbDrawableFactory == null) {
			thumbDrawableFactory = new LecThumbImageDrawableFactory(context);
		}

		BeanContainerImpl.instance().registerBean(LecImageDrawableFactory.class, imageDrawableFactory);
		BeanContainerImpl.instance().registerBean(LecThumbImageDrawableFactory.class, thumbDrawableFactory);

		// A non-blank localPath means the photo is on the device: it is decoded rotated and capped
		// at a pixel count chosen from available memory, with a placeholder drawable if decoding
		// fails. No URL is set, so no download happens.
		if (StringUtils.isNotBlank(mediaModel.localPath)) {
			int maxPixels = ImageUtils.getMaxPixelsByMemForFilter();
			Bitmap bitmap = UploadImageUtils.decodeFileRotatedWithMaxPixels(new File(mediaModel.localPath), maxPixels);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.lec_photo_detail_end_fragment_on_activity_created);
			}
		} else {
			imageUrl = OBSUrlBuilder.buildDownloadUrl(sidType, mediaModel.media.oid);
			Pair<Integer, Integer> imageSize = OBSObjectIdParser.getSize(mediaModel.media.oid);
			// The preview size depends on the sid type: ITEM media use the 640x640 variant, all
			// others the 300x300 one.
			TidType tidType = sidType == SidType.ITEM ? TidType.IMAGE_F640x640 : TidType.IMAGE_F300x300;
			final String thumbUrl = OBSUrlBuilder.buildDownloadUrl(sidType, mediaModel.media.oid, tidType);

			imageCached = imageDrawableFactory.getCacheFile(imageUrl) != null;

			// 썸네일을 보여줄 경우
			if (thumbDrawableFactory.getCacheFile(thumbUrl) != null && !imageCached) {

				thumbShown = true;
				// The original dimensions come from the object id, so the preview is laid out at
				// the full image's size.
				setPreloadImageViewSize(imageSize);
				thumbDrawableFactory.setImage(thumbImageView, thumbUrl, null);
			}

			initProgress();
			String url = imageUrl;
			// A cached full image needs only the spinner and no observer; otherwise the percentage
			// view is shown and ChatDownloadObserver reports progress.
			if (imageCached) {
				progressView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				imageDrawableFactory.setImage(imageView, url, null, new PhotoDetailBitmapListener(this), null);
			} else {
				progressView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				imageDrawableFactory.setImage(imageView, url, null, new PhotoDetailBitmapListener(this), new LecPhotoDetailEndFragment$ChatDownloadObserver(this, thumbShown));
			}
		}

		imageView.setOnSingleTapConfirmedListener(new PhotoDetailTapListener(this));
		imageView.setLongPressCheckListener(new PhotoDetailLongPressListener(this));

	}

	/**
	 * Posts the reset through runOnUiThread so callbacks on other threads can call it; it does
	 * nothing once the fragment is detached.
	 */
	public void initProgress() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new ProgressInitRunnable(this));
		}
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void onDestroyView() {
		initProgress();
		if (imageDrawableFactory != null) {
			imageDrawableFactory.removeDownloadObserver(imageUrl);
		}
		super.onDestroyView();
	}

	/**
	 * Resets the zoom when the page leaves the screen so it is unzoomed when shown again.
	 */
	@Override
	public void onHidden() {
		if (imageView != null) imageView.zoomInit();
	}

	/**
	 * The container may swipe only once the zoomed image is scrolled to that edge; before the view
	 * exists, swiping is refused.
	 */
	@Override
	public boolean canSwipeLeft() {
		return imageView != null ? imageView.isScrollLeftEnd() : false;
	}

	@Override
	public boolean canSwipeRight() {
		return imageView != null ? imageView.isScrollRightEnd() : false;
	}

	@Override
	public String getGaScreenName() {
		return null;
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

	/**
	 * Fades the full image in and the thumbnail out together over 500 ms; HideAnimationListener
	 * receives the fade-out's events.
	 */
	public void crossFade() {
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(500);

		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(500);
		fadeOut.setAnimationListener(new HideAnimationListener(this));

		imageView.startAnimation(fadeIn);
		thumbImageView.startAnimation(fadeOut);
	}

	@Override
	protected void saveInstanceState(Bundle outState) {
		// Writes a marker only when nothing else was saved, so the outgoing bundle is never empty;
		// restoreInstanceState reads nothing back.
		if (outState.isEmpty()) {
			outState.putBoolean("bug:fix", true);
		}
	}

	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
	}

}
