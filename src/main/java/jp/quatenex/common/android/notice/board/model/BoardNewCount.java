/*
 * Plain mutable holder whose count stays 0 until setNewCount is called; toString renders it for
 * logs.
 */
package jp.quatenex.common.android.notice.board.model;

/**
 * ボードの新着数を保持するDTO。
 *
 */
public class BoardNewCount {
	/**
	 * ボードの新着数
	 */
	private int newCount;

	public int getNewCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	@Override
	public String toString() {
		return "BoardNewCount [newCount=" + newCount + "]";
	}
}
