/*
 * Runs PrayerActivity under Robolectric with a faked location provider and compares its six rows
 * with an AzanHandler built here from the same inputs. It then checks that a missing fix leaves
 * the list empty and shows an alert.
 */
package com.fenvara.mymasjid;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.azanmodule.AzanHandler;
import com.example.azanmodule.types.AngleCalculationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);

    @Before
    public void grantLocation() {
        // Asia/Kolkata is UTC+5:30 with no daylight saving; this matches the 5.5 passed below and
        // fixes the date AzanHandler reads from the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
    }

    @Test
    public void listsTodaysTimesForTheDeviceLocation() {
        Location karachi = new Location(LocationManager.NETWORK_PROVIDER);
        karachi.setLatitude(24.86);
        karachi.setLongitude(67.01);
        // GPS is disabled, so GPSTracker moves on to the network provider and its Karachi fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, karachi);
        PrayerActivity activity = Robolectric.setupActivity(PrayerActivity.class);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                ((TextView) activity.findViewById(R.id.textview)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        rows.measure(0, 0);
        // Measuring and laying out the list creates its row views.
        rows.layout(0, 0, 1000, 2000);
        // UTC+5:30, the device's zone
        AzanHandler azan = new AzanHandler(24.86, 67.01, 0, 5.5, AngleCalculationType.MWL);
        // Rows are expected in this order. The times use elevation 0 and MWL, so any other choice
        // on the screen shows up as a mismatch.
        String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        String[] times = {azan.getFajarTime(), azan.getSunriseTime(), azan.getZuhrTIme(),
                azan.getAsarTime(), azan.getMaghribTime(), azan.getIshaTime()};
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < 6; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(times[i], ((TextView) row.findViewById(R.id.time)).getText().toString());
        }
        // A found fix must not raise any alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAFixAsksForSettingsAndListsNoTimes() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is on but has no last fix, and the network provider is given none in this test.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        PrayerActivity activity = Robolectric.setupActivity(PrayerActivity.class);
        // Without a fix the list gets no adapter at all.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
