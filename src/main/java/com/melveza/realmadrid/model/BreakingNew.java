package com.melveza.realmadrid.model;

/**
 * One breaking-news row: content is the shown text, title the headline's href ("" for a time
 * label).
 */
public class BreakingNew {
	private String	content, title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
