/*
 * Implements every BitmapStatusListener callback for the input bar with an empty body. Each stage
 * of drawable creation (prepare, fail, complete, cancel) is accepted and ignored.
 */
package unnamed;

import com.linecorp.lineec.android.controller.chat.ChatHistoryInputBarController;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class InputBarBitmapStatusListener
    implements BitmapStatusListener
{
    final ChatHistoryInputBarController controller;

    public InputBarBitmapStatusListener(ChatHistoryInputBarController chathistoryinputbarcontroller)
    {
        controller = chathistoryinputbarcontroller;
    }

    public final void onPrepareCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable)
    {
    }

    /**
     * A failed creation ends here: the exception is neither logged nor rethrown.
     */
    public final void onFailCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, Exception exception)
    {
    }

    public final void onCompleteCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable, boolean created)
    {
    }

    public final void onCancelCreate(DrawableFactory drawablefactory, BitmapHolderDrawable bitmapholderdrawable)
    {
    }
}
