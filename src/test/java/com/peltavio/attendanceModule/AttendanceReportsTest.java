/*
 * Checks attendance reports opened from the hub: the class report, the period report and a
 * parent's report, the per-student dashboard, and the reminder a teacher sends. The helpers chain
 * together: openHub logs in and opens the hub, tab pages the ViewPager and finds the fragment's
 * view, pick sets a date through its dialog, report picks both dates and taps a button, and rows
 * waits for the list. Most tests read data seeded for 3 and 4 June 2024. The first test instead
 * takes attendance itself on the two days that are three and two days before today.
 */
package com.peltavio.attendanceModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendanceReport.activities.AdvanceAttendanceReportActivity;
import com.peltavio.attendanceModule.normalAttendance.activities.AttendanceTabLayout;
import com.peltavio.attendanceModule.normalAttendance.activities.TakeAttendance;
import com.peltavio.attendanceModule.normalAttendance.fragments.AttendanceReports;
import com.peltavio.attendanceModule.normalAttendance.fragments.AttendanceUserFilter;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.activitys.AttendanceReportDashBoardActivity;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.fragments.ReportPieChartFragment;
import com.peltavio.attendanceModule.normalAttendanceReport.activities.NormalAttendanceReportActivity;
import com.peltavio.attendanceModule.normalAttendanceReport.activities.ParentAttendanceReport;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The reports of the attendance that the stand-in keeps: Class 2 B's seeded on 3 and 4 June 2024
 * (day: Arjun present then absent, Rohan late then present, Tara absent then present; English,
 * 3 June: Arjun present and absent, Rohan present twice, Tara late once), or taken here.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceReportsTest extends AppTestSupport {

    /**
     * Calendar months count from 0, so 5 is June. date sets only the year, month and day and keeps
     * the current time of day.
     */
    private static final Calendar JUNE_3 = date(2024, 5, 3), JUNE_4 = date(2024, 5, 4);

    private static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        return date;
    }

    private static AttendanceTabLayout openHub(String user, String password) {
        Activity home = logInToHome(user, password);
        // For the admin, the test waits until the class-section list stored under 1001 is filled,
        // so the hub opens with it available. The reports tab later shows 3 entries from it.
        if (user.equals("admin")) idleUntil(() -> !AppUtils.databaseHandler.getClassSectionNameList("1001").isEmpty());
        home.findViewById(R.id.entryAttendance).performClick();
        return startedFrom(home, AttendanceTabLayout.class);
    }

    /** The hub's tab at this position (the filter 0, the reports 2), shown. */
    private static View tab(AttendanceTabLayout hub, int position, Class<? extends Fragment> type) {
        ((ViewPager) hub.findViewById(R.id.viewpager)).setCurrentItem(position);
        // setCurrentItem sets the page on the main looper, so idling it lets the fragment be
        // created before AttendanceTest.tab looks it up. That lookup throws if the fragment is not
        // there.
        shadowOf(Looper.getMainLooper()).idle();
        return AttendanceTest.tab(hub, type);
    }

    /** Picks the date in the date view's picker. */
    private static void pick(View dateView, Calendar date) {
        dateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Confirming through the positive button delivers the date through the dialog's own
        // listener, the same way a user's tap would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reports tab's dates, then the button that opens a report. */
    private static <T extends Activity> T report(AttendanceTabLayout hub, Calendar from, Calendar to, int button, Class<T> type) {
        // Position 2 is the reports tab.
        View reports = tab(hub, 2, AttendanceReports.class);
        pick(reports.findViewById(R.id.tvStartDate), from);
        pick(reports.findViewById(R.id.tvEndDate), to);
        // The button picks the report: btnSubmit opens NormalAttendanceReportActivity and
        // btnPeriodReport opens AdvanceAttendanceReportActivity, as the tests pair them.
        reports.findViewById(button).performClick();
        return startedFrom(hub, type);
    }

    /** The report's rows once they have come. */
    private static RecyclerView rows(Activity report) {
        RecyclerView rows = report.findViewById(R.id.rvStudentList);
        idleUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    /** A report row's present, late and absent counts. */
    private static String counts(View row) {
        // The counts are joined in present, late, absent order. For example, one present, no late
        // and one absent gives "1 0 1".
        return ((TextView) row.findViewById(R.id.tvPresent)).getText() + " " + ((TextView) row.findViewById(R.id.tvLate)).getText()
                + " " + ((TextView) row.findViewById(R.id.tvAbsent)).getText();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The dashboard that a tap on a report's row opens, once its pie chart shows. */
    private static View dashboard(Activity report, View row) {
        row.performClick();
        AttendanceReportDashBoardActivity dashboard = startedFrom(report, AttendanceReportDashBoardActivity.class);
        // The dashboard is read only once its pie chart fragment has a view.
        idleUntil(() -> pie(dashboard) != null);
        return dashboard.findViewById(R.id.llMain);
    }

    private static View pie(AttendanceReportDashBoardActivity dashboard) {
        // pie looks through the dashboard's fragments and returns null while no
        // ReportPieChartFragment is among them.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportPieChartFragment) return fragment.getView();
        }
        return null;
    }

    /** Takes the day's attendance of the teacher's class on the date: each student's mark (tvPresent, ...; 0 for none). */
    private static void take(AttendanceTabLayout hub, Calendar date, int... marks) {
        View filter = tab(hub, 0, AttendanceUserFilter.class);
        pick(filter.findViewById(R.id.tvDate), date);
        filter.findViewById(R.id.btnSubmit).performClick();
        TakeAttendance take = startedFrom(hub, TakeAttendance.class);
        RecyclerView students = take.findViewById(R.id.rvStudents);
        idleUntil(() -> students.getAdapter() != null);
        // A mark of 0 skips that row, leaving the student unmarked. Any other value is the id of
        // the button tapped in that row.
        for (int i = 0; i < marks.length; i++) if (marks[i] != 0) row(students, i).findViewById(marks[i]).performClick();
        take.findViewById(R.id.btnSubmit).performClick();
        // Submitting sends the marks, and the screen finishes once that is done.
        idleUntil(take::isFinishing);
    }

    @Test
    public void aTeachersClassReportAndAStudentsDashboardCountTheDaysTaken() {
        AttendanceTabLayout hub = openHub("teacher", "teacher123");
        Calendar first = Calendar.getInstance(), second = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, -3);
        // The two days lie before today.
        second.add(Calendar.DAY_OF_MONTH, -2);
        // Arjun, Rohan, Tara: absent, late, present; then present, present and Tara not marked.
        take(hub, first, R.id.tvAbsent, R.id.tvLate, R.id.tvPresent);
        take(hub, second, R.id.tvPresent, R.id.tvPresent, 0);
        // The report spans from the first taken day to the second.
        NormalAttendanceReportActivity report = report(hub, first, second, R.id.btnSubmit, NormalAttendanceReportActivity.class);
        RecyclerView rows = rows(report);
        // Row 0 was absent then present, giving "1 0 1". Row 1 was late then present, giving "1 1
        // 0". Row 2 was present then unmarked, giving "1 0 0".
        assertEquals("1 0 1", counts(row(rows, 0)));
        assertEquals("1 1 0", counts(row(rows, 1)));
        assertEquals("1 0 0", counts(row(rows, 2)));

        View tara = dashboard(report, row(rows, 2));
        assertEquals("Days: 2", text(tara, R.id.tvNoOfDays));
        assertEquals("Present: 1", text(tara, R.id.tvPresent));
        // Row 2's unmarked second day is counted as "Not captured", and its day row shows NC.
        assertEquals("Not captured: 1", text(tara, R.id.tvUnspecified));
        RecyclerView days = tara.findViewById(R.id.rvStudentStatusList);
        assertEquals("P", text(row(days, 0), R.id.tvStatus));
        assertEquals("NC", text(row(days, 1), R.id.tvStatus));
        // The screens that were seen are the user's logs on the school's server.
        idleUntil(() -> server.table("user_logs").toString().contains("\"ActionPlace\":\"NormalAttendanceReportActivity\""));
    }

    @Test
    public void aReminderIsKeptForTheSelectedStudents() {
        NormalAttendanceReportActivity report = report(openHub("teacher", "teacher123"), JUNE_3, JUNE_4, R.id.btnSubmit, NormalAttendanceReportActivity.class);
        RecyclerView rows = rows(report);
        row(rows, 0).performLongClick();
        // Long clicks select rows 0 and 2, the students the reminder is sent for.
        row(rows, 2).performLongClick();
        // Counting the reminders first keeps the check independent of earlier rows. The test
        // expects the new rows at positions kept and kept+1, with ids kept+1 and kept+2.
        int kept = server.table("attendance_reminders").size();
        report.findViewById(R.id.btnSendReminder).performClick();
        idleUntil(() -> server.table("attendance_reminders").size() == kept + 2 && "Reminder sent".equals(ShadowToast.getTextOfLatestToast()));
        List<String> reminded = new ArrayList<>();
        for (JsonElement e : server.table("attendance_reminders")) reminded.add(e.toString());
        // Both students were present on one of the two seeded days, so each gets 50.0. The period
        // is written with months counted from 1 and no zero padding.
        assertEquals("{\"studentId\":1005,\"attendancePercentage\":50.0,\"attendancePeriod\":\"2024/6/3-2024/6/4\",\"id\":" + (kept + 1) + "}", reminded.get(kept));
        assertEquals("{\"studentId\":1010,\"attendancePercentage\":50.0,\"attendancePeriod\":\"2024/6/3-2024/6/4\",\"id\":" + (kept + 2) + "}", reminded.get(kept + 1));
    }

    @Test
    public void anAdminSeesTheReportOfAnyClass() {
        AttendanceTabLayout hub = openHub("admin", "admin123");
        Spinner classSections = tab(hub, 2, AttendanceReports.class).findViewById(R.id.spnClassSection);
        assertEquals(3, classSections.getCount());
        // The spinner has three entries, and position 2 is "2 B".
        classSections.setSelection(2);
        assertEquals("2 B", classSections.getSelectedItem());
        RecyclerView rows = rows(report(hub, JUNE_3, JUNE_4, R.id.btnSubmit, NormalAttendanceReportActivity.class));
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1's seeded days were late then present, giving "1 1 0".
        assertEquals("1 1 0", counts(row(rows, 1)));
    }

    @Test
    public void thePeriodReportCountsASubjectsPeriods() {
        AttendanceTabLayout hub = openHub("teacher", "teacher123");
        Spinner subjects = tab(hub, 2, AttendanceReports.class).findViewById(R.id.spnSubject);
        // The subject spinner fills after the tab opens, so the test waits for its single subject
        // before opening the period report.
        idleUntil(() -> subjects.getCount() == 1);
        AdvanceAttendanceReportActivity report = report(hub, JUNE_3, JUNE_4, R.id.btnPeriodReport, AdvanceAttendanceReportActivity.class);
        RecyclerView rows = rows(report);
        // Here the counts are of periods on 3 June, not of days. Row 0 was present once and absent
        // once, row 1 present twice, and row 2 late once.
        assertEquals("1 0 1", counts(row(rows, 0)));
        assertEquals("2 0 0", counts(row(rows, 1)));
        assertEquals("0 1 0", counts(row(rows, 2)));

        View arjun = dashboard(report, row(rows, 0));
        // The dashboard labels its total as periods for this report. The second period row is
        // Arjun's absence.
        assertEquals("Periods: 2", text(arjun, R.id.tvNoOfDays));
        RecyclerView periods = arjun.findViewById(R.id.rvStudentStatusList);
        assertEquals("Period 2 (03 Jun 2024)", text(row(periods, 1), R.id.tvDayStatus));
        assertEquals("A", text(row(periods, 1), R.id.tvStatus));
    }

    /** All the date pickers in the view. */
    private static List<DatePicker> datePickers(View view, List<DatePicker> found) {
        if (view instanceof DatePicker) found.add((DatePicker) view);
        // The walk recurses into every child in order. The instanceof check in the loop condition
        // ends it at once for views that are not groups, so the pickers come back in tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) datePickers(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    @Test
    public void aParentSeesTheChildsReport() {
        // This test logs in as a parent rather than from the hub.
        Activity home = logInToHome("priya", "priya123");
        home.findViewById(R.id.entryAttendanceReport).performClick();
        ParentAttendanceReport choice = startedFrom(home, ParentAttendanceReport.class);
        choice.findViewById(R.id.tvAttendenceReportDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        // The range dialog holds two DatePickers found by walking its window. The first sets the
        // start date and the second the end date.
        List<DatePicker> pickers = datePickers(range.getWindow().getDecorView(), new ArrayList<>());
        // Month 5 is June, which the label below shows as "2024/6/3-2024/6/4".
        pickers.get(0).updateDate(2024, 5, 3);
        pickers.get(1).updateDate(2024, 5, 4);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024/6/3-2024/6/4", text(choice.findViewById(R.id.llMain), R.id.tvAttendenceReportDate));
        choice.findViewById(R.id.btnSubmit).performClick();
        AttendanceReportDashBoardActivity dashboard = startedFrom(choice, AttendanceReportDashBoardActivity.class);
        idleUntil(() -> pie(dashboard) != null);
        View arjun = dashboard.findViewById(R.id.llMain);
        assertEquals("Present: 1", text(arjun, R.id.tvPresent));
        assertEquals("Absent: 1", text(arjun, R.id.tvAvbesnt));
        RecyclerView days = arjun.findViewById(R.id.rvStudentStatusList);
        assertEquals("04 Jun 2024", text(row(days, 1), R.id.tvDayStatus));
        // The second day row carries the reason stored for that absence.
        assertEquals("Reason: Family function", text(row(days, 1), R.id.tvStatusReason));
    }
}
