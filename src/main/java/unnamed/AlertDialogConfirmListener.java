package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import jp.quatenex.common.android.notice.board.NoticeBoardActivity;

/**
 * The Class AlertDialogConfirmListener.
 */
public final class AlertDialogConfirmListener implements DialogInterface.OnClickListener {

	/** The Alert Web Chrome Client. */
	final NoticeBoardActivity.AlertWebChromeClient client;

	/** The result. */
	final JsResult result;

	/**
	 * Instantiates a new AlertDialogConfirmListener.
	 * 
	 * @param client the Alert Web Chrome Client
	 * @param result the result
	 */
	public AlertDialogConfirmListener(final NoticeBoardActivity.AlertWebChromeClient client,
			final JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		// Confirms the JavaScript result for every button id. The dialog and client fields are not
		// used.
		this.result.confirm();
	}

}
