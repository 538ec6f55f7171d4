/*
 * Lets the user pick a class-section and a date, then starts an attendance-taking screen with them
 * as extras. Its static helpers, showClassSections and pickDate, are also used by
 * AttendanceReports. The first fills a spinner from the local database and returns the list it was
 * built from. The second binds a text view to a Calendar that it changes in place. takeAttendance
 * sets up one button per attendance module, and a third button opens AttendanceStatus with no
 * extras.
 */
package com.peltavio.attendanceModule.normalAttendance.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendance.activities.AttendanceStatus;
import com.peltavio.attendanceModule.advanceAttendance.activities.TakeAdvanceAttendance;
import com.peltavio.attendanceModule.normalAttendance.activities.TakeAttendance;
import com.peltavio.databaseHelper.models.ClassSectionName;
import com.peltavio.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Chooses one of the user's class-sections and a date (today or before), then takes the day's
 * attendance or, where the school has it, period attendance; also opens the period attendance kept
 * on the device (AttendanceStatus).
 */
public class AttendanceUserFilter extends Fragment {

    /**
     * Starts as today and is changed in place by pickDate, so a tap on a take button always reads
     * the latest pick.
     */
    private final Calendar date = Calendar.getInstance();
    private List<ClassSectionName> classSections;
    private Spinner spnClassSection;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attendance_user_filter, container, false);
        spnClassSection = rootView.findViewById(R.id.spnClassSection);
        classSections = showClassSections(spnClassSection);
        pickDate(rootView.findViewById(R.id.tvDate), date);
        takeAttendance(rootView.findViewById(R.id.btnSubmit), "hasNormalAttendance", TakeAttendance.class);
        takeAttendance(rootView.findViewById(R.id.btnPeriodAttendance), "hasAdvancedAttendance", TakeAdvanceAttendance.class);
        rootView.findViewById(R.id.btnAttendanceStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AttendanceStatus.class));
            }
        });
        return rootView;
    }

    /** Lists the class-sections that the user is linked to (in the local database) in the spinner. */
    static List<ClassSectionName> showClassSections(Spinner spinner) {
        // The returned list and the spinner's names share one order, which lets callers map a
        // selected position back to a ClassSectionName.
        List<ClassSectionName> classSections = AppUtils.databaseHandler.getClassSectionNameList(AppUtils.sharedpreferences.getString("userId", ""));
        List<String> names = new ArrayList<>();
        for (ClassSectionName classSection : classSections) {
            names.add(classSection.getClasSectionName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return classSections;
    }

    /** Shows the date in the view, and a tap picks another, today or before. */
    public static void pickDate(TextView view, Calendar date) {
        // The shown text in dd/MM/yyyy is for display only; callers format the Calendar again for
        // their own extras.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        view.setText(format.format(date.getTime()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog picker = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker's month is zero-based like Calendar's, so it goes in
                        // unchanged; the time-of-day fields keep their earlier values.
                        date.set(year, month, day);
                        view.setText(format.format(date.getTime()));
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so no future date can be chosen.
                picker.getDatePicker().setMaxDate(System.currentTimeMillis());
                picker.show();
            }
        });
    }

    /** Shows the button when the school has that attendance module; a tap takes attendance for the choice. */
    private void takeAttendance(View button, String module, Class<?> screen) {
        // Buttons of modules the school lacks are removed from the layout; a missing flag counts
        // as false.
        button.setVisibility(AppUtils.sharedpreferences.getBoolean(module, false) ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list leaves nothing to select, so the tap stops with a message instead
                // of indexing into it.
                if (classSections.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.please_select_class, Toast.LENGTH_SHORT).show();
                    return;
                }
                ClassSectionName classSection = classSections.get(spnClassSection.getSelectedItemPosition());
                // Both take screens get the same three extras; TakeAttendance reads the date in
                // the yyyy-MM-dd form formatted here.
                startActivity(new Intent(getActivity(), screen)
                        .putExtra("classSectionId", classSection.getClass_section_id())
                        .putExtra("classSectionName", classSection.getClasSectionName())
                        .putExtra("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime())));
            }
        });
    }
}
