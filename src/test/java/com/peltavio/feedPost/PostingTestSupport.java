package com.peltavio.feedPost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.selectDiaries.SelectDiariesNewActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The posting tests' shared steps: the screen that another one started, a screen laid out, the
 * diaries picked in the picker's list mode, and a post looked up in a home's feed.
 */
public abstract class PostingTestSupport extends AppTestSupport {

    /** Starts the screen that this one started last. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** The row of a picker's list (diaries or tags) that shows this name, laid out. */
    public static View pickerRow(Activity picker, String name, int textId) {
        RecyclerView list = picker.findViewById(R.id.rvDiaryList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Picks the diaries from the list (the picker's switch off) and taps Done. */
    public static void pickDiaries(Activity from, String... names) {
        SelectDiariesNewActivity picker = next(from, SelectDiariesNewActivity.class).get();
        idleUntil(() -> ((RecyclerView) picker.findViewById(R.id.rvDiaryList)).getAdapter() != null);
        picker.<android.widget.Switch>findViewById(R.id.simpleSwitch).setChecked(false);
        for (String name : names) {
            pickerRow(picker, name, R.id.tvDiaryName).findViewById(R.id.rlIconContainer).performClick();
        }
        picker.findViewById(R.id.tvDone).performClick();
    }

    /** Whether the home's feed shows a post of this text. */
    public static boolean feedShows(MainActivity home, String message) {
        RecyclerView list = home.findViewById(R.id.rvFeed);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            if (((TextView) row(list, i).findViewById(R.id.tvFeedMessage)).getText().toString().equals(message)) {
                return true;
            }
        }
        return false;
    }
}
