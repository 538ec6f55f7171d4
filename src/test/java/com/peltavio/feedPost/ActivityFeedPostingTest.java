/*
 * Drives the post screen from a teacher's home through three cases. First, a poll is sent to two
 * diaries and a member of each then finds it in their feed. Second, a one-option poll is refused,
 * and a text post made with the network off is queued in the local database instead of reaching
 * the server. Third, a poll is refused for want of a diary, then fixed and stored with only its
 * edited question. Screens and the diary picker are reached through next and pickDiaries from
 * PostingTestSupport.
 */
package com.peltavio.feedPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feedPost.model.OfflineFeed;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedPostingTest extends PostingTestSupport {

    private static final String QUESTION = "Which stall of the club fair do you like?";

    /** The home's "Diary Entry" opens the post screen, whose "Poll" shows the poll page. */
    private static ActivityController<ActivityFeedPosting> newPoll(MainActivity home) {
        home.findViewById(R.id.entryDiaryEntry).performClick();
        ActivityController<ActivityFeedPosting> poster = next(home, ActivityFeedPosting.class);
        poster.get().findViewById(R.id.btnNewPoll).performClick();
        idleUntil(() -> poster.get().findViewById(R.id.editPollQuestion) != null);
        return poster;
    }

    /** Types the question and the options, each into its row, which takes the focus first. */
    private static void write(ActivityFeedPosting poster, String question, String... options) {
        // The window is laid out first so the options list has attached rows for getChildAt to
        // return.
        layOut(poster);
        ((EditText) poster.findViewById(R.id.editPollQuestion)).setText(question);
        ListView rows = poster.findViewById(R.id.listviewOptions);
        for (int i = 0; i < options.length; i++) {
            EditText option = rows.getChildAt(i).findViewById(R.id.editOptionEntered);
            option.requestFocus();
            option.setText(options[i]);
        }
    }

    @Test
    public void aPollPostedToTwoDiariesShowsInTheFeedOfAMemberOfEach() {
        ActivityController<ActivityFeedPosting> controller = newPoll(logInToHome("teacher", "teacher123"));
        ActivityFeedPosting poster = controller.get();
        // The first diary field opens the diary picker, which pickDiaries then takes as the next
        // started screen.
        poster.findViewById(R.id.txtFirstDiary).performClick();
        pickDiaries(poster, "Class 1 A", "Art Club");
        // The screen is paused and resumed after the picker closes, and only after that are the
        // picked diaries checked.
        controller.pause().resume();
        // The diaries show in a different order from the picking: Art Club first, Class 1 A
        // second.
        assertEquals("Art Club", ((TextView) poster.findViewById(R.id.txtFirstDiary)).getText().toString());
        assertEquals("Class 1 A", ((TextView) poster.findViewById(R.id.txtSecondDiary)).getText().toString());
        write(poster, QUESTION, "Paintings", "Models");
        shadowOf(poster).clickMenuItem(R.id.post_button);
        // A successful post starts the home screen, which the next line checks.
        idleUntil(() -> shadowOf(poster).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(poster).getNextStartedActivity().getComponent().getClassName());

        // The session is ended and ShadowToast.reset drops the toasts recorded so far before the
        // next user logs in.
        AppUtils.logoutCurrentUser(App.getContext());
        ShadowToast.reset();
        MainActivity parentsHome = logInToHome("parent", "parent123");
        idleUntil(() -> feedShows(parentsHome, QUESTION));
        AppUtils.logoutCurrentUser(App.getContext());
        ShadowToast.reset();
        MainActivity kiransHome = logInToHome("kiran", "kiran123");
        idleUntil(() -> feedShows(kiransHome, QUESTION));
    }

    @Test
    public void aPollWithOneOptionIsRefusedAndAPostWithoutAConnectionIsQueued() {
        MainActivity home = logInToHome("teacher", "teacher123");
        // The feed count before the offline post, used to show that the post never reaches the
        // server table.
        int posts = server.table("feeds").size();
        ActivityController<ActivityFeedPosting> controller = newPoll(home);
        ActivityFeedPosting poster = controller.get();
        poster.findViewById(R.id.txtFirstDiary).performClick();
        pickDiaries(poster, "Science Club");
        controller.pause().resume();
        // A single option is too few for a poll, so the post is refused with
        // please_enter_a_valid_poll.
        write(poster, "Shall we meet on Friday?", "Yes");
        shadowOf(poster).clickMenuItem(R.id.post_button);
        assertEquals(poster.getString(R.string.please_enter_a_valid_poll), ShadowToast.getTextOfLatestToast());
        // The refused poll screen is torn down before a new post screen is opened for the offline
        // case.
        controller.pause().stop().destroy();

        // A null active network makes the connectivity manager report no connection for the rest
        // of the test.
        shadowOf((ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.entryDiaryEntry).performClick();
        ActivityFeedPosting offline = next(home, ActivityFeedPosting.class).get();
        offline.findViewById(R.id.tvPostDiaries).performClick();
        pickDiaries(offline, "Science Club");
        ((EditText) offline.findViewById(R.id.etPostText)).setText("The science fair is on Monday");
        offline.findViewById(R.id.btnPost).performClick();

        // With no connection the screen still finishes, the server table keeps its size, and the
        // text post is the last pending feed of user id 1002.
        assertTrue(offline.isFinishing());
        assertEquals(posts, server.table("feeds").size());
        List<OfflineFeed> queued = AppUtils.databaseHandler.getPendingFeedsFromDB("1002");
        assertEquals("The science fair is on Monday", queued.get(queued.size() - 1).getFeed().getDescription());
    }

    @Test
    public void aPollRefusedForWantOfADiaryIsStoredWithOnlyItsEditedQuestion() {
        ActivityController<ActivityFeedPosting> controller = newPoll(logInToHome("teacher", "teacher123"));
        ActivityFeedPosting poster = controller.get();
        // No diary is picked here, so posting is refused with please_select_the_dairies_for_poll.
        write(poster, "Which stall?", "Paintings", "Models");
        shadowOf(poster).clickMenuItem(R.id.post_button);
        assertEquals(poster.getString(R.string.please_select_the_dairies_for_poll), ShadowToast.getTextOfLatestToast());
        ((EditText) poster.findViewById(R.id.editPollQuestion)).setText(QUESTION);
        // The question has just been replaced after the refusal, and a diary is picked before
        // posting again.
        poster.findViewById(R.id.txtFirstDiary).performClick();
        pickDiaries(poster, "Art Club");
        controller.pause().resume();
        shadowOf(poster).clickMenuItem(R.id.post_button);
        idleUntil(() -> shadowOf(poster).peekNextStartedActivity() != null);
        JsonArray feeds = server.table("feeds");
        // The newest feed's poll array must hold a single entry with the edited question, not a
        // second one from the refused try.
        JsonArray polls = feeds.get(feeds.size() - 1).getAsJsonObject().getAsJsonArray("poll");
        assertEquals(1, polls.size());
        assertEquals(QUESTION, polls.get(0).getAsJsonObject().get("poll_question").getAsString());
    }
}
