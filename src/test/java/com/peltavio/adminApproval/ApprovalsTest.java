package com.peltavio.adminApproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.adminApproval.FeedApproval.activities.UnapprovedFeedList;
import com.peltavio.feedPost.PostingTestSupport;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's approvals from the home: the teacher's pending posts. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest extends AppTestSupport {

    @Test
    public void theAdminApprovesAPostForTheFeedAndRejectsAnother() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryUnapprovedFeeds).performClick();
        UnapprovedFeedList screen = startedFrom(home, UnapprovedFeedList.class);
        RecyclerView posts = screen.findViewById(R.id.rvUnappovedFeedList);
        idleUntil(() -> posts.getAdapter() != null);
        assertEquals(2, posts.getAdapter().getItemCount());

        row(posts, 0).findViewById(R.id.tvApprove).performClick();
        idleUntil(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals("The post is approved", ShadowToast.getTextOfLatestToast());
        row(posts, 0).findViewById(R.id.tvReject).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Homework is set on Mondays");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screen.findViewById(R.id.rlNoFeed).getVisibility() == View.VISIBLE);
        assertEquals("Homework is set on Mondays", server.find("feeds", "id", 322).get("reject_reason").getAsString());

        AppUtils.logoutCurrentUser(App.getContext());
        ShadowToast.reset();
        MainActivity teachersHome = logInToHome("teacher", "teacher123");
        idleUntil(() -> PostingTestSupport.feedShows(teachersHome, "Class 2 A visits the zoo on Friday"));
        assertFalse(PostingTestSupport.feedShows(teachersHome, "No homework this week"));
    }
}
