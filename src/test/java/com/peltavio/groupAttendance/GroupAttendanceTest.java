package com.peltavio.groupAttendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.groupAttendance.groupAttendanceReport.GroupAttendanceDetailedReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GroupAttendanceTest extends AppTestSupport {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherTakesAGroupsAttendanceAndSeesItsReport() {
        Activity home = logInToHome("teacher", "teacher123");
        home.findViewById(R.id.entryGroupAttendance).performClick();
        GroupAttendanceActivity screen = startedFrom(home, GroupAttendanceActivity.class);
        Spinner groups = screen.findViewById(R.id.spnGroup);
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
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<String> kept = new ArrayList<>();
        idleUntil(() -> {
            kept.clear();
            for (JsonElement e : server.table("group_attendance")) {
                kept.add(String.join(" ", e.getAsJsonObject().get("student_id").getAsString(), e.getAsJsonObject().get("group_id").getAsString(),
                        e.getAsJsonObject().get("date").getAsString(), e.getAsJsonObject().get("period_id").getAsString(), e.getAsJsonObject().get("status").getAsString()));
            }
            return kept.size() == 3;
        });
        assertEquals("[1007 505 " + today + " 1 P, 1007 505 " + today + " 2 A, 1007 505 " + today + " 3 P]", kept.toString());

        screen.findViewById(R.id.btnReport).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        GroupAttendanceDetailedReportActivity report = startedFrom(screen, GroupAttendanceDetailedReportActivity.class);
        View card = row(report.findViewById(R.id.rvStudentList), 0);
        assertEquals("1 group", text(card, R.id.tvGroupCount));
        View period2 = row(card.findViewById(R.id.nsrPeriodList), 1);
        assertEquals("Period 2 0 0 1", text(period2, R.id.tvPeriodName) + " " + text(period2, R.id.tvPresent) + " "
                + text(period2, R.id.tvLate) + " " + text(period2, R.id.tvAbsent));
    }
}
