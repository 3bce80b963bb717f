/*
 * Callbacks a DrawableFactory uses to report each stage of building a BitmapHolderDrawable:
 * preparing, completion, cancel and failure.
 */
package jp.quatenex.toybox.drawablefactory;

public interface BitmapStatusListener
{

	void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable holder);

	void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable holder, boolean created);

	void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable holder);

	void onFailCreate(DrawableFactory factory,
			BitmapHolderDrawable holder, Exception e);

}
