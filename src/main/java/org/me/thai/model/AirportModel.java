/*
 * Holds one airport's codes, names, coordinates and country as plain strings filled through
 * setters, with getters only for the values other code reads.
 */
package org.me.thai.model;

/**
 * One airport as getAllAirport lists it. Coordinates are kept as the strings given.
 */
public class AirportModel {

	/**
	 * latitude and longtitude stay text here; LocationFragment turns them into floats only when an
	 * airport is opened, e.g. "100.75" becomes 100.75f.
	 */
	private String airportCode, airportName, cityCode, cityName, latitude, longtitude, countryCode, countryName;

	/**
	 * Sent as the key when the details of a picked airport are requested.
	 */
	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	/**
	 * The text shown for each row of the airport list.
	 */
	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
