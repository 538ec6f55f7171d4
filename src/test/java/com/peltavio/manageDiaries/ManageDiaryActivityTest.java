/*
 * Drives the diary screen as a logged-in student, starting from the home entry. It waits for the
 * diary list to get its adapter and expects two groups. It ticks the first child's checkbox and
 * submits, and once the screen finishes it checks on the test server that diary 504 lists 1003
 * among its members.
 */
package com.peltavio.manageDiaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManageDiaryActivityTest extends AppTestSupport {

    @Test
    public void aStudentJoinsADiary() {
        MainActivity home = logInToHome("student", "student123");
        home.findViewById(R.id.entryManageDiaries).performClick();
        ManageDiaryActivity screen = startedFrom(home, ManageDiaryActivity.class);
        ExpandableListView diaries = screen.findViewById(R.id.elvDiaries);
        // The adapter is read only after this wait, because getGroupCount on a null adapter would
        // throw.
        idleUntil(() -> diaries.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = diaries.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount()); // clubs, sports

        // The first club, Science Club, which she is not in.
        adapter.getChildView(0, 0, false, null, diaries).findViewById(R.id.cbMapped).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        // Submission counts as done once the screen is finishing, so the server is only read after
        // that.
        idleUntil(screen::isFinishing);
        assertTrue(server.find("diaries", "id", 504).getAsJsonArray("members").toString().contains("1003"));
    }
}
