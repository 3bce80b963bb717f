/*
 * Bitmap status listener for a received goods image whose four callbacks all have empty bodies.
 * Preparing, completing, failing or cancelling a drawable therefore changes nothing. It keeps the
 * ChatHistoryReceiveGoodsHolder it is built with, but no callback reads it.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveGoodsHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class GoodsImageStatusListener implements BitmapStatusListener
{
    final ChatHistoryReceiveGoodsHolder holder;
    
    
    public GoodsImageStatusListener(ChatHistoryReceiveGoodsHolder holder)
    {
        this.holder = holder;
    }
    
    @Override
	public final void onCancelCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable)
    {
    }
    
    @Override
	public final void onCompleteCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, boolean created)
    {
    }
    
    @Override
	public final void onFailCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, Exception exception)
    {
    }
    
    @Override
	public final void onPrepareCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable)
    {
    }
}
