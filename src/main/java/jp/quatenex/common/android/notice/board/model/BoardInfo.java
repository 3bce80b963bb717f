/*
 * Per-board display and request settings held as public mutable fields with defaults, so a new
 * instance is usable without setting anything.
 */
package jp.quatenex.common.android.notice.board.model;

public class BoardInfo {
	public String category = "";
	
	/**
	 * Sent as the "size" parameter by DocumentListGetter.
	 */
	public long listSize = 20;
	
	/**
	 * Sent as the "includeBody" parameter by DocumentListGetter.
	 */
	public boolean includeBody = false;

	public int newMarkTerm = 3;
	
	public boolean pcView = false;
	
	public String headerTitle = "";
	
	public int headerResId = 0;
	
	public BoardInfo() {
	}
	
	public BoardInfo(String category){
		this.category = category;
	}

	@Override
	public String toString() {
		return "BoardInfo [category=" + category + ", listSize=" + listSize
				+ ", includeBody=" + includeBody + ", newMarkTerm="
				+ newMarkTerm + ", pcView=" + pcView + ", headerTitle="
				+ headerTitle + ", headerResId=" + headerResId + "]";
	}
	
	
	
	
}
