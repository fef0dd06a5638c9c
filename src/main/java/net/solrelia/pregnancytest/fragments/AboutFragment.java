package net.solrelia.pregnancytest.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.g.a.n;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;

public class AboutFragment extends androidx.g.a.d {


    @Override
    public boolean a(MenuItem item) {
        return super.a(item);
    }


    @Override
    public View a(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_app, container, false);

        return v;
    }


    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // The cast ties this fragment to MainActivity; under any other host it throws
        // ClassCastException.
        MainActivity activity = (MainActivity) l();
        activity.setTitleText("About App");



    }


    @Override
    public void r() {
        super.r();
        // The root view must be focusable and focused to receive key events at all.
        q().setFocusableInTouchMode(true);
        q().requestFocus();
        q().setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is handled, so the matching key-down does not trigger a
                // second replacement.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    MainFragment fd = new MainFragment();

                    n fm = n().a();
                    fm.a(R.id.fragment, fd);
                    Bundle args = new Bundle();
                    args.putInt("id", 1);

                    fd.g(args);
                    fm.b();

                    // Consuming the key keeps MainActivity.onBackPressed, and with it the rate
                    // dialog, from running.
                    return true;

                } else {


                    return false;
                }
            }
        });
    }
}
