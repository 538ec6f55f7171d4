/*
 * A student opens an event post, types an answer padded with spaces and submits it. Reopening the
 * post must hand the trimmed answer to the next screen. The event's stored submissions must then
 * end with the student's user id.
 */
package com.peltavio.feedHome.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonArray;

import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feedHome.FeedTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterAnswerActivityTest extends FeedTestSupport {

    private static final String EVENT = "Annual Day: tell us what you will perform";

    @Test
    public void aStudentTypesAnAnswerToAnEventWhichComesBackAsTheirSubmission() {
        MainActivity home = homeWithFeed("kiran", "kiran123").get();
        EnterAnswerActivity answer = open(home, post(home, EVENT).findViewById(R.id.btnFeedOpen), EnterAnswerActivity.class);
        EditText text = answer.findViewById(R.id.etReason);
        assertEquals("", text.getText().toString());
        text.setText("  A magic show with my brother ");
        shadowOf(answer).clickMenuItem(R.id.submit_button);
        finishTo(home, answer);

        idleUntil(() -> {
            post(home, EVENT).findViewById(R.id.btnFeedOpen).performClick();
            // The expected text has no leading or trailing spaces, so the answer typed with spaces
            // must come back trimmed.
            return "A magic show with my brother".equals(shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("submittedAnswer"));
        });
        JsonArray submissions = server.find("feeds", "id", 304).getAsJsonArray("submissions");
        // The newest submission, the array's last element, must belong to user id 1007.
        assertEquals("1007", submissions.remove(submissions.size() - 1).getAsJsonObject().get("user_id").getAsString());
    }
}
