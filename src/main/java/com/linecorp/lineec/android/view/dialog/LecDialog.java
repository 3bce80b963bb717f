/*
 * A Dialog whose content and widgets are managed by a LecDialogController built in its
 * constructor. The title and message setters write into that controller's views.
 */
package com.linecorp.lineec.android.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class LecDialog extends Dialog {

	Context context;

	public LecDialogController controller;

	public LecDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.controller = new LecDialogController(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		controller.setTitle(title);
	}

	public void setMessage(CharSequence message) {
		controller.setMessage(message);
	}
	
	/**
	 * Returns false for a null context or a finishing Activity. Any other context, including one
	 * that is not an Activity, counts as usable.
	 */
	public static final boolean checkDialogAvailable(final Context context) {
		if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
			return false;
		}

		return true;
	}
}
