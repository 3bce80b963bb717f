/*
 * Lets a plain View.OnClickListener act as a clickable text span by passing the clicked view
 * straight to it; the listener must be non-null when a click arrives.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ListenerClickableSpan extends ClickableSpan
{

    public ListenerClickableSpan(android.view.View.OnClickListener onclicklistener)
    {
        listener = onclicklistener;
    }

    public final void onClick(View view)
    {
        listener.onClick(view);
    }

    final android.view.View.OnClickListener listener;
}
