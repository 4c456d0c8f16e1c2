/*
 * Holds one timetable row ready for display: the flight, its two ends and their times, the
 * aircraft, a via stop and a booking url, all as strings with plain getters and setters.
 */
package org.me.thai.model;

/**
 * One flight row of the timetable list.
 */
public class TableInfoListChild {

	/**
	 * Nothing here is checked or parsed, and a field that was never set reads back as null.
	 */
	private String flight, from, to, fromTime, toTime, aircraft, via, bookingUrl;

	public String getFlight() {
		return flight;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFromTime() {
		return fromTime;
	}

	public void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}

	public String getToTime() {
		return toTime;
	}

	public void setToTime(String toTime) {
		this.toTime = toTime;
	}

	public String getAircraft() {
		return aircraft;
	}

	public void setAircraft(String aircraft) {
		this.aircraft = aircraft;
	}

	public String getVia() {
		return via;
	}

	public void setVia(String via) {
		this.via = via;
	}

	public String getBookingUrl() {
		return bookingUrl;
	}

	public void setBookingUrl(String bookingUrl) {
		this.bookingUrl = bookingUrl;
	}
}
