/*
 * ImageView that shows images made by a DrawableFactory and hands their memory back to the factory
 * when the view stops using them. The static helpers work on any ImageView, and the instance
 * methods route through them. Recycling happens on window detach unless the hosting Activity is
 * finishing, and after a temporary detach when the drawable was replaced by one with a different
 * key. requestImageBound() arms a one-time drawable swap in invalidateDrawable.
 */
package jp.quatenex.toybox.drawablefactory;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DImageView extends ImageView
{
	private Drawable detachedDrawable;

	/**
	 * A context that is not an Activity, or an Activity that is still running, leads to recycling
	 * through onDetached.
	 */
	public static void onDetachedFromWindow(ImageView imageView) {
		boolean recycleOnDetached = true;
		Context context = imageView.getContext();
		if (context != null && context instanceof Activity) {
			Activity activity = (Activity) context;
			// Activity が finish() によって終了させられるときは recycle をスキップする
			if (activity.isFinishing()) {
				recycleOnDetached = false;
			}
		}
		if (recycleOnDetached) {
			onDetached(imageView);
		}
	}
	
	public static void setImage(ImageView imageview, DrawableFactory factory, String key, Object extra, BitmapFactory.Options option, BitmapStatusListener listener)
	{
		Drawable currentDrawable = imageview.getDrawable();
		if (currentDrawable != null && currentDrawable instanceof BitmapHolderDrawable) {
			BitmapHolderDrawable current = (BitmapHolderDrawable) currentDrawable;
			// Clearing the old holder's listener stops callbacks for the earlier request from
			// reaching its listener once a new request starts.
			current.listener = null;
		}
		factory.createAndSetWithExtra(imageview, key, extra, option, listener);
	}

	public static void onDetached(ImageView imageview) {
		Drawable currentDrawable = imageview.getDrawable();
		if (currentDrawable != null && currentDrawable instanceof BitmapHolderDrawable) {
			BitmapHolderDrawable current = (BitmapHolderDrawable) currentDrawable;
			DrawableFactory factory = current.getFactory();
			if (factory != null) {
				// The factory decides whether the holder's memory is freed; a holder with no
				// factory is left alone.
				factory.recycleMemoryIfNotCreatedAndUsed(current);
			}
		}
	}

	private boolean imageBoundRequested = false;
	/**
	 * Static, so every DImageView shares this guard; it blocks reentry if the setImageDrawable
	 * calls below lead back into invalidateDrawable.
	 */
	private static boolean invalidating = false;

	public DImageView(Context context) {
		this(context, null);
	}
	
	public DImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
	
	public DImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImage(DrawableFactory factory, String key) {
		setImage(this, factory, key, null, null, null);
	}

	public void setImage(DrawableFactory factory, String key, BitmapStatusListener listener) {
		setImage(this, factory, key, null, null, listener);
	}
	
	public void setImage(DrawableFactory factory, String key, BitmapFactory.Options option, BitmapStatusListener listener) {
		setImage(this, factory, key, null, option, listener);
	}
	
	public void setImageWithExtra(DrawableFactory factory, String key, Object extra) {
		setImage(this, factory, key, extra, null, null);
	}

	public void setImageWithExtra(DrawableFactory factory, String key, Object extra, BitmapStatusListener listener) {
		setImage(this, factory, key, extra, null, listener);
	}
	
	public void setImageWithExtra(DrawableFactory factory, String key, Object extra, BitmapFactory.Options option, BitmapStatusListener listener) {
		setImage(this, factory, key, extra, option, listener);
	}

	public void requestImageBound() {
		imageBoundRequested = true;
	}
	
	@Override
	public void invalidateDrawable(Drawable drawable) {
		// Drawable を一度差し替えてリフレッシュする
		if (imageBoundRequested && !invalidating) {
			invalidating = true;
			// Clearing and then setting the same drawable makes ImageView take it up afresh and
			// re-read its size and bounds; the flag is then cleared, so later invalidations take
			// the normal path.
			setImageDrawable(null);
			setImageDrawable(drawable);
			invalidating = false;
			imageBoundRequested = false;
		} else {
			super.invalidateDrawable(drawable);
		}
	}

	@Override
	public void onStartTemporaryDetach()
	{
		super.onStartTemporaryDetach();
		// Remembered so that onFinishTemporaryDetach can tell whether the drawable was replaced
		// while the view was detached.
		detachedDrawable = this.getDrawable();
	}
	
	
	@Override
	public void onFinishTemporaryDetach()
	{
		super.onFinishTemporaryDetach();
		final Drawable currentDrawable = this.getDrawable();

		if (detachedDrawable == null) {
			return;
		}
		
		if (detachedDrawable != currentDrawable && detachedDrawable instanceof BitmapHolderDrawable) {
			BitmapHolderDrawable previous = (BitmapHolderDrawable) detachedDrawable;
			
			if (currentDrawable != null && currentDrawable instanceof BitmapHolderDrawable) {
				String previousKey = DrawableFactory.getKeyFromDrawable(previous);
				BitmapHolderDrawable current = (BitmapHolderDrawable) currentDrawable;
				String currentKey = DrawableFactory.getKeyFromDrawable(current);

				// The same key means the same image is shown again, so the old holder is not
				// recycled.
				if (currentKey != null && currentKey.equals(previousKey)) {
					detachedDrawable = null;
					return;
				}
			}

			DrawableFactory factory = previous.getFactory();
			if (factory != null) {
				factory.recycleMemoryIfNotCreatedAndUsed(previous);
			}
			detachedDrawable = null;
		}
	
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onDetachedFromWindow(this);
	}

}
