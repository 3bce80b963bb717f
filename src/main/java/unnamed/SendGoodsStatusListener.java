/*
 * Receives the bitmap creation callbacks for a sent goods row. Each of the four callbacks, for
 * prepare, complete, fail and cancel, has an empty body. Loading a goods image therefore triggers
 * no reaction through this listener.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendGoodsHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class SendGoodsStatusListener
    implements BitmapStatusListener
{
    final ChatHistorySendGoodsHolder holder;

    public SendGoodsStatusListener(final ChatHistorySendGoodsHolder holder)
    {
        this.holder = holder;
    }


    @Override
    public final void onCancelCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
    }

    /**
     * fromCache tells whether the bitmap came from cache, and this listener takes no action either
     * way.
     */
    @Override
    public final void onCompleteCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final boolean fromCache)
    {
    }

    /**
     * The exception passed in for a failed creation is not logged or passed on from here.
     */
    @Override
    public final void onFailCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final Exception e)
    {
    }

    @Override
    public final void onPrepareCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
    }
}
