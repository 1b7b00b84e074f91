/*
 * Takes month and weekday names for the locale from java.text.DateFormatSymbols, and keeps fixed
 * romanised tables for stem-branch year names and for the Haab and Tzolkin. Every lookup takes
 * 1-based numbers, with 1 = Monday for weekdays, and turns them into array indexes itself.
 */
package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;

import java.util.Arrays;
import java.util.Locale;

/**
 * Names of months, weekdays and years for a calendar and locale. The Gregorian calendar uses the
 * same month names in leap years as in other years.
 */
public class DateFormatSymbols {
	private static final String[] STEMS = {"Jia", "Yi", "Bing", "Ding", "Wu", "Ji", "Geng", "Xin",
			"Ren", "Gui"};
	private static final String[] BRANCHES = {"zi", "chou", "yin", "mao", "chen", "si", "wu", "wei",
			"shen", "you", "xu", "hai"};
	private static final String[] HAAB_MONTHS = {"Pop", "Wo'", "Sip", "Sotz'", "Sek", "Xul",
			"Yaxk'in", "Mol", "Ch'en", "Yax", "Sak'", "Keh", "Mak", "K'ank'in", "Muwan", "Pax",
			"K'ayab", "Kumk'u", "Wayeb'"};
	private static final String[] TZOLKIN_DAYS = {"Imix", "Ik'", "Ak'b'al", "K'an", "Chikchan",
			"Kimi", "Manik'", "Lamat", "Muluk", "Ok", "Chuwen", "Eb'", "B'en", "Ix", "Men", "K'ib'",
			"Kab'an", "Etz'nab'", "Kawak", "Ajaw"};
	private final String[] months, shortMonths, weekdays, shortWeekdays;

	public DateFormatSymbols(Calendar cal, Locale locale) {
		java.text.DateFormatSymbols symbols = java.text.DateFormatSymbols.getInstance(locale);
		// Only the first 12 entries are kept; the JDK arrays have a 13th, which is empty for the
		// Gregorian calendar.
		months = Arrays.copyOf(symbols.getMonths(), 12);
		shortMonths = Arrays.copyOf(symbols.getShortMonths(), 12);
		// These arrays are indexed like java.util.Calendar, 1 = Sunday to 7 = Saturday, with index
		// 0 empty; the getters below convert.
		weekdays = symbols.getWeekdays();
		shortWeekdays = symbols.getShortWeekdays();
	}

	/** @return full month names of a leap year, January first */
	public String[] getMonthNamesForLeapYears() {
		return months;
	}

	/** @param month 1 = January */
	public String getMonthName(boolean leapYear, int month) {
		return months[month - 1];
	}

	/** @param month 1 = January */
	public String getShortMonthName(boolean leapYear, int month) {
		return shortMonths[month - 1];
	}

	/** @param dayOfWeek 1 = Monday to 7 = Sunday */
	public String getWeekdayName(int dayOfWeek) {
		// dayOfWeek % 7 + 1 moves Monday 1 to index 2 and Sunday 7 to index 1.
		return weekdays[dayOfWeek % 7 + 1];
	}

	/** @param dayOfWeek 1 = Monday to 7 = Sunday */
	public String getShortWeekdayName(int dayOfWeek) {
		return shortWeekdays[dayOfWeek % 7 + 1];
	}

	/** @return the year's name in the 60-year cycle of stems and branches; 4 AD is Jiazi */
	public String getYearName(int year) {
		// The stem repeats every 10 years and the branch every 12. For 2024, 2020 mod 10 = 0 gives
		// Jia and 2020 mod 12 = 4 gives chen, so the name is Jiachen.
		return STEMS[Math.floorMod(year - 4, 10)] + BRANCHES[Math.floorMod(year - 4, 12)];
	}

	/** @param month 1 = Pop to 19 = Wayeb' */
	public String getHaabMonthName(int month) {
		return HAAB_MONTHS[month - 1];
	}

	/** @param day 1 = Imix to 20 = Ajaw */
	public String getTzolkinMonthName(int day) {
		return TZOLKIN_DAYS[day - 1];
	}
}
