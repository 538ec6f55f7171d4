/*
 * Tests the home feed as a parent and as a teacher see it. The first test adds a post to a diary
 * of the parent's child and checks how posts are labelled and which buttons show. It then stops
 * the home, changes a post on the server, sets AppUtils.lastClickedFeedId as a notification would,
 * and restarts the home, which is expected to reload the post and clear that id. The second test
 * has a teacher edit their own post through a dialog. Each test restores the server rows it
 * changed.
 */
package com.peltavio.feedHome;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest extends FeedTestSupport {

    @Test
    public void aParentBrowsesTheFeedOfTheirChildsDiariesAndANotificationShowsItsPost() {
        // A new post to a diary of the child's that the parent is no member of.
        JsonObject football = JsonParser.parseString("{\"id\": 390, \"user_id\": 1001, \"feed_type\": \"post\", \"feed_message\": \"Football practice moves to Thursday\","
                + " \"created\": \"2026-12-16 07:00:00\", \"diary_ids\": [506]}").getAsJsonObject();
        // The post is added before the home loads its feed and removed right after, so only this
        // load sees it.
        server.table("feeds").add(football);
        ActivityController<MainActivity> controller = homeWithFeed("parent", "parent123");
        MainActivity home = controller.get();
        server.table("feeds").remove(football);
        assertEquals("Football Team", text(post(home, "Football practice moves to Thursday"), R.id.tvFeedDiaries));
        View photoPost = post(home, "Our class trip to the science museum");
        assertEquals("Ravi Kumar", text(photoPost, R.id.tvFeedAuthor));
        assertEquals("Class 1 A", text(photoPost, R.id.tvFeedDiaries));
        assertEquals(View.VISIBLE, photoPost.findViewById(R.id.ivFeedPhoto).getVisibility());
        // The parent did not write this post, so its edit button is hidden.
        assertEquals(View.GONE, photoPost.findViewById(R.id.btnFeedEdit).getVisibility());
        assertEquals(View.VISIBLE, post(home, "Which day suits the sports meet?").findViewById(R.id.btnFeedOpen).getVisibility());

        // A notification of a post that changed meanwhile returns to the home, which shows it.
        controller.pause().stop();
        server.find("feeds", "id", 301).addProperty("feed_message", "Museum photos are up");
        // The value pairs post id 301 with a notification marker; setting it directly stands in
        // for tapping a notification.
        AppUtils.lastClickedFeedId = "301:notification";
        // Restarting through start and resume runs the home's lifecycle again, which is where the
        // id is expected to be read.
        controller.restart().start().resume();
        idleUntil(() -> findPost(home, "Museum photos are up") != null);
        // The home is expected to clear the id once it has handled it.
        assertEquals("", AppUtils.lastClickedFeedId);
        server.find("feeds", "id", 301).addProperty("feed_message", "Our class trip to the science museum");
    }

    @Test
    public void aTeacherEditsTheTextOfTheirPost() {
        MainActivity home = homeWithFeed("teacher", "teacher123").get();
        // The teacher is not the poll's author, but "Fractions quiz" is their own post.
        assertEquals(View.GONE, post(home, "Which day suits the sports meet?").findViewById(R.id.btnFeedEdit).getVisibility());
        post(home, "Fractions quiz").findViewById(R.id.btnFeedEdit).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editEnterEditedComment)).setText("Fractions quiz: two questions");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> findPost(home, "Fractions quiz: two questions") != null);
        // Puts the original text back for later tests.
        server.find("feeds", "id", 303).addProperty("feed_message", "Fractions quiz");
    }
}
