/*
 * Full-screen photo pager. It reads a list of media wrappers, a source type and a target photo id
 * from the launching intent, finds the target's index, and hands the list to a fragment adapter on
 * a view pager that opens at that index. Page fragments register themselves by position in a
 * synchronized map, and the activity uses that map to reach the current page and its two
 * neighbours. A top index bar shows the one-based page number and the total, and a bottom bar is
 * shown or faded out as the display mode toggles. Static factory methods build intents whose
 * extras match what restoreParam reads.
 */
package com.linecorp.lineec.android.app.activity.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.interfaces.IFragmentSwipable;
import android.support.v4.interfaces.IFragmentSwipableContainer;
import android.support.v4.view.StoppableViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.image.LecPhotoDetailEndAdapter;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.MediaModel;
import com.linecorp.lineec.android.data.model.media.MediaWrapperModel;
import com.linecorp.lineec.android.obs.SidType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.android.common.container.BeanContainerImpl;

import unnamed.LecPhotoDetailPageChangeListener;

/**
 * Acts as its own listener for the bottom bar's fade-out, so onAnimationEnd can finish hiding the
 * bar.
 */
public class LecPhotoDetailEndActivity extends BaseFragmentActivity implements IFragmentSwipableContainer, Animation.AnimationListener {
    /**
     * Fade-out length in milliseconds, as passed to Animation.setDuration.
     */
    public static final long ANIM_DURATION = 500;

    /**
     * True while the bottom info bar should be visible; toggleMode flips it and it is kept across
     * state saves.
     */
    private boolean displayInfo;
    private LinearLayout bottomBar;
    private TextView extraText;
    private TextView pageNumberText;
    private TextView totalCountText;

    private Animation fadeOutAnimation;
    /**
     * Set when a fade-out starts and cleared in onAnimationEnd, so a second hide request during a
     * fade hides the bar at once instead of restarting the animation.
     */
    private boolean isAnimating;

    private LecPhotoDetailEndAdapter photoAdapter;
    /**
     * Page fragments keyed by pager position; registerFragment fills it and only clearFragments
     * empties it.
     */
    private HashMap<Integer, IFragmentSwipable> fragmentsByPosition = new HashMap<Integer, IFragmentSwipable>();
    private StoppableViewPager viewPager;

    private MediaWrapperModel currentItem;
    private SidType sidType;
    /**
     * -1 means no photo is chosen; currentPosition uses the same sentinel, which hides the page
     * counters, skips state saving and makes initCurrentItem fail.
     */
    public long currentPhotoId = -1;
    public int currentPosition = -1;
    /**
     * Starts empty and is replaced by the intent's list in restoreParam; the adapter is built on
     * the same list object.
     */
    private ArrayList<MediaWrapperModel> mediaList = new ArrayList<MediaWrapperModel>();

    private LecImageDrawableFactory imageDrawableFactory;
    private LecThumbImageDrawableFactory thumbImageDrawableFactory;

