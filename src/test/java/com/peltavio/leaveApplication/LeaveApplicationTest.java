/*
 * Tests leave applications: a student submits one and a teacher approves it from the pending list,
 * and a submission without a reason is refused. newApplication opens the form from the home, waits
 * for the reasons to load and sets both dates through their pickers; the tests then fill in or
 * leave out the reason before submitting.
 */
package com.peltavio.leaveApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

    /** From the home's Leaves, a new application with its reasons loaded ("Select a reason" first) and both dates today. */
    private static UploadLeaveApplicationActivity newApplication(MainActivity home) {
        home.findViewById(R.id.entryLeaves).performClick();
        UserLeaveListingActivity leaves = startedFrom(home, UserLeaveListingActivity.class);
        leaves.findViewById(R.id.fabCreateLeaveApplication).performClick();
        UploadLeaveApplicationActivity apply = startedFrom(leaves, UploadLeaveApplicationActivity.class);
        Spinner reasons = apply.findViewById(R.id.spnReason);
        // Four entries, the prompt among them, mean the reasons have arrived.
        idleUntil(() -> reasons.getCount() == 4);
        for (int view : new int[]{R.id.tvLeaveFromDate, R.id.tvLeaveToDate}) {
            apply.findViewById(view).performClick();
            DatePickerDialog today = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Pressing the positive button accepts the picker's preset date for each field.
            today.onClick(today, DialogInterface.BUTTON_POSITIVE);
        }
        return apply;
    }

    @Test
    public void aStudentAppliesForLeaveAndTheTeacherApprovesIt() {
        MainActivity home = logInToHome("student", "student123");
        UploadLeaveApplicationActivity apply = newApplication(home);
        ((Spinner) apply.findViewById(R.id.spnReason)).setSelection(1);
        ((EditText) apply.findViewById(R.id.etLeaveReason)).setText("Fever");
        // Position 1 is the first reason after the prompt, with Fever typed as the details; the
        // wait ends on the submitted toast.
        apply.findViewById(R.id.btnLeaveApplicationSubmit).performClick();
        idleUntil(() -> "Your leave application has been submitted".equals(ShadowToast.getTextOfLatestToast()));

        home.findViewById(R.id.btnLogout).performClick();
        // Logging out and clearing toasts means the later toast check sees only the teacher's
        // action.
        ShadowToast.reset();
        MainActivity teacherHome = logInToHome("teacher", "teacher123");
        teacherHome.findViewById(R.id.entryLeaveManagement).performClick();
        LeaveManagementTabHostActivity management = startedFrom(teacherHome, LeaveManagementTabHostActivity.class);
        RecyclerView pending = management.findViewById(R.id.recyclerViewAdminLeaveList);
        // Besides the count, the row must be laid out as a child, since getChildAt reads views,
        // not adapter items.
        idleUntil(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1 && pending.getChildCount() == 1);
        assertEquals("Meera Shah", ((TextView) pending.getChildAt(0).findViewById(R.id.tvStudentName)).getText().toString());
        ((EditText) pending.getChildAt(0).findViewById(R.id.etRemarks)).setText("Get well soon");
        // Approving with remarks removes the row from the pending list and sets the application of
        // student 1003 to approved on the server.
        pending.getChildAt(0).findViewById(R.id.btnMarkAsRead).performClick();
        idleUntil(() -> pending.getAdapter().getItemCount() == 0);
        assertEquals("Leave application approved", ShadowToast.getTextOfLatestToast());
        assertEquals("approved", server.find("leave_applications", "student_id", 1003).get("status").getAsString());
    }

    @Test
    public void anApplicationWithoutAReasonIsRefusedAndTheWaitEnds() {
        UploadLeaveApplicationActivity apply = newApplication(logInToHome("student", "student123"));
        // Counted before submitting, to show afterwards that nothing was stored.
        int stored = server.table("leave_applications").size();
        apply.findViewById(R.id.btnLeaveApplicationSubmit).performClick();
        // No reason is selected, so the prompt is still chosen; the refusal shows the generic
        // error toast and the latest dialog is no longer showing.
        idleUntil(() -> apply.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored, server.table("leave_applications").size());
    }
}
