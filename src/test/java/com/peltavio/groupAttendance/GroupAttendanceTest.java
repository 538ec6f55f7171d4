/*
 * Tests group attendance as a teacher: loading the first group's students, marking them by period,
 * saving, and reading the detailed report. Saved rows are checked directly in the test server's
 * group_attendance table, each flattened to student, group, date, period and status. The second
 * test checks which date a save is filed under when the date picker changes after loading.
 */
package com.peltavio.groupAttendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.groupAttendance.groupAttendanceReport.GroupAttendanceDetailedReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GroupAttendanceTest extends AppTestSupport {

    /**
     * Reads the text of the TextView with the given id inside a row view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherTakesAGroupsAttendanceAndSeesItsReport() {
        Activity home = logInToHome("teacher", "teacher123");
        home.findViewById(R.id.entryGroupAttendance).performClick();
        GroupAttendanceActivity screen = startedFrom(home, GroupAttendanceActivity.class);
        Spinner groups = screen.findViewById(R.id.spnGroup);
        // Art Club is the first group and stays selected, so Submit loads its students; one
        // student is expected.
        assertEquals("Art Club", groups.getItemAtPosition(0));
        screen.findViewById(R.id.btnSubmit).performClick();
        RecyclerView students = screen.findViewById(R.id.rvStudents);
        idleUntil(() -> students.getAdapter().getItemCount() == 1);
        // Kiran Das: present in every period, then absent in the second.
        View kiran = row(students, 0);
        assertEquals("Kiran Das", text(kiran, R.id.tvStudentName));
        kiran.findViewById(R.id.tvPresent).performClick();
        row(row(students, 0).findViewById(R.id.nsrPeriodList), 1).findViewById(R.id.tvAbsent).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        // Today in the same yyyy-MM-dd form that the server stores in the date field.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<String> kept = new ArrayList<>();
        // Each poll rebuilds the list from scratch, and the wait ends once the three rows, one per
        // period, are stored.
        idleUntil(() -> {
            kept.clear();
            for (JsonElement e : server.table("group_attendance")) {
                kept.add(String.join(" ", e.getAsJsonObject().get("student_id").getAsString(), e.getAsJsonObject().get("group_id").getAsString(),
                        e.getAsJsonObject().get("date").getAsString(), e.getAsJsonObject().get("period_id").getAsString(), e.getAsJsonObject().get("status").getAsString()));
            }
            return kept.size() == 3;
        });
        // Student 1007 in group 505: periods 1 and 3 present, period 2 absent, all dated today.
        assertEquals("[1007 505 " + today + " 1 P, 1007 505 " + today + " 2 A, 1007 505 " + today + " 3 P]", kept.toString());

        screen.findViewById(R.id.btnReport).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        GroupAttendanceDetailedReportActivity report = startedFrom(screen, GroupAttendanceDetailedReportActivity.class);
        View card = row(report.findViewById(R.id.rvStudentList), 0);
        // The report card counts one group; period 2 shows 0 present, 0 late and 1 absent, joined
        // with spaces.
        assertEquals("1 group", text(card, R.id.tvGroupCount));
        View period2 = row(card.findViewById(R.id.nsrPeriodList), 1);
        assertEquals("Period 2 0 0 1", text(period2, R.id.tvPeriodName) + " " + text(period2, R.id.tvPresent) + " "
                + text(period2, R.id.tvLate) + " " + text(period2, R.id.tvAbsent));
    }

    @Test
    public void attendanceSavedAfterAnotherDateIsPickedIsKeptForTheDateItWasLoadedFor() {
        Activity home = logInToHome("teacher", "teacher123");
        home.findViewById(R.id.entryGroupAttendance).performClick();
        GroupAttendanceActivity screen = startedFrom(home, GroupAttendanceActivity.class);
        screen.findViewById(R.id.btnSubmit).performClick();
        RecyclerView students = screen.findViewById(R.id.rvStudents);
        idleUntil(() -> students.getAdapter().getItemCount() == 1);
        // Loaded for today, then yesterday picked before Save.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Tapping the date opens a picker; setting yesterday and pressing its positive button
        // changes the chosen date after the students were loaded.
        screen.findViewById(R.id.tvDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        row(students, 0).findViewById(R.id.tvPresent).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        // The toast marks the save as finished before the server rows are read.
        idleUntil(() -> "Attendance saved".equals(ShadowToast.getTextOfLatestToast()));
        List<String> dates = new ArrayList<>();
        // Each of the student's rows gives its date and is then removed from the table.
        for (JsonObject row : server.where("group_attendance", "student_id", "1007")) {
            dates.add(row.get("date").getAsString());
            server.table("group_attendance").remove(row);
        }
        // All three period rows carry today, the date the list was loaded for, not the date picked
        // later.
        assertEquals(Collections.nCopies(3, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())), dates);
    }
}
