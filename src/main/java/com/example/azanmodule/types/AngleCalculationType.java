/*
 * Lists calculation methods by the Sun's depression below the horizon at Fajr and at Isha;
 * AzanHandler negates each angle to get the altitude it solves for.
 */
package com.example.azanmodule.types;

/**
 * Calculation method: how far the Sun is below the horizon at Fajr and at Isha, in degrees.
 */
public enum AngleCalculationType {
    /** Muslim World League. */
    MWL(18, 17);

    public final double fajrAngle, ishaAngle;

    AngleCalculationType(double fajrAngle, double ishaAngle) {
        this.fajrAngle = fajrAngle;
        this.ishaAngle = ishaAngle;
    }
}
