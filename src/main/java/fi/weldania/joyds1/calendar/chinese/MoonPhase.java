/*
 * Computes Julian dates of a chosen Moon phase. moonPhase evaluates a mean-phase polynomial in the
 * lunation number plus periodic sine corrections, and moonPhaseByLunation offsets the lunation by
 * a quarter per phase index. moonPhases finds the first lunation on or after a start date and then
 * collects each following one before an end date. Phase indices 0 to 3 select new moon, first
 * quarter, full moon and last quarter, and any other index throws. Every angle is reduced to [0,
 * 360) degrees by fmod before conversion to radians.
 */
package fi.weldania.joyds1.calendar.chinese;

import java.util.Locale;
import java.util.Vector;

/** A class for finding the timings of Moon's phases. */

public final class MoonPhase {

    /**
     * Prints every phase time from Julian date 0 to 3000000 for each phase index 0 to 3; the UK
     * default locale makes String.format use a dot as the decimal separator.
     */
    public static void main(String[] args)
    {
      Locale.setDefault(Locale.UK);
      for(int i=0; i<4; i++)
      {
         System.out.println("phase="+i);
         Vector<Double> vnew = moonPhases(0.0, 3000000.0, i);
         for(int j=0; j<vnew.size(); j++)
         {
      System.out.println(String.format("%10.2f", vnew.get(j)));
         }
      }
    }

    /**
     * Floor-based remainder, so the result takes the sign of b: fmod(-30, 360) gives 330, where
     * the % operator would give -30.
     */
    static final double fmod(double a, double b)
    {
      return a - b * Math.floor(a/b);
    }

    /* the New Moon phase is corresponded to k=0,
     * the First Quarter corresponsed to 0.25,
     * the Full Moon phase - to 0.5,
     * and the Last Quarter - to 0.75. */

