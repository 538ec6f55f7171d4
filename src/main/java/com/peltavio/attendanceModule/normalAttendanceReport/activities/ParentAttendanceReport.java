/*
 * Lets a student or parent pick a date range and opens the attendance report dashboard for it.
 * Tapping the date field opens a range picker. Its onDateSet callback checks the range and stores
 * it in fromDate and toDate, the only state shared between the picker callback and the submit
 * handler. Submit reads the user type and class from stored preferences and starts the dashboard
 * only once a range has been picked, so the picker has to run before submit does anything.
 */
package com.peltavio.attendanceModule.normalAttendanceReport.activities;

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

public class ParentAttendanceReport extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private TextView tvAttendenceReportDate;
    private Button btnSubmit;
    private ImageView imgIcon;
    /**
     * Both fields start empty, and the submit handler reads an empty fromDate as "no range picked
     * yet". Once set, they hold year/month/day with a one-based month, e.g. 3 for a picker month
     * index of 2.
     */
    private String fromDate = "", toDate = "";
    /**
     * This field is never assigned in this class, so the picker is always told false.
     */
    private boolean mAutoHighlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_attendance_report);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Attendance");
        }
        initViews();
        logEventToFirebase();
    }

    private void logEventToFirebase(){
        // Fills the shared static analytics field first, then passes it to the logger with this
        // screen's name and the event type.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics,this,"ParentAttendanceReport","ScreenView");
    }

    private void initViews() {
        tvAttendenceReportDate = findViewById(R.id.tvAttendenceReportDate);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvAttendenceReportDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgIcon = findViewById(R.id.imgIcon);
        imgIcon.setImageResource(R.drawable.ic_report_icon);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAttendenceReportDate:
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date and reports back through onDateSet, because
                // this activity is passed in as the listener.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ParentAttendanceReport.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setAutoHighlight(mAutoHighlight);
                break;
            case R.id.btnSubmit:
                Intent intent = new Intent(this, AttendanceReportDashBoardActivity.class);
                // The student id is the user's own id for user type 5 and the stored child id for
                // user type 6. Any other type leaves it at 0.
                long userId = 0;
                if (SP.USER_TYPE_ID() == 5) {
                    userId =SP.USER_ID();
                } else if(SP.USER_TYPE_ID() == 6) {
                    userId = SP.STUDENT_ID_FOR_PARENT();
                }
                // Only fromDate is checked, because onDateSet always sets both fields together.
                if (fromDate.equalsIgnoreCase("")) {
                    Toast.makeText(this, App.getContext().getResources().getString(R.string.please_select_date), Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("studentId", userId);
                    // The class id is stored as a string and parsed here, while the section id is
                    // read as an int.
                    intent.putExtra("classId", Integer.parseInt(AppUtils.sharedpreferences.getString("classId", "")));
                    intent.putExtra("classSectionId", AppUtils.sharedpreferences.getInt("classSectionId", 0));
                    intent.putExtra("startDate", fromDate);
                    intent.putExtra("endDate", toDate);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int yearStart, int monthStart, int dayStart, int yearEnd, int monthEnd, int dayEnd) {
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month, so
        // these are local midnight of each picked day.
        Date fromDate = new Date(yearStart - 1900, monthStart, dayStart);
        Date toDate = new Date(yearEnd - 1900, monthEnd, dayEnd);
        Date currentDate = Calendar.getInstance().getTime();

        // compare these dates
        if (fromDate.compareTo(currentDate) < 0 && toDate.compareTo(currentDate) < 0) {
            // A range is accepted only when both ends fall before the current instant. Because the
            // built dates sit at midnight, a range ending today normally passes. A range reaching
            // into a later day is refused and the previous range is kept. The month is shifted by
            // one here, e.g. index 0 is stored as 1.
            this.fromDate = yearStart + "/" + (monthStart + 1) + "/" + dayStart;
            this.toDate = yearEnd + "/" + (monthEnd + 1) + "/" + dayEnd;
            // The field shows the range as start-end, e.g. 2024/3/2-2024/3/9.
            tvAttendenceReportDate.setText(String.format("%s-%s", this.fromDate, this.toDate));
        } else {
            Toast.makeText(getApplicationContext(),App.getContext().getResources().getString(R.string.selected_date_cannot_be_after_current_date),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
