package org.me.thai.model;

/**
 * The stored check-in menu: type 1 is shown in the app, type 2 outside it.
 */
public class ICheckInModel {

	private String name, image, url;
	private Type type;

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
