/*
 * Shows the results saved by the test form: an estimated due date and a start and end date for a
 * fertile window, all read from the "due_date" preferences. onViewCreated loads the stored values
 * and builds a calendar from the selected date. It passes that calendar first to showFertileDay
 * and then to showFertileEnd, and both shift the same object in place, so the end date depends on
 * the first shift having run. Each date is shown by building a yyyy-MM-dd string, parsing it and
 * reformatting it as weekday, month, day and year. The back key replaces this screen with
 * DueDateFragment.
 */
package net.solrelia.pregnancytest.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.solrelia.pregnancytest.R;

public class DueResultFragment extends Fragment {
    Calendar dueCalendar;
    SharedPreferences preferences;
    int dueYear;
    TextView dueDateView;

    /**
     * Zero-padded month and day parts of the due date string, filled in onViewCreated.
     */
    String monthText,dayText;
    TextView fertileDayView,fertileDayEndView;
    Calendar setCalendar;
    /**
     * dueMonth holds the month as stored, which is 1-based, while setMonth holds the stored
     * 0-based month.
     */
    int dueMonth,dueDay,cycleLength,setYear,setMonth,setDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner loads only when the isAds string resource is exactly "YES"; otherwise
        // adViewButton is never touched.
        if(getString(R.string.isAds).equals("YES")) {
            AdView adView = view.findViewById(R.id.adViewButton);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        dueDateView = view.findViewById(R.id.due_date);
        fertileDayView = view.findViewById(R.id.fertile_day);
        fertileDayEndView = view.findViewById(R.id.fertile_day_end);
        setCalendar = Calendar.getInstance();
        preferences= getActivity().getSharedPreferences("due_date", Context.MODE_PRIVATE);
        // Any key that was never saved reads as 0.
        dueYear=preferences.getInt("year",0);
        dueMonth=preferences.getInt("month",0);
        dueDay=preferences.getInt("days",0);
        cycleLength=preferences.getInt("cycle",0);

        setYear=preferences.getInt("year_set",0);
        setMonth=preferences.getInt("month_set",0);
        setDay=preferences.getInt("days_set",0);

        // month_set is stored 0-based, so it goes straight into Calendar.MONTH without adjustment.
        setCalendar.set(Calendar.YEAR,setYear);
        setCalendar.set(Calendar.MONTH,setMonth);
        setCalendar.set(Calendar.DATE,setDay);
        // Order matters: showFertileDay moves setCalendar by cycle-16 days, and showFertileEnd
        // adds 4 more to the already moved calendar, so the end lands cycle-12 days after the
        // selected date. Selected March 1 with a cycle of 28 gives March 13 and then March 17.
        showFertileDay(setCalendar,cycleLength);
        showFertileEnd(setCalendar);
        dueCalendar = Calendar.getInstance();

        dueCalendar.set(Calendar.YEAR, dueYear);
        dueCalendar.set(Calendar.MONTH, dueMonth);
        dueCalendar.set(Calendar.DATE, dueDay);


        // The stored month is already 1-based, so it is only padded for the MM field. Month 12 and
        // day 7 give "year-12-07", which is shown as the weekday, "Dec 07" and the year.
        if(dueMonth<10){
            monthText="0"+dueMonth;
        }else{
            monthText= String.valueOf(dueMonth);
        }
        if(dueDay<10){
            dayText="0"+dueDay;
        }else{
            dayText= String.valueOf(dueDay);
        }

        String dateString = dueYear +"-"+monthText+"-"+dayText;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate;
        try {
            myDate = sdf.parse(dateString);
            SimpleDateFormat newFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
            String finalDate = newFormat.format(myDate);
            dueDateView.setText(finalDate);

            Log.d("tester",dueYear +"-"+monthText+"-"+dayText);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds cycle-16 days to the calendar it is given, so the caller's object is changed. It then
     * builds a padded date string, with +1 because Calendar.MONTH is 0-based, and shows it
     * reformatted in fertileDayView. A 28-day cycle moves the date 12 days forward, and a 14-day
     * cycle moves it 2 days back.
     */
    public void showFertileDay(Calendar calendar,int cycle) {
        calendar.add(Calendar.DATE, cycle-16);
        calendar.get(Calendar.DATE);
        calendar.get(Calendar.DATE);

        int finalMonth, finalYear;
        finalMonth = calendar.get(Calendar.MONTH) + 1;
        int finalDay = calendar.get(Calendar.DATE);
        finalYear = calendar.get(Calendar.YEAR);
        String monthText, dayText;
        int formatedMonth = finalMonth;
        if (formatedMonth < 10) {
            monthText = "0" + finalMonth;
        } else {
            monthText = String.valueOf(finalMonth);
        }
        if (finalDay < 10) {
            dayText = "0" + finalDay;
        } else {
            dayText = String.valueOf(finalDay);
        }

        // the month gets an extra leading zero; the lenient parser still reads it
        String dateString = finalYear + "-" + "0" + monthText + "-" + dayText;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate;
        try {
            myDate = sdf.parse(dateString);
            SimpleDateFormat newFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
            String finalDate = newFormat.format(myDate);
            fertileDayView.setText(finalDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds 4 days to the calendar it is given and shows the result in fertileDayEndView in the
     * same way as showFertileDay. Because it runs after that method on the same calendar, the 4
     * days count from the fertile-day date.
     */
    public void showFertileEnd(Calendar calendar) {
        calendar.add(Calendar.DATE, 4);
        calendar.get(Calendar.DATE);
        calendar.get(Calendar.DATE);

        int finalMonth, finalYear;
        finalMonth = calendar.get(Calendar.MONTH) + 1;
        int finalDay = calendar.get(Calendar.DATE);
        finalYear = calendar.get(Calendar.YEAR);
        String monthText, dayText;
        int formatedMonth = finalMonth;
        if (formatedMonth < 10) {
            monthText = "0" + finalMonth;
        } else {
            monthText = String.valueOf(finalMonth);
        }
        if (finalDay < 10) {
            dayText = "0" + finalDay;
        } else {
            dayText = String.valueOf(finalDay);
        }

        // the month gets an extra leading zero; the lenient parser still reads it
        String dateString = finalYear + "-" + "0" + monthText + "-" + dayText;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate;
        try {
            myDate = sdf.parse(dateString);
            SimpleDateFormat newFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
            String finalDate = newFormat.format(myDate);
            fertileDayEndView.setText(finalDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                Bundle savedInstanceState) {
        // The layout must hold the due_date, fertile_day and fertile_day_end ids that
        // onViewCreated looks up, and adViewButton when ads are on.
        View view = inflater.inflate(R.layout.due_result, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment's view must be focusable and focused to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // back key returns to the due date form
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The replace is not added to the back stack.
                    Fragment fragment = new DueDateFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment, fragment);
                    fragmentTransaction.commit();
                    return true;
                }
                return false;
                }
        });
    }
}
