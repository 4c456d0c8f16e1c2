/*
 * Backs a flight list by turning each flight into a row of labelled text views. The list grows at
 * the front with add, or at any index with addItemsAtPosition. The fromTo mode, fixed at
 * construction, decides whether a row shows both a departure and an arrival block or only one
 * block reused for either direction.
 */
package org.me.thai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.me.thai.R;
import org.me.thai.model.FlightItem;

public class FlightAdapter extends BaseAdapter {
	
	private Context context;
	private List<FlightItem> data;
	/**
	 * "Dep" or "Arr" switches rows to a single block; null or any other value shows both blocks.
	 */
	private String fromTo;

	public FlightAdapter(Context context, List<FlightItem> data, String fromTo) {
		
		this.context = context;
		this.data = data;
		this.fromTo = fromTo;
	}
	
	public void add(FlightItem newItems) {
		if (data == null)
			data = new ArrayList<FlightItem>();
		// New items go to index 0, so the flight added last is shown first; the list only
		// refreshes after notifyDataSetChanged.
		data.add(0,newItems);
	}


	public void addItemsAtPosition(
			List<FlightItem> newItems, int position ) {
		if( newItems != null && newItems.size() > 0 ) {
			if (data == null)
				data = new ArrayList<FlightItem>();
			// position must lie between 0 and the current size inclusive, or List.addAll throws
			// IndexOutOfBoundsException; a null or empty list changes nothing.
			data.addAll(position,newItems);
		}
	}

	public int getCount() {

		return data.size();
	}

	public FlightItem getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {

		// The id is the row position, so ids shift when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlightItem item = getItem(position);
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is never reused, so every view
		// starts from the layout's defaults.
		convertView = vi
				.inflate(R.layout.flight_item, parent, false);// list item
		ViewHolder holder = new ViewHolder();
		holder.fromActual = convertView.findViewById(R.id.flight_item_from_actual);
		holder.aircraft = convertView.findViewById(R.id.flight_item_aircraft);
		holder.fromEstimate = convertView.findViewById(R.id.flight_item_from_estimate);
		holder.flight = convertView.findViewById(R.id.flight_item_flight);
		holder.gate = convertView.findViewById(R.id.flight_item_gate);
		holder.date = convertView.findViewById(R.id.flight_item_date);
		holder.fromSchedule = convertView.findViewById(R.id.flight_item_from_schedule);
		holder.to = convertView.findViewById(R.id.flight_item_to);
		holder.from = convertView.findViewById(R.id.flight_item_from);
		holder.toActual = convertView.findViewById(R.id.flight_item_to_actual);
		holder.toEstimate = convertView.findViewById(R.id.flight_item_to_estimate);
		holder.toSchedule = convertView.findViewById(R.id.flight_item_to_schedule);
		holder.belt = convertView.findViewById(R.id.flight_item_belt);
		holder.beltText = convertView.findViewById(R.id.flight_item_belt_text);
		
		convertView.setTag(holder);
		holder.toActual.setText("Actual : "+item.getToActual());
		holder.aircraft.setText("Aircraft : "+item.getAircraft());
		holder.toEstimate.setText("Estimate : "+item.getToEstimate());
		holder.flight.setText(item.getFlightNo());
		holder.gate.setText(item.getGate());
		holder.date.setText("Date : "+item.getDate());
		holder.toSchedule.setText("Schedule : "+item.getToSchedule());
		holder.to.setText("To : "+item.getTo());
		holder.from.setText("From : "+item.getFrom());
		holder.fromActual.setText("Actual : "+item.getFromActual());
		holder.fromEstimate.setText("Estimate : "+item.getFromEstimate());
		holder.fromSchedule.setText("Schedule : "+item.getFromSchedule());
		// The belt view is only ever made visible here; for a flight without a belt, the fresh row
		// keeps whatever visibility the layout gives it.
		if(item.getBelt() != null && !item.getBelt().isEmpty()){
			holder.belt.setVisibility(View.VISIBLE);
			holder.beltText.setText(item.getBelt());
		}
		
		// In "Dep" mode the to block is hidden and the from label is rewritten as "To : " plus the
		// destination, while the times stay the departure ones. In "Arr" mode the from label keeps
		// the origin, but its three time lines show the arrival times.
		if(fromTo != null && (fromTo.equals("Dep") || fromTo.equals("Arr"))){
			holder.to.setVisibility(View.GONE);
			holder.toActual.setVisibility(View.GONE);
			holder.toEstimate.setVisibility(View.GONE);
			holder.toSchedule.setVisibility(View.GONE);
			if(fromTo.equals("Dep")){
				holder.from.setText("To : "+item.getTo());
			}
			else{
				holder.fromActual.setText("Actual : "+item.getToActual());
				holder.fromEstimate.setText("Estimate : "+item.getToEstimate());
				holder.fromSchedule.setText("Schedule : "+item.getToSchedule());
			}
		}
		return convertView;
	}

	/**
	 * Filled and attached as the row's tag, but getView never reads it back.
	 */
	class ViewHolder {
		TextView fromActual,aircraft,fromEstimate,flight,gate,date,fromSchedule,to,from,toActual,toEstimate,toSchedule,beltText;
		View belt;

	}
}
