/*
 * Builds MainActivity in Robolectric and checks where each entry point leads by asserting on the
 * fragment in R.id.fragment, the toolbar title and the intents the activity starts. The helpers
 * supply what Robolectric's runtime leaves out: looper idles that commit transactions, hand-driven
 * drawer frames, and BACK sent as key events to the fragment's view. SharedPreferences last for
 * the whole of one test, so a choice saved in the rate dialog is seen by a later launch within
 * that test.
 */
package net.solrelia.pregnancytest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import net.solrelia.pregnancytest.fragments.AboutFragment;
import net.solrelia.pregnancytest.fragments.DashboardFragment;
import net.solrelia.pregnancytest.fragments.DueDateFragment;
import net.solrelia.pregnancytest.fragments.MainFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's own package id, used to build the expected store links.
     */
    static final String OWN = "net.solrelia.pregnancytest";
    /**
     * The activity under test, set by each test so that assertStarted and assertShown can read it.
     */
    MainActivity activity;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs create, start and resume; the extra idle then runs anything posted while
        // the activity was being set up.
        idle();
        return a;
    }

    static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static String title(MainActivity a) {
        return a.titleView.getText().toString();
    }

    /** BACK as the fragments listen for it: key-down then key-up on the fragment's root view. */
    static void back(Fragment f) {
        f.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        f.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Robolectric draws no frames, so the drawer's slide never advances by itself: run its
     * per-frame step (computeScroll, called while drawing) for 1 s of 16 ms frames.
     */
    static void frames(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Opens the drawer, picks an item as a user does, and checks that the drawer closed. */
    static void choose(MainActivity a, int id) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        frames(drawer);
        // Checked before an item is picked, so a drawer that never finished sliding open cannot
        // pass unnoticed.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        frames(drawer);
        // Uses isDrawerVisible rather than isDrawerOpen, so the test also fails when the drawer is
        // only partly closed.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    void assertStarted(String uri) {
        // Reads the next unread started intent, so calls must follow the order in which the
        // activity started them.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(uri, i.getDataString());
    }

    void assertShown(Class<?> fragment, String title) {
        assertEquals(fragment, shown(activity).getClass());
        assertEquals(title, title(activity));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        activity = start();
        choose(activity, R.id.nav_due);
        assertShown(DueDateFragment.class, "Due Date Calculator");
        choose(activity, R.id.nav_ovulaton);
        assertShown(DueDateFragment.class, "Ovulation Tracker");
        choose(activity, R.id.nav_about);
        assertShown(AboutFragment.class, "About App");
        choose(activity, R.id.nav_home);
        assertShown(DashboardFragment.class, "PREGNANCY TEST");
        choose(activity, R.id.nav_send);
        // Send opens the app's own store page and leaves the shown screen unchanged.
        assertStarted("market://details?id=" + OWN);
        assertShown(DashboardFragment.class, "PREGNANCY TEST");
    }

    @Test
    public void headerCaptionOpensCaptionAppStorePage() {
        activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.caption).performClick();
        assertStarted("market://details?id=net.caption.instacaption");
    }

    @Test
    public void backOnAboutOpensTestForm() {
        activity = start();
        choose(activity, R.id.nav_about);
        back(shown(activity));
        assertShown(MainFragment.class, "PREGNANCY TEST");
        // BACK on the About screen opens the form with an "id" argument of 1, without leaving the
        // app or asking for a rating.
        assertEquals(1, shown(activity).getArguments().getInt("id"));
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A new launch, BACK on it, and the rate dialog that BACK opens. */
    Dialog rateDialog() {
        activity = start();
        activity.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // On a launch that has not been rated, BACK shows the dialog instead of finishing.
        assertTrue(d.isShowing());
        assertFalse(activity.isFinishing());
        return d;
    }

    @Test
    public void leavingAsksToRateUntilRated() {
        Dialog d = rateDialog();
        d.findViewById(R.id.not).performClick();
        assertFalse(d.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("rate", 0).contains("rate"));

        d = rateDialog(); // "not" saved nothing: the next launch asks again
        d.findViewById(R.id.ok).performClick();
        assertFalse(d.isShowing());
        // Accepting stores rate=true and opens the store page.
        assertTrue(activity.getSharedPreferences("rate", 0).getBoolean("rate", false));
        assertStarted("market://details?id=" + OWN);

        activity = start(); // rated: BACK leaves at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The latest dialog is still the earlier one, so this launch showed no dialog.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void giftWithoutLoadedInterstitialDoesNothing() {
        activity = start();
        shown(activity).getView().findViewById(R.id.doTest).performClick();
        idle();
        // With no interstitial loaded, the gift tap shows no dialog, starts nothing and keeps the
        // activity open.
        activity.giftView.performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storeLinkFallsBackToWebWithoutStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity resolves, as a device does.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + OWN;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web store URL has a browser that resolves it, so the market link fails and the
        // app has to fall back.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        activity = start();
        choose(activity, R.id.nav_send);
        assertStarted(web);
        // The failed market attempt is not recorded, so the web intent is the only start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
