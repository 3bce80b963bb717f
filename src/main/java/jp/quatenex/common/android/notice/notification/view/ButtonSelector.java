/*
 * Builds a two-state button background from class path images loaded through NoticeImages;
 * EventPageView uses it for its close button.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import jp.quatenex.common.android.notice.res.NoticeImages;

/**
 * Button background from two class path images: pressed and normal.
 */
public class ButtonSelector extends StateListDrawable {

	public ButtonSelector(Context context, String normalImagePath, String pressedImagePath) {
		Drawable normal = NoticeImages.getDrawable(context, normalImagePath);
		Drawable pressed = NoticeImages.getDrawable(context, pressedImagePath);
		// The pressed state is added first because StateListDrawable picks the first state that
		// matches, and the empty set matches every state; a missing (null) image just skips its
		// state.
		if (pressed != null) {
			addState(new int[] {android.R.attr.state_pressed}, pressed);
		}
		if (normal != null) {
			addState(new int[] {}, normal);
		}
	}
}
