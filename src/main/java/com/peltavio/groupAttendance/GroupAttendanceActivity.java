/*
 * Loads the chosen group's students for one day, lets the user mark their periods, posts the marks
 * back, and fetches a report over a range of dates. onCreate builds the group spinner from the
 * same list that groupId() later indexes, binds three Calendars to the date views, and wires the
 * Submit, Save and Report buttons. The students list is shared: fetchStudents refills it and
 * records loadedDate, the adapter's click callbacks edit its periods in place, and save sends it
 * whole with loadedDate. Network failures and error replies show as short toasts.
 */
package com.peltavio.groupAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.fragments.AttendanceUserFilter;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.groupAttendance.groupAttendanceReport.GroupAttendanceDetailedReportActivity;
import com.peltavio.groupAttendance.groupAttendanceReport.models.response.wrapper.GroupAttendanceReportResponse;
import com.peltavio.groupAttendance.takeGroupAttendance.adapters.GroupAttendanceStudentAdapter;
import com.peltavio.groupAttendance.takeGroupAttendance.models.GroupAttendanceRequest;
import com.peltavio.groupAttendance.takeGroupAttendance.models.GroupAttendanceResponse;
import com.peltavio.groupAttendance.takeGroupAttendance.models.TakeGroupAttendanceRequest;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Group attendance in one of the user's groups (diaries): the group's students on a date (today or
 * before) with their periods, marked present, late or absent period by period or all at once, and
 * uploaded; and the report of the group over a range of dates (GroupAttendanceDetailedReportActivity).
 */
public class GroupAttendanceActivity extends AppCompatActivity implements StudentAdapterListener {

