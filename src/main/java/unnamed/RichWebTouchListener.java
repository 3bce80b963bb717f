/*
 * Touch handler for the rich web view that, on press or release, gives the touched view focus if
 * it lacks it. It returns false so that the view still handles the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;

public final class RichWebTouchListener implements View.OnTouchListener {
    final RichWebViewActivity activity;

    public RichWebTouchListener(RichWebViewActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as moves and cancels, are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                    break;
                }
                break;
        }
        return false;
    }
}
