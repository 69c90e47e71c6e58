/*
 * An immutable hour and minute, such as 23 and 30 for a stored "23:30"; only this package can
 * create one.
 */
package com.aldera.nightlight.preference;

/**
 * Time of day at which the app closes itself, as read by AppPreferences.getAutoCloseTime.
 */
public class AutoCloseTime {

	public final int hourOfDay;
	public final int minute;

	AutoCloseTime(int hourOfDay, int minute) {
		this.hourOfDay = hourOfDay;
		this.minute = minute;
	}
}
