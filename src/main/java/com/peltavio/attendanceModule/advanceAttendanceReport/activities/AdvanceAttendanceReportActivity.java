/*
 * Shows a class section's per-student attendance report for a date range, fetched on a background
 * thread and listed in a RecyclerView with search, select-all and alternating sort. onCreate wires
 * the views, then reads class, section, subject and dates from the intent extras into an
 * AdvanceAttendanceReport query, and then starts loading. The fetched list is shared by the
 * adapter callbacks, the sort routines and the select-all handler; each of these changes it in
 * place and then notifies the adapter. Tapping a row opens a per-student dashboard, while icon
 * taps and long presses toggle selection, which drives the reminder button and the select-all
 * marker.
 */
package com.peltavio.attendanceModule.advanceAttendanceReport.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendanceReport.adapters.AdvanceAttendanceReportAdapter;
import com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core.AdvanceAttendanceReport;
import com.peltavio.attendanceModule.advanceAttendanceReport.server.ApiCallLegacy;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.activitys.AttendanceReportDashBoardActivity;
import com.peltavio.attendanceModule.normalAttendance.serverss.JSONParser;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdvanceAttendanceReportActivity extends AppCompatActivity implements View.OnClickListener, AdvanceAttendanceReportAdapter.NormalAttendanceReportAdapterListener {
    private static final int SORT_BY_NAME = 0;
    private static final int SORT_BY_ROLL_NUMBER = 1;
    /**
     * Static, so the next sort mode is shared by every instance and survives the activity being
     * recreated; 0 means the next tap sorts by name, 1 by roll number.
     */
    private static int sortBy = SORT_BY_NAME;
    private RecyclerView rvStudentList;
    private Button btnSendReminder;
    private MaterialSearchView searchView;
    private TextView cbSelecteAll;
    private TextView tvNoAttendance;
    private TextView tvSort;
    private Toolbar toolbar;
    private TextView tvClassSection;
    AdvanceAttendanceReportAdapter normalAttendanceReportAdapter;
    /**
     * Assigned on the loader's background thread and then read on the UI thread; it stays null
     * until the first fetch finishes.
     */
    List<AdvanceAttendanceReport> normalAttendanceReportList;
    private int classId;
    private int classSectionId;
    private String startDate;
    private String endDate;
    private int classSectionSubjectId;
    private String jsonData = null;
    /**
     * Query for the report fetch; it is built only when the intent carries extras and is otherwise
     * left null.
     */
    private AdvanceAttendanceReport studentAttendance = null;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_attendance_report);
        AppUtils.showSystemBar(AdvanceAttendanceReportActivity.this, findViewById(R.id.llMain));
        // initViews must run before setData, because setData installs the toolbar found here as
        // the action bar.
        initViews();
        setData();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getInt("selectedClassId");
            classSectionId = bundle.getInt("classSectionId");
            classSectionSubjectId = bundle.getInt("selectedclassSectionSubjectId");
            String className = bundle.getString("selectedClassName");
            String sectionName = bundle.getString("selectedSectionName");
            String subjectName = bundle.getString("selectedSubjectName");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
            tvClassSection.setText(String.format("%s %s-%s", className, sectionName, subjectName));
            // Ids are converted to strings for the query; a missing int extra reads as 0.
            studentAttendance = new AdvanceAttendanceReport(String.valueOf(classId), String.valueOf(classSectionId), String.valueOf(classSectionSubjectId), startDate, endDate);
        }
        loadStudentListView();
        performOnClickEvents();
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        // The shared static analytics instance is set before the send call that takes it as an
        // argument.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(AdvanceAttendanceReportActivity.this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, AdvanceAttendanceReportActivity.this, "AdvanceAttendanceReportActivity", "ScreenView");
    }

    /**
     * Switches between the empty-state text and the list. The adapter and the search listener are
     * created only when the list has rows, so search filtering has nothing to act on for an empty
     * report.
     */
    private void populateReportList() {
        if (normalAttendanceReportList == null || normalAttendanceReportList.size() == 0) {
            tvNoAttendance.setVisibility(View.VISIBLE);
            rvStudentList.setVisibility(View.GONE);
        } else {
            tvNoAttendance.setVisibility(View.GONE);
            rvStudentList.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvStudentList.setLayoutManager(mLayoutManager);
            rvStudentList.setItemAnimator(new DefaultItemAnimator());
            normalAttendanceReportAdapter = new AdvanceAttendanceReportAdapter(this, normalAttendanceReportList, this);
            rvStudentList.setAdapter(normalAttendanceReportAdapter);
            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    Snackbar.make(findViewById(R.id.container), App.getContext().getResources().getString(R.string.query) + ": " + query, Snackbar.LENGTH_LONG).show();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke narrows the adapter's rows through its filter; submitting
                    // only shows the query in a snackbar.
                    normalAttendanceReportAdapter.filter(newText);
                    return false;
                }
            });
        }
    }

    private void setData() {
        setSupportActionBar(toolbar);
        // Show a black back arrow in the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        // searchView is assigned here, before onCreateOptionsMenu binds it to the menu's search
        // item.
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
    }

    private void performOnClickEvents() {
        btnSendReminder.setOnClickListener(this);
        cbSelecteAll.setOnClickListener(this);
        tvSort.setOnClickListener(this);
    }

    private void initViews() {
        rvStudentList = (RecyclerView) findViewById(R.id.rvStudentList);
        btnSendReminder = (Button) findViewById(R.id.btnSendReminder);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cbSelecteAll = findViewById(R.id.cbSelecteAll);
        tvNoAttendance = findViewById(R.id.tvNoAttendance);
        tvSort = findViewById(R.id.tvSort);
        tvClassSection = findViewById(R.id.tvClassSection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_diary_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the action-bar search item so that tapping it opens the MaterialSearchView
        // configured in setData.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button closes this screen.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                finish();
                break;
            }
            default: {
                // Items other than Home fall through to the framework's default handling.
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the select-all marker, then applies the new state to every row: all rows are
            // selected with the reminder button visible, or all are cleared with it invisible.
            // When the list is null or empty, only the marker and the button's GONE/VISIBLE state
            // change.
            case R.id.cbSelecteAll: {
                if (cbSelecteAll.isSelected()) {
                    cbSelecteAll.setSelected(false);
                    btnSendReminder.setVisibility(View.GONE);
                } else {
                    cbSelecteAll.setSelected(true);
                    btnSendReminder.setVisibility(View.VISIBLE);
                }
                if (normalAttendanceReportList != null) {
                    for (int i = 0; i < normalAttendanceReportList.size(); i++) {
                        if (cbSelecteAll.isSelected()) {
                            normalAttendanceReportList.get(i).setSelected(true);
                            checkIfAnyRowIsSelected();
                            btnSendReminder.setVisibility(View.VISIBLE);
                        } else {
                            normalAttendanceReportList.get(i).setSelected(false);
                            btnSendReminder.setVisibility(View.INVISIBLE);
                        }
                        //Update the list
                        normalAttendanceReportAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            // Each tap sorts by the current mode and then flips the mode, so taps alternate
            // between name and roll number.
            case R.id.tvSort: {
                sortStudentReportList();
                break;
            }
        }
    }


    @Override
    public void onIconClick(int position) {
        AdvanceAttendanceReport normalAttendanceReportObj = normalAttendanceReportList.get(position);
        if (normalAttendanceReportObj.isSelected()) {
            normalAttendanceReportObj.setSelected(false);
        } else {
            normalAttendanceReportObj.setSelected(true);
        }
        showHideReminderButton();
        markUnmarkCheckAllButton();
        //Update the list
        normalAttendanceReportAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRowClicked(int position) {
        AdvanceAttendanceReport normalAttendanceReportObj = normalAttendanceReportList.get(position);
        actionWhenRowClicked(normalAttendanceReportObj);
    }

    @Override
    public void onRowLongClicked(int position) {
        AdvanceAttendanceReport normalAttendanceReportObj = normalAttendanceReportList.get(position);
        if (normalAttendanceReportObj.isSelected()) {
            normalAttendanceReportObj.setSelected(false);
        } else {
            normalAttendanceReportObj.setSelected(true);
        }
        showHideReminderButton();
        markUnmarkCheckAllButton();
        //Update the list
        normalAttendanceReportAdapter.notifyItemChanged(position);
    }

    private void actionWhenRowClicked(AdvanceAttendanceReport normalAttendanceReportObj) {
        Intent intent = new Intent(this, AttendanceReportDashBoardActivity.class);
        // The student id is parsed as a long, so a non-numeric id throws NumberFormatException
        // here.
        intent.putExtra("studentId", Long.parseLong(normalAttendanceReportObj.getStudentID()));
        intent.putExtra("classId", classId);
        intent.putExtra("classSectionId", classSectionId);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        // Marks the launch as coming from the period-level report so the dashboard can tell it
        // apart from other callers.
        intent.putExtra("fromPeriodLevelAttendance", true);
        startActivity(intent);
    }

    /**
     * Keeps the select-all marker in step with the rows; with an empty list, checkIfAllAreSelected
     * returns true, so the marker is set.
     */
    private void markUnmarkCheckAllButton() {
        if (checkIfAllAreSelected()) {
            cbSelecteAll.setSelected(true);
        } else {
            cbSelecteAll.setSelected(false);
        }
    }

    /**
     * Stops at the first selected row; false for an empty list.
     */
    private boolean checkIfAnyRowIsSelected() {
        for (int i = 0; i < normalAttendanceReportList.size(); i++) {
            if (normalAttendanceReportList.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first unselected row; true for an empty list.
     */
    private boolean checkIfAllAreSelected() {
        for (int i = 0; i < normalAttendanceReportList.size(); i++) {
            if (!normalAttendanceReportList.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The button is made INVISIBLE rather than GONE, so it keeps its layout space when hidden.
     */
    private void showHideReminderButton() {
        if (checkIfAnyRowIsSelected()) {
            btnSendReminder.setVisibility(View.VISIBLE);
        } else {
            btnSendReminder.setVisibility(View.INVISIBLE);
        }
    }

    private void sortStudentReportList() {
        switch (sortBy) {
            case SORT_BY_NAME: {
                sortStudentsByName();
                break;
            }
            case SORT_BY_ROLL_NUMBER: {
                sortStudentsByRollNumber();
                break;
            }
        }
        // Flips between 0 and 1: 0 becomes 1 and 1 becomes 0.
        sortBy = 1 - sortBy;
    }

    private void sortStudentsByRollNumber() {
        if (normalAttendanceReportList != null && normalAttendanceReportList.size() > 0) {
            // Orders rows by the numeric part of the roll number, in ascending order. rhs is read
            // into student1 and lhs into student2, and the result is student2 - student1, that is
            // lhs minus rhs. Blank roll numbers count as 0, and non-digit characters are stripped,
            // so "12B" becomes 12 and "3" stays 3; comparing "12B" with "3" returns 9, which puts
            // "12B" after "3".
            Comparator<AdvanceAttendanceReport> sortRollNumberComparator = new Comparator<AdvanceAttendanceReport>() {
                @Override
                public int compare(AdvanceAttendanceReport lhs, AdvanceAttendanceReport rhs) {

                    String student1 = rhs.getClassRollNo();
                    String student2 = lhs.getClassRollNo();
                    student1 = AppUtils.stringNotEmpty(student1) ? student1 : "0";
                    student2 = AppUtils.stringNotEmpty(student2) ? student2 : "0";

                    if (!student1.matches("[0-9]+")) {
                        student1 = student1.replaceAll("[^0-9]", "");
                        if (student1.isEmpty()) {
                            student1 = "0";
                        }
                    }
                    if (!student2.matches("[0-9]+")) {
                        student2 = student2.replaceAll("[^0-9]", "");
                        if (student2.isEmpty()) {
                            student2 = "0";
                        }
                    }

                    Double studentRollNo1 = Double.parseDouble(student1);
                    Double studentRollNo2 = Double.parseDouble(student2);

                    // Values too large for an int are replaced by a value near Integer.MAX_VALUE.
                    // Because every value is non-negative and at most Integer.MAX_VALUE, the
                    // subtraction on the return line cannot overflow.
                    int student1_RollNo = studentRollNo1 > Integer.MAX_VALUE ? (int) (Integer.MAX_VALUE - Math.random()) : studentRollNo1.intValue();
                    int student2_RollNo = studentRollNo2 > Integer.MAX_VALUE ? (int) (Integer.MAX_VALUE - Math.random()) : studentRollNo2.intValue();

                    return student2_RollNo - student1_RollNo;
                }
            };

            // The sort is in place on the list the adapter holds, so notifyDataSetChanged is
            // enough to show the new order.
            Collections.sort(normalAttendanceReportList, sortRollNumberComparator);

            rvStudentList.startLayoutAnimation();
            normalAttendanceReportAdapter.notifyDataSetChanged();
        }
    }

    private void sortStudentsByName() {
        // The guard checks the adapter rather than the list, since the adapter exists only when
        // populateReportList found rows.
        if (normalAttendanceReportAdapter != null && normalAttendanceReportAdapter.getItemCount() > 0) {
            Comparator<AdvanceAttendanceReport> sortNameComparator = new Comparator<AdvanceAttendanceReport>() {
                @Override
                public int compare(AdvanceAttendanceReport lhs, AdvanceAttendanceReport rhs) {
                    String StudentName1 = lhs.getName();
                    String StudentName2 = rhs.getName();
                    // The comparison ignores case, so "anu" and "Anu" compare as equal and keep
                    // their order in the stable sort.
                    return StudentName1.compareToIgnoreCase(StudentName2);
                }
            };
            Collections.sort(normalAttendanceReportList, sortNameComparator);
            rvStudentList.startLayoutAnimation();
            normalAttendanceReportAdapter.notifyDataSetChanged();
        }
    }

    private void loadStudentListView() {
        // Without a network connection, nothing is fetched and the view is left as it is.
        if (AppUtils.isNetworkAvailable(this)) {

            AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.fetching_reports), this, false);

            // The fetch and the parse run off the UI thread. The result is stored in the shared
            // list field, and the view update and indicator dismissal are posted back through
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String reportJson = ApiCallLegacy.getClassAttedanceReport(studentAttendance);
                        normalAttendanceReportList = JSONParser.parseAdvanceClassSectionStudentsReport(reportJson);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                populateReportList();
                                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.reports_fetched), AdvanceAttendanceReportActivity.this, true);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any failure, the stack trace is printed and the indicator is
                        // dismissed with the fetch-error message; populateReportList is not called
                        // again from here.
                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.error_fetching_reports), AdvanceAttendanceReportActivity.this, false);
                    }
                }
            }).start();
            // Runs right after the thread starts, before the fetch has normally finished, so the
            // list is usually still null and the empty-state text shows until the posted update
            // replaces it.
            populateReportList();
        }
    }

}
