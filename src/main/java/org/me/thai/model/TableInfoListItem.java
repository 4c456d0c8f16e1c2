package org.me.thai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A timetable group: a flight and the connecting legs below it. It starts expanded, as the list opens every group at first.
 */
public class TableInfoListItem extends TableInfoListChild {

	private boolean connect;
	private boolean expand = true;
	private List<TableInfoListChild> items = new ArrayList<TableInfoListChild>();

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public void addChild(TableInfoListChild child) {
		items.add(child);
	}

	public TableInfoListChild getChild(int position) {
		return items.get(position);
	}

	public List<TableInfoListChild> getItems() {
		return items;
	}
}
