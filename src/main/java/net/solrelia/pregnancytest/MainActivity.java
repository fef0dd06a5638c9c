/*
 * Hosts the app's single screen: a toolbar with its own title TextView, a navigation drawer, and a
 * container with id fragment. showFragment and the fragments themselves swap that container's
 * content. onCreate wires the toolbar, drawer toggle and drawer header, then shows
 * DashboardFragment; drawer picks go through handleMenuItem to showFragment or to AppLinks store
 * pages. Back presses are gated by the rated flag, which is read from the "rate" preferences file
 * at start and set by the rate dialog's buttons. Fragments cast their host to this class and call
 * setTitleText, so their text replaces the title showFragment set.
 */
package net.solrelia.pregnancytest;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import net.solrelia.pregnancytest.fragments.AboutFragment;
import net.solrelia.pregnancytest.fragments.DashboardFragment;
import net.solrelia.pregnancytest.fragments.DueDateFragment;

import java.util.Objects;

public class MainActivity extends AppCompatActivity  {

    /**
     * These are public so other code can reach the toolbar, its title view and the gift icon
     * directly.
     */
    public Toolbar toolbar;
    public TextView titleView;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    public ImageView giftView;
    boolean rated;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull makes a null action bar fail here with a NullPointerException rather than
        // at a later call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        titleView = toolbar.findViewById(R.id.toolbar_title);

        // These fields must be assigned before setupDrawerToggle runs, because it reads
        // drawerLayout and toolbar.
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // A null tint list lets the menu icons keep their own colors.
        navigationView.setItemIconTintList(null);


        //set up the drawer toggle
        drawerToggle = setupDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);

        setupNavigationView(navigationView);
        final View headerView = navigationView.inflateHeaderView(R.layout.nav_header_device_info);

        LinearLayout share = headerView.findViewById(R.id.caption);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AppLinks().openInstaCaptionStore(MainActivity.this);
            }
        });

        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state.
        drawerToggle.syncState();
        giftView = toolbar.findViewById(R.id.gift);
        giftView.setVisibility(View.VISIBLE);

        prefs = getSharedPreferences("rate", MODE_PRIVATE);

        // Read once per launch; the ok button persists true and sets this field too, while
        // "not" sets only this field.
        rated = prefs.getBoolean("rate", false);

        // Each onCreate places a fresh DashboardFragment in the container, replacing whatever it
        // holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new DashboardFragment()).commit();
        getIntent().getExtras();

    }


    /**
     * Handle all drawer item actions
     */
    private void setupNavigationView(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                handleMenuItem(menuItem);
                return true;
            }
        });

    }

    /**
     * Shows the fragment or opens the store page that matches the clicked id. It then unchecks the
     * item, sets the activity title to the item's title and closes the drawer. Ids not listed only
     * get those last three steps, and any exception is printed rather than thrown.
     */
    protected void handleMenuItem(MenuItem menuItem) {
        try {
            switch (menuItem.getItemId()) {

                case R.id.nav_home:

                    showFragment(new DashboardFragment(),"Pregnancy Test");

                    break;
                case R.id.nav_due:
                    showFragment(new DueDateFragment(),"Due Date Calculator");

                    break;
                case R.id.nav_ovulaton:
                    showFragment(new DueDateFragment(),"Ovulation Tracker");
                    break;
                case R.id.nav_send:
                    new AppLinks().openOwnStorePage(this);

                    break;
                case R.id.nav_about:

                    showFragment(new AboutFragment(),"About Pregnancy Test");

                    break;

                default:
                    break;
            }


            menuItem.setChecked(false);
            setTitle(menuItem.getTitle());
            drawerLayout.closeDrawers();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding lets the toggle refresh its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * Assigns the field as well as returning the toggle, so onCreate's assignment stores the same
     * object.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Hide the keyboard
                View v = getCurrentFocus();
                // Only a focused view supplies a window token for closing the keyboard; with no
                // focus the step is skipped.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }


        };

        return drawerToggle;
    }

    @Override
    public void onBackPressed() {

        // Until rated is true, every back press shows the rate dialog instead of leaving.
        if (rated) {
            super.onBackPressed();
        } else {

            showRateDialog();
        }

    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void showRateDialog() {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        LayoutInflater myLayout = getLayoutInflater();
        View viewD = myLayout.inflate(R.layout.custum_dialog_rate_app, null);
        builder1.setView(viewD);

        final Dialog dialogCallNow = builder1.create();
        // A fully transparent background leaves only the inflated layout visible.
        dialogCallNow.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        viewD.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogCallNow.dismiss();
                prefs = getSharedPreferences("rate",MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("rate", true);
                // commit() writes synchronously, so the flag is on disk before the store page
                // opens. Later launches then let back leave directly.
                editor.commit();
                rated = true;
                new AppLinks().openOwnStorePage(MainActivity.this);
            }
        });
        viewD.findViewById(R.id.not).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogCallNow.dismiss();
                // Because nothing is saved, the next launch reads false from preferences and back
                // shows the dialog again.
                rated= true;
                finish();

            }
        });


        dialogCallNow.setCanceledOnTouchOutside(true);
        dialogCallNow.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window attributes are changed after show(), copied from the current ones so only
        // size and gravity differ.
        lp.copyFrom(dialogCallNow.getWindow().getAttributes());

        // Sizes are given in dp and scaled by density. At density 2.0, 340 and 320 become 680 px
        // high and 640 px wide, with the cast dropping any fraction.
        float y = getResources().getDisplayMetrics().density;
        int height = (int) ((int) 340 * y);
        int width = (int) ((int) 320 * y);

        lp.height = height;
        lp.width = width;

        lp.gravity = Gravity.CENTER;

        dialogCallNow.getWindow().setAttributes(lp);
    }


    /**
     * The title set here lasts until the new fragment's onViewCreated calls setTitleText, as
     * DashboardFragment and AboutFragment do.
     */
    public void showFragment(Fragment fragment, String title) {
        titleView.setText(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }
}
