/*
 * Inflates the shared dialog layout into its LecDialog and keeps references to the title, message,
 * button-row and edit-field views. AlertParams.apply and the dialog's own setters fill those
 * views. It must exist before any of them are touched, which LecDialog ensures by building it in
 * its constructor.
 */
package com.linecorp.lineec.android.view.dialog;

import com.linecorp.lineec.android.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LecDialogController {
	
	View titleLayout;
	TextView titleView;
	
	View messageLayout;
	TextView messageView;
	
	View twoButtonLayout;
	Button negativeButton;
	Button positiveButton;
	
	View singleButtonLayout;
	Button singleButton;
	
	View editTextLayout;
	public EditText editText;

	public LecDialogController(LecDialog dialog) {
		// setContentView must run first, since the findViewById calls below can only find views in
		// the content already set.
		dialog.setContentView(R.layout.layout_dialog);
		
		titleLayout = dialog.findViewById(R.id.dialog_title_layout);
		titleView = (TextView) dialog.findViewById(R.id.dialog_title);
		
		messageLayout = dialog.findViewById(R.id.dialog_message_layout);
		messageView = (TextView) dialog.findViewById(R.id.dialog_message);
		
		twoButtonLayout = dialog.findViewById(R.id.dialog_2button_layout);
		negativeButton = (Button) dialog.findViewById(R.id.negative_button);
		positiveButton = (Button) dialog.findViewById(R.id.positive_button);
		
		singleButtonLayout = dialog.findViewById(R.id.dialog_1button_layout);
		singleButton = (Button) dialog.findViewById(R.id.single_button);
		
		editTextLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_edittext);
		editText = (EditText) dialog.findViewById(R.id.dialog_edittext);
	}

	/**
	 * Sets only the text and leaves titleLayout's visibility alone, which only apply changes.
	 */
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}
}
