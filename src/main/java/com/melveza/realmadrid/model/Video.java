package com.melveza.realmadrid.model;

/**
 * One video row: content is the title, image the thumbnail src without scheme, date the vid_info
 * text and link the video page's href.
 */
public class Video {
	private String	content, image, date, link;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
