/*
 * Runs MainActivity under Robolectric and checks the home screen. It covers the date line, a
 * horizontal grid of two tiles and the location permission request. It also checks which activity
 * each tile starts, depending on the permission granted.
 */
package com.fenvara.mymasjid;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Builds a new activity on each call and stores it in the field; the RecyclerView must be
     * measured and laid out before it has child views to read or click.
     */
    private RecyclerView home() {
        activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView tiles = activity.findViewById(R.id.recyclerview);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 2000, 1000);
        return tiles;
    }

    private String tap(int position) {
        home().getChildAt(position).performClick();
        // Assumes the click started an activity; if none was started, getNextStartedActivity is
        // null and this throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsDateAndTwoTilesAndAsksForLocation() {
        RecyclerView tiles = home();
        TextView date = activity.findViewById(R.id.textview);
        // Expects today's date as yyyy/MM/dd, formatted in the default locale and zone.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), date.getText().toString());
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) tiles.getLayoutManager()).getOrientation());
        assertEquals(2, tiles.getChildCount());
        String[] titles = {"Prayer Time", "Qibla Direction"}, glyphs = {"X", "W"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.text)).getText().toString());
            assertEquals(glyphs[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.images)).getText().toString());
        }
        // Coarse before fine, asked for as soon as the screen opens, before any tile is touched.
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void prayerTileOpensPrayerTimes() {
        // Coarse location alone has to be enough for the prayer tile.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        assertEquals(PrayerActivity.class.getName(), tap(0));
    }

    @Test
    public void qiblaTileOpensQibla() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        assertEquals(QiblaActivity.class.getName(), tap(1));
        // QiblaActivity is also started directly, to check that it sets up and shows its window.
        assertTrue(Robolectric.setupActivity(QiblaActivity.class).getWindow().getDecorView().isShown());
    }

    @Test
    public void tileWithoutLocationPermissionOnlyToasts() {
        RecyclerView tiles = home();
        shadowOf(app).clearNextStartedActivities(); // the permission request
        // No permission is granted in this test, so the click must show the toast and start
        // nothing.
        tiles.getChildAt(0).performClick();
        assertEquals("Please allow the permissions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
