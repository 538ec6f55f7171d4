/*
 * Covers the teaching-assistant video screens as they are shown inside the home, with openSubjects
 * as the shared path to a subject's chapters. A teacher picks board and class, expands the first
 * subject and taps a chapter. Leaving before the videos arrive must start nothing, while waiting
 * starts the video list, whose second row plays in a WebView and shares its link to the post
 * screen. A student opening the curated videos may not share and gets the no-privilege toast.
 */
package com.peltavio.teachingassistant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feedPost.ActivityFeedPosting;
import com.peltavio.teachingassistant.activities.TeachingAssistantVideoListActivity;
import com.peltavio.utils.NonScrollExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeachingAssistantTest extends AppTestSupport {

    /**
     * Reads a laid-out child view, so the row must be among the rendered children, not only a
     * valid adapter position.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtVideoName)).getText().toString();
    }

    @Test
    public void aTeacherOpensAChaptersVideosPlaysOneAndSharesItToThePostScreen() {
        MainActivity home = logInToHome("teacher", "teacher123");
        // A chapter left before its videos come opens nothing.
        openSubjects(home).performItemClick(null, 1, 0);
        // Back leaves before the chapter's videos arrive; the two-second idle gives a late reply
        // time to start a screen, and none may start.
        home.getOnBackPressedDispatcher().onBackPressed();
        idleFor(2000);
        assertNull(shadowOf(home).peekNextStartedActivity());
        // With group 0 expanded, flat position 1 is its first chapter, since position 0 is the
        // group row itself.
        openSubjects(home).performItemClick(null, 1, 0); // Mathematics: "Numbers up to 100"
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        TeachingAssistantVideoListActivity videos = startedFrom(home, TeachingAssistantVideoListActivity.class);
        RecyclerView list = videos.findViewById(R.id.recyclerviewVideoList);
        // The library's open video and the school's own; not another school's.
        assertEquals(2, list.getChildCount());
        assertEquals("Number names", name(list, 1));

        // Tapping the frame brings up the row's WebView, whose last loaded url is the video link.
        list.getChildAt(1).findViewById(R.id.frameVideoView).performClick();
        WebView player = list.getChildAt(1).findViewById(R.id.webView);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("https://www.youtube.com/watch?v=gvsNumNames", shadowOf(player).getLastLoadedUrl());
        // The share hands that same link to the post screen in the youtubeVideoLink extra.
        list.getChildAt(1).findViewById(R.id.imgShareToFeed).performClick();
        Intent post = shadowOf(videos).getNextStartedActivity();
        assertEquals(ActivityFeedPosting.class.getName(), post.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=gvsNumNames", post.getStringExtra("youtubeVideoLink"));
    }

    /** Opens the home's entry, picks CBSE and Class 1, and opens the first subject's chapters. */
    private static NonScrollExpandableListView openSubjects(MainActivity home) {
        home.findViewById(R.id.entryTeachingAssistant).performClick();
        // The spinner may not exist yet, so its presence is checked before its items, then the
        // wait holds until three boards are listed.
        idleUntil(() -> home.findViewById(R.id.boardSpinner) != null && ((MaterialSpinner) home.findViewById(R.id.boardSpinner)).getItems().size() == 3);
        // Each spinner's list leaves out its chosen prompt: the first row is CBSE, then Class 1.
        ((MaterialSpinner) home.findViewById(R.id.boardSpinner)).getListView().performItemClick(null, 0, 0);
        ((MaterialSpinner) home.findViewById(R.id.classSpinner)).getListView().performItemClick(null, 0, 0);
        NonScrollExpandableListView subjects = home.findViewById(R.id.expandableListSubjects);
        // Expanding group 0 makes its chapters the flat positions after it, which callers click by
        // index.
        subjects.expandGroup(0);
        return subjects;
    }

    @Test
    public void aStudentSeesTheCuratedVideosButMayNotShareThem() {
        MainActivity home = logInToHome("student", "student123");
        home.findViewById(R.id.entryCuratedVideos).performClick();
        // The curated list is shown inside the home, so its views are found on the home rather
        // than on a new activity.
        idleUntil(() -> home.findViewById(R.id.recyclerviewVideoList) != null);
        RecyclerView list = home.findViewById(R.id.recyclerviewVideoList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.getChildAt(0).findViewById(R.id.imgShareToFeed).performClick();
        assertEquals(home.getString(R.string.no_privilege), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal comes before any post screen opens.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
