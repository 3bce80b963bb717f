/*
 * While a drag is running, sends an empty message to the controller's handler every 50 ms, about
 * 20 redraws per second, so DragHandler runs each redraw on the handler's thread.
 */
package unnamed;

import com.linecorp.lineec.android.view.dragndrop.DragController;

public final class DragRedrawRunnable
    implements Runnable
{

    public DragRedrawRunnable(DragController dragcontroller)
    {
        dragController = dragcontroller;
    }

    public final void run()
    {
        // The loop ends when running turns false. An interrupt or any other exception also ends
        // it, silently.
        try
        {
            while(dragController.running) 
            {
                dragController.handler.sendMessage(dragController.handler.obtainMessage());
                Thread.sleep(50L);
            }
        }
        catch(Exception exception) { }
    }

    final DragController dragController;
}
