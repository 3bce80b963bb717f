/*
 * Implements DialogBuilder on top of the platform AlertDialog.Builder. Each setter is forwarded to
 * a single builder made in the constructor, and create() turns whatever was set before it into the
 * Dialog.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class SystemDialogBuilder implements DialogBuilder{

	private AlertDialog.Builder builder =null;

	public SystemDialogBuilder(Context context){
		builder = new AlertDialog.Builder(context);
	}
	@Override
	public void setTitle(String title) {
		builder.setTitle(title);
	}
	@Override
	public void setMessage(String message) {
		builder.setMessage(message);
	}
	@Override
	public void setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
	}
	@Override
	public void setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(text, listener);
	}
	@Override
	public void setNeutralButton(final String positiveButtonText,
			DialogInterface.OnClickListener listener) {
		// The text passed here becomes the label of the neutral button, despite the parameter name
		// positiveButtonText.
		builder.setNeutralButton(positiveButtonText, listener);
	}
	@Override
	public void setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		builder.setOnCancelListener(listener);
	}

	/**
	 * Each call builds a new Dialog from the same accumulated settings.
	 */
	@Override
	public Dialog create() {
		return builder.create();
	}
}
