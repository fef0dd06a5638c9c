/*
 * Resolves the launcher intent, runs SplashActivity with it, and builds MainActivity from the
 * intent the splash starts, checking the dashboard's first state.
 */
package net.solrelia.pregnancytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import net.solrelia.pregnancytest.babygender.SplashActivity;
import net.solrelia.pregnancytest.fragments.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and ends on the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashHandsOverToDashboard() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the manifest's launcher entry, so this check fails if
        // the launcher activity changes.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The ad stand-in reports that no interstitial loaded; the splash then opens MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        // The progress layout is gone by the time the splash hands over.
        assertEquals(View.GONE, splash.findViewById(R.id.progressLayout).getVisibility());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's own intent carries along any extras the splash
        // set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("PREGNANCY TEST", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // The gift button is visible on the dashboard even though no interstitial loaded.
        assertEquals(View.VISIBLE, main.giftView.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof DashboardFragment);
    }
}
