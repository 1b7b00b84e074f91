package fi.weldania.joyds1.calendar.chinese;

import java.util.Vector;

/** A class for Chinese lunisolar year calendar */

public final class LunarYear
{
   public double[] vterms = new double[24];
   public Vector<Double> vmoons = new Vector<Double>();
   public Vector<Double> vmonth = new Vector<Double>();
   public double lastnew, lastmon, nextnew;

   /**
    * Counts new moons before the midnight that ends the civil day holding leap. Julian days turn
    * at noon, so the +0.5 lands on midnight. A count of 12 means no leap month and 13 means a leap
    * month; any other count throws. moons must be ascending.
    */
   private final boolean IsNormalYear(double leap, Vector<Double> moons)
   {
     double newmoon = (int)(leap + 0.5) + 0.5; /* rounded day */
     int nmonth = 0;
     for(int i=0; i<moons.size(); i++)
       if (moons.get(i) < newmoon) nmonth++; else break;
     switch(nmonth)
     {
       case 12: return true; /* no a leap year */
       case 13: return false; /* a leap year */
       default: throw new IllegalArgumentException("Variable nmonth is not 12 or 13 (is "+nmonth+").");
     }
   }

   /**
    * True when an odd-indexed entry of zhongqi lies between the midnights starting the days of
    * date1 and date2, both ends included. The early break needs zhongqi ascending.
    */
   private final boolean IsZhongQiInMonth(double date1, double date2, double[] zhongqi)
   {
     double zq0 = (int)(date1 - 0.5) + 0.5; /* rounded day */
     double zq1 = (int)(date2 - 0.5) + 0.5; /* rounded day */
     for(int i=1; i<zhongqi.length; i+=2)
       {
         if(zhongqi[i] >= zq0 && zhongqi[i] <= zq1) return true;
         if(zhongqi[i] >= zq1) break;
       }
     return false;
   }

   /**
    * Rounds each value to the nearest whole Julian day, which is noon of its civil day.
    */
   private static final void TrimHour(Vector<Double> data)
   {
     for(int i = 0; i<data.size(); i++) data.set(i, (double)Math.round(data.get(i)));
   }

   private static final void TrimHour(double[] data)
   {
     for(int i = 0; i<data.length; i++) data[i] = Math.round(data[i]);
   }

   /**
    * Provides data-fields: vmonth, vmoons, lastmon, lastnew, nextnew, vterms
    */

