/*
 * Loads the class-section's subjects into a spinner; each selection fetches that subject's
 * students for the date into an expandable list, with one group per student and one child per
 * period. The adapter calls the six click methods, which change each student's presentStatus list
 * in place and refresh the view. Save goes through every student's periods, writes each marked one
 * to the local database as a UserAttendance, then opens AttendanceStatus. The students list and
 * the adapter are shared by these callbacks and always refer to the latest fetch.
 */
package com.peltavio.attendanceModule.advanceAttendance.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendance.ClassSection.ClassSectionInnerResponse;
import com.peltavio.attendanceModule.advanceAttendance.ClassSection.ClassSectionRequest;
import com.peltavio.attendanceModule.advanceAttendance.ClassSection.ClassSectionViewResponse;
import com.peltavio.attendanceModule.advanceAttendance.adapters.AdvanceAttendanceExapandableListAdapter;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceFetchRequest;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceFetchResponse;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceFetchResponse.StudentAttendanceDetail;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceUpload.UserAttendance;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes period attendance of a class-section ("classSectionId", "classSectionName", "date" as
 * yyyy-MM-dd) in one of its subjects: each student's periods of the day, marked one by one or all
 * of a student's at once, kept on the device (then AttendanceStatus uploads them).
 */
public class TakeAdvanceAttendance extends AppCompatActivity implements AdvanceAttendanceExapandableListAdapter.AdvanceAttendanceClickInterface {

