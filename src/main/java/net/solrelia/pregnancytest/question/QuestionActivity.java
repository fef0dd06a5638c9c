/*
 * Walks the user through twelve yes/no symptom questions, counting the yes answers in value and
 * the answers given in currentQuestion. The first question and description come from string
 * resources. Each later one comes from the parallel questions and descriptions arrays at the new
 * currentQuestion index. After the twelfth answer the count goes to LastquestionAcivity as the
 * "value" extra. When isAds equals "YES", an interstitial is shown first if it has loaded. The
 * same flag also turns on a banner ad and a rewarded-video load, and the banner is paused, resumed
 * and destroyed with the activity lifecycle.
 */
package net.solrelia.pregnancytest.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import net.solrelia.pregnancytest.AppLinks;
import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;

public class QuestionActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView description_text;
    private TextView question;
    private Button no;
    private Button yes;
    private Toolbar toolbar;
    /**
     * Counts answers given. Clicks push it from 1 to 12, so array reads use indices 1 to 11, and
     * 12 triggers the move to the next screen.
     */
    private int currentQuestion = 0;
    /**
     * Counts yes answers, ranging from 0 to 12, and is passed on unchanged.
     */
    private int value = 0;
    private TextView toolbar_title;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Index i here pairs with descriptions[i]. Both arrays hold twelve entries, which is the 11
     * bound used in onClick.
     */
    private String []questions = new String[]{"Do have morning sickness ?","Do you have amenorrhoea ?",
            "Do you have Frequently of Urination ?","Do you have feeling worth ?","Do you have breast changes ?",
            "Do you have fatigue ?","Do you have Quickening ?","Do you have Heart Burn(Acidity) ?",
            "Do you have Backache ?","Do you have itching ?","Did you have sexual intercourse during your fertile period ?",
            "Have you noticed an increase in body temperature nowdays ?"};

    /**
     * An empty entry leaves the description area blank for that question.
     */
    private String []descriptions = new String[]{"Feeling of nausea and vomiting during morning time.","Stop of Menstrual Cycle.",
            "","Feeling of feverishness and excessive Sweating.","Women experience heaviness tingling and tenderness in breast.",
            "Complains of Sleepiness and disinclination to work.","Feeling of fetal (baby) movement as feeling of bubbles inside the abdomen.",
            "Burning sensation in media-sternal region (Chest).","Pain in back side of body.","Desire to scratch the skin.",
            "",""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Pregnancy Symptoms");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        no = (Button) findViewById(R.id.no);
        yes = (Button) findViewById(R.id.yes);
        no.setOnClickListener(this);
        yes.setOnClickListener(this);

        description_text = (TextView) findViewById(R.id.text_description);
        question = (TextView) findViewById(R.id.question);
        description_text.setText(getResources().getString(R.string.first_answer));
        question.setText(getResources().getString(R.string.first_question));
        // Ad views and loaders are set up only on this branch. Because of that, mAdView can be
        // null, which is why the lifecycle methods check it.
        if(getString(R.string.isAds).equals("YES")) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);

            mRewardedVideoAd.loadAd(getString(R.string.video_reward), new AdRequest.Builder().build());
            loadInterstitialAd();
        }

        // This listener is set outside the ads check, so the install button works whether or not
        // ads are on.
        findViewById(R.id.install).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(QuestionActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.install:
                AppLinks appLinks = new AppLinks();
                appLinks.openWaterReminderStore(QuestionActivity.this);
                break;
            case R.id.no:
                // The count is increased before the bound check. On the twelfth answer it reaches
                // 12, so no array read happens and the screen moves on.
                currentQuestion++;
                Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(3000);
                Animation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(3000);

                // This guard keeps index 12 from being read past the end of the arrays on the
                // final answer.
                if(currentQuestion<=11) {
                    question.setText(questions[currentQuestion]);
                    description_text.setText(descriptions[currentQuestion]);
                }

                description_text.startAnimation(fadeOut);
                description_text.startAnimation(fadeIn);

                if (currentQuestion > 11) {
                    // Both branches pass the current score. The ads path may first show an
                    // interstitial.
                    if(getString(R.string.isAds).equals("YES")){
                        openLastQuestion(value);
                    } else {
                        Intent intent = new Intent(QuestionActivity.this, LastquestionAcivity.class);
                        intent.putExtra("value", value);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.yes:
                // This branch differs from "no" only by this increment. For example, answering yes
                // to 6 of the 12 questions sends value 6.
                value++;
                currentQuestion++;
                Animation fadeIn1 = new AlphaAnimation(0, 1);
                fadeIn1.setDuration(3000);
                Animation fadeOut1 = new AlphaAnimation(1, 0);
                fadeOut1.setDuration(3000);

                if(currentQuestion<=11) {
                    question.setText(questions[currentQuestion]);
                    description_text.setText(descriptions[currentQuestion]);
                }

                description_text.startAnimation(fadeOut1);
                description_text.startAnimation(fadeIn1);

                if (currentQuestion > 11) {
                    if(getString(R.string.isAds).equals("YES")){
                        openLastQuestion(value);
                    } else {
                        Intent intent = new Intent(QuestionActivity.this, LastquestionAcivity.class);
                        intent.putExtra("value", value);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // The banner exists only when ads are on, so it is paused and resumed only if it was
        // created.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The value parameter shadows the field, and it is final so the anonymous listener can capture
     * it. If the interstitial is not loaded yet, the next screen opens at once.
     */
    private void openLastQuestion(final int value) {
        // This runs only after loadInterstitialAd was called in onCreate, because both sit behind
        // the same isAds check, so mInterstitialAd is set here.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
            // Closing the ad or a load failure both carry the score forward and finish this
            // screen.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(QuestionActivity.this, LastquestionAcivity.class);
                    intent.putExtra("value", value);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Intent intent = new Intent(QuestionActivity.this, LastquestionAcivity.class);
                    intent.putExtra("value", value);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            Intent intent = new Intent(QuestionActivity.this, LastquestionAcivity.class);
            intent.putExtra("value", value);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Called once in onCreate. The load then has the whole twelve-question session to finish
     * before openLastQuestion checks it.
     */
    private void loadInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
