/*
 * Extends an airport's list data with its address, office type and phone, so one object carries
 * both the details and the inherited coordinates that LocationFragment reads.
 */
package org.me.thai.model;

/**
 * One airport's details as getLocationInfo gives them.
 */
public class AirportInfoModel extends AirportModel {

	/**
	 * Each value is kept as the text given and reads back as null when it was never set.
	 */
	private String utcCorrection, address, officetype, phone;

	public void setUtcCorrection(String utcCorrection) {
		this.utcCorrection = utcCorrection;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOfficetype() {
		return officetype;
	}

	public void setOfficetype(String officetype) {
		this.officetype = officetype;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
