/*
 * Feeds an animated expandable list of passenger menu entries: each Menu is a group and its
 * SubMenu list supplies the children. A group without an image is drawn as a styled header, and a
 * group with one loads its image from a URL. Child rows reuse the same row layout with the image
 * hidden. setData replaces the list without sending any change notification.
 */
package org.me.thai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.util.List;

import org.me.thai.R;
import org.me.thai.customView.AnimatedExpandableListView;
import org.me.thai.model.Menu;
import org.me.thai.model.SubMenu;

public class PassengerMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	private int headId = 0;
	private List<Menu> data;
	private Context context;

	

	public PassengerMenuAdapter(Context context, List<Menu> data) {
		this.context = context;
		this.data = data;
	}
	/**
	 * Only the reference changes, so the list redraws only after notifyDataSetChanged.
	 */
	public void setData(List<Menu> items){
		this.data = items;
	}
	@Override
	public SubMenu getChild(int groupPosition, int childPosition) {
		// A group's children are its getSubMenu() entries in order, and getRealChildrenCount
		// counts the same list.
		return data.get(groupPosition).getSubMenu().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}



	@Override
	public int getRealChildrenCount(int groupPosition) {
		return data.get(groupPosition).getSubMenu().size();
	}

	@Override
	public Menu getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	// The header row (a group without an image) is a view type of its own, so that a recycled
	// row never carries the header style to a group.
	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// A Menu whose image is null returns type 1, the header, and any other returns 0, which
		// fits the two types counted above.
		return getGroup(groupPosition).getImage() == null ? 1 : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and hasStableIds reports them as stable.
		return groupPosition;
	}



	@Override
	public boolean hasStableIds() {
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
	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		SubMenu item = getChild(groupPosition, childPosition);
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated for each child and convertView is ignored.
			convertView = vi.inflate(R.layout.passenger_list_item,parent,false);// list item
		ViewHolder holder = new ViewHolder();
		holder.image = convertView.findViewById(R.id.passager_menu_list_item_image);
		holder.title = convertView.findViewById(R.id.passager_menu_list_item_title);
		convertView.setTag(holder);
		// The group's image URL is loaded into the child row and then hidden with INVISIBLE,
		// which, unlike GONE, still takes its space in the row.
		holder.image.setImageUrl(data.get(groupPosition).getImage());
		holder.image.setVisibility(View.INVISIBLE);
		holder.title.setText(item.getName());
		
		return convertView;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Menu item = getGroup(groupPosition);
		ViewHolder holder;
		// A reused row still holds the last group's text and image, so each call resets both. The
		// header's text size and color are not reset in the image branch.
		if(convertView == null){
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.passenger_list_item,parent,false);// list item
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.passager_menu_list_item_title);
			holder.image = convertView.findViewById(R.id.passager_menu_list_item_image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(item.getName());
		if(item.getImage() == null){
			// The promotions icon is set and then removed from the layout with GONE, so only the
			// colored title shows on a header.
			holder.image.setImageResource(R.drawable.icon_promotions);
			holder.image.setVisibility(View.GONE);
			// The dimension is read as whole pixels and applied with COMPLEX_UNIT_PX, so it is not
			// scaled a second time.
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.normal_text));
			holder.title.setTextColor(Color.parseColor("#BC2884"));
		}else{
			holder.image.setImageUrl(item.getImage());
		}
		return convertView;
	}

	static class  ViewHolder{
		TextView title;
		SmartImageView image;
	}
	static class  ViewHeadHolder{
		TextView name;
	}

	
}
