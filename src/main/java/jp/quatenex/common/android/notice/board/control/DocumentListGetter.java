/*
 * Builds the request parameters for fetching one page of a board's document list. setParams stores
 * the board id and paging sequence, and makeParams must run after it, since it reads both fields
 * to add the base, timestamp and new-term parameters, then paging and page size.
 */
package jp.quatenex.common.android.notice.board.control;

import jp.quatenex.common.android.notice.api.LineNoticeGetter;
import jp.quatenex.common.android.notice.board.BoardManager;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.commons.NameValuePairList;

public class DocumentListGetter<DocumentList> extends LineNoticeGetter<DocumentList> {
	private String boardId;
	private long nextSeq;
	
	public void setParams(String boardId, long nextSeq) {
		this.boardId = boardId;
		this.nextSeq = nextSeq;
	}
	
	@Override
	protected void makeParams(NameValuePairList params) {
		super.makeParams(params);
		setBoardTimeStampParam(params, boardId);
		setBoardNewTermParam(params, boardId);
		
		// A nextSeq of 0 means the first page, so the parameter is left out entirely rather than
		// sent as "0".
		if (nextSeq != 0L) {
			params.add("nextSeq", "" + nextSeq);
		}
		// Page size and body inclusion come from the board's BoardInfo; a default BoardInfo yields
		// size=20 and includeBody=false.
		BoardInfo boardInfo = BoardManager.getBoardInfo(boardId);
		final long size = boardInfo.listSize;
		final boolean includeBody = boardInfo.includeBody;
		params.add("size", String.valueOf(size));
		params.add("includeBody", String.valueOf(includeBody));
	}
}
