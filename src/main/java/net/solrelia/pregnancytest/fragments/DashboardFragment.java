/*
 * Shows the dashboard layout with three entries: two start the tips and test-type activities, and
 * the third replaces the container's fragment with MainFragment. Each click handler prints any
 * exception instead of letting it escape.
 */
package net.solrelia.pregnancytest.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;
import net.solrelia.pregnancytest.pregnancytips.PregnancyTipsActivity;
import net.solrelia.pregnancytest.type.TestTypeActivity;

public class DashboardFragment extends Fragment {




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires a MainActivity host; the title set here replaces the one
        // MainActivity.showFragment wrote.
        MainActivity activity = (MainActivity) getActivity();
        activity.setTitleText("PREGNANCY TEST");


        // Each of the first two entries starts a separate activity on top of MainActivity, so
        // leaving it returns to this screen.
        view.findViewById(R.id.aboutTips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A start that throws, for example from a detached fragment, is printed and
                    // the tap does nothing.
                    startActivity(new Intent(getActivity(), PregnancyTipsActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.aboutTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    startActivity(new Intent(getActivity(), TestTypeActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.doTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // getFragmentManager() can be null once detached, so the replacement is skipped
                    // in that case.
                    if(getFragmentManager()!=null){
                        // The replacement is not added to the back stack.
                        getFragmentManager().beginTransaction().replace(R.id.fragment,new MainFragment()).commit();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
