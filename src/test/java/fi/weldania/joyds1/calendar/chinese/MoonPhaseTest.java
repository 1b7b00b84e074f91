/*
 * Checks MoonPhase.moonPhases, which takes a start and end Julian day and a phase index and
 * returns a Vector of phase times. One test compares two phases with known UT times moved by
 * SHIFT, about 0.33413 days. Another counts one year's new moons and the result for a span holding
 * none. The last checks that the index is limited to four values.
 */
package fi.weldania.joyds1.calendar.chinese;

import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoonPhaseTest {
    /** UT+8 in days, with 69 s of delta T, as moonPhases gives it after 1928. */
    private static final double SHIFT = 8 / 24.0 + 69 / 86400.0;

    @Test
    public void phasesMatchPublishedTimes() {
        double begin = 2460310.5; // 1 January 2024, 0h UT
        // New moon 11 January 2024 11:57 UT, full moon 25 January 17:54 UT.
        assertEquals(2460320.99792 + SHIFT, MoonPhase.moonPhases(begin, begin + 30, 0).get(0), 3 / 1440.0);
        // Index 2 gives the full moon; the tolerance of 3/1440 day is three minutes.
        assertEquals(2460335.24583 + SHIFT, MoonPhase.moonPhases(begin, begin + 30, 2).get(0), 3 / 1440.0);
    }

    @Test
    public void givesThePhasesInRangeAndTheFirstEvenPastTheEnd() {
        // The end is 366 days on, so all of leap year 2024, which holds 13 new moons, the last
        // before the end.
        Vector<Double> year = MoonPhase.moonPhases(2460310.5, 2460676.5, 0);
        assertEquals(13, year.size());
        assertTrue(year.lastElement() < 2460676.5);
        // A one-day span holds no new moon, yet one time still comes back, and it lies after the
        // end.
        assertEquals(1, MoonPhase.moonPhases(2460310.5, 2460311.5, 0).size());
        assertTrue(MoonPhase.moonPhases(2460310.5, 2460311.5, 0).get(0) > 2460311.5);
    }

    @Test(expected = IllegalArgumentException.class)
    public void thereAreFourPhases() {
        // Only indexes 0 to 3 are phases, so 4 must throw.
        MoonPhase.moonPhases(2460310.5, 2460340.5, 4);
    }
}
