/*
 * Collects a test form of last period date, period length and age. On Start it checks the form,
 * saves an estimated due date and the fertile-window inputs to the "due_date" preferences, and
 * opens QuestionActivity, showing an interstitial ad first when ads are on. The date picker
 * listener and the two spinner listeners fill the selection fields and the periodLength and age
 * strings, which onClick reads later. Until a choice is made these keep their starting 0 or empty
 * values, and the Start check refuses them. The today calendar, set in onViewCreated, gives the
 * picker its start and maximum date and is later overwritten by saveEstimatedDueDate.
 */
package net.solrelia.pregnancytest.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Objects;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;
import net.solrelia.pregnancytest.question.QuestionActivity;

public class MainFragment extends Fragment implements View.OnClickListener {
    private Calendar today;
    private SharedPreferences prefs;
    private DatePickerDialog datePickerDialog;
    /**
     * The picked date, with a 1-based month; each part stays 0 until the date picker reports a
     * date.
     */
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Set again by computeDayDifference on each Start press.
     */
    private int dayDifference;
    private LinearLayout periodLayout,ageGapLayout,dateLayout;
    /**
     * The first two characters of the chosen period spinner item, later parsed as the cycle
     * length.
     */
    private String periodLength = "";
    /**
     * A fixed value for the three range items, otherwise the first two characters of the chosen
     * age item.
     */
    private String age = "";
    /**
     * Today's date with a 1-based month, taken once in onViewCreated.
     */
    private int currentYear, currentMonth, currentDay;
    private TextView periodLengthText, dateText;
    private TextView ageText;
    private Button startTestButton;
    private InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main, container, false);
        return view;
    }

    /**
     * The same preferences file name that DueResultFragment reads.
     */
    private String prefsName = "due_date";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setTitleText("PREGNANCY TEST");
        // today must be set before createDatePicker runs, because that method reads it for the
        // picker's start and maximum date.
        today = Calendar.getInstance();
        periodLayout=view.findViewById(R.id.period);
        periodLengthText = view.findViewById(R.id.period_length_time);
        ageText = view.findViewById(R.id.set_age);
        ageGapLayout=view.findViewById(R.id.age_gap);
        startTestButton=view.findViewById(R.id.startTest);
        dateLayout=view.findViewById(R.id.date_women);

        dateText = view.findViewById(R.id.date_menus);
        periodLengthText.setOnClickListener(this);


        periodLayout.setOnClickListener(this);
        ageGapLayout.setOnClickListener(this);
        startTestButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        ageText.setOnClickListener(this);
        dateText.setOnClickListener(this);

         createDatePicker();
        final Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // The +1 makes the month 1-based like selectedMonth, so both go into the same day-count
        // formula in onClick.
        currentMonth = (c.get(Calendar.MONTH))+1;
        currentDay = c.get(Calendar.DAY_OF_MONTH);


        Spinner spinnerPeriod = view.findViewById(R.id.days);
        ArrayAdapter<CharSequence> adapterPeriod = ArrayAdapter.createFromResource(getContext(),
                R.array.period_duration, R.layout.spinner_item_adapter);
        adapterPeriod.setDropDownViewResource(R.layout.spinner_item);
        spinnerPeriod.setAdapter(adapterPeriod);
        spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each item must be at least two characters long, since substring(0,2) throws on
                // anything shorter.
                periodLength=parent.getItemAtPosition(position).toString().substring(0,2);

           }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

               }
       });
        Spinner spinnerAge = view.findViewById(R.id.age);
        ArrayAdapter<CharSequence> adapterAge = ArrayAdapter.createFromResource(getContext(),
                R.array.age_duration, R.layout.spinner_item_adapter);
        adapterAge.setDropDownViewResource(R.layout.spinner_item);
        spinnerAge.setAdapter(adapterAge);
        spinnerAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // The range items map to fixed numbers, for example "20-40" becomes "28". Any other
               // item keeps its first two characters.
               switch (parent.getItemAtPosition(position).toString()) {
                   case "Below 20":
                       age = "18";
                       break;

                   case "20-40":
                       age = "28";
                       break;

                   case "Above 40":
                       age = "45";
                       break;

                   default:
                       age=parent.getItemAtPosition(position).toString().substring(0,2);
                       break;
               }
           }

        @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });
        // When ads are off, loadInterstitialAd never runs and interstitialAd stays null.
        if(getString(R.string.isAds).equals("YES")) {
            AdView adView = view.findViewById(R.id.adViewButton);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        if(getString(R.string.isAds).equals("YES")) {
            loadInterstitialAd();
        }
        ((MainActivity)getActivity()).giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getString(R.string.isAds).equals("YES")) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }
        });
    }


    /**
     * Stores currentDays - selectedDays in dayDifference and logs it; for example, 1000 - 970
     * gives 30.
     */
    private void computeDayDifference(int currentDays, int selectedDays){
        int difference = currentDays - selectedDays;
        try {
            dayDifference = difference;
            Log.d("tester", "sum difference : " + dayDifference);
        }catch (Exception e ){
            Log.e("DIDN'T WORK","exception " + e);
        }
    }

    /**
     * Called only when isAds is "YES", so interstitialAd exists. If isLoaded() is true,
     * show() runs and both listener callbacks start QuestionActivity and finish the activity;
     * otherwise that happens at once.
     */
    private void openQuestionScreen(){
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), QuestionActivity.class));
                    Objects.requireNonNull(MainFragment.this.getActivity()).finish();

                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), QuestionActivity.class));
                    Objects.requireNonNull(MainFragment.this.getActivity()).finish();
                }
            });
        } else {
            startActivity(new Intent(getActivity(), QuestionActivity.class));
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    /**
     * Loading runs in the background, so isLoaded() is false until it completes, and a Start
     * pressed before then goes straight to QuestionActivity.
     */
    private void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(Objects.requireNonNull(getContext()));
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
            case R.id.date_menus:
            case R.id.date_women:
                // All three date views open the same dialog, which createDatePicker builds once.
                datePickerDialog.show();
                break;

            case R.id.startTest:
                Log.d("tester","current : " + currentDay +"/" + currentMonth + "/" + currentYear);
                // Day counts use 30-day months and 365-day years. Day 15 of month 3 against day 10
                // of month 2 in the same year gives (15+90) - (10+60) = 35.
                int currentDays = (currentDay + (currentMonth * 30) + (currentYear * 365));
                int selectedDays = (selectedDay + (selectedMonth * 30) + (selectedYear * 365));
                computeDayDifference(currentDays ,selectedDays);
                Log.d("tester","age : " + age + " period length : " + periodLength );
                // Rejects the form when no date was picked (any part is 0) or when age or period
                // length is empty or "00". Otherwise it saves the values and moves to
                // QuestionActivity, finishing this activity.
                if (!(selectedYear == 0 || selectedMonth == 0 || selectedDay == 0 || age.equals("00") || age.isEmpty() || periodLength.equals("00") || periodLength.isEmpty() )) {
                    // Saved only for a valid form, so a refused Start keeps the stored values.
                    saveEstimatedDueDate(selectedYear, selectedMonth, selectedDay);
                    if(getString(R.string.isAds).equals("YES")) {
                        openQuestionScreen();
                    }else{
                        startActivity(new Intent(getActivity(), QuestionActivity.class));
                        getActivity().finish();
                    }
                } else {
                    showInvalidSnackbar(v);
                }
                break;
        }
    }
    private void createDatePicker(){
        datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based while the shown text and selectedMonth are
                        // 1-based, so picking the third month shows "10/3/year".
                        int month = monthOfYear + 1;
                        dateText.setText(dayOfMonth + "/" + month + "/" + year);
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = dayOfMonth;
                        Log.d("tester"," year : " + selectedYear + " month : " + selectedMonth  + " dayOfMonth : " + selectedDay );
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The maximum date keeps future dates out of reach. It is read from today at this point,
        // so later changes to today by saveEstimatedDueDate do not move it.
        datePickerDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
    }

    private void showInvalidSnackbar(View view){
        Snackbar.make(view, "Select Valid Information.", Snackbar.LENGTH_LONG)
                .setAction("CLOSE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }

    // stores the selected date moved on by nine months and seven days, and for the fertile window
    // the selected date itself (0-based month_set) and the period length as the cycle
    private void saveEstimatedDueDate(int year, int month, int day) {
        // This changes the today field itself, cleared first so that nothing of an earlier call or
        // of the time of day is left in it. The 1-based month argument is made 0-based for
        // Calendar.MONTH, and the stored month adds 1 back: month 3, day 10 becomes March 10, then
        // December 10, then December 17, stored as month 12, days 17.
        today.clear();
        today.set(Calendar.YEAR, year);
        today.set(Calendar.MONTH, month - 1);
        today.set(Calendar.DATE, day);
        today.add(Calendar.MONTH, 9);
        today.add(Calendar.DATE, 7);
        prefs = Objects.requireNonNull(getActivity()).getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The three numbers are joined with no separator, and the month in this log is 0-based.
        Log.d("tester","estimated : " + today.get(Calendar.YEAR) + today.get(Calendar.MONTH) + today.get(Calendar.DATE));
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("year", today.get(Calendar.YEAR));
        edit.putInt("month", today.get(Calendar.MONTH) + 1);
        edit.putInt("days", today.get(Calendar.DATE));
        edit.putInt("year_set", year);
        edit.putInt("month_set", month - 1);
        edit.putInt("days_set", day);
        // Integer.valueOf throws NumberFormatException unless periodLength is made of digits. The
        // Start check only excludes empty and "00", so the spinner items must start with two
        // digits.
        edit.putInt("cycle", Integer.valueOf(periodLength));
        edit.apply();
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Focus is needed for the fragment's view to receive the back key; exceptions here are
            // only printed.
            Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // back key returns to the dashboard
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // The replace is not added to the back stack.
                        Fragment fragment = new DashboardFragment();
                        assert getFragmentManager() != null;
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment, fragment);
                        fragmentTransaction.commit();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
