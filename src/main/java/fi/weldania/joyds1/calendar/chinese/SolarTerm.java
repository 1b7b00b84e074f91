/*
 * Finds when the Sun's apparent longitude reaches each multiple of 15 degrees in a year.
 * apparentLongitude sums the series in L and turns the result into the Sun's apparent geocentric
 * longitude. termTime repeatedly corrects a guessed time by the angle still to go. solarterm seeds
 * one guess per term, starting from 6 January.
 */
package fi.weldania.joyds1.calendar.chinese;

/** A class for finding the timings of the 24 solar terms. */

public final class SolarTerm {

    /* Earth's heliocentric longitude, VSOP87 as abridged by Meeus (Astronomical Algorithms,
     * appendix III): rows of A, B, C for the terms A cos(B + C tau), tau in Julian millennia
     * from J2000.0, the sum of series n times tau^n in units of 1e-8 radian. */
    private static final double[][][] L = {
      { {175347046, 0, 0}, {3341656, 4.6692568, 6283.07585}, {34894, 4.6261, 12566.1517},
        {3497, 2.7441, 5753.3849}, {3418, 2.8289, 3.5231}, {3136, 3.6277, 77713.7715},
        {2676, 4.4181, 7860.4194}, {2343, 6.1352, 3930.2097}, {1324, 0.7425, 11506.7698},
        {1273, 2.0371, 529.691}, {1199, 1.1096, 1577.3435}, {990, 5.233, 5884.927},
        {902, 2.045, 26.298}, {857, 3.508, 398.149}, {780, 1.179, 5223.694},
        {753, 2.533, 5507.553}, {505, 4.583, 18849.228}, {492, 4.205, 775.523},
        {357, 2.92, 0.067}, {317, 5.849, 11790.629}, {284, 1.899, 796.298},
        {271, 0.315, 10977.079}, {243, 0.345, 5486.778}, {206, 4.806, 2544.314},
        {205, 1.869, 5573.143}, {202, 2.458, 6069.777}, {156, 0.833, 213.299},
        {132, 3.411, 2942.463}, {126, 1.083, 20.775}, {115, 0.645, 0.98},
        {103, 0.636, 4694.003}, {102, 0.976, 15720.839}, {102, 4.267, 7.114},
        {99, 6.21, 2146.17}, {98, 0.68, 155.42}, {86, 5.98, 161000.69},
        {85, 1.3, 6275.96}, {85, 3.67, 71430.7}, {80, 1.81, 17260.15},
        {79, 3.04, 12036.46}, {75, 1.76, 5088.63}, {74, 3.5, 3154.69},
        {74, 4.68, 801.82}, {70, 0.83, 9437.76}, {62, 3.98, 8827.39},
        {61, 1.82, 7084.9}, {57, 2.78, 6286.6}, {56, 4.39, 14143.5},
        {56, 3.47, 6279.55}, {52, 0.19, 12139.55}, {52, 1.33, 1748.02},
        {51, 0.28, 5856.48}, {49, 0.49, 1194.45}, {41, 5.37, 8429.24},
        {41, 2.4, 19651.05}, {39, 6.17, 10447.39}, {37, 6.04, 10213.29},
        {37, 2.57, 1059.38}, {36, 1.71, 2352.87}, {36, 1.78, 6812.77},
        {33, 0.59, 17789.85}, {30, 0.44, 83996.85}, {30, 2.74, 1349.87},
        {25, 3.16, 4690.48} },
      { {628331966747.0, 0, 0}, {206059, 2.678235, 6283.07585}, {4303, 2.6351, 12566.1517},
        {425, 1.59, 3.523}, {119, 5.796, 26.298}, {109, 2.966, 1577.344},
        {93, 2.59, 18849.23}, {72, 1.14, 529.69}, {68, 1.87, 398.15},
        {67, 4.41, 5507.55}, {59, 2.89, 5223.69}, {56, 2.17, 155.42},
        {45, 0.4, 796.3}, {36, 0.47, 775.52}, {29, 2.65, 7.11},
        {21, 5.34, 0.98}, {19, 1.85, 5486.78}, {19, 4.97, 213.3},
        {17, 2.99, 6275.96}, {16, 0.03, 2544.31}, {16, 1.43, 2146.17},
        {15, 1.21, 10977.08}, {12, 2.83, 1748.02}, {12, 3.26, 5088.63},
        {12, 5.27, 1194.45}, {12, 2.08, 4694}, {11, 0.77, 553.57},
        {10, 1.3, 6286.6}, {10, 4.24, 1349.87}, {9, 2.7, 242.73},
        {9, 5.64, 951.72}, {8, 5.3, 2352.87}, {6, 2.65, 9437.76},
        {6, 4.67, 4690.48} },
      { {52919, 0, 0}, {8720, 1.0721, 6283.0758}, {309, 0.867, 12566.152},
        {27, 0.05, 3.52}, {16, 5.19, 26.3}, {16, 3.68, 155.42},
        {10, 0.76, 18849.23}, {9, 2.06, 77713.77}, {7, 0.83, 775.52},
        {5, 4.66, 1577.34}, {4, 1.03, 7.11}, {4, 3.44, 5573.14},
        {3, 5.14, 796.3}, {3, 6.05, 5507.55}, {3, 1.19, 242.73},
        {3, 6.12, 529.69}, {3, 0.31, 398.15}, {3, 2.28, 553.57},
        {2, 4.38, 5223.69}, {2, 3.75, 0.98} },
      { {289, 5.844, 6283.076}, {35, 0, 0}, {17, 5.49, 12566.15},
        {3, 5.2, 155.42}, {1, 4.72, 3.52}, {1, 5.3, 18849.23},
        {1, 5.97, 242.73} },
      { {114, 3.142, 0}, {8, 4.13, 6283.08}, {1, 3.84, 12566.15} },
      { {1, 3.14, 0} } };

