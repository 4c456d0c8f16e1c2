package org.me.thai.model;

/**
 * One promotion: its image, title and the url it opens.
 */
public class AdsModel {

	private String image, title, url;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
