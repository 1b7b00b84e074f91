/*
 * Exercises SimpleDateFormat over Calendar in the UK locale. The format and parse tests all use 21
 * December 2012, and parsed dates are compared by Julian day number. Error tests check exact
 * messages, and a failed parse returns null with an error index. ISO week and leap year tests
 * query Calendar directly.
 */
package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;

import org.junit.Test;

import java.text.ParsePosition;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SimpleDateFormatTest {
    /**
     * Months count from 1 here, so 12 is December.
     */
    private static Calendar date(int year, int month, int day) {
        Calendar cal = Calendar.getInstance(Locale.UK);
        cal.set(year, month, day);
        return cal;
    }

    private static String format(String pattern, Calendar cal) {
        return new SimpleDateFormat(pattern, Locale.UK).format(cal);
    }

    /**
     * Each parse starts at position 0 in a fresh calendar.
     */
    private static Calendar parse(String pattern, String s) {
        return new SimpleDateFormat(pattern, Locale.UK).parse(s, Calendar.getInstance(Locale.UK), new ParsePosition(0));
    }

    /**
     * Fails, naming the pattern, if parsing throws nothing; otherwise the exception message must
     * match exactly.
     */
    private static void assertRefused(String pattern, String s, String message) {
        try {
            parse(pattern, s);
            fail(pattern);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void formatsEveryField() {
        Calendar cal = date(2012, 12, 21);
        assertEquals("2012/12/21", format("yyyy/MM/dd", cal));
        assertEquals("Friday 21 December 2012", format("EEEE d MMMM yyyy", cal));
        // E and EEE both give the short weekday; D gives day of year 356, and J gives Julian day
        // number 2456283.
        assertEquals("Fri 5 Dec 356 2456283", format("EEE E MMM D J", cal));
        assertEquals("13.0.0.0.0 13.00.00.00.00", format("A B.KK.TT.UU.NN", cal));
        // Repeated letters give names; single letters give numbers, 20 for Ajaw and 14 for
        // K'ank'in.
        assertEquals("4 Ajaw 3 K'ank'in / 4 20 3 14", format("z ZZZ h HHH / z Z h H", cal));
        assertEquals("2012-W51 Renchen 2012-12-21 0 false", format("i-'W'ww Y s C L", cal));
        // Two quotes give one literal quote, inside quoted text too.
        assertEquals("2012'12 o'clock", format("yyyy''MM 'o''clock'", cal));
    }

    @Test
    public void parsesEachFieldSet() {
        int jdn = date(2012, 12, 21).getJulianDayNumber();
        assertEquals(jdn, parse("d MMMM yyyy", "21 December 2012").getJulianDayNumber());
        // Parses the short month name back from the formatter's own output.
        assertEquals(jdn, parse("d MMM yyyy", format("d MMM yyyy", date(2012, 12, 21))).getJulianDayNumber());
        assertEquals(jdn, parse("yyyy/D", "2012/356").getJulianDayNumber());
        assertEquals(jdn, parse("J", "2456283").getJulianDayNumber());
        assertEquals(jdn, parse("A", "13.0.0.0.0").getJulianDayNumber());
        assertEquals(jdn, parse("yyyy-MM-dd L", "2012-12-21 false").getJulianDayNumber());
        assertEquals(jdn, parse("yyyy''MM''dd", "2012'12'21").getJulianDayNumber());
        // A year and a month without a day give no date, so null comes back.
        assertNull(parse("yyyy-MM", "2012-12"));
    }

    @Test
    public void refusesWhatItCannotRead() {
        assertRefused("yyyy-MM-dd L", "2012-12-21 true", "A Gregorian date has no leap month");
        assertRefused("C yyyy-MM-dd L", "1 2012-12-21 false", "A Gregorian date has no cycle");
        assertRefused("d MMMM yyyy", "21 Decembre 2012", "Incorrect month name: Decembre");
        assertRefused("yyyy-MM-dd L", "2012-12-21 maybe", "Not true or false: maybe");
        assertRefused("yyyy-MM-dd", "2012-12-xx", "No number where one is expected: 2012-12-xx");
        // Input that ends where the month should be is reported as an empty month name.
        assertRefused("yyyy-MM-dd", "2012-", "Incorrect month name: ");
        // w formats a week, but parsing refuses it.
        assertRefused("yyyy-ww", "2012-51", "Illegal pattern character: w");
        try {
            // An unclosed quote is refused when the pattern is built.
            new SimpleDateFormat("yyyy 'W", Locale.UK);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The pattern has a quote that is not closed", e.getMessage());
        }
        try {
            format("yyyy q", date(2012, 12, 21));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The pattern has a letter that is not a field", e.getMessage());
        }
        ParsePosition pp = new ParsePosition(0);
        // On a mismatch, parse returns null and the error index is 4, where '/' meets the expected
        // '-'.
        assertNull(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).parse("2012/12/21", date(2000, 1, 1), pp));
        assertEquals(4, pp.getErrorIndex());
    }

    @Test
    public void isoWeekAtTheYearsEdge() {
        // 1 January 2027 is a Friday, so it falls in week 53 of ISO year 2026.
        Calendar cal = date(2027, 1, 1);
        assertEquals(2026, cal.getISOYear());
        assertEquals(53, cal.getISOWeekNumber());
        // 30 December 2024 is a Monday that opens week 1 of ISO year 2025.
        cal.set(2024, 12, 30);
        assertEquals(2025, cal.getISOYear());
        assertEquals(1, cal.getISOWeekNumber());
    }

    @Test
    public void leapYears() {
        assertTrue(date(2000, 1, 1).isLeapYear());
        assertTrue(date(2024, 1, 1).isLeapYear());
        assertFalse(date(1900, 1, 1).isLeapYear());
        assertFalse(date(2023, 1, 1).isLeapYear());
        // Day 30 of February 2024 rolls over past the leap day to 1 March.
        assertEquals(date(2024, 3, 1).getJulianDayNumber(), date(2024, 2, 30).getJulianDayNumber());
        // In a common year 1 March is day 31 + 28 + 1 = 60.
        assertEquals(60, date(2023, 3, 1).getDayOfYear());
    }
}
