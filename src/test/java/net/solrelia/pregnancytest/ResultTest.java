/*
 * Starts the question, processing and result activities straight from hand-built intents, skipping
 * the screens before them, and follows each one through the next intent it starts. The count
 * checks cover both sides of the result: a count of 5 gives "no" here, while FlowTest's 6 gives
 * "yes". The contraception screen changes the count only through its last selection. The store
 * checks compare against a fixed package id in the market URI.
 */
package net.solrelia.pregnancytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import net.solrelia.pregnancytest.fragments.NotPregnantFragment;
import net.solrelia.pregnancytest.fragments.PregnantFragment;
import net.solrelia.pregnancytest.processing.ProcessingActivity;
import net.solrelia.pregnancytest.question.LastquestionAcivity;
import net.solrelia.pregnancytest.question.QuestionActivity;
import net.solrelia.pregnancytest.result.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The count rules after the symptom questions and the result screen's links. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Puts value as an int extra when it is an Integer and otherwise casts it to String, so only
     * those two types may be passed.
     */
    private static <T extends Activity> T start(Class<T> type, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else intent.putExtra(key, (String) value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertStorePage(Activity a) {
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=net.waterreminder.drinkwaterreminder", store.getDataString());
    }

    /**
     * Robolectric records which drawable resource a background was created from, which tells a
     * selected option from an unselected one.
     */
    private static int background(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void maleCondomCountsOnlyWhenTappedLast() {
        LastquestionAcivity last = start(LastquestionAcivity.class, "value", 6);
        last.findViewById(R.id.maleCondom).performClick();
        // A selected option gets rectangular_drawable, and every other option gets
        // rectangle_black.
        assertEquals(R.drawable.rectangular_drawable, background(last, R.id.maleCondom));
        last.findViewById(R.id.pills).performClick();
        int[] options = {R.id.maleCondom, R.id.iud, R.id.supermicide, R.id.femaleCondom,
                R.id.femaleSterilization, R.id.extraPatch};
        for (int option : options) {
            assertEquals(R.drawable.rectangle_black, background(last, option));
        }
        assertEquals(R.drawable.rectangular_drawable, background(last, R.id.pills));
        last.findViewById(R.id.seeResult).performClick();
        // Pills replaced the condom as the last choice, so the count of 6 passes through
        // unchanged.
        assertEquals(6, next(last, ProcessingActivity.class).getIntExtra("value", -1));
        assertTrue(last.isFinishing());
    }

    @Test
    public void backBeforeTheDelayOpensNoResult() {
        // Paused frames keep the pulsator's animation from moving the clock past the delay.
        ShadowChoreographer.setPaused(true);
        ActivityController<ProcessingActivity> controller = Robolectric.buildActivity(
                ProcessingActivity.class, new Intent().putExtra("value", 9)).setup();
        ProcessingActivity processing = controller.get();
        // BACK before the delay ends starts MainActivity at once and finishes the screen.
        processing.onBackPressed();
        next(processing, MainActivity.class);
        assertTrue(processing.isFinishing());
        // The activity is paused, stopped and destroyed before the clock passes 8.5 s, which
        // checks that the pending delay no longer starts ResultActivity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        assertNull(shadowOf(processing).getNextStartedActivity());
    }

    @Test
    public void countOfFiveGivesNotPregnantAndBackReturnsToMain() {
        ProcessingActivity processing = start(ProcessingActivity.class, "value", 5);
        // 8.5 s is enough to pass the processing delay, as in FlowTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        Intent toResult = next(processing, ResultActivity.class);
        assertEquals("no", toResult.getStringExtra("result"));
        assertTrue(processing.isFinishing());

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
        assertTrue(result.getSupportFragmentManager().findFragmentById(R.id.fragment)
                instanceof NotPregnantFragment);
        // BACK on the result reopens MainActivity and finishes, the same path the result screen
        // takes for back and up.
        result.onBackPressed();
        next(result, MainActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void installButtonsOpenWaterReminderStore() {
        ResultActivity result = start(ResultActivity.class, "result", "yes");
        PregnantFragment pregnant = (PregnantFragment) result.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        pregnant.getView().findViewById(R.id.install).performClick();
        assertStorePage(result);

        // QuestionActivity is built with no intent extras; only its install button and BACK are
        // used.
        QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        questions.findViewById(R.id.install).performClick();
        assertStorePage(questions);
        questions.onBackPressed();
        next(questions, MainActivity.class);
    }
}
