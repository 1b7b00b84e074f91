/*
 * Checks AzanHandler's times for today at three latitudes by their order and their place around
 * noon, not against fixed values.
 */
package com.example.azanmodule;

import com.example.azanmodule.types.AngleCalculationType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AzanHandlerTest {
    private static int minutes(String hhmm) {
        // Reads HH:mm at fixed positions, so it needs the two-digit form that format gives.
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    @Test
    public void timesFollowTheSunAroundLocalNoon() {
        for (double latitude : new double[]{45, 0, -33.9}) {
            // 30 degrees east, at UTC+2: local mean noon is 12:00.
            AzanHandler azan = new AzanHandler(latitude, 30, 0, 2, AngleCalculationType.MWL);
            int[] times = {minutes(azan.getFajarTime()), minutes(azan.getSunriseTime()),
                    minutes(azan.getZuhrTIme()), minutes(azan.getAsarTime()),
                    minutes(azan.getMaghribTime()), minutes(azan.getIshaTime())};
            // Strictly rising times also fail if one wraps past midnight or comes out as 00:00.
            for (int i = 1; i < 6; i++)
                assertTrue(latitude + ": " + i, times[i - 1] < times[i]);
            // The equation of time stays within 17 minutes.
            assertTrue(Math.abs(times[2] - 12 * 60) <= 17);
            // Sunrise and Maghrib use the same hour angle, so their distances from Dhuhr differ
            // only by rounding, allowed 2 minutes.
            assertEquals(times[2] - times[1], times[4] - times[2], 2);
        }
    }
}
