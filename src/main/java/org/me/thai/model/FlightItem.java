/*
 * Keeps one flight's details as separate strings for number, gate, date, the two airports and
 * their times, aircraft and belt, with a getter and setter for each.
 */
package org.me.thai.model;

/**
 * Flat string holder. Setters store values unchanged, so null or empty strings pass
 * through, and unset fields read as null.
 */
public class FlightItem {

	private String flightNo, gate, date;
	/**
	 * Each airport is a single string rather than a code and name pair, so what it holds is up to
	 * the caller.
	 */
	private String to, from;
	/**
	 * These times belong to the to side only by name; nothing in the code ties them to the to
	 * field.
	 */
	private String toEstimate, toActual, toSchedule;
	/**
	 * The from side has the same three times, and they likewise share no checks with each other.
	 */
	private String fromSchedule, fromEstimate, fromActual;
	/**
	 * Aircraft and belt are stored apart from the other groups and may be set alone.
	 */
	private String aircraft, belt;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getToEstimate() {
		return toEstimate;
	}

	public void setToEstimate(String toEstimate) {
		this.toEstimate = toEstimate;
	}

	public String getToActual() {
		return toActual;
	}

	public void setToActual(String toActual) {
		this.toActual = toActual;
	}

	public String getToSchedule() {
		return toSchedule;
	}

	public void setToSchedule(String toSchedule) {
		this.toSchedule = toSchedule;
	}

	public String getFromSchedule() {
		return fromSchedule;
	}

	public void setFromSchedule(String fromSchedule) {
		this.fromSchedule = fromSchedule;
	}

	public String getFromEstimate() {
		return fromEstimate;
	}

	public void setFromEstimate(String fromEstimate) {
		this.fromEstimate = fromEstimate;
	}

	public String getFromActual() {
		return fromActual;
	}

	public void setFromActual(String fromActual) {
		this.fromActual = fromActual;
	}

	public String getAircraft() {
		return aircraft;
	}

	public void setAircraft(String aircraft) {
		this.aircraft = aircraft;
	}

	public String getBelt() {
		return belt;
	}

	public void setBelt(String belt) {
		this.belt = belt;
	}

}
