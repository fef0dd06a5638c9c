/*
 * Shows the about_app layout and sets the toolbar title through the MainActivity host. While
 * resumed, it turns a back-key release into a replacement of the container with a MainFragment
 * carrying the argument id 1.
 */
package net.solrelia.pregnancytest.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;

public class AboutFragment extends Fragment {


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_app, container, false);

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires a MainActivity host; any other host throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        activity.setTitleText("About App");



    }


    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused to receive key events through its listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of back is handled and consumed; the press and other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    MainFragment fd = new MainFragment();

                    FragmentTransaction fm = getFragmentManager().beginTransaction();
                    fm.replace(R.id.fragment, fd);
                    Bundle args = new Bundle();
                    // The arguments are attached before commit, so they are present when the
                    // fragment is created.
                    args.putInt("id", 1);

                    fd.setArguments(args);
                    fm.commit();

                    return true;

                } else {


                    return false;
                }
            }
        });
    }
}
