package com.melveza.realmadrid.model;

/**
 * One breaking-news row: content is the shown text, link the headline's href ("" for a time
 * label).
 */
public class BreakingNew {
	private String	content, link;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
