/*
 * Stand-in for the Webtrends analytics SDK, which no registry here serves: thrown for an event
 * value the collector can't take.
 */
package com.webtrends.mobile.analytics;

public class IllegalWebtrendsParameterValueException extends Exception {
	public IllegalWebtrendsParameterValueException(String message) {
		super(message);
	}
}
