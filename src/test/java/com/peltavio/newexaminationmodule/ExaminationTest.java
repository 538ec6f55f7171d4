/*
 * Tests the examination module with the student and teacher logins against the test server. A
 * student taps an open exam, starts it from the instructions screen, answers two objective
 * questions and one written question, submits, and reads the marks in the results. The teacher
 * opens a group's results and steps through one submission question by question. A third test
 * checks that exams outside their time window are refused to the student with a toast but open for
 * the teacher. Views are found by walking the window's view tree with a predicate, matched on
 * text, id and parent visibility, rather than by a single fixed id.
 */
package com.peltavio.newexaminationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.newexaminationmodule.activities.ExaminationInstructionsActivity;
import com.peltavio.newexaminationmodule.activities.ExaminationListingActivity;
import com.peltavio.newexaminationmodule.activities.IndividualResultDetails;
import com.peltavio.newexaminationmodule.activities.ResultDetailActivity;
import com.peltavio.newexaminationmodule.activities.TakeExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ExaminationTest extends AppTestSupport {

    @Test
    public void aStudentTakesTheOpenExamAnswersSubmitsAndSeesTheResult() {
        MainActivity home = logInToHome("student", "student123");
        ExaminationListingActivity list = openExamList(home);
        tap(list, "Fractions Unit Test");
        ExaminationInstructionsActivity instructions = start(ExaminationInstructionsActivity.class, shadowOf(list).getNextStartedActivity());
        View btnStartExam = instructions.findViewById(R.id.btnStartExam);
        // The start button is clicked only once it is enabled.
        idleUntil(btnStartExam::isEnabled);
        btnStartExam.performClick();
        TakeExamActivity exam = start(TakeExamActivity.class, shadowOf(instructions).getNextStartedActivity());
        // The wait ends when an option reading 3/4 is in the tree, which shows the first question
        // has loaded.
        idleUntil(() -> find(exam, v -> v instanceof TextView && "3/4".equals(((TextView) v).getText().toString())) != null);

        option(exam, "3/4").performClick();
        exam.findViewById(R.id.btnNextQuestion).performClick();
        // The second question takes two options, 1/2 and 2/4, before moving on.
        option(exam, "1/2").performClick();
        option(exam, "2/4").performClick();
        exam.findViewById(R.id.btnNextQuestion).performClick();
        // More than one etAnswer can be in the tree, so the one whose parent is visible is taken
        // as the current question's.
        EditText answer = (EditText) find(exam, v -> v.getId() == R.id.etAnswer && ((View) v.getParent()).getVisibility() == View.VISIBLE);
        answer.setText("Make the denominators equal, then add the numerators.");
        exam.findViewById(R.id.btnSubmitExam).performClick();
        idleUntil(exam::isFinishing);
        assertEquals("Your answers have been submitted", ShadowToast.getTextOfLatestToast());

        // Both objective answers are right; the written one waits for the teacher's marks.
        ResultDetailActivity result = openResult(home, "Fractions Unit Test");
        assertEquals("Marks obtained: 4.0", text(result, R.id.tvMarksObtained));
        assertEquals("Subjective Answered: 1", text(result, R.id.tvSubjectiveAnsweredQuestions));
    }

    @Test
    public void theTeacherSeesTheGroupsResultsAndASubmissionQuestionByQuestion() {
        ResultDetailActivity results = openResult(logInToHome("teacher", "teacher123"), "Grammar Quiz");
        assertEquals("Meera Shah", text(results, R.id.tvStudentName));
        assertEquals("Marks obtained: 4.0", text(results, R.id.tvMarksObtained));

        results.findViewById(R.id.btnShowDetailedResult).performClick();
        IndividualResultDetails details = start(IndividualResultDetails.class, shadowOf(results).getNextStartedActivity());
        // A visible correct-option icon shows the first question's detail has loaded.
        idleUntil(() -> find(details, v -> v.getId() == R.id.ivCorrectOptionIcon && v.getVisibility() == View.VISIBLE) != null);
        details.findViewById(R.id.btnNextQuestion).performClick();
        View remarks = find(details, v -> v.getId() == R.id.tvTeacherRemarks && ((TextView) v).getText().length() > 0);
        assertEquals("Good use of will", ((TextView) remarks).getText().toString());
        // After one step forward the next button is gone, so the submission shown has two
        // questions.
        assertEquals(View.GONE, details.findViewById(R.id.btnNextQuestion).getVisibility());
    }

    @Test
    public void anExamOutsideItsWindowIsRefusedToAStudentButNotToTheTeacher() {
        MainActivity home = logInToHome("student", "student123");
        ExaminationListingActivity list = openExamList(home);
        tap(list, "Grammar Quiz");
        assertEquals("Sorry! Entry time for the examination is over.", ShadowToast.getTextOfLatestToast());
        tap(list, "Science Term Exam");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Stay tuned! Exam will start on "));
        // Neither refused tap started the instructions screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        home.findViewById(R.id.btnLogout).performClick();
        ShadowToast.reset();
        list = openExamList(logInToHome("teacher", "teacher123"));
        tap(list, "Grammar Quiz");
        Intent instructions = shadowOf(list).getNextStartedActivity();
        assertEquals(ExaminationInstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        // The exam id is passed as a string extra.
        assertEquals("2", instructions.getStringExtra("examinationId"));
    }

    private static ExaminationListingActivity openExamList(MainActivity home) {
        home.findViewById(R.id.entryExaminations).performClick();
        ExaminationListingActivity list = start(ExaminationListingActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView exams = list.findViewById(R.id.recyclerviewExamListing);
        // The list is treated as ready once three rows are laid out.
        idleUntil(() -> exams.getChildCount() == 3);
        return list;
    }

    /** Opens the home's results, then the exam's: the student's own or the teacher's groups'. */
    private static ResultDetailActivity openResult(MainActivity home, String examName) {
        home.findViewById(R.id.entryExamResults).performClick();
        Predicate<View> exam = v -> v.getId() == R.id.tvExamName && examName.equals(((TextView) v).getText().toString());
        idleUntil(() -> find(home, exam) != null);
        ((View) find(home, exam).getParent()).performClick();
        ResultDetailActivity result = start(ResultDetailActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView rows = result.findViewById(R.id.rvResultDetail);
        idleUntil(() -> rows.getChildCount() > 0);
        return result;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(ExaminationListingActivity list, String examName) {
        View title = find(list, v -> v.getId() == R.id.txtExaminationTitle && examName.equals(((TextView) v).getText().toString()));
        ((View) title.getParent().getParent()).performClick();
    }

    private static View option(Activity activity, String text) {
        View view = find(activity, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        // Climbs from the matched text to its enclosing option card, which is the view that takes
        // the click.
        while (view.getId() != R.id.cardviewExamOption) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Checks that the intent targets the expected screen, then builds it with setup so it is
     * created, started and resumed.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first view of the activity's tree that matches, or null. */
    private static View find(Activity activity, Predicate<View> match) {
        return find(activity.getWindow().getDecorView(), match);
    }

    /**
     * Searches depth first: a view is tested before its children, and the first match in child
     * order wins.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
