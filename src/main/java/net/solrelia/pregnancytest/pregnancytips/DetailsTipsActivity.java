/*
 * Shows the one tip chosen on the list screen. It reads back the title and description that
 * PregnancyTipsActivity stored through AppLinks.saveDescriptionAndTitle, and puts them in the
 * custom toolbar title and the body text. It then picks the header image by matching the title
 * against fixed English titles. The toolbar up arrow and Back both close the screen.
 */
package net.solrelia.pregnancytest.pregnancytips;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.solrelia.pregnancytest.AppLinks;
import net.solrelia.pregnancytest.R;

public class DetailsTipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_tips);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom toolbar_title TextView shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(AppLinks.getTitle(DetailsTipsActivity.this));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvDescription = findViewById(R.id.description);
        tvDescription.setText(AppLinks.getDescription(this));

        ImageView image = findViewById(R.id.expandedImage);

        // The match is on exact text, and the switch has no default. If the stored title matches
        // no case, for example because a string resource's wording differs, the image keeps
        // whatever the layout gave it. For instance, the title "Dry Skin Care" loads
        // skinCareImageUrl.
        switch (AppLinks.getTitle(this)) {
            case "10 Tips for Losing Weight Naturally":
                AppLinks.loadImage(image, AppLinks.weightLossImageUrl);
                break;
            case "Dry Skin Care":
                AppLinks.loadImage(image, AppLinks.skinCareImageUrl);
                break;
            case "7 Ways to get rid of Dandruff Naturally":
                AppLinks.loadImage(image, AppLinks.dandruffImageUrl);
                break;
            case "How to prepare face serum at home?":
                AppLinks.loadImage(image, AppLinks.faceCareImageUrl);
                break;
            case "10 Tips for Glowing Skin Naturally at Home":
                AppLinks.loadImage(image, AppLinks.naturalGlowImageUrl);
                break;
            case "10 Ways to get rid of Dark circles under your eyes":
                AppLinks.loadImage(image, AppLinks.eyeCareImageUrl);
                break;
            case "Remove mole from face naturally at home":
                AppLinks.loadImage(image, AppLinks.faceMoleImageUrl);
                break;
            case "7 Ways to remove pimples naturally":
                AppLinks.loadImage(image, AppLinks.pimplesCareImageUrl);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the up arrow, is handled as Back, which finishes this
        // screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
