/*
 * Collects a last period date and a cycle length, then after a pause computes an estimated due
 * date and swaps in DueResultFragment. The date picker fills lastYear, lastMonth and lastDay, and
 * the spinner fills periodLength. Each choice is also written to the preferences file named by
 * prefsName. A tap on the due_date layout checks both inputs and runs the pulsing animation. After
 * 8.5 seconds it calls calculateDueDate, which stores year, month and days, and then commits the
 * replacement. Two ad views each get their own AdRequest when the view is created.
 */
package net.solrelia.pregnancytest.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.snackbar.Snackbar;

import net.solrelia.pregnancytest.R;

import java.util.Calendar;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class DueDateFragment extends Fragment implements View.OnClickListener {

    /**
     * Built once by setupDatePicker at the end of onViewCreated; a tap on the date layout only
     * shows it.
     */
    private DatePickerDialog datePickerDialog;

    LinearLayout dueDateLayout;
    TextView lastPeriodText;
    LinearLayout dateLayout;
    LinearLayout lengthLayout;
    SharedPreferences prefs;
    TextView periodLengthText;

    String periodLength;
    String selectedDuration;
    PulsatorLayout pulsator;
    /**
     * These stay zero until a date is picked, which is how onClick tells whether one was chosen.
     * lastMonth is zero-based, as DatePicker reports it.
     */
    int lastYear,lastMonth,lastDay;

    /**
     * Names the preferences file shared by the spinner, date and due-date writes.
     */
    public String prefsName = "due_date";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ovulation_due, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dueDateLayout = (LinearLayout) view.findViewById(R.id.due_date);
        dueDateLayout.setOnClickListener(this);


        pulsator = (PulsatorLayout) view.findViewById(R.id.pulsator);
        // Hidden until a valid due-date request starts the animation.
        pulsator.setVisibility(View.GONE);

        dateLayout = (LinearLayout) view.findViewById(R.id.date);
        lengthLayout = (LinearLayout) view.findViewById(R.id.length);
        dueDateLayout = (LinearLayout) view.findViewById(R.id.due_date);
        lastPeriodText = (TextView) view.findViewById(R.id.date_last);
        periodLengthText = (TextView) view.findViewById(R.id.length_period);

        dateLayout.setOnClickListener(this);
        lengthLayout.setOnClickListener(this);
        dueDateLayout.setOnClickListener(this);

        Spinner spinner = view.findViewById(R.id.days);
// Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.period_duration, R.layout.spinner_item_adapter);
// Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_item);
// Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The item's first two characters become the cycle length, so a label starting
                // with 28 stores 28 under "cycle". A label shorter than two characters makes
                // substring throw, and non-digits make Integer.valueOf throw.
                selectedDuration = adapterView.getItemAtPosition(i).toString();
                periodLength = selectedDuration.substring(0,2);
                periodLengthText.setText("Your Period Length : ");

                // commit() writes synchronously on the main thread, on every selection event.
                prefs = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("cycle", Integer.valueOf(periodLength));
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both ad views must exist in the layout; a null from findViewById would throw at loadAd.
        NativeExpressAdView adViewTop = view.findViewById(R.id.nativeAd);

        // Request an Express Ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewTop.loadAd(adRequest);

        NativeExpressAdView adViewBottom = view.findViewById(R.id.nativeAdProcess);

        // Request an Express Ad.
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adViewBottom.loadAd(adRequest2);
        // The picker is built after lastPeriodText is assigned, because its callback writes to
        // that view.
        setupDatePicker();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

            case R.id.date:
                datePickerDialog.show();
                break;
            case R.id.due_date:
                Log.d("duedate", "onClick: " + lastYear + " "+periodLength);


                try {

                    // If no spinner item has been selected yet, periodLength is null and length()
                    // throws. The catch below then shows the same snackbar text as an invalid
                    // selection.
                    if (lastYear > 0 && periodLength.length()>0) {

                        pulsator.setVisibility(View.VISIBLE);
                        pulsator.start();


                        // The Handler binds to the current thread's looper, so the task runs on
                        // the main thread about 8.5 seconds later. If the fragment is detached by
                        // then, getActivity() or getFragmentManager() is null and the exception is
                        // only printed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Saving first means the due date is already in preferences
                                    // when the replacement is committed.
                                    calculateDueDate(lastYear, lastMonth, lastDay);

                                    getFragmentManager().beginTransaction().replace(R.id.fragment,new DueResultFragment()).commit();

                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }, 8500);
                    } else {

                        // The CLOSE action has an empty handler, so tapping it only dismisses the
                        // snackbar.
                        Snackbar.make(v, "Select Valid Information.", Snackbar.LENGTH_LONG)
                                .setAction("CLOSE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                })
                                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                                .show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Snackbar.make(v, "Select Valid Information.", Snackbar.LENGTH_LONG)
                            .setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .setActionTextColor(getResources().getColor(android.R.color.white))
                            .show();
                }

                break;
        }
    }



    public void setupDatePicker() {
        // One Calendar supplies both the dialog's initial date and its max date, each the moment
        // this runs.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month 0 is shown as 1.
                lastPeriodText.setText("Your Last Menstruation Date: " + dayOfMonth + "/" + (month + 1) + "/" + year);

                lastYear = year;
                lastMonth = month;
                lastDay = dayOfMonth;

                prefs = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // year_set, month_set and days_set hold the raw picked values, with the month
                // still zero-based.
                editor.putInt("year_set", year);
                editor.putInt("month_set", month);
                editor.putInt("days_set", dayOfMonth);
                editor.commit();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Set max date to today
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
    }

    /**
     * Adds 9 months, then 7 days. For example, month index 0 and day 10 become month index 9 and
     * day 17 of the same year, stored as month 10. When the target month is shorter, add() caps
     * the day first, so month index 4, day 31 becomes the last day of February before the 7 days
     * are added.
     */
    public void calculateDueDate(int mYear, int mMonth, int mDay) {

        // getInstance starts at the current time, so only year, month and day come from the
        // arguments and the time of day is kept.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, mYear);
        cal.set(Calendar.MONTH, mMonth);
        cal.set(Calendar.DAY_OF_MONTH, mDay);
        cal.add(Calendar.MONTH, 9);
        cal.add(Calendar.DATE, 7);
        prefs = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The three values are appended as strings with no separator, so month 9 and day 17 log as
        // the year followed by 917.
        Log.d("duedate", "estimated : "+cal.get(Calendar.YEAR) + cal.get(Calendar.MONTH) +cal.get(Calendar.DAY_OF_MONTH));
        SharedPreferences.Editor editor = prefs.edit();
        // Unlike month_set, the month here is stored one-based.
        editor.putInt("year", cal.get(Calendar.YEAR));
        editor.putInt("month", cal.get(Calendar.MONTH)+1);
        editor.putInt("days", cal.get(Calendar.DAY_OF_MONTH));
        editor.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focusing the root view lets its key listener see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of back is consumed; it swaps in a MainFragment without
                // arguments and off the back stack.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {


                    MainFragment fd = new MainFragment();

                    FragmentTransaction fm = getFragmentManager().beginTransaction();
                    fm.replace(R.id.fragment, fd);


                    fm.commit();

                    return true;

                } else {


                    return false;
                }
            }
        });
    }
}
