package com.peltavio.feedHome.filter;

import static org.junit.Assert.assertTrue;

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
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 4000);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvOptionName)).getText().toString().equals(name)) {
                row.findViewById(R.id.cbOptions).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + name);
    }

    @Test
    public void aTeacherFiltersTheFeedToPollsAndTheFilterIsKeptAsARecentOne() {
        MainActivity home = homeWithFeed("teacher", "teacher123").get();
        FeedFilterActivity filter = open(home, home.findViewById(R.id.btnFeedFilter), FeedFilterActivity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tick(filter, "Poll");
        filter.findViewById(R.id.btnApplyFilter).performClick();
        assertTrue(filter.isFinishing());
        finishTo(home, filter);

        idleUntil(() -> feedList(home).getAdapter().getItemCount() == 1);
        post(home, "Which day suits the sports meet?");
        assertTrue(AppUtils.sharedpreferences.getString("filterValues", "").contains("{\"name\":\"Poll\",\"selected\":true}"));
    }
}
