package com.peltavio.timetable;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends AppTestSupport {

    @Test
    public void aStudentSeesTheClassTimetableOpenOnToday() {
        MainActivity home = logInToHome("student", "student123");
        home.findViewById(R.id.entryTimetable).performClick();
        NewTimeTableActivity timetable = startedFrom(home, NewTimeTableActivity.class);
        HorizontalViewPager days = timetable.findViewById(R.id.viewpagerTimeTable);
        idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 6);
        assertEquals(3, ((RecyclerView) timetable.findViewById(R.id.rvPeriodTimetable)).getAdapter().getItemCount());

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
}