   public final double lunarYear(int year)
   {
     // Returns 0.0 when the year has no leap month. Otherwise it returns a code from the first
     // Gregorian month whose first noon is not before the leap new moon. For a leap moon on 20
     // June the code is 6.5 if July 1 noon comes before the next new moon, else 6.0.
     double year0 = Novas.julian_date(year, 1, 1, 0.0);
     double year1 = Novas.julian_date(year, 12, 31, 23.999);
     /* find winter zhiqi which is before each vnew-moon */
     double wzhiqi = (int)(SolarTerm.solarterm(year, vterms) + 0.5) + 0.5;
     vmoons = MoonPhase.moonPhases(wzhiqi, year1, 0); /* the new-moons */
     vmonth.setSize(vmoons.size());
     /* find the month with no zhiqi, that is a leap month */
     if (IsNormalYear(vterms[23], vmoons)) /* no a leap year */
     {
       int month=12; /* month 12 */
       for(int i=0; i<vmoons.size(); i++)
       {
         vmonth.set(i, (double)month);
         // Only the reset is conditional and month++ runs every pass, so labels go 12, 1, 2 and
         // on. month==1 afterwards means the last label was 12.
         if (month==12) month=0; month++; /* months */
       }
       /*  check next year */
       if (month==1)
         { /* is the next year a leap year without zhongqi in its first month? */
           double[] vterms_next = new double[24];
           int year_next = year+1;
           double wzhiqi_next = (int)(SolarTerm.solarterm(year_next, vterms_next) + 0.5) + 0.5;
           double year_end = Novas.julian_date(year_next, 12, 31, 23.999);
           Vector<Double> vmoons_next = MoonPhase.moonPhases(wzhiqi_next, year_end, 0);
           // If next year has a leap month and its first month holds no zhongqi, this year's last
           // month is labelled 11.5. An x.5 label marks a leap month following month x.
           if (!IsNormalYear(vterms_next[23], vmoons_next) &&    /* a leap year? */
               !IsZhongQiInMonth(vmoons_next.get(0), vmoons_next.get(1), vterms_next))
             { vmonth.set(vmonth.size()-1, 11.5); } /* mark this month as a leap month */
         }
       }

     else { /* there is a leap month: */
       // Starting at 11 makes the first increment give 12. Only the first month without a zhongqi
       // becomes leap.
       int month=11;
       boolean leap=false;
       for(int i=0; i<(vmoons.size()-1); i++)
       {
         if (!leap && /* no found a leap month yet */
            !IsZhongQiInMonth(vmoons.get(i), vmoons.get(i+1), vterms)) /* a leap?*/
           { leap = true; vmonth.set(i, (month+0.5)); } /* mark this month as a leap month */
         else {
           month++; vmonth.set(i, (double)month); } /* update the month number */
         if (month == 12) month = 0; /* start again */
       }
       vmonth.set((vmonth.size()-1), (double)(month+1)); /* the last month*/
     }

     /* some correction at the begin and end of the year: */
     if (vmoons.get(0) < year0) {
       // A new moon before 1 January is dropped from the year but kept in lastnew and lastmon, so
       // vmoons starts inside the year.
       lastnew = Math.floor(vmoons.get(0)+0.5);
       lastmon = vmonth.get(0);
       vmoons.removeElementAt(0);
       vmonth.removeElementAt(0);
     }
     else { /* or use the last one */
       // Otherwise the previous new moon is searched for 25 to 35 days back, and lastmon is then
       // taken as 11.
       Vector<Double> mlast_moon = MoonPhase.moonPhases(vmoons.get(0) - 35.0, vmoons.get(0) - 25.0, 0);
       TrimHour(mlast_moon);
       lastnew = mlast_moon.get(mlast_moon.size()-1);
       lastmon = 11;
     }
     Vector<Double> nmoons = MoonPhase.moonPhases(vmoons.get(vmoons.size()-1) + 25.0, vmoons.get(vmoons.size()-1) + 35.0, 0);
     TrimHour(nmoons);
     nextnew = nmoons.get(nmoons.size()-1);

     // Rounded only now, because the leap tests above need the unrounded times.
     TrimHour(vmoons);
     TrimHour(vterms);

     // lastmon has a fraction only when it is a leap label (11.5). In that case a leap month begun
     // last year still runs past 1 January noon.
     if ((int)(lastmon+0.9) != (int)lastmon && Novas.julian_date(year, 1, 1, 12.0) < vmoons.get(0))
       return 0.5; /* it is a leap month */

     // The search starts at February 1. It returns 12.0 if no month from February on starts at or
     // after the leap month.
     int month = 2;
     for(int j=0; j<vmoons.size(); j++)
       if ((int)(vmonth.get(j)+0.9) != vmonth.get(j).intValue()) /* it is a leap month */
       {
         /* find the first month whose first day is not before the leap month */
         double date = 0.0;
         for(; month<=12; month++)
         {
           date = Novas.julian_date(year, month, 1, 12.0);
           if (!(date < vmoons.get(j))) break;
         }
         if (month == 13) return 12.0;
         /* return the proper leap month code */
         return (j != (vmoons.size()-1) && date < vmoons.get(j+1) ?
                   month - 0.5 : /* it is a leap month */
                   month - 1.0); /* no a leap month */
       }
     return(0.0);  /* no a leap year */
   }

   public static void main(String[] args)
   {
     LunarYear calendar = new LunarYear();
     for(int year=1; year<=2100; year++) {
       double leap = calendar.lunarYear(year);
       System.out.println(year+" "+leap+" "+calendar.lastnew+" "+calendar.lastmon+" "+calendar.nextnew);
     }
   }
}
