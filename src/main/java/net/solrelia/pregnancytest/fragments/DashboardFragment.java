package net.solrelia.pregnancytest.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;
import net.solrelia.pregnancytest.pregnancytips.PregnancyTipsActivity;
import net.solrelia.pregnancytest.type.TestTypeActivity;

public class DashboardFragment extends androidx.g.a.d {




    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_fragment, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // The cast ties this fragment to MainActivity; any other host throws ClassCastException.
        MainActivity activity = (MainActivity) l();
        activity.setTitleText("PREGNANCY TEST");


        view.findViewById(R.id.aboutTips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A failed start is printed and swallowed, leaving the dashboard on screen.
                    a(new Intent(l(), PregnancyTipsActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.aboutTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    a(new Intent(l(), TestTypeActivity.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        view.findViewById(R.id.doTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // n() can be null once the fragment is detached, so the replacement is skipped
                    // in that case.
                    if(n()!=null){
                        n().a().a(R.id.fragment,new MainFragment()).b();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
