/*
 * Shows one student's attendance report for a date range passed in the launching intent. onCreate
 * wires the views and then calls setData. setData checks the extras and asks
 * CallFetchAttendanceReportApi for either the period-level or the basic report, passing this
 * activity as the FetchAttendanceReportView callback. A successful fetch fills the list through
 * IndividualAttendanceReportListAdapter and builds a two-page pager with a pie chart and a line
 * chart of the same IndividualAttendance. A failed fetch only shows the returned message. The
 * period-level flag read from the intent steers the request, the row text and the pie chart's
 * count label.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.activitys;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.adapters.AttendenceDashboardViewPagerAdapter;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.adapters.IndividualAttendanceReportListAdapter;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.fragments.ReportLineChartFragment;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.fragments.ReportPieChartFragment;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.IndividualAttendance;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.StudentDetails;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.server.CallFetchAttendanceReportApi;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.viewInterfaces.FetchAttendanceReportView;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class AttendanceReportDashBoardActivity extends AppCompatActivity implements FetchAttendanceReportView {

    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private RecyclerView rvStudentStatusList;
    private List<StudentDetails> studentDetailsList;
    /**
     * Set from the intent in setData before any fetch is started. It is then read when the result
     * arrives, to pick the row format in the adapter and the count label in the pie chart
     * fragment.
     */
    boolean fromPeriodLevelAttendance = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_attenence_dashboard);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.attendance_report));

        }

        initViews();
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(AttendanceReportDashBoardActivity.this);
        rvStudentStatusList.setLayoutManager(mLayoutManager);
        rvStudentStatusList.setItemAnimator(new DefaultItemAnimator());
        rvStudentStatusList.addItemDecoration(new DividerItemDecoration(AttendanceReportDashBoardActivity.this, LinearLayoutManager.VERTICAL));

        // Runs after initViews because the fetch callback writes into rvStudentStatusList,
        // viewPager and circleIndicator.
        setData();
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, getClass().getSimpleName(), "view_attendance_report");
    }

    private void setData() {

        // With no extras at all, nothing is fetched and no message is shown, so the screen stays
        // empty.
        if (getIntent().getExtras() != null) {
            long studentId = getIntent().getLongExtra("studentId", 0);
            int classId = getIntent().getIntExtra("classId", 0);
            int classSectionId = getIntent().getIntExtra("classSectionId", 0);
            String fromDate = getIntent().getStringExtra("startDate");
            String toDate = getIntent().getStringExtra("endDate");
            fromPeriodLevelAttendance = getIntent().getBooleanExtra("fromPeriodLevelAttendance", false);

            // A zero id or a missing date means no request is made and a generic error is shown
            // instead. For example, a launch without "classSectionId" reads 0 and ends in the else
            // branch.
            if (studentId != 0 && classId != 0 && classSectionId != 0 && fromDate != null && toDate != null) {
                // Both calls take the same arguments and differ only in which report is requested.
                // The school id comes from SP rather than from the intent.
                if (fromPeriodLevelAttendance) {
                    CallFetchAttendanceReportApi.handleFetchAttendanceRequest(studentId, SP.SCHOOL_ID(), classId, classSectionId, fromDate, toDate, this);
                } else {
                    CallFetchAttendanceReportApi.handleFetchBasicAttendanceRequest(studentId, SP.SCHOOL_ID(), classId, classSectionId, fromDate, toDate, this);
                }
            } else {
                Toast.makeText(AttendanceReportDashBoardActivity.this, App.getInstance().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Both fragments get the same IndividualAttendance through their own setArguments overload,
     * which keeps it in a field that their onViewCreated reads.
     */
    private void setupViewPager(IndividualAttendance individualAttendance) {

        AttendenceDashboardViewPagerAdapter adapter = new AttendenceDashboardViewPagerAdapter(getSupportFragmentManager());
        ReportPieChartFragment reportPieChartFragment = new ReportPieChartFragment();
        // Must be set before the pager shows the fragment, because its initData picks the days or
        // periods label from this flag.
        reportPieChartFragment.fromPeriodLevelAttendance = fromPeriodLevelAttendance;

        reportPieChartFragment.setArguments(individualAttendance);
        ReportLineChartFragment reportLineChartFragment = new ReportLineChartFragment();
        reportLineChartFragment.setArguments(individualAttendance);

        adapter.addFragment(reportPieChartFragment, App.getContext().getResources().getString(R.string.piechart));
        adapter.addFragment(reportLineChartFragment, App.getContext().getResources().getString(R.string.linechart));

        viewPager.setAdapter(adapter);
        circleIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.dashboardViewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        rvStudentStatusList = (RecyclerView) findViewById(R.id.rvStudentStatusList);

    }


    /**
     * The list's layout manager is set again here, replacing the one from onCreate. When the
     * details list is null or empty, the RecyclerView gets no adapter and its visibility is left
     * unchanged. The charts are still built from the same result.
     */
    @Override
    public void onFetchAttendanceReportSuccess(IndividualAttendance individualAttendance) {
        studentDetailsList = individualAttendance.getStudentDetailsList();

        if (studentDetailsList != null && studentDetailsList.size() != 0) {
            rvStudentStatusList.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AttendanceReportDashBoardActivity.this);
            rvStudentStatusList.setLayoutManager(mLayoutManager);
            rvStudentStatusList.setItemAnimator(new DefaultItemAnimator());

            IndividualAttendanceReportListAdapter individualAttendanceReportListAdapter = new IndividualAttendanceReportListAdapter(AttendanceReportDashBoardActivity.this, studentDetailsList, fromPeriodLevelAttendance);
            rvStudentStatusList.setAdapter(individualAttendanceReportListAdapter);
        }

        setupViewPager(individualAttendance);
    }


    /**
     * Only a toast is shown; the list and the pager stay as they were.
     */
    @Override
    public void onFetchAttendanceReportFailure(String msg) {
        Toast.makeText(AttendanceReportDashBoardActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow closes the screen, and the item is still passed on to the superclass
            // afterwards.
            case android.R.id.home:
                finish();
                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
