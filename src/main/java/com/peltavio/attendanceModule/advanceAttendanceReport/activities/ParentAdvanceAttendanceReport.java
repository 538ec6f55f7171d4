/*
 * Activity where a student, or a parent viewing a student, picks a past date range and opens the
 * attendance dashboard for it. onCreate sets the layout and action bar, wires the date text and
 * submit button, and logs a screen view. Tapping the date text opens a range picker, and onDateSet
 * stores the range in fromDate/toDate only when both ends are before now. Submit picks the student
 * id by user type, reads the class ids from shared preferences and passes them with the stored
 * range to AttendanceReportDashBoardActivity. If no valid range was chosen, both dates go out as
 * empty strings.
 */
package com.peltavio.attendanceModule.advanceAttendanceReport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.activitys.AttendanceReportDashBoardActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.Calendar;
import java.util.Date;

public class ParentAdvanceAttendanceReport extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private TextView tvAttendanceReportDate;
    private Button btnSubmit;
    private ImageView imgIcon;

    /**
     * Held as "year/month/day" with a 1-based, unpadded month, for example "Y/1/5"; empty until
     * onDateSet accepts a range.
     */
    private String fromDate = "";
    private String toDate = "";
    private boolean mAutoHighlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_advance_attendance_report);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.advance_attendance));
        }

        initViews();
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        // Stores the instance in FirebaseEvent's static field before sending, so the send call and
        // any later user of that field see this activity's analytics instance.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, ParentAdvanceAttendanceReport.this, "ParentAttendanceReport", "ScreenView");
    }

    private void initViews() {
        tvAttendanceReportDate = findViewById(R.id.tvAttendenceReportDate);
        btnSubmit = findViewById(R.id.btnSubmit);

        tvAttendanceReportDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        imgIcon = findViewById(R.id.imgIcon);
        imgIcon.setImageResource(R.drawable.ic_report_icon);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSubmit) {
            // User types other than 5 and 6 send a studentId of 0.
            long studentId = 0;
            // user type 5 is the student, 6 the parent previewing a student
            if (SP.USER_TYPE_ID() == 5) {
                studentId = SP.USER_ID();
            } else if (SP.USER_TYPE_ID() == 6) {
                studentId = SP.STUDENT_ID();
            }
            Intent intent = new Intent(ParentAdvanceAttendanceReport.this, AttendanceReportDashBoardActivity.class);
            intent.putExtra("studentId", studentId);
            // classId is stored as a string and parsed here; if no classId is stored, the ""
            // default makes Integer.parseInt throw NumberFormatException.
            intent.putExtra("classId", Integer.parseInt(AppUtils.sharedpreferences.getString("classId", "")));
            intent.putExtra("classSectionId", AppUtils.sharedpreferences.getInt("classSectionId",0));
            intent.putExtra("startDate", fromDate);
            intent.putExtra("endDate", toDate);
            intent.putExtra("fromPeriodLevelAttendance", true);
            startActivity(intent);
        } else if (id == R.id.tvAttendenceReportDate) {
            Calendar now = Calendar.getInstance();
            // The picker opens on today's date; Calendar.MONTH is 0-based, which matches what the
            // picker hands back to onDateSet.
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            dpd.show(getFragmentManager(), "Datepickerdialog");
            dpd.setAutoHighlight(mAutoHighlight);
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int yearStart, int monthStart, int dayStart, int yearEnd, int monthEnd, int dayEnd) {
        // The deprecated Date(int, int, int) constructor takes the year minus 1900 and a 0-based
        // month and sets midnight local time, so the 1900 offset must be removed here.
        Date afterStartDate = new Date(yearStart - 1900, monthStart, dayStart);
        Date afterEndDate = new Date(yearEnd - 1900, monthEnd, dayEnd);
        Date todayDate = Calendar.getInstance().getTime();
        // Both ends are compared with the current instant. Because a picked date is at midnight,
        // today is earlier than now and is accepted, while any later day fails. A rejected range
        // leaves the earlier fromDate/toDate and text unchanged.
        if (afterStartDate.compareTo(todayDate) < 0 && afterEndDate.compareTo(todayDate) < 0) {
            // The month is 0-based, so it is shifted by one: monthStart 0 and dayStart 5 give
            // "Y/1/5".
            fromDate = yearStart + "/" + (monthStart + 1) + "/" + dayStart;
            toDate = yearEnd + "/" + (monthEnd + 1) + "/" + dayEnd;

            tvAttendanceReportDate.setText(String.format("%s-%s", fromDate, toDate));

        } else {
            Toast.makeText(getApplicationContext(), App.getContext().getResources().getString(R.string.selected_date_cannot_be_after_current_date), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow closes the screen; the event still goes to super afterwards.
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
