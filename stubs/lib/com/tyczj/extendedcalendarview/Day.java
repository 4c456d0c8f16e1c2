/*
 * Stand-in for ExtendedCalendarView's Day, a library that no registry here serves: one day of
 * the calendar, its month 0-based as Calendar.MONTH takes it.
 */
package com.tyczj.extendedcalendarview;

public class Day {
	private final int day, month, year;

	public Day(int day, int month, int year) {
		this.day = day;
		this.month = month;
		this.year = year;
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	@Override
	public String toString() {
		return String.valueOf(day);
	}
}
