/*
 * Carries one timetable flight as strings: the aircraft, the departure and arrival cities, the
 * date and scheduled times, the flight number, a booking url, and whether it connects to the entry
 * before it. All values are filled through setters.
 */
package org.me.thai.model;

/**
 * One timetable entry. connectFlight is "true" for the onward leg of the entry before it.
 */
public class FlightModel {

	/**
	 * Nothing is parsed: times and the date stay as the text received, and connectFlight is text
	 * rather than a boolean, so only the exact string "true" carries the meaning the class comment
	 * gives.
	 */
	private String aircraft, arrivalCityCode, arrivalCityName, connectFlight, departureCityCode, departureCityName, flightDate, scheduleArrivalTime, scheduleDepartureTime, flightNumber, bookingUrl;

	public String getAircraft() {
		return aircraft;
	}

	public void setAircraft(String aircraft) {
		this.aircraft = aircraft;
	}

	public void setArrivalCityCode(String arrivalCityCode) {
		this.arrivalCityCode = arrivalCityCode;
	}

	public String getArrivalCityName() {
		return arrivalCityName;
	}

	public void setArrivalCityName(String arrivalCityName) {
		this.arrivalCityName = arrivalCityName;
	}

	/**
	 * Returns the raw text, so a caller must compare strings, e.g. "true", rather than test a
	 * boolean.
	 */
	public String getConnectFlight() {
		return connectFlight;
	}

	public void setConnectFlight(String connectFlight) {
		this.connectFlight = connectFlight;
	}

	public void setDepartureCityCode(String departureCityCode) {
		this.departureCityCode = departureCityCode;
	}

	public String getDepartureCityName() {
		return departureCityName;
	}

	public void setDepartureCityName(String departureCityName) {
		this.departureCityName = departureCityName;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	/**
	 * Kept as received, so the order of times is not checked here.
	 */
	public String getScheduleArrivalTime() {
		return scheduleArrivalTime;
	}

	public void setScheduleArrivalTime(String scheduleArrivalTime) {
		this.scheduleArrivalTime = scheduleArrivalTime;
	}

	public String getScheduleDepartureTime() {
		return scheduleDepartureTime;
	}

	public void setScheduleDepartureTime(String scheduleDepartureTime) {
		this.scheduleDepartureTime = scheduleDepartureTime;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getBookingUrl() {
		return bookingUrl;
	}

	public void setBookingUrl(String bookingUrl) {
		this.bookingUrl = bookingUrl;
	}
}
