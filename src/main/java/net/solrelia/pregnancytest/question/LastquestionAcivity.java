/*
 * Asks which contraceptive method is used and lets the user pick one of seven options. The picked
 * option is highlighted and the others are greyed. The running "value" score arrives from the
 * previous screen as an int extra. "See result" passes that score to ProcessingActivity, lowered
 * by one only when the male-condom option was the last one tapped. The only state shared between
 * the click handler and openProcessing is the isMaleCondom flag, which each option tap overwrites.
 * Because of this, the final choice counts, not the first.
 */
package net.solrelia.pregnancytest.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.solrelia.pregnancytest.R;
import net.solrelia.pregnancytest.processing.ProcessingActivity;

public class LastquestionAcivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts false, so tapping "see result" without choosing anything passes the score through
     * unchanged. Each option tap sets this flag, and it is true only for maleCondom.
     */
    private boolean isMaleCondom = false;
    private Toolbar toolbar;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_question_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The custom toolbar_title TextView shows the heading instead of the action bar title.
        // This screen enables no up arrow and has no custom back handling.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Do You Use");

        setupListeners();
    }

    /**
     * Routes all eight clickable views, the seven options plus seeResult, to this activity's
     * onClick, which tells them apart by view id.
     */
    public void setupListeners() {
        TextView condom = (TextView) findViewById(R.id.maleCondom);
        TextView iud = (TextView) findViewById(R.id.iud);
        TextView super_micide = (TextView) findViewById(R.id.supermicide);
        TextView female_condom = (TextView) findViewById(R.id.femaleCondom);
        TextView female_sterilization = (TextView) findViewById(R.id.femaleSterilization);
        TextView pills = (TextView) findViewById(R.id.pills);
        TextView extra_patch = (TextView) findViewById(R.id.extraPatch);
        findViewById(R.id.seeResult).setOnClickListener(this);
        extra_patch.setOnClickListener(this);
        pills.setOnClickListener(this);
        female_sterilization.setOnClickListener(this);
        female_condom.setOnClickListener(this);
        super_micide.setOnClickListener(this);
        iud.setOnClickListener(this);
        condom.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each option case first sets the flag and then repaints the seven options. Tapping the
        // same option twice just repeats that work. Any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.extraPatch:
                isMaleCondom = false;
                highlightOption(R.id.extraPatch);
                break;
            case R.id.femaleCondom:
                isMaleCondom = false;
                highlightOption(R.id.femaleCondom);
                break;
            case R.id.femaleSterilization:
                isMaleCondom = false;
                highlightOption(R.id.femaleSterilization);
                break;
            case R.id.iud:
                isMaleCondom = false;
                highlightOption(R.id.iud);
                break;
            case R.id.maleCondom:
                isMaleCondom = true;
                highlightOption(R.id.maleCondom);
                break;
            case R.id.pills:
                isMaleCondom = false;
                highlightOption(R.id.pills);
                break;
            case R.id.seeResult:
                // The score is read from this activity's launching intent at click time. If the
                // extra is missing it defaults to 0.
                openProcessing(getIntent().getIntExtra("value",0));
                break;
            case R.id.supermicide:
                isMaleCondom = false;
                highlightOption(R.id.supermicide);
                break;
        }
    }

    //Highlight the selected option
    public void highlightOption(int id) {
        // Exactly one of the seven options gets rectangular_drawable and the other six get
        // rectangle_black, so only one looks selected at a time. An id outside the seven matches
        // no branch and leaves every background as it is. The drawables are looked up fresh on
        // every call.
        if (id == R.id.maleCondom) {
            findViewById(R.id.maleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangular_drawable));

            findViewById(R.id.iud).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.supermicide).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleSterilization).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.pills).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.extraPatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
        } else if (id == R.id.iud) {
            findViewById(R.id.maleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.iud).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangular_drawable));
            findViewById(R.id.supermicide).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleSterilization).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.pills).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.extraPatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
        } else if (id == R.id.supermicide) {
            findViewById(R.id.maleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.iud).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.supermicide).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangular_drawable));
            findViewById(R.id.femaleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleSterilization).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.pills).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.extraPatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
        } else if (id == R.id.femaleCondom) {
            findViewById(R.id.maleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.iud).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.supermicide).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangular_drawable));
            findViewById(R.id.femaleSterilization).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.pills).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.extraPatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
        } else if (id == R.id.femaleSterilization) {
            findViewById(R.id.maleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.iud).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.supermicide).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleSterilization).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangular_drawable));
            findViewById(R.id.pills).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.extraPatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
        } else if (id == R.id.pills) {
            findViewById(R.id.maleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.iud).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.supermicide).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleSterilization).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.pills).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangular_drawable));
            findViewById(R.id.extraPatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
        } else if (id == R.id.extraPatch) {
            findViewById(R.id.maleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.iud).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.supermicide).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleCondom).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.femaleSterilization).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.pills).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_black));
            findViewById(R.id.extraPatch).setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangular_drawable));
        }
    }

    /**
     * Applies the male-condom adjustment and hands the score on. For example, 6 yes answers with
     * maleCondom selected becomes 5. ProcessingActivity then shows "no" for that, because it needs
     * more than 5. With pills selected, the 6 stays 6 and gives "yes".
     */
    public void openProcessing(int value) {
        if (isMaleCondom) {
            // Only this subtraction changes the score on this screen. A score of 0 becomes -1,
            // which still leads to "no".
            value = value - 1;
        }
        Intent intent = new Intent(LastquestionAcivity.this, ProcessingActivity.class);
        intent.putExtra("value", value);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the processing screen
        // does not return here.
        finish();
    }
}
