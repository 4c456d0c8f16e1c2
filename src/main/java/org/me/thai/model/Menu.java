package org.me.thai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A passenger menu group: an entry with an image and the entries below it.
 */
public class Menu extends SubMenu {

	private String image;
	private List<SubMenu> subMenu = new ArrayList<SubMenu>();

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<SubMenu> getSubMenu() {
		return subMenu;
	}

	public void addSubMenu(SubMenu menu) {
		subMenu.add(menu);
	}
}
