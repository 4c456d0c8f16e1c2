/*
 * Stand-in for ExtendedCalendarView, a library that no registry here serves: a grid of the
 * current month's days, seven to a row; tapping one hands that Day to the OnDayClickListener.
 */
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExtendedCalendarView extends GridView {

	public interface OnDayClickListener {
		void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
	}

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(7);
		Calendar month = Calendar.getInstance();
		List<Day> days = new ArrayList<Day>();
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			days.add(new Day(day, month.get(Calendar.MONTH), month.get(Calendar.YEAR)));
		}
		// The tapped day stays marked.
		setChoiceMode(CHOICE_MODE_SINGLE);
		setAdapter(new ArrayAdapter<Day>(context, android.R.layout.simple_list_item_activated_1, days));
	}

	public void setOnDayClickListener(final OnDayClickListener listener) {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onDayClicked(parent, view, position, id, (Day) parent.getItemAtPosition(position));
			}
		});
	}
}
