/*
 * Checks LunarYear's leap-month results, where a leap month appears in vmonth as a half step. It
 * also checks the order of SolarTerm's terms and the timing of its December solstice, and the
 * output of LunarYear.main.
 */
package fi.weldania.joyds1.calendar.chinese;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LunarYearTest {
    /**
     * JUnit makes a new test object per test method, so each test starts with a fresh LunarYear;
     * within marksTheLeapMonth the calls run in sequence on the same one.
     */
    private final LunarYear calendar = new LunarYear();

    @Test
    public void marksTheLeapMonth() {
        // 2012 begins with month 1 and 2014 with month 12 of the year before.
        calendar.lunarYear(2012);
        assertEquals(4.5, calendar.vmonth.get(4), 0);
        calendar.lunarYear(2014);
        assertTrue(calendar.vmonth.contains(9.5));
        // 2033's leap month is its last, found through the check of 2034.
        assertEquals(12.0, calendar.lunarYear(2033), 0);
        assertEquals(11.5, calendar.vmonth.lastElement(), 0);
        // It runs on past 1 January 2034.
        assertEquals(0.5, calendar.lunarYear(2034), 0);
        assertEquals(11.5, calendar.lastmon, 0);
    }

    @Test
    public void aYearWithoutLeapMonth() {
        assertEquals(0.0, calendar.lunarYear(2024), 0);
        assertEquals(13, calendar.vmonth.size());
        for (double month : calendar.vmonth)
            assertEquals(Math.rint(month), month, 0);
    }

    @Test
    public void solarTermsAreInOrderAndTheSolsticeOnTime() {
        double[] terms = new double[24];
        double solstice = SolarTerm.solarterm(2024, terms);
        for (int i = 1; i < 24; i++)
            assertTrue(terms[i - 1] < terms[i]);
        // 21 December 2024 09:20:34 UT, as UT+8 with 69 s of delta T.
        assertEquals(2460665.88928 + 8 / 24.0 + 69 / 86400.0, terms[23], 2 / 1440.0);
        // The returned solstice is the previous December's, so it sits one tropical year before
        // terms[23], within 0.1 day.
        assertEquals(terms[23] - 365.2422, solstice, 0.1);
    }

    @Test
    public void mainPrintsEveryYear() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured and System.out is restored in finally, so a failure inside main still
        // leaves the real stream in place.
        System.setOut(new PrintStream(printed));
        try {
            LunarYear.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\n");
        // Expects 2100 lines, the last for the year 2100, and no NaN anywhere in the text.
        assertEquals(2100, lines.length);
        assertTrue(lines[2099].startsWith("2100 "));
        assertFalse(printed.toString().contains("NaN"));
    }
}
