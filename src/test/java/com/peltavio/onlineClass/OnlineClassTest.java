/*
 * Drives the online-class screen as a logged-in teacher through the shared test support. It taps
 * the home entry and waits for the meeting list to render three rows. It then checks the third
 * row's label and that the row's join button starts a view of that meeting's address.
 */
package com.peltavio.onlineClass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.onlineClass.activities.OnlineClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineClassTest extends AppTestSupport {

    @Test
    public void aTeacherSeesTheMeetingLinksOfTheSubjectsTaughtAndJoinsOne() {
        MainActivity home = logInToHome("teacher", "teacher123");
        home.findViewById(R.id.entryOnlineClasses).performClick();
        OnlineClassActivity activity = startedFrom(home, OnlineClassActivity.class);
        RecyclerView meetings = activity.findViewById(R.id.rvOnlineClass);
        // Ravi teaches Mathematics and English in 1 A and English in 2 B; Science in 1 A is Anita's.
        idleUntil(() -> meetings.getChildCount() == 3);
        assertEquals("English, 2 B", ((TextView) meetings.getChildAt(2).findViewById(R.id.tvClassName)).getText().toString());
        meetings.getChildAt(2).findViewById(R.id.btnJoinMeeting).performClick();
        // The join tap's intent is read from the application's shadow rather than from the
        // screen's, and its data string must be the address tied to the row checked above.
        assertEquals("https://meet.example/gvs-2b-english", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
