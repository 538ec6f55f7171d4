/*
 * Exercises the comments screen opened from a photo post's comments button. A teacher likes the
 * post, then adds, edits and deletes a comment, opens a commenter's profile and opens the likers
 * dialog. A parent gets no edit or delete icons and is refused when commenting, while an admin
 * sees the icon on every row. The helpers read the comment list through its adapter rather than
 * through laid-out children.
 */
package com.peltavio.feedHome.comments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feedHome.FeedTestSupport;
import com.peltavio.profile.UserNewProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest extends FeedTestSupport {

    private static final String PHOTO_POST = "Our class trip to the science museum";

    private static CommentsActivity openComments(MainActivity home) {
        return open(home, post(home, PHOTO_POST).findViewById(R.id.btnFeedComments), CommentsActivity.class);
    }

    /**
     * Asks the adapter for the row with no view to recycle, so any position can be read without
     * the list having laid it out.
     */
    private static View row(CommentsActivity comments, int position) {
        ListView list = comments.findViewById(R.id.listviewComments);
        return list.getAdapter().getView(position, null, list);
    }

    private static int count(CommentsActivity comments) {
        return ((ListView) comments.findViewById(R.id.listviewComments)).getAdapter().getCount();
    }

    @Test
    public void aTeacherLikesAPostCommentsEditsAndDeletesTheCommentAndSeesCommentersAndLikers() {
        MainActivity home = homeWithFeed("teacher", "teacher123").get();
        post(home, PHOTO_POST).findViewById(R.id.btnFeedLike).performClick();
        // The label is read again until it shows Liked (2). The likers dialog checked at the end
        // must hold the same two.
        idleUntil(() -> text(post(home, PHOTO_POST), R.id.btnFeedLike).equals("Liked (2)"));

        CommentsActivity comments = openComments(home);
        // The count before commenting also gives the new comment's index. With 3 comments it is
        // added at index 3, the end of the list.
        int before = count(comments);
        ((EditText) comments.findViewById(R.id.editEnterComment)).setText("See you on the next trip");
        shadowOf(comments).clickMenuItem(R.id.submit_button);
        idleUntil(() -> count(comments) == before + 1);

        row(comments, before).findViewById(R.id.imgCommentEditDelete).performClick();
        // The edit/delete icon opens a menu dialog, and its edit entry opens a second dialog, so
        // the latest dialog is fetched again before it is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtEditComments).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editEnterEditedComment)).setText("See you at the zoo");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is rebuilt from the adapter only after the edit dialog has closed, so its text
        // can then be compared.
        idleUntil(() -> !edit.isShowing());
        assertEquals("See you at the zoo", text(row(comments, before), R.id.txtCommentsMade));

        row(comments, before).findViewById(R.id.imgCommentEditDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDeleteComment).performClick();
        // Deleting brings the count back to the value taken before the comment was added.
        idleUntil(() -> count(comments) == before);

        row(comments, 0).findViewById(R.id.tvName).performClick();
        // Each check takes the next started intent off the queue. The wait ends once one of them
        // is for the profile screen.
        idleUntil(() -> {
            Intent started = shadowOf(comments).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(UserNewProfile.class.getName());
        });

        comments.findViewById(R.id.llLikes).performClick();
        // Both conditions are needed because an earlier dialog can still be the latest one until
        // the likers dialog with its members list appears.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().findViewById(R.id.rvMembers) != null);
        RecyclerView likers = ShadowDialog.getLatestDialog().findViewById(R.id.rvMembers);
        assertEquals(2, likers.getAdapter().getItemCount());
    }

    @Test
    public void onlyTheCommentersWithThePrivilegeOrAnAdminChangeComments() {
        // The parent's own comment, without the privilege to edit or delete comments or to comment.
        MainActivity home = homeWithFeed("parent", "parent123").get();
        CommentsActivity comments = openComments(home);
        // Every row of the parent's list must hide the edit/delete icon. On an empty list the loop
        // checks nothing.
        for (int i = 0; i < count(comments); i++) {
            assertEquals(View.GONE, row(comments, i).findViewById(R.id.imgCommentEditDelete).getVisibility());
        }
        ((EditText) comments.findViewById(R.id.editEnterComment)).setText("Thank you");
        shadowOf(comments).clickMenuItem(R.id.submit_button);
        // The refusal comes at once as the no_privilege toast, read without waiting.
        assertEquals(comments.getString(R.string.no_privilege), ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.btnLogout).performClick();
        MainActivity adminsHome = homeWithFeed("admin", "admin123").get();
        CommentsActivity adminsComments = openComments(adminsHome);
        // The admin sees the icon on every row, including comments written by others.
        for (int i = 0; i < count(adminsComments); i++) {
            assertEquals(View.VISIBLE, row(adminsComments, i).findViewById(R.id.imgCommentEditDelete).getVisibility());
        }
    }
}
