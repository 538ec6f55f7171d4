package com.peltavio.leaveApplication;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.leaveApplication.activities.LeaveManagementTabHostActivity;
import com.peltavio.leaveApplication.activities.UploadLeaveApplicationActivity;
import com.peltavio.leaveApplication.activities.UserLeaveListingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveApplicationTest extends AppTestSupport {

    @Test
    public void aStudentAppliesForLeaveAndTheTeacherApprovesIt() {
        MainActivity home = logInToHome("student", "student123");
        home.findViewById(R.id.entryLeaves).performClick();
        UserLeaveListingActivity leaves = startedFrom(home, UserLeaveListingActivity.class);
        leaves.findViewById(R.id.fabCreateLeaveApplication).performClick();
        UploadLeaveApplicationActivity apply = startedFrom(leaves, UploadLeaveApplicationActivity.class);
        Spinner reasons = apply.findViewById(R.id.spnReason);
        idleUntil(() -> reasons.getCount() == 4);
        reasons.setSelection(1);
        for (int view : new int[]{R.id.tvLeaveFromDate, R.id.tvLeaveToDate}) {
            apply.findViewById(view).performClick();
            DatePickerDialog today = (DatePickerDialog) ShadowDialog.getLatestDialog();
            today.onClick(today, DialogInterface.BUTTON_POSITIVE);
        }
        ((EditText) apply.findViewById(R.id.etLeaveReason)).setText("Fever");
        apply.findViewById(R.id.btnLeaveApplicationSubmit).performClick();
        idleUntil(() -> "Your leave application has been submitted".equals(ShadowToast.getTextOfLatestToast()));

        home.findViewById(R.id.btnLogout).performClick();
        ShadowToast.reset();
        MainActivity teacherHome = logInToHome("teacher", "teacher123");
        teacherHome.findViewById(R.id.entryLeaveManagement).performClick();
        LeaveManagementTabHostActivity management = startedFrom(teacherHome, LeaveManagementTabHostActivity.class);
        RecyclerView pending = management.findViewById(R.id.recyclerViewAdminLeaveList);
        idleUntil(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1 && pending.getChildCount() == 1);
        assertEquals("Meera Shah", ((TextView) pending.getChildAt(0).findViewById(R.id.tvStudentName)).getText().toString());
        ((EditText) pending.getChildAt(0).findViewById(R.id.etRemarks)).setText("Get well soon");
        pending.getChildAt(0).findViewById(R.id.btnMarkAsRead).performClick();
        idleUntil(() -> pending.getAdapter().getItemCount() == 0);
        assertEquals("Leave application approved", ShadowToast.getTextOfLatestToast());
        assertEquals("approved", server.find("leave_applications", "student_id", 1003).get("status").getAsString());
    }
}
