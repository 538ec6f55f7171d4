/*
 * Drives three admin screens from the home's entries and checks each outcome on the server's
 * tables, or on another role's screen after logging out and in again. Each test logs in as admin,
 * clicks an entry, takes the started activity with startedFrom and waits with idleUntil before
 * reading rows. The pending-post tests first add FeedPost objects to the local database under key
 * "1001", and the screen's rows are those queued posts. The last test removes the feed row it
 * created so the feeds table does not keep it.
 */
package com.peltavio.adminApproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.adminApproval.FeedApproval.activities.UnapprovedFeedList;
import com.peltavio.adminApproval.MessageApproval.activities.UnapprovedMessageListing;
import com.peltavio.adminApproval.PendingFeeds.activites.PendingFeedsActivity;
import com.peltavio.feedPost.PostingTestSupport;
import com.peltavio.feedPost.models.core.FeedPost;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The admin's approvals from the home: the teacher's pending posts and messages, and the admin's own queued posts. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest extends AppTestSupport {

    @Test
    public void theAdminApprovesAPostForTheFeedAndRejectsAnother() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryUnapprovedFeeds).performClick();
        UnapprovedFeedList screen = startedFrom(home, UnapprovedFeedList.class);
        RecyclerView posts = screen.findViewById(R.id.rvUnappovedFeedList);
        // getAdapter() returns null until the list has an adapter, and the next line calls
        // getItemCount on it, so the wait comes first.
        idleUntil(() -> posts.getAdapter() != null);
        assertEquals(2, posts.getAdapter().getItemCount());

        // Approving removes the row. The count going from 2 to 1 shows that the approval has been
        // handled, and the remaining post becomes row 0.
        row(posts, 0).findViewById(R.id.tvApprove).performClick();
        idleUntil(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals("The post is approved", ShadowToast.getTextOfLatestToast());
        // Reject opens a dialog whose view is an EditText. The reason typed there is what the
        // server stores as reject_reason on feed 322, as checked below.
        row(posts, 0).findViewById(R.id.tvReject).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Homework is set on Mondays");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // rlNoFeed becomes visible only once both posts are gone from the list.
        idleUntil(() -> screen.findViewById(R.id.rlNoFeed).getVisibility() == View.VISIBLE);
        assertEquals("Homework is set on Mondays", server.find("feeds", "id", 322).get("reject_reason").getAsString());

        AppUtils.logoutCurrentUser(App.getContext());
        // Clearing the toasts means any toast read later comes from the teacher's session rather
        // than from the admin's approvals.
        ShadowToast.reset();
        MainActivity teachersHome = logInToHome("teacher", "teacher123");
        // The teacher's feed loads after login, so the approved post is waited for. The rejected
        // post is checked absent only once the feed shows content.
        idleUntil(() -> PostingTestSupport.feedShows(teachersHome, "Class 2 A visits the zoo on Friday"));
        assertFalse(PostingTestSupport.feedShows(teachersHome, "No homework this week"));
    }

    private static String text(View view, int id) {
        // The id must name a TextView in the given view, or the cast or the null lookup fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdminApprovesAMessageForTheInboxAndRejectsAnother() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryUnapprovedMessages).performClick();
        UnapprovedMessageListing screen = startedFrom(home, UnapprovedMessageListing.class);
        RecyclerView messages = screen.findViewById(R.id.rvUnapprovedMessageList);
        idleUntil(() -> messages.getAdapter() != null);
        View photos = row(messages, 0);
        assertEquals("Class photos on Monday", text(photos, R.id.tvMessageSubject));
        // "(+1)" is the recipients label that the first unapproved message shows.
        assertEquals("(+1)", text(photos, R.id.tvViewRecipients));

        photos.findViewById(R.id.tvApprove).performClick();
        // As with posts, approving removes the row, so the count of 1 marks that the approval is
        // done.
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        // Unlike a post, rejecting a message here needs no reason dialog. The tap alone leads to
        // the empty state checked next.
        row(messages, 0).findViewById(R.id.tvReject).performClick();
        idleUntil(() -> screen.findViewById(R.id.rlNoMessage).getVisibility() == View.VISIBLE);

        AppUtils.logoutCurrentUser(App.getContext());
        ShadowToast.reset();
        MainActivity parentsHome = logInToHome("parent", "parent123");
        parentsHome.findViewById(R.id.entryInbox).performClick();
        // The inbox view exists only after the entry click has taken effect, and its adapter later
        // still, so both waits come before the ListView is read.
        idleUntil(() -> parentsHome.findViewById(R.id.listviewInbox) != null);
        ListView inbox = parentsHome.findViewById(R.id.listviewInbox);
        idleUntil(() -> inbox.getAdapter() != null);
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < inbox.getAdapter().getCount(); i++) {
            // Each row is built through getView rather than taken from the ListView's children, so
            // rows outside the visible area are included too.
            subjects.add(text(inbox.getAdapter().getView(i, null, inbox), R.id.txtInboxMessageDesignation));
        }
        assertTrue(subjects.contains("Class photos on Monday"));
        assertFalse(subjects.contains("Extra class on Sunday"));
    }

    /** A text post of the admin's to the Staff Room, as the post screen queues one. */
    private static FeedPost queued(long uniqueId, String text) {
        // The uniqueId tells queued posts apart. The last test reuses 3 so that the same post is
        // queued twice.
        FeedPost post = new FeedPost();
        post.setUniqueId(uniqueId);
        // User id 1001 matches the key passed to addPendingFeedToDB and getPendingFeedsFromDB.
        post.setUserId(1001);
        post.setSchoolId(101);
        post.setAcademicYearId(7);
        post.setType("post");
        post.setDescription(text);
        post.setSelectedDiaries(Collections.singletonList("503"));
        // An empty photo list makes the queued post a text-only one.
        post.setFeedPhotoList(new ArrayList<>());
        return post;
    }

    @Test
    public void aQueuedPostIsSentAndAnotherDeleted() {
        MainActivity home = logInToHome("admin", "admin123");
        // Both posts are queued after login and before the entry click, so they are already stored
        // when the pending screen opens. Row 0 is the first one queued.
        AppUtils.databaseHandler.addPendingFeedToDB(queued(1, "The library closes early today"), "1001");
        AppUtils.databaseHandler.addPendingFeedToDB(queued(2, "Sports day teams, a draft"), "1001");
        home.findViewById(R.id.entryPendingPosts).performClick();
        PendingFeedsActivity screen = startedFrom(home, PendingFeedsActivity.class);
        RecyclerView posts = screen.findViewById(R.id.rvPendingFeedList);
        idleUntil(() -> posts.getAdapter() != null);
        assertEquals("The library closes early today", text(row(posts, 0), R.id.tvMessageSubject));

        row(posts, 0).findViewById(R.id.tvApprove).performClick();
        // The success toast alone could show before the row is removed, so the wait also requires
        // the count of 1.
        idleUntil(() -> screen.getString(R.string.success_posting).equals(ShadowToast.getTextOfLatestToast()) && posts.getAdapter().getItemCount() == 1);
        assertNotNull(server.find("feeds", "feed_message", "The library closes early today"));
        row(posts, 0).findViewById(R.id.tvReject).performClick();
        // Deleting asks for confirmation, which the positive button gives.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screen.findViewById(R.id.rlNoFeed).getVisibility() == View.VISIBLE);
        assertTrue(AppUtils.databaseHandler.getPendingFeedsFromDB("1001").isEmpty());
        // The deleted post was only in the local queue and is never sent, so no feed row carries
        // its text.
        assertNull(server.find("feeds", "feed_message", "Sports day teams, a draft"));
    }

    @Test
    public void aQueuedPostThatTheServerAlreadyHoldsLeavesTheListOnApprove() {
        MainActivity home = logInToHome("admin", "admin123");
        // Queued and approved twice: the second time the server answers that it holds the post.
        for (int time = 0; time < 2; time++) {
            // Each round queues uniqueId 3 again and opens a new pending screen from the home.
            AppUtils.databaseHandler.addPendingFeedToDB(queued(3, "Uniforms on sale on Saturday"), "1001");
            home.findViewById(R.id.entryPendingPosts).performClick();
            PendingFeedsActivity screen = startedFrom(home, PendingFeedsActivity.class);
            RecyclerView posts = screen.findViewById(R.id.rvPendingFeedList);
            idleUntil(() -> posts.getAdapter() != null);
            row(posts, 0).findViewById(R.id.tvApprove).performClick();
            // Whether the server creates the post or answers that it already holds it, the row
            // must leave the list, which is what the empty state shows.
            idleUntil(() -> screen.findViewById(R.id.rlNoFeed).getVisibility() == View.VISIBLE);
        }
        // Removes the feed row that carries this text, so the feeds table is left without it.
        server.table("feeds").remove(server.find("feeds", "feed_message", "Uniforms on sale on Saturday"));
    }
}
