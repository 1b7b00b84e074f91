/*
 * Stores any date as a single Julian day number. Subclasses convert their own year, month and day
 * to and from that number, and everything that follows from the count alone is shared here. The
 * ISO week methods borrow a GregorianCalendar for the Thursday of the same week. The Maya fields
 * split the days counted from MAYA_EPOCH.
 */
package fi.weldania.joyds1.calendar;

import java.util.Locale;

/**
 * A date held as its Julian day number. What follows from the day number alone, the day of week,
 * the ISO year and week and the Maya calendars, is computed here; year, month and day belong to
 * each calendar.
 */
public abstract class Calendar {
	/** Julian day number of the Maya long count 0.0.0.0.0 (the 584283 correlation). */
	private static final int MAYA_EPOCH = 584283;
	/** Julian day number of the date. */
	protected int julianDayNumber;

	/**
	 * Gives the calendar used for the given locale: the proleptic Gregorian calendar, set to
	 * today.
	 * @param locale locale
	 * @return calendar
	 */
	public static Calendar getInstance(Locale locale) {
		return new GregorianCalendar();
	}

	public abstract int getYear();

	/** @return month, 1 = January */
	public abstract int getMonth();

	public abstract int getDay();

	public abstract int getDayOfYear();

	public abstract boolean isLeapYear();

	public abstract int getCycle();

	public abstract boolean isLeapMonth();

	public abstract void set(int year, int month, int day);

	public abstract void set(int year, int month, int day, boolean leapMonth);

	public abstract void set(int cycle, int year, int month, int day, boolean leapMonth);

	/** @return whole date */
	@Override
	public abstract String toString();

	public void set(int julianDayNumber) {
		this.julianDayNumber = julianDayNumber;
	}

	public void set(int year, int dayOfYear) {
		set(year, 1, 1);
		// Relies on the subclass's set(year, 1, 1) landing on 1 January, so a dayOfYear of 32 then
		// moves 31 days on.
		julianDayNumber += dayOfYear - 1;
	}

	/**
	 * For example, 13.0.0.0.0 gives 584283 + 13 * 144000 = 2456283.
	 */
	public void set(int baktun, int katun, int tun, int uinal, int kin) {
		set(MAYA_EPOCH + baktun * 144000 + katun * 7200 + tun * 360 + uinal * 20 + kin);
	}

	public int getJulianDayNumber() {
		return julianDayNumber;
	}

	/** @return day of week, 1 = Monday to 7 = Sunday */
	public int getDayOfWeek() {
		// Day number 0 falls on a Monday: 1970-01-01, day 2440588, leaves 3 and gives 4, Thursday.
		return Math.floorMod(julianDayNumber, 7) + 1;
	}

	/** @return the Gregorian year of this week's Thursday */
	public int getISOYear() {
		return isoThursday().getYear();
	}

	/** @return ISO 8601 week number, 1 to 53 */
	public int getISOWeekNumber() {
		return (isoThursday().getDayOfYear() - 1) / 7 + 1;
	}

	private Calendar isoThursday() {
		Calendar thursday = new GregorianCalendar();
		// Steps back to the Monday and then on three days, staying in the same Monday-to-Sunday
		// week.
		thursday.set(julianDayNumber - getDayOfWeek() + 4);
		return thursday;
	}

	private int mayaDays() {
		return julianDayNumber - MAYA_EPOCH;
	}

	public int getBaktun() {
		// floorDiv and floorMod keep days before the epoch in range: day -1 is baktun -1 with
		// katun 19, tun 19, uinal 17 and kin 19.
		return Math.floorDiv(mayaDays(), 144000);
	}

	public int getKatun() {
		return Math.floorMod(mayaDays(), 144000) / 7200;
	}

	public int getTun() {
		return Math.floorMod(mayaDays(), 7200) / 360;
	}

	public int getUinal() {
		return Math.floorMod(mayaDays(), 360) / 20;
	}

	public int getKin() {
		return Math.floorMod(mayaDays(), 20);
	}

	/** @return Haab day, 0 to 19 (0 to 4 in Wayeb') */
	public int getHaabDay() {
		// With 365 = 18 * 20 + 5, month 19 holds only days 0 to 4; the 348 puts day 0 at month 348
		// / 20 + 1 = 18, day 8.
		return Math.floorMod(mayaDays() + 348, 365) % 20;
	}

	/** @return Haab month, 1 = Pop to 19 = Wayeb'; the long count began on 8 Kumk'u */
	public int getHaabMonth() {
		return Math.floorMod(mayaDays() + 348, 365) / 20 + 1;
	}

	/** @return Tzolkin day number, 1 to 13; the long count began on 4 Ajaw */
	public int getTzolkinDay() {
		// At day 0 this gives (0 + 3) % 13 + 1 = 4, and getTzolkinMonth gives (0 + 19) % 20 + 1 =
		// 20.
		return Math.floorMod(mayaDays() + 3, 13) + 1;
	}

	/** @return Tzolkin day name, 1 = Imix to 20 = Ajaw */
	public int getTzolkinMonth() {
		return Math.floorMod(mayaDays() + 19, 20) + 1;
	}
}
