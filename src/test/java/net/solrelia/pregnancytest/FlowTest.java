/*
 * Drives the whole test flow in Robolectric, building each next activity from the intent the
 * previous one started, because Robolectric records started intents instead of opening them. Every
 * helper follows one pattern: perform a click, then idle the main looper so that posted fragment
 * transactions and dialog callbacks run before the next check. The first test carries a date and
 * two choices through the saved due date, twelve answers, the contraception screen, the processing
 * delay and the pregnant result. The other tests cover the form's refusals and the test-types
 * screen.
 */
package net.solrelia.pregnancytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.solrelia.pregnancytest.fragments.DashboardFragment;
import net.solrelia.pregnancytest.fragments.MainFragment;
import net.solrelia.pregnancytest.fragments.PregnantFragment;
import net.solrelia.pregnancytest.processing.ProcessingActivity;
import net.solrelia.pregnancytest.question.LastquestionAcivity;
import net.solrelia.pregnancytest.question.QuestionActivity;
import net.solrelia.pregnancytest.result.ResultActivity;
import net.solrelia.pregnancytest.type.TestTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The pregnancy test from the dashboard to the result, the form's refusals and the test types. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock, which commits
        // pending fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(androidx.fragment.app.FragmentActivity a) {
        // Each activity here hosts its screens in the R.id.fragment container, so the top fragment
        // there is the one shown.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Opens MainFragment from the dashboard's doTest button. */
    private static MainActivity openForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The doTest button swaps in MainFragment through a transaction, and that transaction is
        // committed only by the idle below.
        shown(main).getView().findViewById(R.id.doTest).performClick();
        idle();
        assertTrue(shown(main) instanceof MainFragment);
        return main;
    }

    private static void pickDate(MainActivity main, int year, int month0, int day) {
        main.findViewById(R.id.date_menus).performClick();
        // The date field opens a DatePickerDialog, and ShadowDialog hands back the most recent one
        // so that its date can be set directly.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month0, day);
        // Pressing the positive button fires the dialog's date listener, which writes the date
        // into the date_menus field.
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Takes spinner indexes, not values; the form refuses index 0 as no choice, as the second test
     * shows.
     */
    private static void choose(MainActivity main, int period, int age) {
        ((Spinner) main.findViewById(R.id.days)).setSelection(period);
        ((Spinner) main.findViewById(R.id.age)).setSelection(age);
        idle();
    }

    /** Clicks Start and returns the snackbar text shown, or null. */
    private static String start(MainActivity main) {
        main.findViewById(R.id.startTest).performClick();
        idle();
        TextView snack = main.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        // A null result means no snackbar is in the window, so the form accepted its input and
        // moved on.
        return snack == null ? null : snack.getText().toString();
    }

    private static Intent next(android.app.Activity a, Class<?> expected) {
        // Robolectric records started intents in order; each call takes the next unread one and
        // fails the test if it targets another class.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void testFromDashboardToPregnantResult() {
        MainActivity main = openForm();
        assertEquals("Select Valid Information.", start(main));
        // Four seconds let the first snackbar time out and leave the window, so the later null
        // check does not find a leftover one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        pickDate(main, 2026, 10, 5);
        // The picker's zero-based month 10 is shown one higher, in day/month/year order.
        assertEquals("5/11/2026", ((TextView) main.findViewById(R.id.date_menus)).getText().toString());
        // Picks index 8 on the period spinner and index 2 on the age spinner; both are non-zero,
        // so the form accepts them.
        choose(main, 8, 2);
        assertNull(start(main));
        SharedPreferences due = main.getSharedPreferences("due_date", 0);
        // The saved due date lies 280 days after the picked day, and its month is stored
        // one-based, unlike the picker's zero-based month.
        assertEquals(2027, due.getInt("year", -1));
        assertEquals(8, due.getInt("month", -1));
        assertEquals(12, due.getInt("days", -1));
        assertTrue(main.isFinishing());

        QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class,
                next(main, QuestionActivity.class)).setup().get();
        TextView question = questions.findViewById(R.id.question);
        assertEquals(questions.getString(R.string.first_question), question.getText().toString());
        assertEquals(questions.getString(R.string.first_answer),
                ((TextView) questions.findViewById(R.id.text_description)).getText().toString());
        // Answers yes to the first seven of twelve questions and no to the rest; the number of yes
        // answers reaches the next screen as "value" 7.
        for (int i = 0; i < 12; i++) {
            questions.findViewById(i < 7 ? R.id.yes : R.id.no).performClick();
            if (i == 0) assertEquals("Do you have amenorrhoea ?", question.getText().toString());
        }
        idle();
        Intent toLast = next(questions, LastquestionAcivity.class);
        assertEquals(7, toLast.getIntExtra("value", -1));
        assertTrue(questions.isFinishing());

        LastquestionAcivity last = Robolectric.buildActivity(LastquestionAcivity.class, toLast).setup().get();
        // Ticking the male condom option lowers the count from 7 to 6 once seeResult is pressed.
        last.findViewById(R.id.maleCondom).performClick();
        last.findViewById(R.id.seeResult).performClick();
        Intent toProcessing = next(last, ProcessingActivity.class);
        assertEquals(6, toProcessing.getIntExtra("value", -1));

        ProcessingActivity processing = Robolectric.buildActivity(ProcessingActivity.class, toProcessing)
                .setup().get();
        // 8.5 s covers the processing screen's delay before it starts ResultActivity, and a count
        // of 6 gives "yes".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        Intent toResult = next(processing, ResultActivity.class);
        assertEquals("yes", toResult.getStringExtra("result"));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        assertTrue(shown(result) instanceof PregnantFragment);
        // The click and the idle both come before the dates are read. The expected due date
        // matches the one saved above, and the fertile window runs 12 to 16 days after the picked
        // day.
        shown(result).getView().findViewById(R.id.due_date).performClick();
        idle();
        assertEquals("Thu Aug 12, 2027",
                ((TextView) shown(result).getView().findViewById(R.id.due_date)).getText().toString());
        assertEquals("Tue Nov 17, 2026",
                ((TextView) shown(result).getView().findViewById(R.id.fertile_day)).getText().toString());
        assertEquals("Sat Nov 21, 2026",
                ((TextView) shown(result).getView().findViewById(R.id.fertile_day_end)).getText().toString());
    }

    @Test
    public void formRefusesMissingDateOrZeroChoiceAndBackShowsDashboard() {
        MainActivity main = openForm();
        choose(main, 8, 2);
        assertEquals("Select Valid Information.", start(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Second case: a date is picked but the age spinner is left at index 0, and the form
        // refuses it and stays open.
        main = openForm();
        pickDate(main, 2026, 2, 10);
        choose(main, 8, 0);
        assertEquals("Select Valid Information.", start(main));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        View form = shown(main).getView();
        // BACK is sent to the fragment's root view as key-down then key-up, which is how the
        // fragment listens for it, and it returns to the dashboard.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(shown(main) instanceof DashboardFragment);
    }

    @Test
    public void aboutTestOpensTestTypesAndUpClosesThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(main).getView().findViewById(R.id.aboutTest).performClick();
        TestTypeActivity types = Robolectric.buildActivity(TestTypeActivity.class,
                next(main, TestTypeActivity.class)).setup().get();
        assertEquals("Types of Pregnancy Test",
                ((TextView) types.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(types.getString(R.string.test_types),
                ((TextView) types.findViewById(R.id.description)).getText().toString());
        // clickMenuItem delivers the up arrow's home id to onOptionsItemSelected, which closes the
        // screen.
        shadowOf(types).clickMenuItem(android.R.id.home);
        assertTrue(types.isFinishing());
    }
}
