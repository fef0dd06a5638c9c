/*
 * Picks the result fragment once per creation from the intent's "result" extra, and sends both the
 * back key and every toolbar menu item through one back handler that reopens MainActivity.
 */
package net.solrelia.pregnancytest.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;
import net.solrelia.pregnancytest.fragments.NotPregnantFragment;
import net.solrelia.pregnancytest.fragments.PregnantFragment;

/**
 * Ends the test: shows PregnantFragment for a "result" extra of "yes", NotPregnantFragment for
 * "no". The test screens before it are finished, so back and up return to MainActivity.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is drawn by the toolbar's own toolbar_title TextView, so the action bar's
        // built-in title is hidden to keep it from showing twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Result");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Fragment fragment;
        // Calling equals on the constant keeps a missing extra from throwing: null, "no" or any
        // other text falls through to NotPregnantFragment.
        if ("yes".equals(getIntent().getStringExtra("result"))) {
            fragment = new PregnantFragment();
        } else {
            fragment = new NotPregnantFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already begun finishing this screen, so this explicit start is
        // what brings MainActivity to the front.
        startActivity(new Intent(ResultActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, up arrow or not, takes the back path above, so a tap here also reopens
        // MainActivity.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
