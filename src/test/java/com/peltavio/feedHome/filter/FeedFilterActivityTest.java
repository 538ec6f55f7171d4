/*
 * Checks the feed filter screen from a teacher's home. Filtering to one type leaves only its posts
 * and saves the choice in shared preferences, and backing out of the filter restores the whole
 * feed. A school entry picked in the third category brings that school's own posts. tick lays the
 * option list out at a fixed size so its rows exist as children, and filter picks each category
 * with a synthetic tap before ticking.
 */
package com.peltavio.feedHome.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feedHome.FeedTestSupport;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedFilterActivityTest extends FeedTestSupport {

    /** Ticks the shown option of that name. */
    private static void tick(FeedFilterActivity filter, String name) {
        RecyclerView options = filter.findViewById(R.id.rvOptionList);
        // A 480 by 4000 pixel measure and layout give the list room to attach its option rows as
        // children, which getChildAt reads below.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 4000);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvOptionName)).getText().toString().equals(name)) {
                row.findViewById(R.id.cbOptions).performClick();
                return;
            }
        }
        // A name with no matching row fails the test rather than returning silently.
        throw new AssertionError("no option " + name);
    }

    /** Opens the filter, ticks the options of these names in their categories (from the first) and applies it. */
    private static void filter(MainActivity home, String... options) {
        FeedFilterActivity filter = open(home, home.findViewById(R.id.btnFeedFilter), FeedFilterActivity.class);
        // The latest dialog must have closed before the categories are read.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView categories = filter.findViewById(R.id.recyclerviewFilterCategories);
        for (int i = 0; i < options.length; i++) {
            // A null entry skips its category while keeping positions, so filter(home, null, null,
            // name) ticks name in the third category.
            if (options[i] == null) continue;
            View category = row(categories, i);
            float x = category.getLeft() + 10, y = category.getTop() + category.getHeight() / 2f;
            // A down and an up at the same point, 10 ms apart, tap the category row through the
            // list's own touch handling. The point is 10 pixels in from its left edge and halfway
            // down.
            categories.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            categories.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            tick(filter, options[i]);
        }
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // Apply must finish the filter screen.
        assertTrue(filter.isFinishing());
        finishTo(home, filter);
    }

    @Test
    public void aTeacherFiltersTheFeedToPollsTheFilterIsKeptAsARecentOneAndLeavingTheFilterShowsTheWholeFeed() {
        MainActivity home = homeWithFeed("teacher", "teacher123").get();
        // The unfiltered item count, compared again after backing out of the filter.
        int whole = feedList(home).getAdapter().getItemCount();
        filter(home, "Poll");
        idleUntil(() -> feedList(home).getAdapter().getItemCount() == 1);
        post(home, "Which day suits the sports meet?");
        // The saved filter JSON must hold the Poll option marked selected.
        assertTrue(AppUtils.sharedpreferences.getString("filterValues", "").contains("{\"name\":\"Poll\",\"selected\":true}"));

        FeedFilterActivity filter = open(home, home.findViewById(R.id.btnFeedFilter), FeedFilterActivity.class);
        // Backing out without applying must bring back the full count taken at the start.
        filter.onBackPressed();
        finishTo(home, filter);
        idleUntil(() -> feedList(home).getAdapter().getItemCount() == whole);
    }

    @Test
    public void theAssessmentTypeFindsAssignmentsAndTheSchoolsEntryTheSchoolsOwnPosts() {
        MainActivity home = homeWithFeed("teacher", "teacher123").get();
        filter(home, "Assessment");
        idleUntil(() -> feedList(home).getAdapter().getItemCount() == 1);
        post(home, "Essay: my favourite book");

        filter(home, null, null, "Green Valley School");
        idleUntil(() -> findPost(home, "Which day suits the sports meet?") != null);
        post(home, "Science fair: the rules, our song, a clip and the talk");
        // With the school picked, exactly two posts remain.
        assertEquals(2, feedList(home).getAdapter().getItemCount());
    }
}
