/*
 * Lets the user pick a class-section, a subject where needed, and a date range, then starts a
 * report screen with them as extras. The class-section spinner and the two date views are filled
 * by AttendanceUserFilter's shared helpers. Those helpers change startDate and endDate in place,
 * so each tap reads the current choice. openReport sets up one button per attendance module. The
 * subject spinner appears only with the period report button, and only then does choosing a
 * class-section load its subjects.
 */
package com.peltavio.attendanceModule.normalAttendance.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendance.ClassSection.ClassSectionInnerResponse;
import com.peltavio.attendanceModule.advanceAttendance.activities.TakeAdvanceAttendance;
import com.peltavio.attendanceModule.advanceAttendanceReport.activities.AdvanceAttendanceReportActivity;
import com.peltavio.attendanceModule.normalAttendanceReport.activities.NormalAttendanceReportActivity;
import com.peltavio.databaseHelper.models.ClassSectionName;
import com.peltavio.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Chooses one of the user's class-sections and a range of dates (today or before), then opens the
 * day report of the class-section or, where the school has period attendance, the period report of
 * one of its subjects.
 */
public class AttendanceReports extends Fragment {

    private final Calendar startDate = Calendar.getInstance();
    private final Calendar endDate = Calendar.getInstance();
    /**
     * Passed to TakeAdvanceAttendance.fetchSubjects on each class-section selection, together with
     * the subject spinner it fills.
     */
    private final List<ClassSectionInnerResponse> subjects = new ArrayList<>();
    private List<ClassSectionName> classSections;
    private Spinner spnClassSection, spnSubject;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attendance_reports, container, false);
        spnClassSection = rootView.findViewById(R.id.spnClassSection);
        spnSubject = rootView.findViewById(R.id.spnSubject);
        classSections = AttendanceUserFilter.showClassSections(spnClassSection);
        // Before any pick, the range starts on the first day of the current month and ends today.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        AttendanceUserFilter.pickDate(rootView.findViewById(R.id.tvStartDate), startDate);
        AttendanceUserFilter.pickDate(rootView.findViewById(R.id.tvEndDate), endDate);
        openReport(rootView.findViewById(R.id.btnSubmit), "hasNormalAttendance", NormalAttendanceReportActivity.class);
        openReport(rootView.findViewById(R.id.btnPeriodReport), "hasAdvancedAttendance", AdvanceAttendanceReportActivity.class);
        // Copies the period button's visibility, so the subject spinner shows only when the school
        // has period attendance.
        spnSubject.setVisibility(rootView.findViewById(R.id.btnPeriodReport).getVisibility());
        if (spnSubject.getVisibility() == View.VISIBLE) {
            spnClassSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps straight into classSections because the spinner's names
                    // were built from that list in the same order.
                    TakeAdvanceAttendance.fetchSubjects(spnSubject, classSections.get(position).getClass_section_id(), subjects);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        return rootView;
    }

    /** Shows the button when the school has that attendance module; a tap opens that report of the choice. */
    private void openReport(View button, String module, Class<?> screen) {
        // A flag missing from the preferences counts as false and hides the button.
        button.setVisibility(AppUtils.sharedpreferences.getBoolean(module, false) ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no class-sections the spinner has no selection to read, so the tap stops
                // with a message.
                if (classSections.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.please_select_class, Toast.LENGTH_SHORT).show();
                    return;
                }
                ClassSectionName classSection = classSections.get(spnClassSection.getSelectedItemPosition());
                // Month and day carry no leading zeros here, unlike the yyyy-MM-dd form used when
                // taking attendance; the report screens receive this form.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d", Locale.US);
                Intent intent = new Intent(getActivity(), screen)
                        .putExtra("selectedClassId", classSection.getClass_id())
                        .putExtra("classSectionId", classSection.getClass_section_id())
                        .putExtra("selectedClassName", classSection.getClass_name())
                        .putExtra("selectedSectionName", classSection.getSection_name())
                        .putExtra("startDate", format.format(startDate.getTime()))
                        .putExtra("endDate", format.format(endDate.getTime()));
                if (screen == AdvanceAttendanceReportActivity.class) {
                    // The period report also needs a subject; until fetchSubjects fills the
                    // spinner nothing is selected and the tap stops.
                    if (spnSubject.getSelectedItem() == null) {
                        Toast.makeText(getActivity(), R.string.please_select_subject, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ClassSectionInnerResponse subject = (ClassSectionInnerResponse) spnSubject.getSelectedItem();
                    // The subject id is narrowed to int for the extra, so the receiving screen
                    // must read it as an int.
                    intent.putExtra("selectedclassSectionSubjectId", (int) subject.getClassSectionSubjectId())
                            .putExtra("selectedSubjectName", subject.getSubjectName());
                }
                startActivity(intent);
            }
        });
    }
}