    /**
     * The day to load, and the day to save before anything is loaded; it starts as now.
     */
    private final Calendar date = Calendar.getInstance();
    /**
     * Start of the report range; onCreate moves it to the first day of the current month.
     */
    private final Calendar startDate = Calendar.getInstance();
    /**
     * End of the report range, left at the moment the screen opened.
     */
    private final Calendar endDate = Calendar.getInstance();
    /**
     * Final, and only ever cleared and refilled, never reassigned, so fetches, marks and saves all
     * work on the one list passed to the adapter.
     */
    private final List<GroupAttendanceResponse.ResponseObject> students = new ArrayList<>();
    /**
     * The yyyy-MM-dd day of the last fetch reply; null until a reply arrives, and set even when
     * that reply is an error.
     */
    private String loadedDate;
    private List<Group> groups;
    private Spinner spnGroup;
    private GroupAttendanceStudentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_attendance);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.group_attendance);
        }
        groups = AppUtils.databaseHandler.getDiaryLists(SP.USER_ID());
        List<String> names = new ArrayList<>();
        // Names are added in the order of groups, so spinner position i stands for groups.get(i).
        for (Group group : groups) names.add(group.getGroupName());
        spnGroup = findViewById(R.id.spnGroup);
        spnGroup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // The report range defaults to the first of this month through today.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        // fetchStudents and fetchReport format these same Calendar objects when clicked, so they
        // use whatever the date views hold at that moment.
        AttendanceUserFilter.pickDate(findViewById(R.id.tvDate), date);
        AttendanceUserFilter.pickDate(findViewById(R.id.tvStartDate), startDate);
        AttendanceUserFilter.pickDate(findViewById(R.id.tvEndDate), endDate);
        RecyclerView rvStudents = findViewById(R.id.rvStudents);
        rvStudents.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the context and the StudentAdapterListener, so the row buttons
        // arrive in the onChild and onHeader methods below.
        adapter = new GroupAttendanceStudentAdapter(this, students, this);
        rvStudents.setAdapter(adapter);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchStudents();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchReport();
            }
        });
    }

    /** The chosen group's id, or -1 (with a prompt) when the user has none. */
    private int groupId() {
        // With no groups the spinner is empty and no position can index the list, so -1 comes back
        // first, and each caller stops on a negative id.
        if (groups.isEmpty()) {
            Toast.makeText(this, R.string.please_select_group, Toast.LENGTH_SHORT).show();
            return -1;
        }
        return groups.get(spnGroup.getSelectedItemPosition()).getGroupId();
    }

    /** The students of the group on the date, with all the school's periods. */
    private void fetchStudents() {
        int groupId = groupId();
        if (groupId < 0) return;
        GroupAttendanceRequest request = new GroupAttendanceRequest();
        request.setUserId(String.valueOf(SP.USER_ID()));
        request.setSchoolId(String.valueOf(SP.SCHOOL_ID()));
        request.setAcademicYearId(String.valueOf(SP.ACADEMIC_YEAR_ID()));
        // Formatted before the call, so the reply is tied to the day requested even if the user
        // picks another date while the call runs.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
        request.setDate(day);
        // No periods and an empty hash are sent, so only school, year, user, day and the single
        // group shape the request.
        request.setPeriods(new ArrayList<>());
        request.setGroups(Collections.singletonList(String.valueOf(groupId)));
        request.setHashString("");
        PeltavioRestClient.getInstance().getApiService().fetchGroupAttendance(request).enqueue(new Callback<GroupAttendanceResponse>() {
            @Override
            public void onResponse(Call<GroupAttendanceResponse> call, Response<GroupAttendanceResponse> response) {
                // Cleared on every reply, success or not, so an error leaves an empty list under
                // the new day instead of the old day's students.
                students.clear();
                loadedDate = day;
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    students.addAll(response.body().getResponseObject());
                } else {
                    // With no parsed body, as on a non-2xx reply, response.message() gives the
                    // HTTP reason phrase; otherwise the server's own message is shown.
                    showMessage(response.body() == null ? response.message() : response.body().getMessage());
                }
                // A full refresh, because the list may have changed size.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GroupAttendanceResponse> call, Throwable t) {
                // The list and loadedDate stay as they were, so marks already made can still be
                // saved.
                showMessage(getString(R.string.something_went_wrong));
            }
        });
    }

    private void save() {
        // Marks go out under loadedDate, the day they were loaded for, so moving the picker after
        // a fetch does not move them; before any reply the picker's day is used and students is
        // still empty.
        TakeGroupAttendanceRequest request = new TakeGroupAttendanceRequest(String.valueOf(SP.SCHOOL_ID()), String.valueOf(SP.ACADEMIC_YEAR_ID()),
                String.valueOf(SP.USER_ID()), loadedDate != null ? loadedDate : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime()), students);
        PeltavioRestClient.getInstance().getApiService().takeGroupAttendance(request).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The server's message is shown for success and error alike; save never changes
                // the list.
                showMessage(response.body() == null ? response.message() : response.body().getMessage());
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                showMessage(getString(R.string.something_went_wrong));
            }
        });
    }

    /** The group's report over the dates, shown in GroupAttendanceDetailedReportActivity. */
    private void fetchReport() {
        int groupId = groupId();
        if (groupId < 0) return;
        // The report takes dd-MM-yyyy, unlike the yyyy-MM-dd used to load the day.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Formatted once and used twice, as query values and as extras, so the report screen shows
        // exactly the range that was requested.
        String fromDate = format.format(startDate.getTime()), toDate = format.format(endDate.getTime());
        PeltavioRestClient.getInstance().getApiService().fetchGroupAttendanceReport(SP.SCHOOL_ID(), groupId, fromDate, toDate)
                .enqueue(new Callback<GroupAttendanceReportResponse>() {
                    @Override
                    public void onResponse(Call<GroupAttendanceReportResponse> call, Response<GroupAttendanceReportResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            // The report object travels as an extra, so putExtra only accepts it
                            // as a Serializable or Parcelable.
                            startActivity(new Intent(GroupAttendanceActivity.this, GroupAttendanceDetailedReportActivity.class)
                                    .putExtra("groupAttendanceReportData", response.body().getResponseObject())
                                    .putExtra("fromDate", fromDate).putExtra("toDate", toDate));
                        } else {
                            showMessage(response.body() == null ? response.message() : response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupAttendanceReportResponse> call, Throwable t) {
                        showMessage(getString(R.string.something_went_wrong));
                    }
                });
    }

    /**
     * Called from Retrofit callbacks, which on Android run on the main thread, so a Toast can be
     * shown here.
     */
    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Marks the student's period (in each of the student's groups) with the status. */
    private void markPeriod(int student, int period, String status) {
        // The period is found by its pId in the student's first group, because the same period can
        // appear under each of the student's groups; that pId is then marked in every group.
        String periodId = students.get(student).getGroups().get(0).getPeriods().get(period).getpId();
        for (GroupAttendanceResponse.Group group : students.get(student).getGroups()) {
            for (GroupAttendanceResponse.Period p : group.getPeriods()) {
                if (p.getpId().equals(periodId)) p.setAttendance(status);
            }
        }
        // presentStatus takes the status only when every period of the first group now holds it,
        // and is empty otherwise. For example, with periods P, P, A, marking the third 'P' gives
        // 'P'; with P, P, P, marking the second 'A' gives ''.
        String common = status;
        for (GroupAttendanceResponse.Period p : students.get(student).getGroups().get(0).getPeriods()) {
            if (!p.getAttendance().equals(status)) common = "";
        }
        students.get(student).setPresentStatus(common);
        // Only this student's row is redrawn.
        adapter.notifyItemChanged(student);
    }

    /** Marks all the student's periods with the status. */
    private void markStudent(int student, String status) {
        // Every period in every group gets the status, so presentStatus can be set directly
        // without the check that markPeriod makes.
        for (GroupAttendanceResponse.Group group : students.get(student).getGroups()) {
            for (GroupAttendanceResponse.Period p : group.getPeriods()) p.setAttendance(status);
        }
        students.get(student).setPresentStatus(status);
        adapter.notifyItemChanged(student);
    }

    /**
     * groupPosition is the student's index in students, and childPosition is the period's index in
     * that student's first group, which is how markPeriod reads them.
     */
    @Override
    public void onChildPresentClick(int groupPosition, int childPosition) {
        markPeriod(groupPosition, childPosition, "P");
    }

    @Override
    public void onChildLateClick(int groupPosition, int childPosition) {
        markPeriod(groupPosition, childPosition, "L");
    }

    @Override
    public void onChildAbsentClick(int groupPosition, int childPosition) {
        markPeriod(groupPosition, childPosition, "A");
    }

    /**
     * A header click marks the whole student; 'P', 'L' and 'A' are the codes stored on the periods
     * and in presentStatus.
     */
    @Override
    public void onHeaderPresentClicked(int groupPosition) {
        markStudent(groupPosition, "P");
    }

    @Override
    public void onHeaderLateClicked(int groupPosition) {
        markStudent(groupPosition, "L");
    }

    @Override
    public void onHeaderAbsentClicked(int groupPosition) {
        markStudent(groupPosition, "A");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
