/*
 * Feeds an animated expandable timetable list in which each group row is one flight entry and its
 * children are further flight entries listed under it. Group and child rows show the flight
 * number, origin and destination with their times, the aircraft and the via stop. A row with a
 * non-empty booking URL gets a book button that opens WebViewActivity with that URL under the
 * "url" extra. Groups without children hide their expand text and arrow, and the arrow's direction
 * follows the item's own expand flag.
 */
package org.me.thai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.me.thai.R;
import org.me.thai.WebViewActivity;
import org.me.thai.customView.AnimatedExpandableListView;
import org.me.thai.model.TableInfoListChild;
import org.me.thai.model.TableInfoListItem;

public class TableInfoAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	private List<TableInfoListItem> items;
	private LayoutInflater inflater;
	private Context context;
	public TableInfoAdapter(Context context,List<TableInfoListItem> items) {
		// The inflater is made once from the constructor's context and reused for every row.
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}
	/**
	 * Replaces the list reference only, so the list redraws only after a change notification.
	 */
	public void setData(List<TableInfoListItem> items){
		this.items = items;
	}


	@Override
	public TableInfoListChild getChild(int groupPosition, int childPosition) {
		// Children are fetched by index from the group item, while getRealChildrenCount counts
		// getItems(), so both must describe the same list.
		return items.get(groupPosition).getChild(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Final so the click listener below can capture it and open this row's own booking URL.
		final TableInfoListChild item = getChild(groupPosition, childPosition);
		ChildHolder holder ;
		// Child rows are recycled, so the holder is built once per inflated view and read back
		// from the tag after that.
		if(convertView == null){
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.table_item_child, parent, false);
			holder.flight = convertView.findViewById(R.id.table_item_flight);
			holder.from = convertView.findViewById(R.id.table_item_from);
			holder.to = convertView.findViewById(R.id.table_item_to);
			holder.aircraft = convertView.findViewById(R.id.table_item_aircraft);
			holder.via = convertView.findViewById(R.id.table_item_via);
			holder.book = convertView.findViewById(R.id.table_item_book);
			convertView.setTag(holder);
		}else{
			holder = (ChildHolder) convertView.getTag();
		}
		holder.flight.setText(item.getFlight());
		holder.from.setText("From : "+item.getFromTime()+" "+item.getFrom());
		holder.to.setText("To : "+item.getToTime()+" "+item.getTo());
		holder.aircraft.setText("Aircraft : "+item.getAircraft());
		holder.via.setText("VIA : "+item.getVia());
		// Both branches set the button's visibility, because a recycled row may come from a child
		// in the other state.
		if(item.getBookingUrl() != null && !item.getBookingUrl().isEmpty()){
			holder.book.setVisibility(View.VISIBLE);
			// setOnClickListener replaces any earlier listener, so a recycled row doesn't open the
			// previous child's URL.
			holder.book.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("url",item.getBookingUrl());
					context.startActivity(intent);
				}
			});
		}else{
			holder.book.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return items.get(groupPosition).getItems().size();
	}

	@Override
	public TableInfoListItem getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final TableInfoListItem item = getGroup(groupPosition);
		// Group rows are inflated fresh on every call, so their views start from the layout
		// defaults rather than from another group's state.
		GroupHolder holder = new GroupHolder();
		convertView = inflater.inflate(R.layout.table_item, parent, false);
		holder.flight = convertView.findViewById(R.id.table_item_flight);
		holder.from = convertView.findViewById(R.id.table_item_from);
		holder.to = convertView.findViewById(R.id.table_item_to);
		holder.aircraft = convertView.findViewById(R.id.table_item_aircraft);
		holder.via = convertView.findViewById(R.id.table_item_via);
		holder.groupText = convertView.findViewById(R.id.table_item_group);
		holder.groupImage = convertView.findViewById(R.id.table_item_group_image);
		holder.book = convertView.findViewById(R.id.table_item_book);
		convertView.setTag(holder);
		holder.flight.setText(item.getFlight());
		holder.from.setText("From : "+item.getFromTime()+" "+item.getFrom());
		holder.to.setText("To : "+item.getToTime()+" "+item.getTo());
		holder.aircraft.setText("Aircraft : "+item.getAircraft());
		holder.via.setText("VIA : "+item.getVia());
		// Both are shown first and then hidden below when the group has a null or empty child
		// list.
		holder.groupText.setVisibility(View.VISIBLE);
		holder.groupImage.setVisibility(View.VISIBLE);
		// The arrow follows the item's isExpand flag, not the isExpanded argument, so whichever
		// code updates that flag decides which arrow is drawn.
		if(item.isExpand()){
			holder.groupImage.setImageResource(R.drawable.icon_flightconnect_arrow_up);
		}else{
			holder.groupImage.setImageResource(R.drawable.icon_flightconnect_arrow_down);
		}
		if(item.getItems() == null || item.getItems().size() == 0){
			holder.groupText.setVisibility(View.GONE);
			holder.groupImage.setVisibility(View.GONE);
		}
		// Unlike in the child row, the button is not set VISIBLE here; when there is a booking URL
		// it keeps the layout's visibility and only gains the listener.
		if(item.getBookingUrl() != null && !item.getBookingUrl().isEmpty()){
			holder.book.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("url",item.getBookingUrl());
					context.startActivity(intent);
				}
			});
		}else{
			holder.book.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, reported as stable.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override
	public int getRealChildType(int groupPosition, int childPosition) {
		return super.getRealChildType(groupPosition, childPosition);
	}
	@Override
	public int getRealChildTypeCount() {
		return super.getRealChildTypeCount();
	}
	@Override
	public void notifyGroupExpanded(int groupPosition) {
		super.notifyGroupExpanded(groupPosition);
	}

	/**
	 * The group holder also carries the expand text and arrow image, which child rows lack.
	 */
	private static class GroupHolder{
		TextView flight,from,to,aircraft,via,groupText;
		ImageView groupImage;
		View book;
	}
	private static class ChildHolder{
		TextView flight,from,to,aircraft,via;
		View book;
	}
}