     private static final double moonPhase(double k, int phase)
     {
       double a[] = new double[15];
       // Converts lunations to Julian centuries (1236.85 lunations of 29.530588853 days is about
       // 36525 days); k22 is its square and feeds the higher-order terms below.
       double k2 = k/1236.85;
       double k22 = k2*k2;
       /* mean time of the phase */
       double jd = 2451550.09765 + 29.530588853*k
              + ((7.3e-10*k2 - 1.5e-7)*k2 + 0.0001337)*k22;
       /* Sun's mean anomaly */
       double M = 2.5534 + 29.10535669*k
              + (-1.1e-7*k2 - 2.18e-5)*k22;
       /* Moon's mean anomaly */
       double Mp = 201.5643 + 385.81693528*k
              + ((-5.8e-8*k2 + 1.239e-5)*k2 + 0.0107438)*k22;
       /* eccentricity factor */
       double E = 1.0 + (-7.4e-6*k2 - 0.002516)*k2;
       /* Moon's argument of latitude */
       double F = 160.7108 + 390.67050274*k
              - 0.0016341*k2*(1.1e-8*k2 - 2.27e-6)*k22;
       /* longitude of the ascending node */
       double Omega = 124.7746 - 1.5637558*k + k22*(2.15e-6*k2 + 0.0020691);
       /* planetary arguments */
       a[1] = 299.77 + 0.107408*k - 0.009173*k2*k2;
       a[2] = 251.88 + 0.016321*k;
       a[3] = 251.83 + 26.651886*k;
       a[4] = 349.42 + 36.412478*k;
       a[5] = 84.66 + 18.206239*k;
       a[6] = 141.74 + 53.303771*k;
       a[7] = 207.14 + 2.453732*k;
       a[8] = 154.84 + 7.30686*k;
       a[9] = 34.52 + 27.261239*k;
       a[10] = 207.19 + 0.121824*k;
       a[11] = 291.34 + 1.844379*k;
       a[12] = 161.72 + 24.198154*k;
       a[13] = 239.56 + 25.513099*k;
       a[14] = 331.55 + 3.592518*k;
       M  = torad(M);
       Mp = torad(Mp);
       F  = torad(F);
       Omega = torad(Omega);
       for(int i=1; i<=14; i++) a[i] = torad(a[i]);

       // C starts from the mean time jd and adds phase-specific periodic terms; E multiplies the
       // terms containing M, once or squared, so they scale with eccentricity.
       double C;
       switch(phase)
       {
       case 0: // New
         C = jd
           - 0.4072*Math.sin(Mp) + 0.17241*E*Math.sin(M)
           + 0.01608*Math.sin(2*Mp) + 0.01039*Math.sin(2*F)
           + 0.00739*E*Math.sin(Mp-M) - 0.00514*E*Math.sin(Mp+M)
           + 0.00208*E*E*Math.sin(2*M) - 0.00111*Math.sin(Mp-2*F)
           - 0.00057*Math.sin(Mp+2*F) + 0.00056*E*Math.sin(2*Mp+M)
           - 0.00042*Math.sin(3*Mp) + 0.00042*E*Math.sin(M+2*F)
           + 0.00038*E*Math.sin(M-2*F) - 0.00024*E*Math.sin(2*Mp-M)
           - 0.00017*Math.sin(Omega) - 0.00007*Math.sin(2*M+Mp)
           + 0.00004*Math.sin(2*Mp-2*F) + 0.00004*Math.sin(3*M)
           + 0.00003*Math.sin(Mp+M-2*F) + 0.00003*Math.sin(2*Mp+2*F)
           - 0.00003*Math.sin(Mp+M+2*F) + 0.00003*Math.sin(Mp-M+2*F)
           - 0.00002*Math.sin(Mp-M-2*F) - 0.00002*Math.sin(3*Mp+M)
           + 0.00002*Math.sin(4*Mp);
         break;
       case 1: // First quarter
       case 3: // Last quarter
         C = jd
           - 0.62801*Math.sin(Mp) + 0.17172*E*Math.sin(M)
           - 0.01183*E*Math.sin(Mp+M) + 0.00862*Math.sin(2*Mp)
           + 0.00804*Math.sin(2*F) + 0.00454*E*Math.sin(Mp-M)
           + 0.00204*E*E*Math.sin(2*M) - 0.0018*Math.sin(Mp-2*F)
           - 0.0007*Math.sin(Mp+2*F) - 0.0004*Math.sin(3*Mp)
           - 0.00034*E*Math.sin(2*Mp-M) + 0.00032*E*Math.sin(M+2*F)
           + 0.00032*E*Math.sin(M-2*F) - 0.00028*E*E*Math.sin(Mp+2*M)
           + 0.00027*E*Math.sin(2*Mp+M) - 0.00017*Math.sin(Omega)
           - 0.00005*Math.sin(Mp-M-2*F) + 0.00004*Math.sin(2*Mp+2*F)
           - 0.00004*Math.sin(Mp+M+2*F) + 0.00004*Math.sin(Mp-2*M)
           + 0.00003*Math.sin(Mp+M-2*F) + 0.00003*Math.sin(3*M)
           + 0.00002*Math.sin(2*Mp-2*F) + 0.00002*Math.sin(Mp-M+2*F)
           - 0.00002*Math.sin(3*Mp+M);
         /* quarter correction: added for the first, subtracted for the last quarter */
         double W = 0.00306 - 0.00038*E*Math.cos(M) + 0.00026*Math.cos(Mp)
           - 0.00002*Math.cos(Mp-M) + 0.00002*Math.cos(Mp+M) + 0.00002*Math.cos(2*F);
         // Example: with W = 0.003 days, a first quarter moves about 4.3 minutes later and a last
         // quarter the same amount earlier.
         C += (phase == 3) ? -W : W;
         break;
       case 2: // Full
         C = jd
           - 0.40614*Math.sin(Mp) + 0.17302*E*Math.sin(M)
           + 0.01614*Math.sin(2*Mp) + 0.01043*Math.sin(2*F)
           + 0.00734*E*Math.sin(Mp-M) - 0.00515*E*Math.sin(Mp+M)
           + 0.00209*E*E*Math.sin(2*M) - 0.00111*Math.sin(Mp-2*F)
           - 0.00057*Math.sin(Mp+2*F) + 0.00056*E*Math.sin(2*Mp+M)
           - 0.00042*Math.sin(3*Mp) + 0.00042*E*Math.sin(M+2*F)
           + 0.00038*E*Math.sin(M-2*F) - 0.00024*E*Math.sin(2*Mp-M)
           - 0.00017*Math.sin(Omega) - 0.00007*Math.sin(Mp+2*M)
           + 0.00004*Math.sin(2*Mp-2*F) + 0.00004*Math.sin(3*M)
           + 0.00003*Math.sin(Mp+M-2*F) + 0.00003*Math.sin(2*Mp+2*F)
           - 0.00003*Math.sin(Mp+M+2*F) + 0.00003*Math.sin(Mp-M+2*F)
           - 0.00002*Math.sin(Mp-M-2*F) - 0.00002*Math.sin(3*Mp+M)
           + 0.00002*Math.sin(4*Mp);
         break;
       default:
         throw new IllegalArgumentException("The Moon has exploded!");
       }
       /* additional corrections from the planetary arguments */
       return C
         + 0.000325*Math.sin(a[1]) + 0.000165*Math.sin(a[2])
         + 0.000164*Math.sin(a[3]) + 0.000126*Math.sin(a[4])
         + 0.00011*Math.sin(a[5]) + 0.000062*Math.sin(a[6])
         + 0.00006*Math.sin(a[7]) + 0.000056*Math.sin(a[8])
         + 0.000047*Math.sin(a[9]) + 0.000042*Math.sin(a[10])
         + 0.00004*Math.sin(a[11]) + 0.000037*Math.sin(a[12])
         + 0.000035*Math.sin(a[13]) + 0.000023*Math.sin(a[14]);
     }

