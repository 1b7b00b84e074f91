/*
 * Checks Novas precession against a known position and its round trip, and checks that julian_date
 * counts days from noon. Positions are passed as unit vectors.
 */
package fi.weldania.joyds1.calendar.chinese;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class NovasTest {
    /**
     * Turns right ascension and declination in degrees into a unit vector, x toward RA 0 and z
     * toward the pole.
     */
    private static double[] vector(double ra, double dec) {
        ra = Math.toRadians(ra);
        dec = Math.toRadians(dec);
        return new double[]{Math.cos(dec) * Math.cos(ra), Math.cos(dec) * Math.sin(ra), Math.sin(dec)};
    }

    @Test
    public void precessionRotatesBetweenEpochsAndBack() {
        // Theta Persei from J2000.0 to 2028 November 13.19 TD: 41.547214, +49.348483 degrees.
        double[] j2000 = vector(41.054063, 49.227750), then = new double[3], back = new double[3];
        // T0 is the Julian date of J2000.0, noon on 1 January 2000, as the last test shows.
        Novas.precession(Novas.T0, j2000, 2462088.69, then);
        // 1e-5 degree is about 0.036 arcseconds.
        assertEquals(41.547214, Math.toDegrees(Math.atan2(then[1], then[0])), 1e-5);
        assertEquals(49.348483, Math.toDegrees(Math.asin(then[2])), 1e-5);
        // Precessing back from the later date must give the J2000 vector again to within 1e-9.
        Novas.precession(2462088.69, then, Novas.T0, back);
        assertArrayEquals(j2000, back, 1e-9);
    }

    @Test
    public void julianDateCountsFromNoon() {
        assertEquals(Novas.T0, Novas.julian_date(2000, 1, 1, 12.0), 0);
        // Midnight falls half a day before the noon that starts a Julian day, hence the .5.
        assertEquals(2460310.5, Novas.julian_date(2024, 1, 1, 0.0), 0);
    }
}
