/*
 * One page of board documents plus its paging data. nextSeq and count are plain values, and
 * documents stays null until setDocuments is called.
 */
package jp.quatenex.common.android.notice.board.model;

import java.util.List;

public class DocumentList {
	/**
	 * DocumentListGetter.setParams takes a value of this type to ask for a following page; a 0
	 * there makes the getter omit the parameter.
	 */
	private long nextSeq;
	private int count;
	private List<DocumentContent> documents;
	
	public long getNextSeq() {
		return nextSeq;
	}
	
	public void setNextSeq(long nextSeq) {
		this.nextSeq = nextSeq;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public List<DocumentContent> getDocuments() {
		return documents;
	}
	
	public void setDocuments(List<DocumentContent> documents) {
		this.documents = documents;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("nextSeq : ").append(nextSeq).append(", count : ").append(count).append("\n");
		sb.append("[document list]").append("\n");
		// Documents is null until set; then only the header lines are printed.
		if(documents != null){
			for(DocumentContent content : documents) {
				sb.append(content.toString()).append("\n\n");
			}
		}
		return sb.toString();
	}
}
