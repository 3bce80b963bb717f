/*
 * Bitmap status listener for the profile image of a received chat message. On completion it hides
 * the holder's profile layout and shows its image view. On failure it only logs the exception as a
 * warning through the holder's logger, so neither view's visibility changes. Prepare and cancel do
 * nothing.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ReceiveImageStatusListener implements BitmapStatusListener
{
    final ChatHistoryReceiveHolder holder;
    
    
    public ReceiveImageStatusListener(ChatHistoryReceiveHolder holder)
    {
        this.holder = holder;
    }

    
    @Override
	public final void onPrepareCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable)
    {
    }
    @Override
	public final void onFailCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, Exception exception)
    {
    	ChatHistoryReceiveHolder.getLogger(holder).w(exception);
    }
    
    @Override
	public final void onCompleteCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, boolean flag)
    {
    	// Once the image is ready, the profile layout is hidden and the image view is shown.
    	ChatHistoryReceiveHolder.getProfileLayout(holder).setVisibility(View.GONE);
		// The flag saying whether a drawable was created is ignored, so both visibility changes
		// run on every completion.
		ChatHistoryReceiveHolder.getProfileImageView(holder).setVisibility(View.VISIBLE);
    }
    
    @Override
	public final void onCancelCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable)
    {
    }
}
