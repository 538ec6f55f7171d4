/*
 * Holds the start and end dates of an academic year while a school is being created, and decides
 * whether CreateSchoolActivity may advance. The six date parts are static, so every instance and
 * every caller of the getters shares the same values. onCreate zeroes them, and canGoToNextPage
 * treats a zero day as "not yet chosen". Tapping a date field opens a date picker for it.
 */
package com.peltavio.createSchool;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltavio.R;

import java.util.Calendar;

public class AcademicYearSelection extends Fragment {

    /**
     * True after the end-date field was tapped and false after the start-date field was tapped; it
     * is static like the date parts.
     */
    private static boolean toSelected;
    private static int toDay, toMonth, toYear;
    private static int fromDay, fromMonth, fromYear;
    private View mRootView;
    private TextView mFromDate, mToDate;
    public static final String DATEPICKER_TAG = "datepicker";
    private String mSelectedValue = "";
    private String mSelectedDate = "";
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entering this step blocks the next-page button until canGoToNextPage finds both days
        // set.
        CreateSchoolActivity.canGoNextPage = false;
        fromDay = 0;
        fromMonth = 0;
        fromYear = 0;
        toDay = 0;
        toMonth = 0;
        toYear = 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getContext();

        mRootView = inflater.inflate(R.layout.academic_year_creation, null, false);
        initViews();
        return mRootView;
    }

    protected void initViews() {
        mFromDate = (TextView) mRootView.findViewById(R.id.fromDateET);

        mFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelected = false;
                pickDate();
            }
        });

        mToDate = (TextView) mRootView.findViewById(R.id.toDateET);
        mToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSelected = true;
                pickDate();
            }
        });

    }

    /**
     * Opens a date picker for the field tapped last; the date picked becomes that field's day,
     * month (1 to 12) and year, and the field shows it.
     */
    private void pickDate() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (toSelected) {
                    toDay = day;
                    toMonth = month + 1;
                    toYear = year;
                    mToDate.setText(day + "/" + toMonth + "/" + year);
                } else {
                    fromDay = day;
                    fromMonth = month + 1;
                    fromYear = year;
                    mFromDate.setText(day + "/" + fromMonth + "/" + year);
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    public int gettoDay() {
        return toDay;
    }

    public int getToMonth() {
        return toMonth;
    }

    public int getToYear() {
        return toYear;
    }

    public int getFromDay() {
        return fromDay;
    }

    public int getFromMonth() {
        return fromMonth;
    }

    public int getFromYear() {
        return fromYear;
    }

    /**
     * Allows moving on only when both days are nonzero, e.g. fromDay 1 and toDay 31 gives true,
     * while toDay 0 gives false; months and years are not checked.
     */
    public void canGoToNextPage() {
        CreateSchoolActivity.canGoNextPage = !((toDay == 0) || (fromDay == 0));
    }
}
