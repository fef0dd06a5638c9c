/*
 * Opens the due date calculator from MainActivity's drawer under a US English locale and checks
 * what it saves, the processing wait, the result screen, the BACK order and the refusal without a
 * date. Only idleFor moves the clock. Frames are paused before the wait so that the 8.5 s delay
 * can be crossed to the millisecond.
 */
package net.solrelia.pregnancytest.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class DueDateTest {
    MainActivity activity;

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** BACK on the shown fragment's view; the idles give frames time to lay out and commit. */
    void back() {
        idleFor(20);
        View v = shown().getView();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(20);
    }

    /** Starts MainActivity and picks Due Date Calculator in the drawer. */
    View openCalculator() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor(0) runs only tasks that are already due, without moving the clock.
        idleFor(0);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_due, 0);
        idleFor(0);
        assertEquals(DueDateFragment.class, shown().getClass());
        return shown().getView();
    }

    @Test
    public void calculatorSavesDatesAndShowsResult() {
        View form = openCalculator();
        form.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.updateDate(2026, 0, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // Shown in day/month/year order, with the zero-based month raised by one.
        assertEquals("Your Last Menstruation Date: 10/1/2026", text(form, R.id.date_last));
        ((Spinner) form.findViewById(R.id.days)).setSelection(8); // "28 days"
        idleFor(0);
        // The picked day is stored as given, with a zero-based month, alongside the chosen cycle
        // length in days.
        SharedPreferences prefs = activity.getSharedPreferences("due_date", 0);
        assertEquals(2026, prefs.getInt("year_set", -1));
        assertEquals(0, prefs.getInt("month_set", -1));
        assertEquals(10, prefs.getInt("days_set", -1));
        assertEquals(28, prefs.getInt("cycle", -1));

        // Frames must not move the clock on their own: the pulsator's animation would otherwise
        // run to its end at the first idle, carrying the clock far past the 8.5 s wait.
        ShadowChoreographer.setPaused(true);
        form.findViewById(R.id.due_date).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.pulsator).getVisibility());
        // At 8499 ms the form is still shown; the 1 ms step below crosses the delay.
        idleFor(8499);
        assertEquals(DueDateFragment.class, shown().getClass());
        idleFor(1);
        // The due date is saved at that moment: 280 days after the picked day, with a one-based
        // month.
        assertEquals(2026, prefs.getInt("year", -1));
        assertEquals(10, prefs.getInt("month", -1));
        assertEquals(17, prefs.getInt("days", -1));
        assertEquals(DueResultFragment.class, shown().getClass());
        View result = shown().getView();
        assertEquals("Sat Oct 17, 2026", text(result, R.id.due_date));
        // With a 28-day cycle the fertile window runs 12 to 16 days after the picked day.
        assertEquals("Thu Jan 22, 2026", text(result, R.id.fertile_day));
        assertEquals("Mon Jan 26, 2026", text(result, R.id.fertile_day_end));

        // BACK from the result returns to the calculator, and BACK again lands on the test form,
        // not the dashboard.
        back();
        assertEquals(DueDateFragment.class, shown().getClass());
        back();
        assertEquals(MainFragment.class, shown().getClass());
    }

    @Test
    public void calculateWithoutDateOnlyShowsSnackbar() {
        View form = openCalculator();
        form.findViewById(R.id.due_date).performClick();
        idleFor(0);
        TextView snack = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Select Valid Information.", snack.getText().toString());
        // The pulsator stays hidden, so no wait was started.
        assertEquals(View.GONE, form.findViewById(R.id.pulsator).getVisibility());
        // Even after the full 8.5 s no result opens and no due date is saved.
        idleFor(8500);
        assertEquals(DueDateFragment.class, shown().getClass());
        assertFalse(activity.getSharedPreferences("due_date", 0).contains("year"));
    }
}
