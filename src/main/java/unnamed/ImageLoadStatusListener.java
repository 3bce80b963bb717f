/*
 * Bitmap status listener that adjusts a DImageView as its image loads. A successful load switches
 * the view to CENTER_CROP. A failed load shows the img_tmp drawable with CENTER_INSIDE, so it is
 * not cropped. Prepare and cancel events leave the view untouched.
 */
package unnamed;

import android.widget.ImageView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ImageLoadStatusListener implements BitmapStatusListener
{
	private DImageView view;
	private int placeholderResId = R.drawable.img_tmp;
	
	public ImageLoadStatusListener(DImageView view)
	{
		this(view, (byte)0);
	}
	
	private ImageLoadStatusListener(DImageView view, byte flag)
	{
	    this.view = view;
	    this.placeholderResId = R.drawable.img_tmp;
	}
	
	@Override
	public final void onCancelCreate(DrawableFactory drawablefactory, BitmapHolderDrawable drawable)
	{
	}

	@Override
	public final void onCompleteCreate(DrawableFactory drawablefactory, BitmapHolderDrawable drawable, boolean created)
	{
	    // The created flag is ignored, so the scale type changes on every completion.
	    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	@Override
	public final void onFailCreate(DrawableFactory drawablefactory, BitmapHolderDrawable drawable, Exception e)
	{
	    // The placeholder is set before the scale type, and CENTER_INSIDE keeps it from being
	    // scaled up or cropped.
	    view.setImageResource(placeholderResId);
	    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public final void onPrepareCreate(DrawableFactory drawablefactory, BitmapHolderDrawable drawable)
	{
	}

}
