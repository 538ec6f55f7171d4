/*
 * Covers the submissions tab host from two sides. For an assignment, a teacher opens a student's
 * uploaded files, opens the checked copy of the first and gets a toast for the unchecked second.
 * The teacher then ticks a student in the Due tab and sends that student a message. For a quiz, a
 * student answers, then the parent answers for the same student, and the teacher's report shows
 * one set of answers with who gave them. The tab helper waits for both tab fragments before
 * indexing by page.
 */
package com.peltavio.feedHome.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.chatScreen.ComposeNewMessage;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.FeedTestSupport;
import com.peltavio.feedHome.QuizDetailScreenActivity;
import com.peltavio.leaveApplication.activities.ImageViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventSubmissionsTest extends FeedTestSupport {

    /** The rows of the Submitted (0) or Due (1) tab, once its list stands. */
    private static RecyclerView tab(EventSubmissionsTabHost host, int page) {
        // Both pages must be attached before get(page) is used. Index 0 is taken as Submitted and
        // 1 as Due.
        idleUntil(() -> host.getSupportFragmentManager().getFragments().size() == 2);
        Fragment fragment = host.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.rvMembers);
    }

    @Test
    public void aTeacherOpensAStudentsSubmittedFilesWithTheCheckedCopyAndMessagesTheStudentsDue() {
        MainActivity home = homeWithFeed("teacher", "teacher123").get();
        post(home, "Essay: my favourite book").findViewById(R.id.btnFeedOpen).performClick();
        EventSubmissionsTabHost host = startedFrom(home, EventSubmissionsTabHost.class);
        RecyclerView submitted = tab(host, 0);
        // Exactly one student has submitted this assignment.
        assertEquals(1, submitted.getAdapter().getItemCount());
        View meera = row(submitted, 0);
        assertEquals("Meera Shah", ((TextView) meera.findViewById(R.id.tvSearchUserTitle)).getText().toString());
        meera.performClick();

        EventSubmissionDetailsActivity details = startedFrom(host, EventSubmissionDetailsActivity.class);
        ListView files = details.findViewById(R.id.listviewUsersFilesUploaded);
        assertEquals(2, files.getAdapter().getCount());
        // File rows come from the adapter with no view to recycle. The first file has a checked
        // copy, whose URL must end in the _checked file name.
        files.getAdapter().getView(0, null, files).findViewById(R.id.imgViewCheckedFile).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent checked = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), checked.getComponent().getClassName());
        assertTrue(checked.getStringExtra("imageUrl").endsWith("/institution/files/essay_my_favourite_book_checked.png"));
        files.getAdapter().getView(1, null, files).findViewById(R.id.imgViewCheckedFile).performClick();
        // The second file has no checked copy, so tapping it shows this toast instead of starting
        // a screen.
        idleUntil(() -> "File hasn't been checked yet!".equals(ShadowToast.getTextOfLatestToast()));

        // After ticking the first Due row, the message button on the Due page must be visible.
        row(tab(host, 1), 0).findViewById(R.id.tvCheckbox).performClick();
        View fab = host.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fabMessage);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        ComposeNewMessage compose = startedFrom(host, ComposeNewMessage.class);
        // The recipient id extra is written as a bracketed list even for a single student.
        assertEquals("[1007]", compose.getIntent().getStringExtra("recipientId"));
        assertEquals("Kiran Das", ((TextView) compose.findViewById(R.id.tvRecipients)).getText().toString());
        ((EditText) compose.findViewById(R.id.etMessageBody)).setText("Please send your book essay by Friday");
        compose.findViewById(R.id.btnSendMessage).performClick();
        idleUntil(compose::isFinishing);
        JsonElement sent = null;
        // Scans every stored message and keeps the last one that holds the typed text.
        for (JsonElement message : server.table("messages")) {
            if (message.toString().contains("Please send your book essay by Friday")) sent = message;
        }
        // The stored message must also carry the Assessment pending text and the student id 1007.
        assertTrue(sent.toString().contains("Assessment pending") && sent.toString().contains("1007"));
        server.table("messages").remove(sent);
    }

    @Test
    public void aTeacherOpensTheQuizReportAndAStudentsAnswers() {
        // Meera, then her parent for her: the report shows one set of her answers, and who gave them.
        EventSubmissionsTabHost last = null;
        // Each round logs in the answering user, then the teacher, and opens the report. The
        // variable last keeps the host from the final round, the parent's.
        for (String user : new String[]{"student", "parent"}) {
            MainActivity usersHome = homeWithFeed(user, user + "123").get();
            answerQuiz(usersHome, "Fractions quiz", 0, 1);
            usersHome.findViewById(R.id.btnLogout).performClick();
            MainActivity home = homeWithFeed("teacher", "teacher123").get();
            QuizDetailScreenActivity teachersQuiz;
            synchronized (server) { // the server gives the count once the screen and its menu stand
                teachersQuiz = open(home, post(home, "Fractions quiz").findViewById(R.id.btnFeedOpen), QuizDetailScreenActivity.class);
                teachersQuiz.onCreateOptionsMenu(new RoboMenu(teachersQuiz));
            }
            // The info menu item opens the submissions host for this quiz.
            shadowOf(teachersQuiz).clickMenuItem(R.id.info);
            last = startedFrom(teachersQuiz, EventSubmissionsTabHost.class);
            // The first Submitted row names the submitter only when the parent answered. The
            // student's own answer leaves the label empty.
            assertEquals(user.equals("parent") ? "(Submitted by Sanjay Shah)" : "",
                    ((TextView) row(tab(last, 0), 0).findViewById(R.id.tvSubmittedBy)).getText().toString());
            home.findViewById(R.id.btnLogout).performClick();
        }
        EventSubmissionsTabHost host = last;
        RecyclerView attempted = tab(host, 0);
        // No student is left in the Due tab once the quiz has been answered.
        assertEquals(0, tab(host, 1).getAdapter().getItemCount());
        View meera = row(attempted, 0);
        // The response details read 1/2 for the choices 0 and 1 given in the last round.
        assertEquals("1/2", ((TextView) meera.findViewById(R.id.tvQuizResponseDetails)).getText().toString());
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // the peek below can only see the report screen.
        while (shadowOf(host).getNextStartedActivity() != null) { // the screens started before
        }
        meera.performClick();
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        QuizDetailScreenActivity report = startedFrom(host, QuizDetailScreenActivity.class);
        assertTrue(report.getIntent().getBooleanExtra("fromQuizReport", false));
        List<FeedListResponse.QuizPosted> answers = (List<FeedListResponse.QuizPosted>) report.getIntent().getSerializableExtra("QUIZ_DETAILS");
        // The report must hold the parent's last choices: option 0 on the first question and
        // option 1 on the second.
        assertTrue(answers.get(0).getPoll_options().get(0).isSelected() && answers.get(1).getPoll_options().get(1).isSelected());
    }
}
