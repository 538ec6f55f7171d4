/*
 * Shows a group attendance report passed in by the launching screen. The report rows and the from
 * and to date strings are read from the intent extras. The dates are reworded into ordinal form
 * for a header line, and the rows are handed to a GroupAttendanceReportStudentAdapter that fills a
 * vertical list. The activity fetches no data itself.
 */
package com.peltavio.groupAttendance.groupAttendanceReport;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.groupAttendance.groupAttendanceReport.adapters.GroupAttendanceReportStudentAdapter;
import com.peltavio.groupAttendance.groupAttendanceReport.models.response.core.GroupAttendanceReport;
import com.peltavio.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupAttendanceDetailedReportActivity extends AppCompatActivity {

    private RecyclerView rvStudentList;
    private GroupAttendanceReportStudentAdapter groupAttendanceReportStudentAdapter;
    private TextView txtDateRange;
    /**
     * Starts empty in onCreate and is replaced by the serialized list from the intent when extras
     * are present; the adapter is given this same reference.
     */
    private List<GroupAttendanceReport> groupAttendanceReportList;
    /**
     * Expected in dd-MM-yyyy form; they stay as empty strings when the activity is started without
     * extras.
     */
    private String fromDate, toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_attendance_detailed_report);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this,findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.group_attendance_report));
        }
        rvStudentList = (RecyclerView) findViewById(R.id.rvStudentList);
        txtDateRange = (TextView) findViewById(R.id.txtDateRange);
        groupAttendanceReportList = new ArrayList<>();

        fromDate = "";
        toDate = "";
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The cast is unchecked; whatever list the sender serialized under this key
                // replaces the empty list created above.
                groupAttendanceReportList = (List<GroupAttendanceReport>) getIntent().getExtras().getSerializable("groupAttendanceReportData");
                fromDate = getIntent().getExtras().getString("fromDate");
                toDate = getIntent().getExtras().getString("toDate");
            }
        }
        // Both dates go through the ordinal formatter, and a value it cannot parse is shown
        // exactly as received.
        txtDateRange.setText("Report generated from " + "\n" + parseDateFormatForDisplay(fromDate) + " to " + parseDateFormatForDisplay(toDate));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvStudentList.setLayoutManager(mLayoutManager);
        rvStudentList.setItemAnimator(new DefaultItemAnimator());
        groupAttendanceReportStudentAdapter = new GroupAttendanceReportStudentAdapter(this, groupAttendanceReportList);
        rvStudentList.setAdapter(groupAttendanceReportStudentAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen; the super call still runs for every
        // item, so its result is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Turns a dd-MM-yyyy string into the day with an ordinal suffix, the full month name and the
     * year, so day 22 becomes "22nd"; input that fails to parse is returned unchanged.
     */
    private String parseDateFormatForDisplay(String dateNow) {
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException leaves dateObj null, so the raw input is returned here instead of being
        // formatted.
        if (dateObj == null) {
            return dateNow;
        }
        // Formatting back pins the day to two digits, so the split below sees days like "01" or
        // "21". The startsWith checks test the day because it comes first.
        String returnDate = curFormater.format(dateObj);
        // Choose the ordinal suffix for the day of month (11th, 12th, 13th are exceptions)
        SimpleDateFormat postFormater = null;
        // Days 01, 21 and 31 take "st"; 11 is excluded here so it falls through to "th".
        if (returnDate.split("-")[0].endsWith("1") && !returnDate.startsWith("11")) {
            postFormater = new SimpleDateFormat("d'st' MMMM, yyyy", Locale.getDefault());
        } else if (returnDate.split("-")[0].endsWith("2") && !returnDate.startsWith("12")) {
            postFormater = new SimpleDateFormat("d'nd' MMMM, yyyy", Locale.getDefault());
        } else if (returnDate.split("-")[0].endsWith("3") && !returnDate.startsWith("13")) {
            postFormater = new SimpleDateFormat("d'rd' MMMM, yyyy", Locale.getDefault());
        } else {
            // Every other day, including 11, 12 and 13, gets "th". Month names follow the device
            // locale, while the suffixes are always English.
            postFormater = new SimpleDateFormat("d'th' MMMM, yyyy", Locale.getDefault());
        }
        return postFormater.format(dateObj);
    }
}
