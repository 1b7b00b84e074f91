/*
 * Turns the stored Julian day number into year, month and day with integer arithmetic, and goes
 * back through Novas.julian_date at noon; cycles and leap months are refused.
 */
package fi.weldania.joyds1.calendar;

import fi.weldania.joyds1.calendar.chinese.Novas;

import java.time.LocalDate;

/**
 * The proleptic Gregorian calendar. A Gregorian date has no cycle and no leap month.
 */
public class GregorianCalendar extends Calendar {

	/** Sets the calendar to today. */
	public GregorianCalendar() {
		// Day 0 of the epoch, 1970-01-01, is Julian day number 2440588.
		set((int) (LocalDate.now().toEpochDay() + 2440588));
	}

	/** @return year, month and day of the Julian day number */
	private int[] fields() {
		// Every division truncates. Day 2440588 gives n 68, i 69, j 11 and l 1, so the year is 100
		// * 19 + 69 + 1 = 1970, the month 11 + 2 - 12 = 1 and the day 1.
		int l = julianDayNumber + 68569;
		int n = 4 * l / 146097;
		l -= (146097 * n + 3) / 4;
		int i = 4000 * (l + 1) / 1461001;
		l = l - 1461 * i / 4 + 31;
		int j = 80 * l / 2447;
		int day = l - 2447 * j / 80;
		l = j / 11;
		return new int[] {100 * (n - 49) + i + l, j + 2 - 12 * l, day};
	}

	@Override
	public int getYear() {
		return fields()[0];
	}

	@Override
	public int getMonth() {
		return fields()[1];
	}

	@Override
	public int getDay() {
		return fields()[2];
	}

	@Override
	public int getDayOfYear() {
		// Counts from 1 January, found by the same conversion as set(year, month, day), so 1
		// January gives 1.
		return julianDayNumber - (int) Novas.julian_date(getYear(), 1, 1, 12.0) + 1;
	}

	@Override
	public boolean isLeapYear() {
		int year = getYear();
		// 1900 is not a leap year; 2000 is.
		return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
	}

	@Override
	public int getCycle() {
		return 0;
	}

	@Override
	public boolean isLeapMonth() {
		return false;
	}

	/** Days out of range carry into the next months, as 31 April gives 1 May. */
	@Override
	public void set(int year, int month, int day) {
		set((int) Novas.julian_date(year, month, day, 12.0));
	}

	@Override
	public void set(int year, int month, int day, boolean leapMonth) {
		if (leapMonth)
			throw new IllegalArgumentException("A Gregorian date has no leap month");
		set(year, month, day);
	}

	@Override
	public void set(int cycle, int year, int month, int day, boolean leapMonth) {
		// Throws whatever the arguments are, even a cycle of 0.
		throw new IllegalArgumentException("A Gregorian date has no cycle");
	}

	/** @return the date as yyyy-MM-dd */
	@Override
	public String toString() {
		int[] f = fields();
		return String.format("%04d-%02d-%02d", f[0], f[1], f[2]);
	}
}