    public static final int DLG_NOT_AVAILABLE_EXTERNAL_STORAGE = 1;
    public static final int DLG_TEMPORAL_ERROR = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.lec_activity_photo_detail_end);

        imageDrawableFactory = new LecImageDrawableFactory(this);
        // Registered under its class key in the shared bean container, so code that looks the
        // factory up by class gets this activity's instance; onDestroy frees its image memory.
        BeanContainerImpl.instance().registerBean(LecImageDrawableFactory.class, imageDrawableFactory);

        thumbImageDrawableFactory = new LecThumbImageDrawableFactory(this);
        BeanContainerImpl.instance().registerBean(LecThumbImageDrawableFactory.class, thumbImageDrawableFactory);

        bottomBar = (LinearLayout) findViewById(R.id.index_display_info_layout);

        pageNumberText = (TextView) findViewById(R.id.indexDisplay_pageNumber);
        extraText = (TextView) findViewById(R.id.indexDisplay_extra);
        totalCountText = (TextView) findViewById(R.id.indexDisplay_totalCount);

        // Runs from fully opaque to fully transparent.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        displayInfo = true;

        viewPager = (StoppableViewPager) findViewById(R.id.photo_viewpager);

        // onCreate relies on mediaList, currentPosition and sidType already being filled, as
        // restoreParam does. With nothing to show, the pager is emptied and, when currentPosition
        // is -1, the counters are hidden.
        if (mediaList == null || mediaList.size() <= 0) {
            if (viewPager != null) {
                viewPager.removeAllViews();
            }
            updateTopLayout();
        } else {
	        updateInfoBars();

	        // The fade-out gets its duration and listener only in this branch, when there is at
	        // least one photo.
	        fadeOutAnimation.setDuration(ANIM_DURATION);
	        fadeOutAnimation.setAnimationListener(this);
        }

        photoAdapter = new LecPhotoDetailEndAdapter(getSupportFragmentManager(), mediaList, sidType);

        viewPager.setAdapter(photoAdapter);
        // Opens on the index found in restoreParam.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new LecPhotoDetailPageChangeListener(this));
    }

    @Override
    protected void restoreParam(Intent intent) {
        currentPhotoId = intent.getLongExtra("targetId", -1);
        sidType = SidType.fromCode(intent.getStringExtra("sidType"));
        mediaList = intent.getParcelableArrayListExtra("images");

        // Linear search for the first wrapper whose media id equals the target. For example, ids
        // 7, 9 and 12 with target 9 give position 1. With no match, currentPosition keeps its -1.
        for (int i = 0; i < mediaList.size(); i++) {
            // find and set initial position
            if (mediaList.get(i).media.id == currentPhotoId) {
                currentPosition = i;
                break;
            }
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Only the display mode and the photo id come back; the position itself is never saved.
        if (savedInstanceState != null) {
            displayInfo = savedInstanceState.getBoolean("indexDisplay.displayInfo");
            currentPhotoId = savedInstanceState.getLong("photoId", -1);
        }
    }

	@Override
    protected void saveInstanceState(Bundle outState) {
        // Nothing is saved while no photo is selected.
        if (currentPosition != -1) {
            outState.putBoolean("indexDisplay.displayInfo", displayInfo);
            outState.putLong("photoId", currentPhotoId);
        }
    }

    /* UI, 이벤트 */

	public boolean initCurrentItem() {
        // True only when currentPosition indexes an existing non-null wrapper. For example, with 3
        // items, position 5 throws IndexOutOfBoundsException, which is caught, so the method
        // returns false and leaves currentItem null.
        boolean isSuccess = false;

        if (currentPosition != -1) {
            try {
                currentItem = mediaList.get(currentPosition);
            } catch (IndexOutOfBoundsException ioe) {
                currentItem = null;
            }

            if (currentItem != null) {
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * Showing is always immediate. Hiding fades out only when animate is true and no fade is
     * running; otherwise the bar goes at once. clearAnimation first drops any animation still
     * attached to the bar.
     */
    private void setBottomBarVisible(boolean animate) {
        if (displayInfo) {
        	bottomBar.setVisibility(View.VISIBLE);
        } else {
        	bottomBar.clearAnimation();

            if (!isAnimating && animate) {
                isAnimating = true;
                bottomBar.startAnimation(fadeOutAnimation);
            } else {
            	bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tells the pages at currentPosition-1 and currentPosition+1 that they are hidden, skipping
     * positions outside 0 to count-1 and positions with no registered fragment. For example, at
     * position 0 of 3 only position 1 is notified.
     */
    public void triggerOnHiddenToNeighbors() {
        int leftPosition = currentPosition - 1;
        int rightPosition = currentPosition + 1;

        if (leftPosition >= 0) {
            IFragmentSwipable fragment = getFragment(leftPosition);
            if (fragment != null) {
                fragment.onHidden();
            }
        }

        if (rightPosition < photoAdapter.getCount()) {
            IFragmentSwipable fragment = getFragment(rightPosition);

            if (fragment != null) {
                fragment.onHidden();
            }
        }
    }

    public void updateInfoBars() {
    	updateTopLayout();
    	// Called without animation, so the bar snaps to the state in displayInfo.
    	setBottomBarVisible(false);
    }

    public void updateTopLayout() {
        // The page number is one-based: position 2 of a 5-item list shows 3 and 5. extraText is
        // only touched when hiding.
        if (currentPosition == -1) {
            pageNumberText.setVisibility(View.GONE);
            extraText.setVisibility(View.GONE);
            totalCountText.setVisibility(View.GONE);
        } else {
            pageNumberText.setText(Integer.toString(currentPosition + 1));
            totalCountText.setText(Integer.toString(mediaList != null ? mediaList.size() : 0));
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/* 효과 */

	@Override
    public void onAnimationEnd(Animation animation) {
        // Finishes a fade-out started by setBottomBarVisible; without it the bar would reappear
        // when the alpha animation ends, since fill-after is not set.
        bottomBar.setVisibility(View.GONE);
        isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public void onClickRetryImageDownload(View v) {
        // Drops every registered fragment before the adapter removes page 0 and refreshes, so
        // stale position keys do not outlive the data change.
        clearFragments();
        photoAdapter.removeItem(viewPager, 0);
        photoAdapter.notifyDataSetChanged();
    }

    /* Activity */

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu hidden while there are no photos.
        return mediaList != null && mediaList.size() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (imageDrawableFactory != null) {
            this.imageDrawableFactory.clearBigImageMemory();
        }

        if (thumbImageDrawableFactory != null) {
            this.thumbImageDrawableFactory.release();
        }

        super.onDestroy();
    }

    /* IFragmentSwipable */

    @Override
    public void onAttachFragment(Fragment fragment) {
    	// Every attached fragment must implement IFragmentSwipable, or this cast throws
    	// ClassCastException.
    	IFragmentSwipable swipeFragment = (IFragmentSwipable) fragment;
        swipeFragment.getPosition();

        super.onAttachFragment(fragment);
    }

    @Override
    public void registerFragment(int position, IFragmentSwipable fragment) {
        putFragment(position, fragment);
    }

    private synchronized void putFragment(int position, IFragmentSwipable fragment) {
        // The first registration for a position wins; later ones with the same key are ignored
        // until clearFragments runs.
        if (!fragmentsByPosition.containsKey(position)) {
            fragmentsByPosition.put(position, fragment);
        }
    }

    @Override
    public IFragmentSwipable getCurrentFragment() {
        return getFragment(currentPosition);
    }

    /**
     * Returns null for an unregistered position, including -1.
     */
    private synchronized IFragmentSwipable getFragment(int position) {
        IFragmentSwipable fragment = null;

        if (fragmentsByPosition.containsKey(position)) {
            fragment = fragmentsByPosition.get(position);
        }

        return fragment;
    }

    private synchronized void clearFragments() {
        if (fragmentsByPosition != null) {
            fragmentsByPosition.clear();
        }
    }

    // IFragmentSwipableContainer

	@Override
	public Object getContent(int position) {
		// Always null; pages get no content through this container.
		return null;
	}

	@Override
	public void toggleMode() {
		// Shows the bar at once when switched on and fades it out when switched off.
		displayInfo = !displayInfo;
        setBottomBarVisible(true);
	}

	public static Intent createIntentForItem(Context context, ArrayList<MediaModel> mediaList, long photoId) {
		return LecPhotoDetailEndActivity
				.createIntentWithMediaList(context, SidType.ITEM, mediaList, photoId);
	}

	/**
	 * Builds a one-item list holding only the owner id. No targetId is put, so restoreParam reads
	 * -1 for the photo id.
	 */
	public static Intent createIntentForProfile(Context context, String oid, SidType sidType) {
		Intent intent = new Intent(context, LecPhotoDetailEndActivity.class);
		intent.putExtra("sidType", sidType.code);

		ArrayList<MediaWrapperModel> arrayList = new ArrayList<MediaWrapperModel>();

		MediaWrapperModel profileImage = new MediaWrapperModel();
		profileImage.media.oid = oid;
		arrayList.add(profileImage);

		intent.putParcelableArrayListExtra("images", arrayList);

		return intent;
	}

	public static Intent createIntentForShop(Context context, ArrayList<MediaModel> mediaList, long photoId) {
		return LecPhotoDetailEndActivity
				.createIntentWithMediaList(context, SidType.SHOP, mediaList, photoId);
	}

	public static Intent createIntentForChat(Context context, ArrayList<MediaModel> mediaList, long photoId) {
		return LecPhotoDetailEndActivity
				.createIntentWithMediaList(context, SidType.TALK, mediaList, photoId);
	}

	/**
	 * Wraps the single model in a list so it goes through the same wrapper path as the list
	 * factories.
	 */
	public static Intent createIntentForPromotion(Context context, SidType sidType, MediaModel mediaModel, long photoId) {
		ArrayList<MediaModel> arrayList = new ArrayList<MediaModel>();
		arrayList.add(mediaModel);

		return createIntentWithMediaWrapperList(context, sidType, toWrapperList(arrayList), photoId);
	}

    public static Intent createIntentWithMediaList(Context context, SidType sidType,
    		ArrayList<MediaModel> mediaList, long photoId) {
		return createIntentWithMediaWrapperList(context, sidType, toWrapperList(mediaList), photoId);
    }

    public static Intent createIntentWithMediaWrapperList(Context context, SidType sidType,
    		ArrayList<MediaWrapperModel> mediaList, long photoId) {
		// These extra keys must match the ones restoreParam reads.
		Intent intent = new Intent(context, LecPhotoDetailEndActivity.class);
		intent.putExtra("sidType", sidType.code);
		intent.putExtra("targetId", photoId);
		intent.putParcelableArrayListExtra("images", mediaList);

		return intent;
    }

	/**
	 * Wraps each model in order, so list positions stay the same.
	 */
	private static ArrayList<MediaWrapperModel> toWrapperList(List<MediaModel> list) {
		ArrayList<MediaWrapperModel> result = new ArrayList<MediaWrapperModel>();

		for (MediaModel mediaModel : list) {
			result.add(new MediaWrapperModel(mediaModel));
		}

		return result;
	}

	/**
	 * Returns the activity's own list object, the same one the adapter uses.
	 */
	public static ArrayList<MediaWrapperModel> getMediaList(LecPhotoDetailEndActivity activity) {
		return activity.mediaList;
	}
}
