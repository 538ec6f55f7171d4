/*
 * Runs one quiz through three logins. The student answers and checks that the reopened quiz
 * carries the reply. The parent then answers the same quiz with a different second choice. Last,
 * the teacher opens the quiz and reads the answered count from the options menu.
 */
package com.peltavio.feedHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizDetailScreenActivityTest extends FeedTestSupport {

    private static final String QUIZ = "Fractions quiz";

    @Test
    public void aStudentAndTheirParentAnswerAQuizAndATeacherSeesTheCountOfStudentsWhoAnswered() {
        MainActivity home = homeWithFeed("student", "student123").get();
        finishTo(home, answerQuiz(home, QUIZ, 0, 0));

        // A one-element array lets the lambda pass the started intent out, since a lambda cannot
        // assign a local variable of the enclosing method.
        Intent[] reopened = new Intent[1];
        idleUntil(() -> {
            // Each evaluation taps the post again and takes the newest intent started for a
            // result, so the check passes only once that intent carries QUIZ_REPLIED set to true.
            post(home, QUIZ).findViewById(R.id.btnFeedOpen).performClick();
            reopened[0] = shadowOf(home).getNextStartedActivityForResult().intent;
            return reopened[0].getBooleanExtra("QUIZ_REPLIED", false);
        });
        List<FeedListResponse.QuizPosted> answered = (List<FeedListResponse.QuizPosted>) reopened[0].getSerializableExtra("QUIZ_DETAILS");
        // The second question must come back with its first option selected, the 0 chosen for it
        // above.
        assertTrue(answered.get(1).getPoll_options().get(0).isSelected());

        home.findViewById(R.id.btnLogout).performClick();
        // The student's parent answers too: the student still counts once.
        MainActivity parentsHome = homeWithFeed("parent", "parent123").get();
        answerQuiz(parentsHome, QUIZ, 0, 1);
        parentsHome.findViewById(R.id.btnLogout).performClick();
        MainActivity teachersHome = homeWithFeed("teacher", "teacher123").get();
        RoboMenu menu;
        synchronized (server) { // the server gives the count once the screen and its menu stand
            QuizDetailScreenActivity report = open(teachersHome, post(teachersHome, QUIZ).findViewById(R.id.btnFeedOpen), QuizDetailScreenActivity.class);
            menu = new RoboMenu(report);
            report.onCreateOptionsMenu(menu);
        }
        idleUntil(() -> menu.findItem(R.id.textItemView).isVisible());
        // The expected 1/1 holds only if the parent's later reply for the same student is not
        // counted a second time.
        assertEquals("1/1", menu.findItem(R.id.textItemView).getTitle().toString());
    }
}
