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

import androidx.g.a.n;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Objects;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;
import net.solrelia.pregnancytest.question.QuestionActivity;

/**
 * Form that collects a date, a period length and an age, saves an estimated due date and opens
 * QuestionActivity.
 */
public class MainFragment extends androidx.g.a.d implements View.OnClickListener {
    private Calendar today;
    private SharedPreferences prefs;
    private DatePickerDialog datePickerDialog;
    private int selectedYear, selectedMonth, selectedDay;
    private int dayDifference;
    private LinearLayout periodLayout,ageGapLayout,dateLayout;
    /**
     * Both stay empty until a spinner selection runs, and an empty value fails the check in
     * onClick.
     */
    private String periodLength = "";
    private String age = "";
    private int currentYear, currentMonth, currentDay;
    private TextView periodLengthText, dateText;
    private TextView ageText;
    private Button startTestButton;
    private h interstitialAd;
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main, container, false);
        return view;
    }

    private String prefsName = "due_date";

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        ((MainActivity)l()).setTitleText("PREGNANCY TEST");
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

         // Must come after today is assigned, since the dialog's start date and max date are read
         // from it.
         createDatePicker();
        final Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        // Calendar months count from 0; currentMonth is made 1-based to match selectedMonth.
        currentMonth = (c.get(Calendar.MONTH))+1;
        currentDay = c.get(Calendar.DAY_OF_MONTH);


        Spinner spinnerPeriod = view.findViewById(R.id.days);
        ArrayAdapter<CharSequence> adapterPeriod = ArrayAdapter.createFromResource(j(),
                R.array.period_duration, R.layout.spinner_item_adapter);
        adapterPeriod.setDropDownViewResource(R.layout.spinner_item);
        spinnerPeriod.setAdapter(adapterPeriod);
        spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps the first two characters of the item text, so "28 days" would give "28";
                // an item shorter than two characters throws StringIndexOutOfBoundsException.
                periodLength=parent.getItemAtPosition(position).toString().substring(0,2);

           }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

               }
       });
        Spinner spinnerAge = view.findViewById(R.id.age);
        ArrayAdapter<CharSequence> adapterAge = ArrayAdapter.createFromResource(j(),
                R.array.age_duration, R.layout.spinner_item_adapter);
        adapterAge.setDropDownViewResource(R.layout.spinner_item);
        spinnerAge.setAdapter(adapterAge);
        spinnerAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
               }
              // Runs after the switch, so age always ends up as the first two characters of the
              // item text.
              age=parent.getItemAtPosition(position).toString().substring(0,2);
           }

        @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });
        if(a(R.string.isAds).equals("YES")) {
            AdView adView = view.findViewById(R.id.adViewButton);
            d_2 adRequest = new d_2.a_2().a();
            adView.a(adRequest);
        }

        // interstitialAd is created only here, so it stays null when isAds is not "YES".
        if(a(R.string.isAds).equals("YES")) {
            loadInterstitialAd();
        }
        ((MainActivity)l()).giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // isAds is checked first so a null interstitialAd is never touched when ads
                    // are off; any other exception is only printed.
                    if (a(R.string.isAds).equals("YES")) {
                        if (interstitialAd.a()) {
                            interstitialAd.b();
                        }
                    }
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }
        });
    }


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
     * Called only when isAds is "YES", so interstitialAd exists. If interstitialAd.a() is true,
     * b() runs and both listener callbacks start QuestionActivity and call finish() on l();
     * otherwise that happens at once.
     */
    private void openQuestionScreen(){
        if (interstitialAd.a()) {
            interstitialAd.b();
            interstitialAd.a(new b_2() {
                @Override
                public void c() {
                    super.c();
                    MainFragment.this.a(new Intent(MainFragment.this.l(), QuestionActivity.class));
                    Objects.requireNonNull(MainFragment.this.l()).finish();

                }
                @Override
                public void a(int i) {
                    super.a(i);
                    MainFragment.this.a(new Intent(MainFragment.this.l(), QuestionActivity.class));
                    Objects.requireNonNull(MainFragment.this.l()).finish();
                }
            });
        } else {
            a(new Intent(l(), QuestionActivity.class));
            Objects.requireNonNull(l()).finish();
        }
    }

    private void loadInterstitialAd(){
        interstitialAd = new h(Objects.requireNonNull(j()));
        interstitialAd.a(a(R.string.interstitial_full_screen));
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a(adRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
            case R.id.date_menus:
            case R.id.date_women:
                datePickerDialog.show();
                break;

            case R.id.startTest:
                // Saved before validation, so an invalid form still overwrites the stored values;
                // with no date picked, year, month and day are all 0.
                saveEstimatedDueDate(selectedYear, selectedMonth, selectedDay);
                Log.d("tester","current : " + currentDay +"/" + currentMonth + "/" + currentYear);
                // Rough day count with 30-day months and 365-day years: day 15 of month 2 counts
                // 15 + 60 plus the year times 365.
                int currentDays = (currentDay + (currentMonth * 30) + (currentYear * 365));
                int selectedDays = (selectedDay + (selectedMonth * 30) + (selectedYear * 365));
                computeDayDifference(currentDays ,selectedDays);
                Log.d("tester","age : " + age + " period length : " + periodLength );
                // Proceeds only if a date was picked (the selected fields stay 0 until onDateSet
                // runs) and age and period length are set and not "00".
                if (!(selectedYear == 0 || selectedMonth == 0 || selectedDay == 0 || age.equals("00") || age.isEmpty() || periodLength.equals("00") || periodLength.isEmpty() )) {
                    if(a(R.string.isAds).equals("YES")) {
                        openQuestionScreen();
                    }else{
                        a(new Intent(l(), QuestionActivity.class));
                        l().finish();
                    }
                } else {
                    showInvalidSnackbar(v);
                }
                break;
        }
    }
    private void createDatePicker(){
        datePickerDialog = new DatePickerDialog(j(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker gives a 0-based month; selectedMonth is kept 1-based.
                        int month = monthOfYear + 1;
                        dateText.setText(dayOfMonth + "/" + month + "/" + year);
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = dayOfMonth;
                        Log.d("tester"," year : " + selectedYear + " month : " + selectedMonth  + " dayOfMonth : " + selectedDay );
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // No date after today can be chosen; the limit is read here, before saveEstimatedDueDate
        // shifts today.
        datePickerDialog.getDatePicker().setMaxDate(today.getTimeInMillis());
    }

    private void showInvalidSnackbar(View view){
        Snackbar.a(view, "Select Valid Information.", Snackbar.LENGTH_LONG)
                .a("CLOSE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .e(m().getColor(android.R.color.holo_red_light))
                .d();
    }

    // stores the selected date moved on by nine months and eighteen days
    private void saveEstimatedDueDate(int year, int month, int day) {
        // This changes the today field itself. The month argument goes straight into
        // Calendar.MONTH, while the stored month adds 1: month 3, day 10 becomes April 10, then
        // January 10 of the next year, then January 28, stored as month 1, days 28.
        today.set(Calendar.YEAR, year);
        today.set(Calendar.MONTH, month);
        today.set(Calendar.DATE, day);
        today.add(Calendar.MONTH, 9);
        today.add(Calendar.DATE, 18);
        prefs = Objects.requireNonNull(l()).getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Log.d("tester","estimated : " + today.get(Calendar.YEAR) + today.get(Calendar.MONTH) + today.get(Calendar.DATE));
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("year", today.get(Calendar.YEAR));
        edit.putInt("month", today.get(Calendar.MONTH) + 1);
        edit.putInt("days", today.get(Calendar.DATE));
        // apply() writes asynchronously; DueResultFragment reads these same keys.
        edit.apply();
    }
    @Override
    public void r() {
        super.r();
        try {
            // Focus is needed for the view from q() to receive the back key; exceptions here are
            // only printed.
            Objects.requireNonNull(q()).setFocusableInTouchMode(true);
            q().requestFocus();
            q().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // back key returns to the dashboard
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        androidx.g.a.d fragment = new DashboardFragment();
                        assert n() != null;
                        n fragmentTransaction = n().a();
                        // Replaces the content of R.id.fragment with DashboardFragment without a
                        // back stack entry; only key-up is consumed.
                        fragmentTransaction.a(R.id.fragment, fragment);
                        fragmentTransaction.b();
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
