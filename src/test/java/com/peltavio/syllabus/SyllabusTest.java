/*
 * Picks subjects on the syllabus screen as a student. The subject spinner fills with four entries.
 * Choosing the fourth, which has no syllabus, ends in a toast. Choosing the second starts the
 * syllabus viewer with a url extra, which assertServed then checks.
 */
package com.peltavio.syllabus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.syllabus.activities.SyllabusSelectClassSectionActivity;
import com.peltavio.syllabus.activities.ViewSyllabusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyllabusTest extends AppTestSupport {

    @Test
    public void aStudentOpensTheSyllabusOfASubjectThatHasOne() {
        MainActivity home = logInToHome("student", "student123");
        home.findViewById(R.id.entrySyllabus).performClick();
        SyllabusSelectClassSectionActivity activity = startedFrom(home, SyllabusSelectClassSectionActivity.class);
        Spinner subjects = activity.findViewById(R.id.subjectSpinner);
        idleUntil(() -> subjects.getCount() == 4);
        assertEquals("Science", subjects.getItemAtPosition(3));
        subjects.setSelection(3);
        // Submit is enabled only once the choice has been taken up, so it is awaited before the
        // click.
        idleUntil(() -> activity.findViewById(R.id.btnSubmit).isEnabled());
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "No syllabus found for this subject".equals(ShadowToast.getTextOfLatestToast()));

        subjects.setSelection(1);
        // A spinner selection reports to its listener through a posted callback, so the main
        // looper is idled before Submit is clicked.
        shadowOf(activity.getMainLooper()).idle();
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent syllabus = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewSyllabusActivity.class.getName(), syllabus.getComponent().getClassName());
        assertServed(syllabus.getStringExtra("url"));
    }
}
