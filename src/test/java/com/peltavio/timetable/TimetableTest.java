package com.peltavio.timetable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends AppTestSupport {

    @Test
    public void theAdminPicksAClassAndSeesItsTimetableOpenOnToday() {
        NewTimeTableActivity timetable = pickFirstAndSubmit(R.id.tvClassSection, "1 A");
        HorizontalViewPager days = weekOf(timetable);

        // Monday is the first page, and a Sunday opens on it too.
        String[] week = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String[] firstPeriod = {"Mathematics", "English", "Science", "Mathematics", "English", "Science"};
        String[] teacher = {"Ravi Kumar", "Ravi Kumar", "Anita Rao", "Ravi Kumar", "Ravi Kumar", "Anita Rao"};
        int today = Math.max(0, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2);
        assertEquals(today, days.getCurrentItem());
        View page = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tvDayOfWeek);
            if (day.getText().toString().equals(week[today])) page = days.getChildAt(i);
        }
        RecyclerView subjects = page.findViewById(R.id.rvSubject);
        idleUntil(() -> subjects.getChildCount() == 3);
        assertEquals(firstPeriod[today], ((TextView) subjects.getChildAt(0).findViewById(R.id.tvSubjectName)).getText().toString());
        assertEquals(teacher[today], ((TextView) subjects.getChildAt(0).findViewById(R.id.tvTeacherName)).getText().toString());
    }

    @Test
    public void theAdminPicksATeacherAndSeesTheTeachersWeek() {
        // The teacher is offered through the class-section that the directory links him to.
        NewTimeTableActivity timetable = pickFirstAndSubmit(R.id.tvTeacherName, "Ravi Kumar");
        // He teaches in two versions: the week loads once one is chosen.
        Spinner versions = timetable.findViewById(R.id.spinnerLocation);
        idleUntil(() -> versions.getCount() == 3);
        versions.setSelection(1);
        weekOf(timetable);
    }

    /** The timetable's six days once they are loaded, after checking its three periods. */
    private HorizontalViewPager weekOf(NewTimeTableActivity timetable) {
        HorizontalViewPager days = timetable.findViewById(R.id.viewpagerTimeTable);
        idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 6);
        assertEquals(3, ((RecyclerView) timetable.findViewById(R.id.rvPeriodTimetable)).getAdapter().getItemCount());
        return days;
    }

    /** From the home's entry: picks the first row of one choice's dialog and submits it. */
    private NewTimeTableActivity pickFirstAndSubmit(int choice, String picked) {
        MainActivity home = logInToHome("admin", "admin123");
        // The home fetches the school's directory, whose class-sections and teachers the selection offers.
        idleUntil(() -> !AppUtils.databaseHandler.getTeacherList("1001").isEmpty());
        home.findViewById(R.id.entryTimetable).performClick();
        TimeTableVersionSelectionActivity selection = startedFrom(home, TimeTableVersionSelectionActivity.class);
        // It loads the lists on a thread of its own behind a progress dialog.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        selection.findViewById(choice).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView list = choices.findViewById(R.id.listView);
        shadowOf(list).performItemClick(0);
        choices.findViewById(R.id.btnDone).performClick();
        assertEquals(picked, ((TextView) selection.findViewById(choice)).getText().toString());
        selection.findViewById(R.id.btnSubmit).performClick();
        return startedFrom(selection, NewTimeTableActivity.class);
    }
}
