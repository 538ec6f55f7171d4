/*
 * Tests the poll screen opened from a feed post. A student picks the second option and submits,
 * and the result is handed back to the feed. Reopening the poll must then carry isPollReplied, the
 * student's choice and their name among the repliers. The admin who wrote the poll sees two voters
 * in the info dialog. The second test checks the shown percentages after the choice changes.
 */
package com.peltavio.feedHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PollDetailScreenTest extends FeedTestSupport {

    private static final String POLL = "Which day suits the sports meet?";

    private static PollDetailScreen openPoll(MainActivity home) {
        return open(home, post(home, POLL).findViewById(R.id.btnFeedOpen), PollDetailScreen.class);
    }

    /** Taps the option, a child of the first question (all questions are shown expanded). */
    private static void choose(PollDetailScreen poll, int option) {
        ExpandableListView list = poll.findViewById(R.id.expListviewPollDetail);
        // Idling first lets the list fill before positions are worked out.
        shadowOf(Looper.getMainLooper()).idle();
        // The packed position encodes group 0 and the option's child index; getFlatListPosition
        // turns it into a list position, which only exists while group 0 is expanded.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, option)), 0);
        // Idling after the click lets the screen's response to the choice run before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String percentageShown(PollDetailScreen poll, int option) {
        ExpandableListView list = poll.findViewById(R.id.expListviewPollDetail);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, option));
        // getChildAt takes an index among the shown children, so the flat position is shifted by
        // the first visible position.
        return ((TextView) list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.txtOptionsPercentage)).getText().toString();
    }

    @Test
    public void aStudentAnswersAPollAndItsAuthorSeesWhoReplied() {
        MainActivity home = homeWithFeed("student", "student123").get();
        PollDetailScreen poll = openPoll(home);
        choose(poll, 1);
        shadowOf(poll).clickMenuItem(R.id.submit_button);
        idleUntil(poll::isFinishing);
        // The poll was started for a result; finishTo hands its result code and intent to the
        // home.
        finishTo(home, poll);

        Intent[] reopened = new Intent[1];
        // The tap is repeated until the started intent carries isPollReplied. Each round takes
        // that intent with getNextStartedActivityForResult, so the next round reads a new one.
        idleUntil(() -> {
            post(home, POLL).findViewById(R.id.btnFeedOpen).performClick();
            reopened[0] = shadowOf(home).getNextStartedActivityForResult().intent;
            return reopened[0].getBooleanExtra("isPollReplied", false);
        });
        List<FeedListResponse.PollPosted> answered = (List<FeedListResponse.PollPosted>) reopened[0].getSerializableExtra("pollDetails");
        assertTrue(answered.get(0).getPoll_options().get(1).getIsSelected());
        assertEquals("Meera Shah", answered.get(0).getPoll_options().get(1).getRepliedDetails().get(0).getName());

        // The poll's author sees who replied.
        home.findViewById(R.id.btnLogout).performClick();
        MainActivity authorsHome = homeWithFeed("admin", "admin123").get();
        PollDetailScreen authorsPoll = openPoll(authorsHome);
        shadowOf(authorsPoll).clickMenuItem(R.id.info);
        RecyclerView voters = ShadowDialog.getLatestDialog().findViewById(R.id.rvMembers);
        assertEquals(2, voters.getAdapter().getItemCount());
    }

    @Test
    public void thePercentagesFollowTheOptionChosenNow() {
        MainActivity home = homeWithFeed("parent", "parent123").get();
        PollDetailScreen poll = openPoll(home);
        List<FeedListResponse.PollOptions> options = ((List<FeedListResponse.PollPosted>) poll.getIntent()
                .getSerializableExtra("pollDetails")).get(0).getPoll_options();
        // total starts at 1 for the vote this test adds. For example, votes 3, 4 and 2 give total
        // 10, so option 0 shows 3*100/10 = "30 %" and chosen option 2 shows (2+1)*100/10 = "30 %",
        // with integer division.
        int total = 1;
        for (FeedListResponse.PollOptions option : options) {
            total += option.getNumber_of_votes();
        }
        // Choosing 0 and then 2 moves the single vote, so option 0 ends unselected and gets no
        // added vote.
        choose(poll, 0);
        choose(poll, 2);

        assertFalse(options.get(0).getIsSelected());
        assertEquals(options.get(0).getNumber_of_votes() * 100 / total + " %", percentageShown(poll, 0));
        assertEquals((options.get(2).getNumber_of_votes() + 1) * 100 / total + " %", percentageShown(poll, 2));
    }
}
