/*
 * Checks the path from the home screen's festivals section to a posted greeting. The test switches
 * home from magazines to festivals and checks a festival's countdown. Tapping today's festival
 * opens the posting screen prefilled with its greeting and two images. The test then picks diaries
 * and a tag through their picker screens and posts. The last stored feed must carry the tag, the
 * diary id and the festival card photo.
 */
package com.peltavio.celebrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.diaryTags.DiaryTagShowActivity;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedPost.ActivityFeedPosting;
import com.peltavio.feedPost.PostingTestSupport;
import com.peltavio.magazines.PeltavioMagazinesFragment;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.selectDiaries.SelectDiariesNewActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FestivalFragmentTest extends PostingTestSupport {

    /**
     * The post text the festival prefills: its title, a blank line, then the greeting.
     */
    private static final String GREETING = "Founders' Day\n\nHappy Founders' Day to our whole school family!";

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeHostsMagazinesAndFestivalsAndAGreetingGoesToTheDiariesAndTagsPicked() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryMagazines).performClick();
        // Waits until magazines fill the home content area, so the switch to festivals below
        // replaces a loaded fragment.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.flHomeContent) instanceof PeltavioMagazinesFragment);
        home.findViewById(R.id.entryFestivals).performClick();
        idleUntil(() -> home.findViewById(R.id.rvUpcomingFestivals) != null
                && ((RecyclerView) home.findViewById(R.id.rvUpcomingFestivals)).getAdapter() != null);
        // The first upcoming festival counts down in days.
        assertEquals("6 days", ((TextView) row(home.findViewById(R.id.rvUpcomingFestivals), 0).findViewById(R.id.tvDaysRemaining)).getText().toString());
        row(home.findViewById(R.id.rvTodaysFestivals), 0).performClick();
        // The festival tap starts the posting screen for a result; it is built here from that
        // recorded intent.
        ActivityController<ActivityFeedPosting> controller = Robolectric.buildActivity(ActivityFeedPosting.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        ActivityFeedPosting poster = controller.get();
        assertEquals(GREETING, ((EditText) poster.findViewById(R.id.etPostText)).getText().toString());
        ListAdapter images = ((ListView) poster.findViewById(R.id.lvPostImages)).getAdapter();
        assertEquals(2, images.getCount());
        for (int i = 0; i < images.getCount(); i++) {
            // Each prefilled image must be served at the photo library URL joined with its photo
            // path.
            assertServed(WebServiceURLS.photoLibraryUrl + ((FeedListResponse.PhotosUploaded) images.getItem(i)).getPhotoUrl());
        }

        // The diaries of Class 1 A, picked by class and section.
        idleUntil(() -> !AppUtils.databaseHandler.getClassSectionNameListDiaryWise("1001").isEmpty());
        // The wait just before this line ensures the class and section list is stored locally
        // before the diary picker opens.
        poster.findViewById(R.id.tvPostDiaries).performClick();
        SelectDiariesNewActivity diaries = next(poster, SelectDiariesNewActivity.class).get();
        ExpandableListView sections = diaries.findViewById(R.id.elStudentParentList);
        idleUntil(() -> sections.getExpandableListAdapter() != null);
        // The expandable list gets no child views until it is laid out, so getChildAt(0) needs
        // this first.
        layOut(diaries);
        sections.getChildAt(0).findViewById(R.id.checkboxStudentGroupSelected).performClick();
        diaries.findViewById(R.id.tvDone).performClick();
        // The picked diaries are written to the local database; waiting for them keeps the tag
        // picker from opening too early.
        idleUntil(() -> !AppUtils.databaseHandler.getDiaryTagData().isEmpty());
        poster.findViewById(R.id.tvPostTags).performClick();
        DiaryTagShowActivity tags = next(poster, DiaryTagShowActivity.class).get();
        pickerRow(tags, "Celebrations", R.id.tvTagName).findViewById(R.id.rlIconContainer).performClick();
        tags.findViewById(R.id.tvDone).performClick();
        // Pausing and resuming the poster shows the picks made on the other screens.
        controller.pause().resume();
        assertEquals("Class 1 A", text(poster, R.id.tvPostDiaries));
        assertEquals("Celebrations", text(poster, R.id.tvPostTags));

        poster.findViewById(R.id.btnPost).performClick();
        idleUntil(poster::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(poster).getResultCode());
        MainActivity homeAgain = next(poster, MainActivity.class).get();
        idleUntil(() -> feedShows(homeAgain, GREETING));
        // The new post is the last row in the feeds table.
        JsonObject stored = server.table("feeds").get(server.table("feeds").size() - 1).getAsJsonObject();
        assertEquals("[\"Celebrations\"]", stored.get("tags").toString());
        assertEquals("[501]", stored.get("diary_ids").toString());
        assertTrue(stored.getAsJsonArray("photos").toString().contains("founders_day_card.jpg"));
    }
}
