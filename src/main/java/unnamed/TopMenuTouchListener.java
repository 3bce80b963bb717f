/*
 * Treats a touch on the top menu as a tap when the finger lifts within the platform tap timeout
 * after going down, and then hides the menu. Longer presses leave it open. The down time is kept
 * in a field between the two events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;

public final class TopMenuTouchListener implements View.OnTouchListener {
	private long downTime;

	final ChatHistoryTopMenuController controller;

	public TopMenuTouchListener(ChatHistoryTopMenuController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			// Every other action is ignored.
			case MotionEvent.ACTION_DOWN:
				this.downTime = event.getEventTime();
				break;
			case MotionEvent.ACTION_UP:
				try {
					ViewConfiguration.get(this.controller.getActivity());
					// Close the menu only on a short tap
					if (event.getEventTime() - this.downTime <= ViewConfiguration.getTapTimeout()) {
						this.controller.hide();
					}
				} catch (NullActivityException e) {
					this.controller.LOGGER.w(e);
				}
		}

		// Every touch is reported as consumed, including actions this listener ignores.
		return true;
	}
}
