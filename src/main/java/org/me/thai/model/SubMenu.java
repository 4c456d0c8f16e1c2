/*
 * Holds one passenger menu entry as strings: the url it opens, its label, its type id, and three
 * further values, cgValue, pathName and pageName, all kept as given.
 */
package org.me.thai.model;

/**
 * One passenger menu entry. type is the id of its type: "1" opens url in the app.
 */
public class SubMenu {

	private String url, name, type, cgValue, pathName, pageName;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The id is text, so a check must compare it with "1" rather than the number 1.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCgValue() {
		return cgValue;
	}

	public void setCgValue(String cgValue) {
		this.cgValue = cgValue;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
