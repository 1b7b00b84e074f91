package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;

import java.text.ParsePosition;

/**
 * DateFormat is the base of the classes that format a calendar date to a string and parse one
 * back.
 */
public abstract class DateFormat {

	/**
	 * Formats Calendar-object to date string.
	 * @param cal Calendar-object
	 * @return formatted date string
	 */
	public abstract String format(Calendar cal);

	/**
	 * Parses String to Calendar-object.
	 * @param s date string
	 * @param cal Calendar-object that is set to the parsed date
	 * @param pp parse position
	 * @return given Calendar-object, or null if the string does not match
	 */
	public abstract Calendar parse(String s, Calendar cal, ParsePosition pp);
}
