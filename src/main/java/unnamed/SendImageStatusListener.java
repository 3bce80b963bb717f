package unnamed;

import com.linecorp.lineec.android.R;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendImageHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

/**
 * This only logs bitmap load events. Each callback writes to a different logger from the holder,
 * so one load's events can land in four logs.
 */
public final class SendImageStatusListener
    implements BitmapStatusListener
{
    final ChatHistorySendImageHolder r_holder;

    public SendImageStatusListener(final ChatHistorySendImageHolder holder)
    {
        this.r_holder = holder;
    }


    @Override
    public final void onCancelCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
        ChatHistorySendImageHolder.getLogger(this.r_holder).i("{0}", "onCancelCreate");
    }


    @Override
    public final void onCompleteCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final boolean fromCache)
    {
        ChatHistorySendImageHolder.getLoggable(this.r_holder).i("onCompleteCreate(): {0}", fromCache);
    }


    @Override
    public final void onFailCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final Exception e)
    {
        // Failures log the exception at warning level, while the other callbacks log at info.
        ChatHistorySendImageHolder.getLog(this.r_holder).w(e);
    }


    @Override
    public final void onPrepareCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
        ChatHistorySendImageHolder.getLogger(this.r_holder).i("{0}", "onPrepareCreate");
    }
}
