/*
 * Shows the positive result screen with two kinds of action. The baby layout and the install view
 * open a store link through AppLinks. The due date button swaps this fragment for
 * DueResultFragment in the R.id.fragment container, and that fragment reads what the test form
 * saved.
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

public class PregnantFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Set in onViewCreated; this fragment is registered as its click listener.
     */
    Button dueDateButton;
    LinearLayout babyLayout;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pregnant_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dueDateButton=view.findViewById(R.id.due_date);
        babyLayout=view.findViewById(R.id.baby);
        babyLayout.setOnClickListener(this);
        dueDateButton.setOnClickListener(this);
        view.findViewById(R.id.install).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby:
            case R.id.install:
                AppLinks appLinks = new AppLinks();
                appLinks.openWaterReminderStore(getContext());
                break;
            // due_date shows the due date that the test form saved
            case R.id.due_date:
                // The replace is not added to the back stack, so back from the result goes where
                // DueResultFragment's own key handler sends it, to DueDateFragment.
                getFragmentManager().beginTransaction().replace(R.id.fragment, new DueResultFragment()).commit();
                break;
        }
    }
}
