/*
 * Bitmap status listener for an image in a like row. It ignores preparing, completed and cancelled
 * loads and reacts only when creating the drawable fails.
 */
package unnamed;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.story.StoryEndLikeHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class LikeImageStatusListener implements BitmapStatusListener
{
	final StoryEndLikeHolder holder;
	final DImageView imageView;
	
	public LikeImageStatusListener(StoryEndLikeHolder holder, DImageView imageView)
	{
		this.holder = holder;
		this.imageView = imageView;
	}

	/**
	 * Left empty, so the view keeps whatever the drawable factory gives it in these states.
	 */
	@Override
	public final void onPrepareCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable)
	{
	}

	@Override
	public final void onCompleteCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable,
			boolean fromGlobalCache)
	{
	}

	@Override
	public final void onCancelCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable)
	{
	}

	/**
	 * The exception is dropped; the only effect of a failed load is that the image view's drawable
	 * is swapped.
	 */
	@Override
	public final void onFailCreate(DrawableFactory drawableFactory, BitmapHolderDrawable drawable, Exception e)
	{
		// fall back to a placeholder image
		this.imageView.setImageResource(R.drawable.like_image_status_listener_on_fail_create);
	}
}