    /**
     * Filled by fetchSubjects and indexed by spinner position; the spinner's ArrayAdapter is built
     * over this same list, so the two orders match.
     */
    private final List<ClassSectionInnerResponse> subjects = new ArrayList<>();
    /**
     * Cleared and refilled in place on each fetch; group positions from the adapter index it
     * directly.
     */
    private final List<StudentAttendanceDetail> students = new ArrayList<>();
    /**
     * Made anew for each fetch; the click callbacks come only from it, so it exists whenever they
     * run.
     */
    private AdvanceAttendanceExapandableListAdapter adapter;
    private ExpandableListView elvStudents;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_advance_attendance);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // Kept as given and sent both in the fetch request and in every saved record.
        date = getIntent().getStringExtra("date");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("classSectionName") + " " + date);
        }
        elvStudents = findViewById(R.id.elvStudents);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        Spinner spnSubject = findViewById(R.id.spnSubject);
        spnSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also runs for the first item, which the spinner selects by itself once its
                // adapter is set.
                fetchStudents(subjects.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Started after the listener is in place, so the spinner's automatic first selection
        // triggers fetchStudents.
        fetchSubjects(spnSubject, getIntent().getIntExtra("classSectionId", 0), subjects);
    }

    /** The subjects of the class-section into the list and the spinner, kept by name in the local database for AttendanceStatus. */
    public static void fetchSubjects(Spinner spnSubject, int classSectionId, List<ClassSectionInnerResponse> subjects) {
        // Static; it works only through its arguments and takes its Context from the spinner.
        PeltavioRestClient.getInstance().getApiService().fetchAdvanceAttendanceClassSections(
                new ClassSectionRequest(AppUtils.sharedpreferences.getString("schoolId", ""))).enqueue(new Callback<ClassSectionViewResponse>() {
            @Override
            public void onResponse(Call<ClassSectionViewResponse> call, Response<ClassSectionViewResponse> response) {
                // The toast shows the server's message when a body exists, otherwise the HTTP
                // status message, and the spinner keeps its old adapter.
                if (!response.isSuccessful() || response.body() == null || !response.body().isOk()) {
                    Toast.makeText(spnSubject.getContext(), response.body() == null ? response.message() : response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply covers every class-section of the school; only matching entries are
                // kept, so asking for 12 keeps entries whose classSectionId is 12 and drops the
                // rest.
                subjects.clear();
                for (ClassSectionInnerResponse subject : response.body().getClassSectionInnerResponseArrayList()) {
                    if (subject.getClassSectionId() == classSectionId) subjects.add(subject);
                }
                AppUtils.databaseHandler.saveClassSectionSubjects(subjects);
                ArrayAdapter<ClassSectionInnerResponse> adapter = new ArrayAdapter<>(spnSubject.getContext(), android.R.layout.simple_spinner_item, subjects);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnSubject.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ClassSectionViewResponse> call, Throwable t) {
                Toast.makeText(spnSubject.getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The students with their periods of the day in the subject, and what is marked already. */
    private void fetchStudents(ClassSectionInnerResponse subject) {
        // Asks only for the selected subject, as a one-element list holding its id as text.
        AdvanceAttendanceFetchRequest request = new AdvanceAttendanceFetchRequest(
                Collections.singletonList(String.valueOf(subject.getClassSectionSubjectId())), date,
                AppUtils.sharedpreferences.getString("schoolId", ""), true, new ArrayList<>());
        PeltavioRestClient.getInstance().getApiService().fetchAdvanceAttendance(request).enqueue(new Callback<AdvanceAttendanceFetchResponse>() {
            @Override
            public void onResponse(Call<AdvanceAttendanceFetchResponse> call, Response<AdvanceAttendanceFetchResponse> response) {
                // Cleared before the reply is checked, so a failed or empty answer shows an empty
                // list, not the previous subject's students.
                students.clear();
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    students.addAll(response.body().getResponseObject());
                }
                // A new adapter each time, over the same students list object.
                adapter = new AdvanceAttendanceExapandableListAdapter(TakeAdvanceAttendance.this, students);
                elvStudents.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<AdvanceAttendanceFetchResponse> call, Throwable t) {
                // Unlike a failed reply, a transport failure does not clear students, so the
                // earlier list stays on screen.
                showMessage(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Marks all the student's periods with the status, or clears them when all have it already. */
    private void markStudent(int groupPosition, String status) {
        StudentAttendanceDetail student = students.get(groupPosition);
        // If getAllStatus already equals the status, every period is cleared to ""; otherwise
        // every period is set to it. With getAllStatus "P", a present tap clears them all; with
        // anything else, it sets all to "P".
        String mark = status.equals(student.getAllStatus()) ? "" : status;
        // Entries are set in place, so the list keeps one entry per period.
        for (int i = 0; i < student.getPresentStatus().size(); i++) {
            student.getPresentStatus().set(i, mark);
        }
        adapter.notifyDataSetChanged();
    }

    /** Marks the period with the status, or clears it when it has it already. */
    private void markPeriod(int groupPosition, int childPosition, String status) {
        List<String> statuses = students.get(groupPosition).getPresentStatus();
        // Same toggle for one period: tapping "A" on a period already "A" clears it, while on a
        // "P" or empty period it sets "A".
        statuses.set(childPosition, status.equals(statuses.get(childPosition)) ? "" : status);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onParentPresentClick(int groupPosition) {
        // Group taps mark all of a student's periods and child taps mark one, storing "P", "L" or
        // "A" in presentStatus.
        markStudent(groupPosition, "P");
    }

    @Override
    public void onChildPresentClick(int groupPosition, int childPosition) {
        markPeriod(groupPosition, childPosition, "P");
    }

    @Override
    public void onParentLateClick(int groupPosition) {
        markStudent(groupPosition, "L");
    }

    @Override
    public void onChildLateClick(int groupPosition, int childPosition) {
        markPeriod(groupPosition, childPosition, "L");
    }

    @Override
    public void onParentAbsentClick(int groupPosition) {
        markStudent(groupPosition, "A");
    }

    @Override
    public void onChildAbsentClick(int groupPosition, int childPosition) {
        markPeriod(groupPosition, childPosition, "A");
    }

    /** Keeps every marked period of every student on the device and shows what is kept. */
    private void save() {
        for (StudentAttendanceDetail student : students) {
            // Walks periods and presentStatus by the same index, so both lists must share length
            // and order; empty entries are skipped.
            for (int i = 0; i < student.getPeriods().size(); i++) {
                String status = student.getPresentStatus().get(i);
                if (AppUtils.stringNotEmpty(status)) {
                    AdvanceAttendanceFetchResponse.Period period = student.getPeriods().get(i);
                    // Ids arrive as text and are parsed to long; each record pairs the student,
                    // the student's class-section subject, the date and the period's id and name
                    // with its status.
                    AppUtils.databaseHandler.saveOfflineAdvanceAttendance(new UserAttendance(Long.parseLong(student.getStudentId()),
                            Long.parseLong(student.getStudentClassSectionSubjectId()), date, Long.parseLong(period.getId()), period.getName(), status));
                }
            }
        }
        // Finishing after starting AttendanceStatus keeps this screen off the back stack, so Back
        // from the status list does not reopen the marking.
        startActivity(new Intent(this, AttendanceStatus.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving, so marks made since the last save are not
        // kept.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
