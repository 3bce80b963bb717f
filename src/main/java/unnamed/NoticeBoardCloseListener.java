package unnamed;

import android.view.View;

import jp.quatenex.common.android.notice.board.NoticeBoardActivity;

/**
 * The Class NoticeBoardCloseListener.
 */
public final class NoticeBoardCloseListener implements View.OnClickListener {

	/** The Notice Board Activity. */
	final NoticeBoardActivity activity;

	/**
	 * Instantiates a new NoticeBoardCloseListener.
	 * 
	 * @param activity the Notice Board Activity
	 */
	public NoticeBoardCloseListener(final NoticeBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Closes the board through the static helper for the stored activity. The clicked view is
		// ignored.
		NoticeBoardActivity.closeBoard(this.activity);
	}
}
