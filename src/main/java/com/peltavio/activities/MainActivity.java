package com.peltavio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.birthdays.DisplayBirthdaysActivity;
import com.peltavio.bugReport.BugReportActivity;
import com.peltavio.leaveApplication.activities.LeaveManagementTabHostActivity;
import com.peltavio.leaveApplication.activities.UserLeaveListingActivity;
import com.peltavio.library.activities.LibraryModuleActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.timetable.NewTimeTableActivity;
import com.peltavio.timetable.TimeTableVersionSelectionActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FragmentHandler;
import com.peltavio.utils.SP;

/**
 * The home after a login: who is logged in and at which school, the entries to the screens this
 * user may open (llEntries), the logout, and the home's content (flHomeContent), where the
 * fragments that the entries host are loaded.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        ((TextView) findViewById(R.id.tvProfileName)).setText(SP.PROFILE_NAME());
        ((TextView) findViewById(R.id.tvSchoolName)).setText(SP.SCHOOL_NAME());
        findViewById(R.id.btnLogout).setOnClickListener(v -> {
            AppUtils.logoutCurrentUser(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        int type = SP.USER_TYPE_ID();
        entry(R.id.entryLibrary, type == 3 && flag("hasLibrary"), v -> open(LibraryModuleActivity.class));
        entry(R.id.entryLeaves, (type == 5 || type == 6) && flag("hasLeave"), v -> open(UserLeaveListingActivity.class));
        entry(R.id.entryLeaveManagement, (type == 3 || type == 4) && flag("hasLeave"), v -> open(LeaveManagementTabHostActivity.class));
        // Only an admin picks a class-section or a teacher; the others' timetables follow from
        // their login.
        entry(R.id.entryTimetable, flag("hasTimeTable"), v -> open(type == 3 ? TimeTableVersionSelectionActivity.class : NewTimeTableActivity.class));
        entry(R.id.entryBirthdays, type == 3 && flag("hasBirthday"), v -> FragmentHandler.getInstance()
                .loadFragment(getSupportFragmentManager(), 1, R.id.flHomeContent, DisplayBirthdaysActivity.class));
        entry(R.id.entryBugReport, true, v -> open(BugReportActivity.class));
    }

    private boolean flag(String module) {
        return AppUtils.sharedpreferences.getBoolean(module, false);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** Shows the home's entry with this id (a view of llEntries) when the user may open it; a tap opens it. */
    private void entry(int id, boolean shown, View.OnClickListener open) {
        View entry = findViewById(id);
        entry.setVisibility(shown ? View.VISIBLE : View.GONE);
        entry.setOnClickListener(open);
    }
}
