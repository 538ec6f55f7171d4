/*
 * Takes attendance as the teacher, by day and by period, and checks the statuses stored in the
 * server's student_attendance table. It also covers the absentee list with its message, and the
 * refusal of a future date. openHub logs in and opens the hub, tab finds a fragment's view among
 * the hub's fragments and is also used by AttendanceReportsTest, and stored reads one status.
 * Period attendance is first kept on the device and reaches the server only when a kept entry is
 * uploaded.
 */
package com.peltavio.attendanceModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendance.activities.AttendanceStatus;
import com.peltavio.attendanceModule.advanceAttendance.activities.TakeAdvanceAttendance;
import com.peltavio.attendanceModule.normalAttendance.activities.AbsentStudentsActivity;
import com.peltavio.attendanceModule.normalAttendance.activities.AttendanceTabLayout;
import com.peltavio.attendanceModule.normalAttendance.activities.TakeAttendance;
import com.peltavio.attendanceModule.normalAttendance.fragments.AbsenteeFragment;
import com.peltavio.attendanceModule.normalAttendance.fragments.AttendanceUserFilter;
import com.peltavio.chatScreen.ComposeNewMessage;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends AppTestSupport {

    /**
     * The date is formatted the way stored compares the server's date field, as text. It is
     * computed once, when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());

    /** Taps the view and opens the activity that the tap starts. */
    private static <T extends Activity> T open(Activity from, View view, Class<T> type) {
        view.performClick();
        return startedFrom(from, type);
    }

    /** As the teacher, the home's attendance entry, and the view of the hub's tab of this type. */
    static View tab(AttendanceTabLayout hub, Class<? extends Fragment> type) {
        // Only fragments already attached to the hub are searched. If none matches the type, an
        // AssertionError names it.
        for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static AttendanceTabLayout openHub() {
        Activity home = logInToHome("teacher", "teacher123");
        return open(home, home.findViewById(R.id.entryAttendance), AttendanceTabLayout.class);
    }

    /** The server's attendance of the student on the date in the period (0: the day). */
    private static String stored(int studentId, String date, int periodId) {
        // Returns the status of the first row that matches the student, date and period.
        for (JsonElement e : server.table("student_attendance")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("student_id").getAsInt() == studentId && row.get("date").getAsString().equals(date) && row.get("period_id").getAsInt() == periodId)
                return row.get("status").getAsString();
        }
        // An empty string means no row matched, which is how the tests check that nothing was
        // stored.
        return "";
    }

    /** Picks the date in the absentees' tab. */
    private static void pickDate(View absentees, Calendar date) {
        absentees.findViewById(R.id.tvDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTeacherTakesTheDaysAttendanceAndMessagesTheAbsentees() {
        AttendanceTabLayout hub = openHub();
        View filter = tab(hub, AttendanceUserFilter.class);
        // The teacher's filter opens with class "2 B" already selected.
        assertEquals("2 B", ((Spinner) filter.findViewById(R.id.spnClassSection)).getSelectedItem());
        TakeAttendance take = open(hub, filter.findViewById(R.id.btnSubmit), TakeAttendance.class);
        RecyclerView students = take.findViewById(R.id.rvStudents);
        idleUntil(() -> students.getAdapter() != null);
        assertEquals(3, students.getAdapter().getItemCount());
        // Arjun Mehta absent, Rohan Gupta late, Tara Singh (who has no parent) absent.
        row(students, 0).findViewById(R.id.tvAbsent).performClick();
        row(students, 1).findViewById(R.id.tvLate).performClick();
        row(students, 2).findViewById(R.id.tvAbsent).performClick();
        take.findViewById(R.id.btnSubmit).performClick();
        idleUntil(take::isFinishing);
        // The ids follow the rows in order: row 0 is 1005, row 1 is 1009, row 2 is 1010, each
        // stored for today with period 0.
        assertEquals("absent", stored(1005, TODAY, 0));
        assertEquals("late", stored(1009, TODAY, 0));
        assertEquals("absent", stored(1010, TODAY, 0));

        View absentees = tab(hub, AbsenteeFragment.class);
        Spinner classes = absentees.findViewById(R.id.spnClass), sections = absentees.findViewById(R.id.spnSection);
        // The class spinner fills first. Selecting position 1 without animation then loads the
        // sections, which are waited for before one is picked.
        idleUntil(() -> classes.getCount() == 2);
        classes.setSelection(1, false);
        idleUntil(() -> sections.getCount() == 2);
        sections.setSelection(1, false);
        // Idling lets the selection listeners run before the date is picked.
        shadowOf(Looper.getMainLooper()).idle();
        pickDate(absentees, Calendar.getInstance());
        absentees.findViewById(R.id.btnSubmit).performClick();
        // The list opens only after the submit has been answered, so the test waits for a started
        // activity before calling startedFrom.
        idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        AbsentStudentsActivity list = startedFrom(hub, AbsentStudentsActivity.class);
        ListView rows = list.findViewById(R.id.lvAbsentee);
        // Only the two absent rows are listed. The late student is not.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Arjun Mehta", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvSearchUserTitle)).getText().toString());
        // The message goes to the absentees and their parents; Tara's parent id is 0, which names nobody.
        idleUntil(() -> AppUtils.databaseHandler.getParentId("1005").equals("1006"));
        list.findViewById(R.id.fabMessage).performClick();
        ComposeNewMessage compose = startedFrom(list, ComposeNewMessage.class);
        assertTrue(((TextView) compose.findViewById(R.id.tvRecipients)).getText().toString().startsWith("Arjun Mehta, Priya Mehta, Tara Singh"));
        ((EditText) compose.findViewById(R.id.etMessageSubject)).setText("Absent today");
        ((EditText) compose.findViewById(R.id.etMessageBody)).setText("Please tell us why.");
        compose.findViewById(R.id.btnSendMessage).performClick();
        idleUntil(compose::isFinishing);
        List<String> recipients = new ArrayList<>();
        server.where("messages", "subject", "Absent today").forEach(copy -> recipients.add(copy.get("recipient_id").getAsString()));
        // One copy is stored per recipient, in this order. No copy is stored for a parent id of 0.
        assertEquals(Arrays.asList("1005", "1006", "1010"), recipients);
    }

    @Test
    public void anAbsenteeDateInTheFutureIsRefused() {
        AttendanceTabLayout hub = openHub();
        View absentees = tab(hub, AbsenteeFragment.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(absentees, tomorrow);
        assertEquals("Future dates cannot be selected", ShadowToast.getTextOfLatestToast());
        // The date text stays empty, so the refused date is not applied.
        assertEquals("", ((TextView) absentees.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void periodAttendanceIsKeptOnTheDeviceThenUploaded() {
        AttendanceTabLayout hub = openHub();
        TakeAdvanceAttendance take = open(hub, tab(hub, AttendanceUserFilter.class).findViewById(R.id.btnPeriodAttendance), TakeAdvanceAttendance.class);
        ExpandableListView students = take.findViewById(R.id.elvStudents);
        idleUntil(() -> students.getExpandableListAdapter() != null);
        // English comes preselected as the subject.
        assertEquals("English", ((Spinner) take.findViewById(R.id.spnSubject)).getSelectedItem().toString());
        // Rohan Gupta: present in all three periods, then absent in the second.
        View rohan = students.getExpandableListAdapter().getGroupView(1, false, null, students);
        rohan.findViewById(R.id.tvPresent).performClick();
        students.getExpandableListAdapter().getChildView(1, 1, false, null, students).findViewById(R.id.tvAbsent).performClick();
        take.findViewById(R.id.btnSave).performClick();
        // Save finishes the screen without sending anything, so period 2 has no row on the server
        // yet.
        assertTrue(take.isFinishing());
        assertEquals("", stored(1009, TODAY, 2));

        // Saving starts AttendanceStatus, which lists the kept periods.
        AttendanceStatus status = startedFrom(take, AttendanceStatus.class);
        RecyclerView kept = status.findViewById(R.id.recyclerView);
        // Three entries are kept, one per period.
        assertEquals(3, kept.getAdapter().getItemCount());
        View period1 = row(kept, 2);
        assertEquals("Subject: English", ((TextView) period1.findViewById(R.id.tvSubjectName)).getText().toString());
        // After this single upload tap, the test expects all three periods on the server: present,
        // absent, present.
        period1.findViewById(R.id.btnUpload).performClick();
        idleUntil(() -> "present".equals(stored(1009, TODAY, 1)));
        assertEquals("absent", stored(1009, TODAY, 2));
        assertEquals("present", stored(1009, TODAY, 3));
        // The upload button of row 0 is hidden once its entry has been sent.
        idleUntil(() -> row(kept, 0).findViewById(R.id.btnUpload).getVisibility() == View.GONE);
    }
}
