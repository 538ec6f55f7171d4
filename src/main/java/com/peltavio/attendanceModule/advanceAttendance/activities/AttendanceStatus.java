/*
 * Shows the attendance entries saved on the device so the user can see which are uploaded and
 * start an upload for the rest. onCreate reads the saved entries, fills in their class, section
 * and subject details from the local database, and reverses them so the last entry in id order
 * comes first. It then hands the list to AttendanceStatusAdapter in a vertical list with dividers.
 * When nothing is saved, it shows a toast and attaches no adapter, so the list stays empty. The
 * toolbar's up arrow closes the screen.
 */
package com.peltavio.attendanceModule.advanceAttendance.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendance.adapters.AttendanceStatusAdapter;
import com.peltavio.attendanceModule.advanceAttendance.models.AttendanceStatus.AttendanceInfo;
import com.peltavio.utils.AppUtils;

import java.util.Collections;
import java.util.List;

public class AttendanceStatus extends AppCompatActivity {

    private List<AttendanceInfo> attendanceInfoList;
    private RecyclerView recyclerView;
    private AttendanceStatusAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_status);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.attendance_status));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Sorted by class-section-subject id, so after the reverse below the entry with the
        // highest id is shown at the top.
        attendanceInfoList = AppUtils.databaseHandler.getOfflineAttendanceOrderByClassSectionSubjectId();

        // With zero entries no layout manager or adapter is set, so the RecyclerView draws nothing
        // and only the toast below is shown.
        if (attendanceInfoList.size() > 0) {
            // The returned list replaces the first one and is the list the adapter shows and
            // changes.
            attendanceInfoList = AppUtils.databaseHandler.getClassSectionSubjectDetails(attendanceInfoList);
            Collections.reverse(attendanceInfoList);
            adapter = new AttendanceStatusAdapter(this, attendanceInfoList);

            /**
             * vertical recycler view
             */
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.no_attendance_taken_today), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives with the id android.R.id.home; finishing
            // here returns to the previous screen.
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
