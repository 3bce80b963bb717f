package jp.quatenex.common.android.notice.board;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.board.model.BoardNewCount;
import jp.quatenex.common.android.notice.util.NoticePreference;

/**
 * Board settings by board id (category), and the opening of a board page.
 */
public final class BoardManager {

	private static final Map<String, BoardInfo> boardInfos = new HashMap<String, BoardInfo>();

	private BoardManager() {
	}

	public static synchronized void setBoardInfo(BoardInfo boardInfo) {
		boardInfos.put(boardInfo.category, boardInfo);
	}

	/**
	 * An unknown board gets BoardInfo's defaults.
	 */
	public static synchronized BoardInfo getBoardInfo(String boardId) {
		BoardInfo info = boardInfos.get(boardId);
		if (info == null) {
			info = new BoardInfo(boardId);
			boardInfos.put(boardId, info);
		}
		return info;
	}

	/**
	 * Opens a board page. Opening a board's list marks its documents as seen: the request time
	 * stamp moves to now and the stored new count drops to 0.
	 */
	public static void openBoard(Context context, String boardId, String url, String title, boolean isList) {
		if (isList) {
			NoticePreference.saveLong("board_request_timestamp_" + boardId, System.currentTimeMillis());
			NoticePreference.updateBoardNewCount(boardId, new BoardNewCount());
		}
		if (context == null) {
			context = LineNoticeConfig.getContext();
		}
		Intent intent = NoticeBoardActivity.createIntent(context, boardId, url, title);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
