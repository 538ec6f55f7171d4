/*
 * Shows an attendance report for one class section over a date range and lets the user select
 * students and send them a reminder. onCreate reads the class, section and dates from the intent
 * extras and starts CallNormalAttendanceListApi with this activity as the callback view. On
 * success the list is kept in normalAttendanceReportList, which the adapter callbacks, the
 * select-all handler, both sorts and the reminder request all read or change in place, calling the
 * adapter's notify methods afterwards. Selection is stored on each report item, and the select-all
 * box and the reminder button visibility are derived from it. Each tap on sort switches between
 * name order and roll-number order.
 */
package com.peltavio.attendanceModule.normalAttendanceReport.activities;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.activitys.AttendanceReportDashBoardActivity;
import com.peltavio.attendanceModule.normalAttendance.model.request.SendReminderRequest;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.attendanceModule.normalAttendanceReport.adapters.NormalAttendanceReportAdapter;
import com.peltavio.attendanceModule.normalAttendanceReport.model.response.core.NormalAttendanceReport;
import com.peltavio.attendanceModule.normalAttendanceReport.server.CallNormalAttendanceListApi;
import com.peltavio.attendanceModule.normalAttendanceReport.viewInterfaces.NormalAttendanceListView;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NormalAttendanceReportActivity extends AppCompatActivity
        implements View.OnClickListener, NormalAttendanceListView, NormalAttendanceReportAdapter.NormalAttendanceReportAdapterListener {
    /**
     * This is null until a fetch succeeds. Row positions from the adapter callbacks are used as
     * indexes into this list.
     */
    List<NormalAttendanceReport> normalAttendanceReportList;
    private RecyclerView rvStudentList;
    private Toolbar toolbar;
    NormalAttendanceReportAdapter normalAttendanceReportAdapter;
    private MaterialSearchView searchView;
    private Button btnSendReminder;
    private TextView cbSelecteAll, tvNoAttendance, tvSort, tvClassSection;

    private static final int SORT_BY_NAME = 0;
    private static final int SORT_BY_ROLL_NUMBER = 1;


    /**
     * Being static, sortBy is shared by every instance of this activity and keeps its value after
     * the screen closes, so reopening the screen continues the toggle where it stopped.
     */
    private static int sortBy = SORT_BY_NAME;
    /**
     * Bundle
     */
    Bundle bundle;


    /**
     * Both come from the intent extras and are 0 when an extra is missing, because that is
     * Bundle.getInt's default.
     */
    private int classId, classSectionId;

    /**
     * json data
     */
    private String jsonData,startDate,endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        jsonData = null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_attendance_report);

        AppUtils.showSystemBar(NormalAttendanceReportActivity.this, findViewById(R.id.llMain));

        // initViews must run first, because setData passes the toolbar field to
        // setSupportActionBar and the click setup and extras handling use the views it finds.
        initViews();
        setData();
        bundle = getIntent().getExtras();

        if (bundle != null) {
            classId = bundle.getInt("selectedClassId");
            classSectionId = bundle.getInt("classSectionId");
            String className = bundle.getString("selectedClassName");
            String sectionName = bundle.getString("selectedSectionName");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
            // A missing class or section name is printed as "null", because getString returns null
            // and %s formats it that way.
            tvClassSection.setText(String.format("%s %s", className, sectionName));
        }
        performOnClickEvents();

        // The list request is sent only when the stored school id is not 0. The academic year
        // comes from the same preferences.
        if (Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")) != 0)
            CallNormalAttendanceListApi.handleNormalAttendanceListRequest(Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")),
                    Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "")), classId, classSectionId, startDate, endDate, this);

        logEventToFirebase();
    }

    private void logEventToFirebase() {
        // This sets the shared static analytics field in FirebaseEvent before logging the screen
        // view.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, "NormalAttendanceReportActivity", "ScreenView");
    }

    /**
     * Set up toolbar and search view
     */
    private void setData() {
        // set toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            // Tints the back arrow black with SRC_ATOP, so only the arrow's opaque pixels change
            // colour.
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        // Voice input is turned off on the search view.
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);

    }

    /**
     * method to set click listeners on views
     */
    private void performOnClickEvents() {
        btnSendReminder.setOnClickListener(this);
        cbSelecteAll.setOnClickListener(this);
        tvSort.setOnClickListener(this);
    }

    /**
     * Method to init all views
     */

    private void initViews() {
        rvStudentList = (RecyclerView) findViewById(R.id.rvStudentList);
        btnSendReminder = (Button) findViewById(R.id.btnSendReminder);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cbSelecteAll = (TextView) findViewById(R.id.cbSelecteAll);
        cbSelecteAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.custom_check_box, 0);
        tvNoAttendance = (TextView) findViewById(R.id.tvNoAttendance);
        tvSort = (TextView) findViewById(R.id.tvSort);
        tvSort.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sort, 0);
        tvClassSection = (TextView) findViewById(R.id.tvClassSection);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_diary_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the toolbar's search item to searchView, which the search listener set after a
        // successful fetch then serves.
        searchView.setMenuItem(item);
        return true;
    }

    // determines which menu item of toolbar is clicked
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendReminder:
                sendReminderToSelectedStudents();
                break;
            // The select-all TextView uses its selected state as a check state, and the
            // custom_check_box drawable shows that state. A tap flips it and then applies the new
            // state to every row.
            case R.id.cbSelecteAll:
                if (cbSelecteAll.isSelected()) {
                    cbSelecteAll.setSelected(false);
                    btnSendReminder.setVisibility(View.GONE);
                } else {
                    cbSelecteAll.setSelected(true);
                    btnSendReminder.setVisibility(View.VISIBLE);
                }

                // With a non-empty list, the visibility set inside the loop is what lasts: VISIBLE
                // when selecting all and INVISIBLE when clearing. With no list, the button stays
                // as set just above, VISIBLE or GONE.
                if (normalAttendanceReportList != null && normalAttendanceReportList.size() > 0) {
                    for (int i = 0; i < normalAttendanceReportList.size(); i++) {
                        if (cbSelecteAll.isSelected()) {
                            normalAttendanceReportList.get(i).setSelected(true);
                            checkIfAnyRowIsSelected();
                            btnSendReminder.setVisibility(View.VISIBLE);
                        } else {
                            normalAttendanceReportList.get(i).setSelected(false);
                            btnSendReminder.setVisibility(View.INVISIBLE);
                        }
                        normalAttendanceReportAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case R.id.tvSort:
                sortStudentReportList();
                break;

        }
    }

    /**
     * Builds one reminder entry for each selected row, giving the user id, an attendance
     * percentage and the period text "startDate-endDate".
     */
    private void sendReminderToSelectedStudents() {
        SendReminderRequest sendReminderRequest = new SendReminderRequest();
        List<SendReminderRequest.Student> studentsList = new ArrayList<>();
        double percentage;
        for (NormalAttendanceReport normalAttendanceReport : normalAttendanceReportList) {
            if (normalAttendanceReport.isSelected()) {
                // Late days count as attended, and the division is integer division done before
                // the value is stored as a double. With present 18, late 2 and absent 5, the
                // result is (20*100)/25 = 80. With present 1, late 0 and absent 2, it is 100/3 =
                // 33, stored as 33.0. A total of 0 gives 0. The day counts are strings and are
                // parsed with Integer.parseInt.
                percentage = (Integer.parseInt(normalAttendanceReport.getPresentDays()) + Integer.parseInt(normalAttendanceReport.getLateDays()) + Integer.parseInt(normalAttendanceReport.getAbsentDays())) > 0 ?
                        ((Integer.parseInt(normalAttendanceReport.getPresentDays()) + Integer.parseInt(normalAttendanceReport.getLateDays())) * 100) / (Integer.parseInt(normalAttendanceReport.getPresentDays()) + Integer.parseInt(normalAttendanceReport.getLateDays()) + Integer.parseInt(normalAttendanceReport.getAbsentDays())) : 0;
                studentsList.add(new SendReminderRequest.Student(normalAttendanceReport.getUserId(), percentage, startDate + "-" + endDate));
            }

        }
        // The school id is read from the same preferences onCreate uses.
        sendReminderRequest.setSchoolId(Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")));
        sendReminderRequest.setStudentDetails(studentsList);

        Call<DefaultResponse> callSendReminder = PeltavioRestClient.getInstance().getApiService().sendReminder(sendReminderRequest);

        callSendReminder.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {

                // A non-2xx status shows the generic error toast, and the selection is kept.
                if (response.isSuccessful()) {
                    // A successful HTTP reply with ok false shows the server message and leaves the
                    // selection intact.
                    if (response.body().isOk()) {

                        Toast.makeText(NormalAttendanceReportActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Only a reply with ok true clears the selection, so the user can send
                        // again after a failure without selecting rows again.
                        unSelectAllStudents();
                    } else {
                        Toast.makeText(NormalAttendanceReportActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NormalAttendanceReportActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(NormalAttendanceReportActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Unchecks select-all, clears every row and hides the button with GONE.
     */
    private void unSelectAllStudents() {
        btnSendReminder.setVisibility(View.GONE);
        cbSelecteAll.setSelected(false);
        for (NormalAttendanceReport normalAttendanceReport : normalAttendanceReportList) {
            normalAttendanceReport.setSelected(false);
        }
        normalAttendanceReportAdapter.notifyDataSetChanged();
    }


    /**
     * The list is stored even when it is null. The adapter and the search listener are created
     * only for a non-empty list, so after an empty result normalAttendanceReportAdapter is still
     * null, or still the one from an earlier fetch.
     */
    @Override
    public void onFetchNormalAttendanceListSuccess(List<NormalAttendanceReport> normalAttendanceReportList) {
        this.normalAttendanceReportList = normalAttendanceReportList;
        if (normalAttendanceReportList == null || normalAttendanceReportList.size() == 0) {
            tvNoAttendance.setVisibility(View.VISIBLE);
            rvStudentList.setVisibility(View.GONE);
        } else {
            tvNoAttendance.setVisibility(View.GONE);
            rvStudentList.setVisibility(View.VISIBLE);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(NormalAttendanceReportActivity.this);
            rvStudentList.setLayoutManager(layoutManager);
            rvStudentList.setItemAnimator(new DefaultItemAnimator());
            normalAttendanceReportAdapter = new NormalAttendanceReportAdapter(this, this.normalAttendanceReportList, this);
            rvStudentList.setAdapter(normalAttendanceReportAdapter);
            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    // Each keystroke filters the adapter. Returning false leaves the event to the
                    // search view's default handling.
                    normalAttendanceReportAdapter.filter(query);
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Submitting the query is consumed with no further action, because filtering
                    // already happened while typing.
                    return true;
                }


            });
        }

    }

    @Override
    public void onFetchNormalAttendanceListFailure(String message) {
        // A null server message falls back to the generic localized error string.
        Toast.makeText(NormalAttendanceReportActivity.this, message != null ? message : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIconClick(int position) {
        // Flips this row's selection. The button then shows if any row is selected, and select-all
        // is checked only when every row is. For example, with three rows, selecting two shows the
        // button with select-all unchecked, and selecting the third checks it.
        NormalAttendanceReport normalAttendanceReport = normalAttendanceReportList.get(position);

        if (normalAttendanceReport.isSelected()) {
            normalAttendanceReport.setSelected(false);
        } else {
            normalAttendanceReport.setSelected(true);
        }

        showHideReminderButton();
        markUnmarkCheckAllButton();

        // Only this row is redrawn, not the whole list.
        normalAttendanceReportAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRowClicked(int position) {
        NormalAttendanceReport normalAttendanceReport = normalAttendanceReportList.get(position);

        // Opens the per-student report dashboard with the same class, section and date range. The
        // student id is stored as a long extra, so the receiving screen must read it as a long.
        Intent reportDashboardIntent= new Intent(this, AttendanceReportDashBoardActivity.class);
        reportDashboardIntent.putExtra("studentId", (long) normalAttendanceReport.getUserId());
        reportDashboardIntent.putExtra("classId",classId);
        reportDashboardIntent.putExtra("classSectionId",classSectionId);
        reportDashboardIntent.putExtra("startDate",startDate);
        reportDashboardIntent.putExtra("endDate",endDate);
        startActivity(reportDashboardIntent);
    }

    @Override
    public void onRowLongClicked(int position) {
        // A long press makes the same selection toggle as a tap on the row's icon.
        NormalAttendanceReport normalAttendanceReport = normalAttendanceReportList.get(position);

        if (normalAttendanceReport.isSelected()) {
            normalAttendanceReport.setSelected(false);
        } else {
            normalAttendanceReport.setSelected(true);
        }

        showHideReminderButton();
        markUnmarkCheckAllButton();

        normalAttendanceReportAdapter.notifyItemChanged(position);
    }

    private void markUnmarkCheckAllButton() {
        if (checkIfAllAreSelected()) {
            cbSelecteAll.setSelected(true);
        } else {
            cbSelecteAll.setSelected(false);
        }
    }


    /**
     * Returns false for an empty list.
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
     * Returns true for an empty list, since no row is unselected.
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
     * INVISIBLE hides the button but keeps its space in the layout, unlike the GONE used
     * elsewhere.
     */
    private void showHideReminderButton() {
        if (checkIfAnyRowIsSelected())
            btnSendReminder.setVisibility(View.VISIBLE);
        else
            btnSendReminder.setVisibility(View.INVISIBLE);
    }


    /**
     * Sort Attendance list based on Student Roll Number or Student Name
     */
    private void sortStudentReportList() {
        // sortBy names the order to apply on this tap, not the order the list is in now. Because
        // it starts at SORT_BY_NAME, the first tap sorts by name, the second by roll number, and
        // so on.
        switch (sortBy) {
            // If it sorted by name currently, then sort it by roll number & vice versa
            case SORT_BY_NAME:
                sortStudentsByName();
                break;
            case SORT_BY_ROLL_NUMBER:
                sortStudentsByRollNumber();
                break;
        }
        // Toggle sorting
        sortBy = 1 - sortBy;
    }

    /**
     * Sorting Attendance list on basis of Student Roll Number
     */
    private void sortStudentsByRollNumber() {
        // This guard checks the list, while the name sort checks the adapter instead.
        if (normalAttendanceReportList != null && normalAttendanceReportList.size() > 0) {
            Comparator<NormalAttendanceReport> academicAttendanceStudentReportComparator = new Comparator<NormalAttendanceReport>() {

                @Override
                public int compare(NormalAttendanceReport lhs, NormalAttendanceReport rhs) {
                    // lhs and rhs are read in swapped order and the return value is i2 - i1, which
                    // together give lhs minus rhs, so the sort is ascending by roll number.
                    String classRollNo1 = rhs.getClassRollNo();
                    String classRollNo2 = lhs.getClassRollNo();

                    classRollNo1 = AppUtils.stringNotEmpty(classRollNo1) ? classRollNo1 : "0";
                    classRollNo2 = AppUtils.stringNotEmpty(classRollNo2) ? classRollNo2 : "0";

                    // Purely alphabetic values count as 0;
                    // anything else keeps only its digits, so "12A" compares as 12.
                    if (!(classRollNo1.matches("[a-zA-Z]+"))) {
                        // Only digits are kept, so "3-1" becomes 31, "A1" becomes 1, and "12A"
                        // becomes 12.
                        classRollNo1 = classRollNo1.replaceAll("[^0-9]", "");
                        classRollNo1 = classRollNo1.isEmpty() ? "0" : classRollNo1;
                    } else {
                        classRollNo1 = "0";
                    }
                    if (!(classRollNo2.matches("[a-zA-Z]+"))) {
                        classRollNo2 = classRollNo2.replaceAll("[^0-9]", "");
                        classRollNo2 = classRollNo2.isEmpty() ? "0" : classRollNo2;
                    } else {
                        classRollNo2 = "0";
                    }
                    // The value is parsed as a double so that digit strings too long for int still
                    // parse. A value above Integer.MAX_VALUE is held at or just below it before
                    // the int cast.
                    double d1 = Double.parseDouble(classRollNo1);
                    double i1 = (int) (d1 > Integer.MAX_VALUE ? Integer.MAX_VALUE - Math.random() : d1);

                    double d2 = Double.parseDouble(classRollNo2);
                    double i2 = (int) (d2 > Integer.MAX_VALUE ? Integer.MAX_VALUE - Math.random() : d2);

                    return (int) i2 - (int) i1;
                }

            };

            // Collections.sort is stable, so rows with equal roll numbers, such as every
            // all-letter roll number counted as 0, keep their previous order, for example the name
            // order from the last tap.
            Collections.sort(normalAttendanceReportList, academicAttendanceStudentReportComparator);
            // Replays the RecyclerView's layout animation so the new order is animated in.
            rvStudentList.startLayoutAnimation();
            normalAttendanceReportAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sorting Attendance list on basis of Student Name
     */
    private void sortStudentsByName() {
        // Names are compared ignoring case, so "alice" sorts before "Bob".
        if (normalAttendanceReportAdapter != null && normalAttendanceReportAdapter.getItemCount() > 0) {
            Comparator<NormalAttendanceReport> academicAttendanceStudentReportComparator = new Comparator<NormalAttendanceReport>() {

                @Override
                public int compare(NormalAttendanceReport lhs, NormalAttendanceReport rhs) {
                    return (lhs.getName().compareToIgnoreCase(rhs.getName()));
                }

            };
            Collections.sort(normalAttendanceReportList, academicAttendanceStudentReportComparator);
            rvStudentList.startLayoutAnimation();
            normalAttendanceReportAdapter.notifyDataSetChanged();
        }
    }


}
