/*
 * Builds request parameters for a board's new-document count, using only the board id stored by
 * setParams and the shared timestamp and new-term parameters.
 */
package jp.quatenex.common.android.notice.board.control;

import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.commons.NameValuePairList;

public class NewDocumentCountGetter<NewDocumentCount> extends LineNoticeGetter<NewDocumentCount> {
	private String boardId;
	
	/**
	 * Must be called before makeParams; the stored id is read there.
	 */
	public void setParams(String boardId) {
		this.boardId = boardId;
	}
	
	@Override
	protected void makeParams(NameValuePairList params) {
		super.makeParams(params);
		setBoardTimeStampParam(params, boardId);
		setBoardNewTermParam(params, boardId);
	}
}
