/*
 * Interface that the notice popups are built through: callers set the title, message,
 * cancelability, up to three buttons and a cancel listener, then create returns the Dialog to
 * show.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Builds the notice popup dialogs.
 */
public interface DialogBuilder {
	void setTitle(String title);

	void setMessage(String message);

	void setCancelable(boolean cancelable);

	void setPositiveButton(String text, DialogInterface.OnClickListener listener);

	void setNeutralButton(String text, DialogInterface.OnClickListener listener);

	void setNegativeButton(String text, DialogInterface.OnClickListener listener);

	void setOnCancelListener(DialogInterface.OnCancelListener listener);

	Dialog create();
}