    /**
     * Days per full turn of the Sun's longitude. It spaces the first guesses and also serves as
     * the rate, 360 degrees per year, that turns an angle error into days.
     */
    private static final double TROPICAL_YEAR = 365.2422;

    /**
     * Fills terms[0..23] with the times when the Sun's apparent longitude reaches 285 + 15*i
     * degrees in the given year, from Xiaohan in January to the winter solstice in December.
     * Times are Julian dates in dynamical time shifted as in MoonPhase.moonPhases.
     * @return the winter solstice of the year before
     */
    public static final double solarterm(int year, double[] terms)
    {
      double jan6 = Novas.julian_date(year, 1, 6, 0.0);
      // Guesses are a 24th of a year apart. The last target, 285 + 345 = 630 degrees, is reached
      // as 270, the December solstice, because termTime compares angles modulo 360.
      for (int i = 0; i < 24; i++)
        terms[i] = termTime(jan6 + i * TROPICAL_YEAR / 24, 285.0 + 15.0 * i);
      // Fifteen days before 6 January lies near the previous December's 270-degree point.
      return termTime(jan6 - 15.0, 270.0);
    }

    /* the time near jd when the apparent longitude of the Sun is lambda degrees */
    private static final double termTime(double jd, double lambda)
    {
      double step;
      do {
        // If fmod gives values in [0, 360), adding 180 before it and subtracting 180 after yields
        // the difference the short way round, in [-180, 180). A target of 0 seen from 359.9 then
        // asks for +0.1, not -359.9.
        step = MoonPhase.fmod(lambda - apparentLongitude(jd) + 180.0, 360.0) - 180.0;
        // Each degree still to go moves the time by about 1.0146 days; the loop stops once the
        // error is at most 1e-6 degree, about 0.09 s.
        jd += step * TROPICAL_YEAR / 360.0;
      } while (Math.abs(step) > 1e-6);
      // Shifts the result by a fixed fraction of a day: 8/24 from jd 2425245.0 on, and
      // 0.32337962962962963 before it.
      return jd + (jd < 2425245.0 ? 0.32337962962962963 : 0.3333333333333333/*8/24*/);
    }

    /* the Sun's apparent geocentric longitude in degrees at the Julian ephemeris date jde */
    static final double apparentLongitude(double jde)
    {
      // tau counts Julian millennia and t Julian centuries from Novas.T0.
      double tau = (jde - Novas.T0) / 365250.0, t = tau * 10.0;
      double l = 0.0;
      // Horner's rule from the highest series down builds L0 + L1 tau + L2 tau^2 up to L5 tau^5,
      // each series being a sum of A cos(B + C tau).
      for (int n = L.length - 1; n >= 0; n--) {
        double sum = 0.0;
        for (double[] term : L[n]) sum += term[0] * Math.cos(term[1] + term[2] * tau);
        l = l * tau + sum;
      }
      /* geocentric, in arcseconds, with the FK5 correction */
      double theta = (l * 1e-8 + Math.PI) * Novas.RAD2SEC - 0.09033;
      /* nutation in longitude from the Moon's node and the mean longitudes of the Sun and Moon */
      double omega = (125.04452 - 1934.136261 * t) * Novas.DEG2RAD;
      double ls = (280.4665 + 36000.7698 * t) * Novas.DEG2RAD;
      double lm = (218.3165 + 481267.8813 * t) * Novas.DEG2RAD;
      // The nutation, the -20.4898 and the earlier -0.09033 are all in arcseconds, like theta, so
      // dividing by 3600 gives degrees.
      double nutation = -17.2 * Math.sin(omega) - 1.32 * Math.sin(2 * ls)
          - 0.23 * Math.sin(2 * lm) + 0.21 * Math.sin(2 * omega);
      /* aberration */
      return MoonPhase.fmod((theta + nutation - 20.4898) / 3600.0, 360.0);
    }
}
