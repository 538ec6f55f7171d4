/*
 * Tests marks upload end to end through the app's screens against the test server. openMarks logs
 * in as the teacher, sets the upload filter's spinners, opens the student list, switches it to
 * editing and waits for the full marks. The tests then type marks and upload them. One checks the
 * student's mark sheet after a fresh login, one checks that a mark above the full marks is
 * refused, and one checks the rows stored on the server for each student. Each helper waits with
 * idleUntil on the state that its next step reads, so the order of calls matters.
 */
package com.peltavio.marksModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.marksModule.activities.MarksUploadFilterActivity;
import com.peltavio.marksModule.activities.MarksheetTabHostActivity;
import com.peltavio.marksModule.activities.StudentMarksDetailActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarksTest extends AppTestSupport {

    /** Taps the view and opens the activity that the tap starts. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // startedFrom runs after the click so that it finds the activity the click started.
        from.findViewById(viewId).performClick();
        return startedFrom(from, type);
    }

    /**
     * As the teacher: the home's entry, then the filter's class and section at these positions, its
     * first test and the subject, and the students' marks open for editing, out of the full marks.
     */
    static StudentMarksDetailActivity openMarks(int classPosition, int sectionPosition, String subject, int students, String fullMarks) {
        MainActivity home = logInToHome("teacher", "teacher123");
        // The teacher's home hides the mark sheet entry, while the student's home hides the upload
        // entry, as the first test checks.
        assertEquals(View.GONE, home.findViewById(R.id.entryMarksheets).getVisibility());
        MarksUploadFilterActivity filter = open(home, R.id.entryUploadMarks, MarksUploadFilterActivity.class);
        Spinner classes = filter.findViewById(R.id.spnClassName), sections = filter.findViewById(R.id.spnSectionName);
        Spinner subjects = filter.findViewById(R.id.spnSubjectName);
        // The class and section are chosen only once the subject spinner has been filled.
        idleUntil(() -> subjects.getAdapter() != null);
        classes.setSelection(classPosition, false);
        // Idling the main looper runs the work posted by the class change before the section is
        // set. Without it, the section position could apply to the previous class's list.
        shadowOf(Looper.getMainLooper()).idle();
        sections.setSelection(sectionPosition, false);
        // The wait is on the selected subject itself, so a wrong class or section position leaves
        // this waiting instead of fetching the wrong students.
        idleUntil(() -> subject.equals(subjects.getSelectedItem()));
        StudentMarksDetailActivity marks = open(filter, R.id.btnFetchStudents, StudentMarksDetailActivity.class);
        RecyclerView rows = marks.findViewById(R.id.rvStudents);
        // RecyclerView children are only the rows that are laid out, so this count also assumes
        // every student row fits on screen.
        idleUntil(() -> rows.getChildCount() == students);
        marks.findViewById(R.id.btnEdit).performClick();
        // The full marks come in their own reply, which redraws the list: wait for them.
        idleUntil(() -> rows.getChildCount() == students && rows.getChildAt(0).findViewById(R.id.tvFullMarks) != null
                && fullMarks.equals(text(rows.getChildAt(0), R.id.tvFullMarks)));
        return marks;
    }

    /** Class 1 A's Unit Test 1 in Mathematics (the filter's first choices): Meera alone. */
    static StudentMarksDetailActivity openMathematicsOfUnitTest1() {
        // Positions 0 and 0 pick the filter's first class and section, which should show one row
        // with a full mark of 50.
        return openMarks(0, 0, "Mathematics", 1, "/50");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherUploadsMarksForAClassTestAndTheStudentsMarkSheetShowsThem() {
        StudentMarksDetailActivity marks = openMathematicsOfUnitTest1();
        View meera = ((RecyclerView) marks.findViewById(R.id.rvStudents)).getChildAt(0);
        assertEquals("Meera Shah", text(meera, R.id.tvStudentName));
        assertEquals("/50", text(meera, R.id.tvFullMarks));
        ((EditText) meera.findViewById(R.id.etStudentMarks)).setText("45");
        marks.findViewById(R.id.btnUpload).performClick();
        idleUntil(() -> "Uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Logging out and clearing the toast lets the student log in fresh, and keeps the upload
        // toast from satisfying a later check.
        AppUtils.logoutCurrentUser(marks);
        ShadowToast.reset();

        MainActivity home = logInToHome("student", "student123");
        assertEquals(View.GONE, home.findViewById(R.id.entryUploadMarks).getVisibility());
        MarksheetTabHostActivity marksheets = open(home, R.id.entryMarksheets, MarksheetTabHostActivity.class);
        ListView tests = marksheets.findViewById(R.id.lvMarksheets);
        idleUntil(() -> tests.getAdapter() != null);
        // Unit Test 1: English 44 (seeded) and Mathematics 45, of 50 each.
        View unitTest1 = tests.getAdapter().getView(0, null, tests);
        assertEquals("Unit Test 1", text(unitTest1, R.id.tvSchoolName));
        // 89.0 % is (44 + 45) marks out of (50 + 50), that is 89 out of 100.
        assertEquals("89.0 %", text(unitTest1, R.id.txtPercentageAttained));
        // The subject list is read right after this click, with no wait.
        tests.performItemClick(unitTest1, 0, 0);
        ListView subjects = marksheets.findViewById(R.id.lvMarksDetails);
        View mathematics = subjects.getAdapter().getView(0, null, subjects);
        assertEquals("Mathematics", text(mathematics, R.id.tvSubjectName));
        assertEquals("45", text(mathematics, R.id.tvSubjectMarks));
        assertEquals("50", text(mathematics, R.id.tvSubjectTotalMarks));
    }

    @Test
    public void aMarkAboveTheFullMarksIsRefused() {
        StudentMarksDetailActivity marks = openMathematicsOfUnitTest1();
        EditText field = ((RecyclerView) marks.findViewById(R.id.rvStudents)).getChildAt(0).findViewById(R.id.etStudentMarks);
        field.setText("30");
        // With a full mark of 50, typing 51 after 30 is rejected and the field keeps 30, rather
        // than being cleared.
        field.setText("51");
        assertEquals("30", field.getText().toString());
    }

    @Test
    public void eachStudentOfAClassGetsTheMarksOfTheirRow() {
        // Class 2 B's Unit Test 1 in English: Arjun, Rohan and Tara.
        StudentMarksDetailActivity marks = openMarks(1, 1, "English", 3, "/25");
        RecyclerView rows = marks.findViewById(R.id.rvStudents);
        String[] names = {"Arjun Mehta", "Rohan Gupta", "Tara Singh"}, typed = {"21", "18", "24"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(rows.getChildAt(i), R.id.tvStudentName));
            ((EditText) rows.getChildAt(i).findViewById(R.id.etStudentMarks)).setText(typed[i]);
        }
        marks.findViewById(R.id.btnUpload).performClick();
        idleUntil(() -> "Uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Stored marks are gathered in the order of the student ids, which must match the row
        // order so they line up with typed. Only rows for class_section_subject_id 221 count, so
        // marks of other subjects are ignored.
        List<String> stored = new ArrayList<>();
        for (int id : new int[]{1005, 1009, 1010}) {
            for (JsonObject row : server.where("marks", "student_id", id)) {
                if (row.get("class_section_subject_id").getAsInt() == 221) stored.add(row.get("marks_obtained").getAsString());
            }
        }
        assertEquals(Arrays.asList(typed), stored);
    }
}
