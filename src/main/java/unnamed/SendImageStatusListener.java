/*
 * Logs each stage of bitmap creation for a sent image row, using loggers taken from the holder.
 * Prepare and cancel log their stage name at info level. Completion logs whether the bitmap came
 * from cache, and failure logs the exception as a warning.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendImageHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class SendImageStatusListener
    implements BitmapStatusListener
{
    final ChatHistorySendImageHolder holder;

    public SendImageStatusListener(final ChatHistorySendImageHolder holder)
    {
        this.holder = holder;
    }


    @Override
    public final void onCancelCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
        // The stage name fills the {0} placeholder, so the entry reads onCancelCreate.
        ChatHistorySendImageHolder.getLogger(this.holder).i("{0}", "onCancelCreate");
    }


    @Override
    public final void onCompleteCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final boolean fromCache)
    {
        // This logger comes from getLoggable rather than getLogger, and fromCache fills the
        // placeholder after the method name.
        ChatHistorySendImageHolder.getLoggable(this.holder).i("onCompleteCreate(): {0}", fromCache);
    }


    @Override
    public final void onFailCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final Exception e)
    {
        // A failure goes through getLog at warning level with the exception object itself rather
        // than a message string.
        ChatHistorySendImageHolder.getLog(this.holder).w(e);
    }


    @Override
    public final void onPrepareCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable)
    {
        ChatHistorySendImageHolder.getLogger(this.holder).i("{0}", "onPrepareCreate");
    }
}
