/*
 * Shows a pulsing "Calculating" screen for 8.5 seconds and then opens ResultActivity with a
 * "result" extra of "yes" or "no". The choice comes from the "value" int extra: anything above 5
 * gives "yes". When the isAds string equals "YES", an interstitial ad is requested as the screen
 * opens and shown before the result if it has loaded by then. Back and the toolbar both return to
 * MainActivity, and onDestroy drops the pending timer.
 */
package net.solrelia.pregnancytest.processing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;
import net.solrelia.pregnancytest.result.ResultActivity;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class ProcessingActivity extends AppCompatActivity {

    /**
     * Created only on the isAds == "YES" path, and openResult reads it only on that same path, so
     * it is never touched while null.
     */
    private InterstitialAd mInterstitialAd;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Kept as a field so onDestroy can cancel the delayed result callback posted in onCreate.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preocess_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Calculating");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        PulsatorLayout mRoot = (PulsatorLayout) findViewById(R.id.pulsator);
        // A missing extra reads as 0, which leads to "no".
        final int value = getIntent().getIntExtra("value", 0);
        mRoot.start();
        if(getString(R.string.isAds).equals("YES")) {
            loadInterstitialAd();
        }

        handler=new Handler();

        // The callback runs on the main thread after 8500 ms. For example, value 6 gives "yes" and
        // value 5 gives "no".
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (value > 5) {
                        openResult("yes");
                    } else {
                        openResult("no");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8500);
    }


    @Override
    protected void onDestroy() {
        // A result still waiting when the screen goes, by back or up, is not opened.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started explicitly so that back always
        // lands on the main screen.
        startActivity(new Intent(ProcessingActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every toolbar item, including the up arrow enabled in onCreate, is treated as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    private void openResult(final String result) {
        if(getString(R.string.isAds).equals("YES")){
            // If the ad has not finished loading when the timer fires, the result opens at once
            // without waiting for it.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // The result opens whether the ad is closed or fails, and both paths carry the
                // same extra and finish this screen.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(ProcessingActivity.this, ResultActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent intent = new Intent(ProcessingActivity.this, ResultActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                Intent intent = new Intent(ProcessingActivity.this, ResultActivity.class);
                intent.putExtra("result", result);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(ProcessingActivity.this, ResultActivity.class);
            intent.putExtra("result", result);
            startActivity(intent);
            finish();
        }

    }

    /**
     * The load starts in onCreate, so the ad has the 8.5-second wait in which to load.
     */
    private void loadInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
