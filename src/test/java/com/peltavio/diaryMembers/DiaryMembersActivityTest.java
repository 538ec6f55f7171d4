/*
 * Checks the diary members screen. An admin selects "Class 1 A" in the spinner, waits for its four
 * members to load, and taps the third row, expecting its back icon to be visible.
 */
package com.peltavio.diaryMembers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiaryMembersActivityTest extends AppTestSupport {

    @Test
    public void anAdminSeesADiarysMembersAndMarksOne() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryDiaryMembers).performClick();
        DiaryMembersActivity screen = startedFrom(home, DiaryMembersActivity.class);
        Spinner diaries = screen.findViewById(R.id.spDiaries);
        for (int i = 0; i < diaries.getCount(); i++) {
            // Each match is selected in turn, so the last entry named "Class 1 A" is the one left
            // selected.
            if ("Class 1 A".equals(diaries.getItemAtPosition(i))) diaries.setSelection(i);
        }
        RecyclerView members = screen.findViewById(R.id.rvMembers);
        // The members load after the selection, so the test waits until the adapter exists and
        // holds all four rows.
        idleUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 4);
        View meera = row(members, 2);
        assertEquals("Meera Shah", ((TextView) meera.findViewById(R.id.txtOthersTitle)).getText().toString());

        meera.performClick();
        // The row is looked up again so the check reads the view as it is after the click.
        assertEquals(View.VISIBLE, row(members, 2).findViewById(R.id.icon_back).getVisibility());
    }
}
