/*
 * Checks that the splash shows a logo drawable, then within five seconds starts MainActivity and
 * finishes itself.
 */
package com.fenvara.mymasjid;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a launcher does: the manifest's launcher activity, the splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashShowsLogoThenOpensHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenvara.mymasjid");
        // Fails if the manifest's launcher entry names any other activity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView logo = splash.findViewById(R.id.logo);
        assertNotNull(logo.getDrawable());

        Intent next = null;
        // Polls in real time, up to 5000 ms in 100 ms sleeps, so the hand-over must happen without
        // this test driving it. If it never comes, next stays null and the assertion below throws
        // NullPointerException.
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