     /* returns the time of the given phase in lunation k. */
   private static final double moonPhaseByLunation (int k, int phase)
   {
     // phase/4.0 turns the phase index into a fraction of a lunation, so phase 2 in lunation 10
     // evaluates k = 10.5.
     return moonPhase(k+phase/4.0, phase);
   }

   /**
    * Returns phase times in ascending order starting at the first one not before jd_begin; the
    * first value is added before jd_end is checked, so an end date earlier than that phase still
    * yields a one-element list.
    */
   public static final Vector<Double> moonPhases(double jd_begin, double jd_end, int phase)
   {
     Vector<Double> result = new Vector<Double>();
     /* Time shift from Terrestrial Time TD to Universal Time UT */
     double tdt2ut = jd_begin < 2425245.0 ? 0.32337962962962963 : 0.3333333333333333/*8/24*/;
     // a lunation has 29.53 days
     int k = (int)((jd_begin - tdt2ut - 2451550.09765 - phase*7.375) / 29.53058853);
     // k starts as an estimate from the mean lunation length, shifted by 7.375 days per phase
     // index; the two loops below correct it when the true phase time differs from that estimate.
     double jd;
     // step back until the phase is at most 29 days after jd_begin
     while(true) { jd = moonPhaseByLunation (k, phase) + tdt2ut; if (jd - jd_begin > 29) k--; else break; }
     // The back-off loop leaves the phase at most 29 days past jd_begin, so stepping forward here
     // stops at the first phase not earlier than jd_begin.
     while(jd_begin > jd) { k++; jd = moonPhaseByLunation (k, phase) + tdt2ut; }
     collect:
     while(true)  // finding the moon phases from jd_begin to jd_end
       {
		 result.add(jd);
		 // Another phase is searched only while more than 29 days remain before jd_end; continue
		 // collect records a phase that falls before jd_end, and otherwise the method returns
		 // without it.
		 while (jd < jd_end-29) {
			     k++;
			     jd = moonPhaseByLunation (k, phase) + tdt2ut;
			     if(jd < jd_end) continue collect;
		     }
		 return result;
     }
   }
   
   /**
    * Example: torad(450) reduces to 90 degrees and returns π/2.
    */
   private static final double torad(double deg)
   {
     return fmod(deg,360) * (Math.PI/180.0);
   }
}
