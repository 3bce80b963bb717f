/*
 * Fills a labelled text-entry row, found in the activity by view ID, with a title and grey hint,
 * and returns its EditText for the caller.
 */
package com.linecorp.lineec.android.controller.chat;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

public class ChatTextListItemController {

	private int hintColor;

	private final Activity activity;

	public ChatTextListItemController(Activity activity) {
		this.activity = activity;
		// Light grey (215, 215, 215), used as the hint colour of every field.
		this.hintColor = Color.rgb(215, 215, 215);
	}

	public EditText add(int id, int titleId, int hintId) {

		ViewGroup layout = (ViewGroup) activity.findViewById(id);

		TextView title = (TextView) layout.findViewById(R.id.text);
		// A titleId of 0 clears the title, as 0 is never a valid resource ID.
		if (titleId == 0) {
			title.setText("");
		} else {
			title.setText(titleId);
		}

		EditText editText = (EditText) layout.findViewById(R.id.edittext);
		editText.setHint(hintId);
		editText.setHintTextColor(hintColor);
		return editText;
	}
}
