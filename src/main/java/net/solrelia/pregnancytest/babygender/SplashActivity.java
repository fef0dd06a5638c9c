/*
 * Shows a splash screen with a progress bar while a full-screen interstitial ad loads, but only
 * when the isAds string resource reads "YES"; otherwise it opens MainActivity and finishes at
 * once. The ad listener drives navigation: a failed load, a closed ad, or the user leaving the app
 * through the ad each start MainActivity and finish the splash. A successful load only shows the
 * ad and hides the progress bar, so the move to MainActivity waits for the ad to close.
 */
package net.solrelia.pregnancytest.babygender;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the splash layout is inflated with it.
        setTheme(R.style.SplashTheme);
        setContentView(R.layout.splash_main);

        progressBar = findViewById(R.id.progressLayout);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // The listener is attached before loadAd runs below, so no load callback can fire without
        // it.
        interstitialAd.setAdListener(new AdListener() {

            // ad loaded: show it when ads are enabled
            @Override
            public void onAdLoaded() {
                if (getString(R.string.isAds).equals("YES")) {
                    interstitialAd.show();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                progressBar.setVisibility(View.GONE);
                // The failed ad is no longer needed once navigation moves on.
                interstitialAd = null;
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back in MainActivity does
                // not return here.
                finish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLeftApplication() {
                // The user tapped the ad and left the app, so MainActivity is started now and is
                // what they come back to.
                super.onAdLeftApplication();
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // The string comparison is exact and case-sensitive, so only the text "YES" turns ads on.
        if (getString(R.string.isAds).equals("YES")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

}
