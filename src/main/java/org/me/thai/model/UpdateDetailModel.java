/*
 * Carries update details as three independent strings: a new version, a message and a store link.
 */
package org.me.thai.model;

public class UpdateDetailModel {
	
	/**
	 * There is no constructor or check, so each field is null until it is set.
	 */
	private String newVersion, message, linkStore;

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLinkStore() {
		return linkStore;
	}

	public void setLinkStore(String linkStore) {
		this.linkStore = linkStore;
	}
	

}
