package com.peltavio.attendanceModule.normalAttendance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peltavio.R;

import java.util.Calendar;

/**
 * Chooses one of the user's class-sections and a range of dates (today or before) for the
 * attendance reports.
 */
public class AttendanceReports extends Fragment {

    private final Calendar startDate = Calendar.getInstance();
    private final Calendar endDate = Calendar.getInstance();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attendance_reports, container, false);
        AttendanceUserFilter.showClassSections(rootView.findViewById(R.id.spnClassSection));
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        AttendanceUserFilter.pickDate(rootView.findViewById(R.id.tvStartDate), startDate);
        AttendanceUserFilter.pickDate(rootView.findViewById(R.id.tvEndDate), endDate);
        return rootView;
    }
}
