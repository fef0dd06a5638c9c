/*
 * Lists eight pregnancy health and beauty tips, each with a thumbnail loaded through
 * AppLinks.loadImage. When the isAds string resource is "YES", it also shows four banner ads and
 * preloads one interstitial. Tapping a tip row does three things in order: it may show the
 * interstitial, it stores that tip's description and title through
 * AppLinks.saveDescriptionAndTitle, and it starts DetailsTipsActivity, which reads them back. The
 * store must come before startActivity so the details screen finds the chosen tip. The
 * interstitial exists only when ads are enabled, so showAdIfLoaded checks the same switch before
 * touching it.
 */
package net.solrelia.pregnancytest.pregnancytips;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.solrelia.pregnancytest.AppLinks;
import net.solrelia.pregnancytest.R;

public class PregnancyTipsActivity extends AppCompatActivity {

    /**
     * These four banner views are taken from the layout and are either loaded or hidden as a
     * group.
     */
    AdView firstAdView;
    AdView secondAdView;
    AdView thirdAdView;
    AdView fourthAdView;
    /**
     * One request, built only when ads are enabled, is shared by all four banners.
     */
    AdRequest adRequest;
    /**
     * This stays null unless loadInterstitialAd has run, which happens only when ads are enabled.
     */
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnancy_tips);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Pregnancy Health and Beauty");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView weightLoss = findViewById(R.id.ivWeightLoss);
        ImageView skinCare = findViewById(R.id.ivSkinnCare);
        ImageView danDruf = findViewById(R.id.ivDanddruf);
        ImageView faceScrub = findViewById(R.id.ivFaceCare);
        ImageView naturalGlow = findViewById(R.id.ivNaturalGlow);
        ImageView removeDarckCircle = findViewById(R.id.ivEyeCare);
        ImageView faceMole = findViewById(R.id.ivFaceMole);
        ImageView pimples = findViewById(R.id.ivPimples);

        // Each tip uses the same URL constant that DetailsTipsActivity picks for it, so the
        // thumbnail and the details header show the same picture.
        AppLinks.loadImage(weightLoss,AppLinks.weightLossImageUrl);
        AppLinks.loadImage(skinCare,AppLinks.skinCareImageUrl);
        AppLinks.loadImage(danDruf,AppLinks.dandruffImageUrl);
        AppLinks.loadImage(faceScrub,AppLinks.faceCareImageUrl);
        AppLinks.loadImage(naturalGlow,AppLinks.naturalGlowImageUrl);
        AppLinks.loadImage(removeDarckCircle,AppLinks.eyeCareImageUrl);
        AppLinks.loadImage(faceMole,AppLinks.faceMoleImageUrl);
        AppLinks.loadImage(pimples,AppLinks.pimplesCareImageUrl);

        firstAdView = findViewById(R.id.adViewFirs);
        secondAdView = findViewById(R.id.adViewSecond);
        thirdAdView = findViewById(R.id.adViewThird);
        fourthAdView = findViewById(R.id.adViewFourth);

        if (getString(R.string.isAds).equals("YES")) {
            // A single request object is reused for every banner, and then the interstitial is
            // requested once.
            adRequest = new AdRequest.Builder().build();
            firstAdView.loadAd(adRequest);
            secondAdView.loadAd(adRequest);
            thirdAdView.loadAd(adRequest);
            fourthAdView.loadAd(adRequest);
            loadInterstitialAd();
        }else {
            // GONE rather than INVISIBLE, so the hidden banners take no space in the list.
            firstAdView.setVisibility(View.GONE);
            secondAdView.setVisibility(View.GONE);
            thirdAdView.setVisibility(View.GONE);
            fourthAdView.setVisibility(View.GONE);
        }

        // The details screen is started right after show() returns, without waiting for the ad to
        // close.
        findViewById(R.id.weightLoss).setOnClickListener(view -> {
            showAdIfLoaded();
            // The description comes first and the title second. DetailsTipsActivity chooses its
            // image from the title, so this title text must equal one of its cases, here "10 Tips
            // for Losing Weight Naturally".
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.weight_loss_description),
                    getString(R.string.tips_weight_loss));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.drySkinCare).setOnClickListener(view -> {
            showAdIfLoaded();
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.care_dry_skin_description),
                    getString(R.string.care_dry_skin));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.removedendRuf).setOnClickListener(view -> {
            showAdIfLoaded();
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.remove_dendruf_description),
                    getString(R.string.remove_dendruf));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.faceScrum).setOnClickListener(view -> {
            showAdIfLoaded();
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.face_scrum_description),
                    getString(R.string.face_scrum_at_home));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });


        findViewById(R.id.naturalBeauty).setOnClickListener(view -> {
            showAdIfLoaded();
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.natural_glow_description),
                    getString(R.string.natural_glow));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.removeDarkCircle).setOnClickListener(view -> {
            showAdIfLoaded();
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.remove_dark_circle_description),
                    getString(R.string.remove_dark_circle));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.faceMole).setOnClickListener(view -> {
            showAdIfLoaded();
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.remove_mole_description),
                    getString(R.string.remove_mole));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });

        // This row stores the remove_pimple_details text as its description; the title must read
        // "7 Ways to remove pimples naturally" to get the pimples image.
        findViewById(R.id.pimpleDetails).setOnClickListener(view -> {
            showAdIfLoaded();
            AppLinks.saveDescriptionAndTitle(PregnancyTipsActivity.this,
                    getString(R.string.remove_pimple_details),
                    getString(R.string.remove_pimple));
            Intent intent = new Intent(PregnancyTipsActivity.this,
                    DetailsTipsActivity.class);
            startActivity(intent);
        });
    }

    private void showAdIfLoaded() {
        // The switch is checked first because interstitialAd is only created when ads are on.
        // Without this check, the ad-free case would call isLoaded on null.
        if (getString(R.string.isAds).equals("YES")){
            // isLoaded is false while the request is pending or after it failed, so the tap goes
            // straight on to the details screen with no ad.
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
            }
        }
    }

    /**
     * Builds a fresh interstitial with the full-screen unit id and its own request. Only one load
     * is made per onCreate, and its outcome is seen later through isLoaded.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest requestNew = new AdRequest.Builder().build();
        interstitialAd.loadAd(requestNew);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the up arrow, is routed to Back and closes this list.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
