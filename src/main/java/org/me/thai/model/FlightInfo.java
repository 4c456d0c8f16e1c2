/*
 * Holds the details of one flight as plain strings, in three groups: the flight's identity (number
 * and date), the inbound leg (previous airport, arrival times, belt) and the outbound leg (next
 * airport, departure times, aircraft, gate). There is only the default constructor, so every field
 * reads as null until its setter is called. Setters store values unchanged, and nothing checks or
 * links fields, so one object may carry only one leg.
 */
package org.me.thai.model;

public class FlightInfo {

	/**
	 * Identity of the flight; the date is kept as text, so any format the caller supplies is
	 * stored as is.
	 */
	private String flightNumber, flightDate;

	/**
	 * Airport code and name are set separately, so one may be null while the other is set.
	 */
	private String prevAirportCode, prevAirportName;
	/**
	 * Three arrival times are kept side by side as raw strings; no ordering between them is
	 * checked, and any of them may stay null.
	 */
	private String scheduleArrivalTime, estimateArrivalTime, actualArrivalTime;
	private String belt;
	
	/**
	 * The outbound counterpart of the previous-airport pair, also with code and name set
	 * independently.
	 */
	private String nextAirportCode, nextAirportName;
	/**
	 * The departure times mirror the arrival times: unparsed strings with no check that they fit
	 * together or follow the arrival.
	 */
	private String scheduleDepartureTime, estimateDepartureTime, actualDepartureTime;
	private String aircraft, gate;


	public String getPrevAirportCode() {
		return prevAirportCode;
	}

	public void setPrevAirportCode(String prevAirportCode) {
		this.prevAirportCode = prevAirportCode;
	}

	public String getPrevAirportName() {
		return prevAirportName;
	}

	public void setPrevAirportName(String prevAirportName) {
		this.prevAirportName = prevAirportName;
	}

	public String getScheduleArrivalTime() {
		return scheduleArrivalTime;
	}

	public void setScheduleArrivalTime(String scheduleArrivalTime) {
		this.scheduleArrivalTime = scheduleArrivalTime;
	}

	public String getEstimateArrivalTime() {
		return estimateArrivalTime;
	}

	public void setEstimateArrivalTime(String estimateArrivalTime) {
		this.estimateArrivalTime = estimateArrivalTime;
	}

	public String getActualArrivalTime() {
		return actualArrivalTime;
	}

	public void setActualArrivalTime(String actualArrivalTime) {
		this.actualArrivalTime = actualArrivalTime;
	}

	public String getBelt() {
		return belt;
	}

	public void setBelt(String belt) {
		this.belt = belt;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getNextAirportCode() {
		return nextAirportCode;
	}

	public void setNextAirportCode(String nextAirportCode) {
		this.nextAirportCode = nextAirportCode;
	}

	public String getNextAirportName() {
		return nextAirportName;
	}

	public void setNextAirportName(String nextAirportName) {
		this.nextAirportName = nextAirportName;
	}

	public String getScheduleDepartureTime() {
		return scheduleDepartureTime;
	}

	public void setScheduleDepartureTime(String scheduleDepartureTime) {
		this.scheduleDepartureTime = scheduleDepartureTime;
	}

	public String getEstimateDepartureTime() {
		return estimateDepartureTime;
	}

	public void setEstimateDepartureTime(String estimateDepartureTime) {
		this.estimateDepartureTime = estimateDepartureTime;
	}

	public String getActualDepartureTime() {
		return actualDepartureTime;
	}

	public void setActualDepartureTime(String actualDepartureTime) {
		this.actualDepartureTime = actualDepartureTime;
	}
	
	public String getAircraft() {
		return aircraft;
	}

	public void setAircraft(String aircraft) {
		this.aircraft = aircraft;
	}

	public String getGate() {
		return gate;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}

}
