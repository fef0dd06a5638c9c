/*
 * Shows a fixed description screen under a custom toolbar title, with an up arrow that closes it
 * the same way the back key does.
 */
package net.solrelia.pregnancytest.type;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.solrelia.pregnancytest.R;

/**
 * Tells the kinds of pregnancy test; the text comes from the test_types string in the layout.
 */
public class TestTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_type);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hidden because toolbar_title carries the visible title, which is set just below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Types of Pregnancy Test");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A tap on the up arrow arrives in onOptionsItemSelected with the id android.R.id.home,
        // which is how FlowTest drives it.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity, and finish() only repeats that, so
        // back returns to whichever screen started this one.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up arrow, closes this screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
