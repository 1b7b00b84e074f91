/*
 * Computes one day's six prayer times once, in the constructor, and stores them as hours that the
 * getters only format. The date comes from the device clock in its default zone. From it the
 * constructor derives the Sun's declination and the equation of time, and places Dhuhr at local
 * solar noon. Every other time is Dhuhr plus or minus the hour angle at which the Sun reaches a
 * chosen altitude.
 */
package com.example.azanmodule;

import com.example.azanmodule.types.AngleCalculationType;

import java.util.Calendar;
import java.util.Locale;

/**
 * Today's prayer times for a place, from the Sun's declination and the equation of time, each as
 * the local time HH:mm.
 */
public class AzanHandler {
    /** Local times in hours. */
    private double fajr, sunrise, zuhr, asar, maghrib, isha;
    private double latitude, declination;

    /**
     * @param elevation metres above the horizon that sunrise and sunset are seen over
     * @param timeZone  offset from UTC in hours
     */
    public AzanHandler(double latitude, double longitude, double elevation, double timeZone,
                       AngleCalculationType type) {
        Calendar today = Calendar.getInstance();
        long epochDay = Math.floorDiv(today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET)
                + today.get(Calendar.DST_OFFSET), 86400000L);
        // Days from J2000.0, noon of 1 January 2000 (epoch day 10957), to local noon of today.
        double d = epochDay - 10957 - longitude / 360;
        // The Sun's mean anomaly, mean longitude and apparent longitude, and the obliquity.
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double rightAscension = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double equationOfTime = q / 15 - rightAscension;
        // Keeps the equation of time within 12 hours of zero. q/15 keeps growing with d, while the
        // right ascension stays between -12 and 12 hours, so a raw 23.95 h loses 24 and becomes
        // -0.05 h, three minutes.
        equationOfTime -= 24 * Math.round(equationOfTime / 24);
        // Both must be set before the first hourAngle call below, which reads them.
        this.latitude = Math.toRadians(latitude);
        declination = Math.asin(Math.sin(e) * Math.sin(l));

        zuhr = 12 + timeZone - longitude / 15 - equationOfTime;
        // Degrees below the horizon at which the Sun counts as rising or setting; 100 m of
        // elevation adds 0.347, for 1.18 in all.
        double horizon = 0.833 + 0.0347 * Math.sqrt(elevation);
        sunrise = zuhr - hourAngle(-horizon);
        maghrib = zuhr + hourAngle(-horizon);
        fajr = zuhr - hourAngle(-type.fajrAngle);
        isha = zuhr + hourAngle(-type.ishaAngle);
        // Asr: a shadow as long as the object plus its shadow at noon.
        double noonShadow = Math.tan(Math.abs(this.latitude - declination));
        // The Asr altitude is where cot(altitude) equals 1 + noonShadow; with the Sun overhead at
        // noon, noonShadow is 0 and the altitude is atan(1) = 45 degrees.
        asar = zuhr + hourAngle(Math.toDegrees(Math.atan(1 / (1 + noonShadow))));
    }

    /** Hours from noon until the Sun's centre stands at the given altitude in degrees. */
    private double hourAngle(double altitude) {
        // Spherical law of cosines. If the Sun never reaches the altitude that day, the value
        // falls outside -1 to 1, acos gives NaN, and format then shows 00:00.
        double cos = (Math.sin(Math.toRadians(altitude)) - Math.sin(latitude) * Math.sin(declination))
                / (Math.cos(latitude) * Math.cos(declination));
        return Math.toDegrees(Math.acos(cos)) / 15;
    }

    private static String format(double hours) {
        // Rounds to whole minutes, then wraps into one day so negative or late hours still print:
        // -0.5 h gives 1410 minutes, 23:30, and 24.25 h gives 00:15.
        long minutes = Math.round(hours * 60);
        minutes = ((minutes % 1440) + 1440) % 1440;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    public String getFajarTime() {
        return format(fajr);
    }

    public String getSunriseTime() {
        return format(sunrise);
    }

    public String getZuhrTIme() {
        return format(zuhr);
    }

    public String getAsarTime() {
        return format(asar);
    }

    public String getMaghribTime() {
        return format(maghrib);
    }

    public String getIshaTime() {
        return format(isha);
    }
}
