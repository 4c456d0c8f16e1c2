/*
 * Holds an ordered list of menus that is created on first insert when none has been set.
 */
package org.me.thai.model;

import java.util.ArrayList;
import java.util.List;

public class PassengerModel {
	
	private List<Menu> menus;

	public List<Menu> getMenu() {
		return menus;
	}

	public void setMenu(List<Menu> menu) {
		this.menus = menu;
	}
	
	/**
	 * Creates the list if needed, then appends to the end.
	 */
	public void addMenu(Menu menu) {
		if(menus == null) menus = new ArrayList<Menu>();
		menus.add(menu);
	}
	
	/**
	 * Inserts at index zero, so each earlier entry moves back one place.
	 */
	public void addMenuFirst(Menu menu) {
		if(menus == null) menus = new ArrayList<Menu>();
		menus.add(0, menu);
	}
	
}
