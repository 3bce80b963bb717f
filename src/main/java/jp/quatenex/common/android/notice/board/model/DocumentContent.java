/*
 * Mutable value object for one board document, with getters and setters for each field and a
 * toString that prints all of them. Numeric fields default to 0, newBadge to false, and the string
 * fields to null until set.
 */
package jp.quatenex.common.android.notice.board.model;

public class DocumentContent {
	/**
	 * Kept as a String, so identifiers are compared as text, not numbers.
	 */
	private String id;
	private long revision;
	private long registered;
	/**
	 * 書いた時間に対してのフォーマット
	 */
	private String fmtRegistered;

	/**
	 * A long like registered, stored separately so an edited document can keep its original
	 * registration value.
	 */
	private long updated;
	/**
	 * Flag for showing a new-document mark; it is only what a caller sets, nothing here computes
	 * it.
	 */
	private boolean newBadge;

	private String title;
	
	/**
	 * Null unless set; the includeBody flag that DocumentListGetter sends decides whether the
	 * request asks for bodies.
	 */
	private String body;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getRevision() {
		return revision;
	}

	public void setRevision(long revision) {
		this.revision = revision;
	}

	public long getRegistered() {
		return registered;
	}

	public void setRegistered(long registered) {
		this.registered = registered;
	}

	public String getFmtRegistered() {
		return fmtRegistered;
	}

	public void setFmtRegistered(String fmtRegistered) {
		this.fmtRegistered = fmtRegistered;
	}

	public long getUpdated() {
		return updated;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
	}

	public boolean isNewBadge() {
		return newBadge;
	}

	public void setNewBadge(boolean newBadge) {
		this.newBadge = newBadge;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * Prints the full body text, so output can be long when bodies were requested.
	 */
	@Override
	public String toString() {
		return "DocumentContent [id=" + id + ", revision=" + revision
				+ ", registered=" + registered + ", fmtRegistered="
				+ fmtRegistered + ", updated=" + updated + ", newBadge="
				+ newBadge + ", title=" + title + ", body=" + body + "]";
	}
}
