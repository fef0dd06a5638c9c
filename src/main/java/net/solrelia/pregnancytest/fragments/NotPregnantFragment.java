/*
 * Offers several taps that all lead to the same place. Tapping the baby layout, the install view,
 * or the pregnant or fertility button creates an AppLinks and calls openWaterReminderStore with
 * this fragment's context. The views are found and wired in onViewCreated, after onCreateView has
 * inflated not_pregnant_fragment.
 */
package net.solrelia.pregnancytest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import net.solrelia.pregnancytest.AppLinks;
import net.solrelia.pregnancytest.R;

public class NotPregnantFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fertilityButton=view.findViewById(R.id.fertility);
        pregnantButton=view.findViewById(R.id.pregnant);
        babyLayout=view.findViewById(R.id.baby);
        babyLayout.setOnClickListener(this);
        pregnantButton.setOnClickListener(this);
        fertilityButton.setOnClickListener(this);
        view.findViewById(R.id.install).setOnClickListener(this);
    }
    /**
     * Kept as fields, but they are only used in onViewCreated to register this fragment as their
     * click listener.
     */
    LinearLayout babyLayout;
    Button pregnantButton,fertilityButton;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.not_pregnant_fragment, container, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.baby:
            case R.id.install:
            case R.id.pregnant:
            case R.id.fertility:
                AppLinks appLinks = new AppLinks();
                appLinks.openWaterReminderStore(getContext());
                break;
        }
    }
}
