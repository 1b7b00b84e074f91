/*
 * Supplies two astronomical helpers: julian_date turns a Gregorian calendar date and hour into a
 * Julian date with integer arithmetic, and precession rotates a three-component position vector
 * from one Julian-date epoch to another.
 */
package fi.weldania.joyds1.calendar.chinese;

/**
 * Subset of the Naval Observatory Vector Astrometry Software (NOVAS).
 */
public final class Novas {
	public static final double DEG2RAD = 0.017453292519943295;
	public static final double RAD2DEG = 57.29577951308232;
	public static final double RAD2SEC = 206264.80624709636;
	public static final double T0 = 2451545.0;
	public static final double TWOPI = 6.283185307179586;

	public static final double julian_date(int year, int month, int day, double hour)
	{
		// k1 is -1 for January and February and 0 otherwise, because long division truncates
		// toward zero, so those months count at the end of the previous year. Example: 2000-01-01
		// with hour 12 gives 2451545.0, equal to T0.
		long k1 = (month - 14L) / 12L;
		return day - 32075L + 1461L * (year + 4800L + k1) / 4L
		+ 367 * (month - 2L - k1 * 12L) / 12L - 3L * ((year + 4900L + k1) / 100L) / 4L - 0.5 + hour / 24.0;
	}

	/**
	 * The angles are polynomials in Julian centuries giving arcseconds, divided by RAD2SEC to get
	 * radians; in and out must be distinct arrays, since out[0] is written before in[0] is read
	 * again for out[1].
	 */
	public static void precession(double tjd1, double[] in, double tjd2, double[] out)
	{
		double t0, dt, t02, dt2, dt3, w, zeta, z, theta;
		double sinzeta, coszeta, sinz, cosz, sinth, costh;
		t0 = (tjd1 - T0) / 36525.0;
		dt = (tjd2 - tjd1) / 36525.0;
		t02 = t0 * t0;
		dt2 = dt * dt;
		dt3 = dt2 * dt;
		w = (1.39656 * t0 + 2306.2181 - 0.000139 * t02) * dt;
		/* precession angles in radians */
		zeta = (w + (0.30188 - 0.000344 * t0) * dt2 + 0.017998 * dt3) / RAD2SEC;
		z = (w + (0.000066 * t0 + 1.09468) * dt2 + 0.018203 * dt3) / RAD2SEC;
		theta = ((2004.3109 - 0.85330 * t0 - t02 * 0.000217) * dt + (-0.42665 - t0 * 0.000217) * dt2
				- dt3 * 0.041833) / RAD2SEC;
		coszeta = Math.cos(zeta);
		sinzeta = Math.sin(zeta);
		costh = Math.cos(theta);
		sinth = Math.sin(theta);
		cosz = Math.cos(z);
		sinz = Math.sin(z);
		final double xx = coszeta * costh * cosz - sinzeta * sinz;
		final double yx = -sinzeta * costh * cosz - coszeta * sinz;
		final double zx = -sinth * cosz;
		final double xy = coszeta * costh * sinz + sinzeta * cosz;
		final double yy = -sinzeta * costh * sinz + cosz * coszeta;
		final double zy = -sinth * sinz;
		final double xz = coszeta * sinth;
		final double yz = -sinzeta * sinth;
		final double zz = costh;

		out[0] = xx * in[0] + yx * in[1] + zx * in[2]; // rotation matrix applied to the input vector
		out[1] = xy * in[0] + yy * in[1] + zy * in[2];
		out[2] = xz * in[0] + yz * in[1] + zz * in[2];
	}
}
