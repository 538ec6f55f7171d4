/*
 * Drives the create-diary flow end to end under Robolectric. An admin opens the form from the
 * home, ticks students and a parent in the picker screen, names the diary and submits. The test
 * then checks the stored diary on the test server and that the posting screen's diary picker lists
 * it. A second test checks that a name already taken gets a field error and adds no row. Both
 * tests use openTheForm, which waits for local user data before starting the form, and tick finds
 * a picker row by the student's name.
 */
package com.peltavio.createDiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.createDiary.studentParentList.activity.StudentParentActivity;
import com.peltavio.feedPost.ActivityFeedPosting;
import com.peltavio.feedPost.PostingTestSupport;
import com.peltavio.selectDiaries.SelectDiariesNewActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateDiaryActivityTest extends AppTestSupport {

    @Test
    public void anAdminCreatesADiaryWithTwoStudentsAndAParentAndFindsItAmongTheDiaries() {
        MainActivity home = logInToHome("admin", "admin123");
        ActivityController<CreateDiaryActivity> form = openTheForm(home);
        form.get().findViewById(R.id.tvStudentsParents).performClick();
        StudentParentActivity picker = startedFrom(form.get(), StudentParentActivity.class);
        ExpandableListView list = picker.findViewById(R.id.elStudentParentList);
        // tick reads the list's adapter, so this waits until one is attached; without it
        // getGroupCount would be called on null.
        idleUntil(() -> list.getExpandableListAdapter() != null);
        tick(list, "Meera Shah", R.id.checkboxStudentSelected);
        tick(list, "Meera Shah", R.id.checkboxParentSelected);
        tick(list, "Kiran Das", R.id.checkboxStudentSelected);
        shadowOf(picker).clickMenuItem(R.id.actionTick);
        // Pausing and resuming the form runs its resume path again, which the assertion below
        // relies on to see the picker's choice in the label.
        form.pause().resume();
        // Three ticks give the count: Meera Shah as student and as parent, and Kiran Das as
        // student.
        assertEquals("Students and parents (3)", ((TextView) form.get().findViewById(R.id.tvStudentsParents)).getText().toString());

        ((EditText) form.get().findViewById(R.id.etDiaryName)).setText("Chess Club");
        form.get().findViewById(R.id.btnCreateDiary).performClick();
        idleUntil(form.get()::isFinishing);
        JsonObject diary = server.find("diaries", "name", "Chess Club");
        // The member ids are compared as JSON text, so their order matters as well as which ids
        // are present.
        assertEquals("[1001,1003,1007,1004]", diary.get("members").toString());
        // The poster's diary picker lists it.
        home.findViewById(R.id.entryDiaryEntry).performClick();
        ActivityFeedPosting poster = startedFrom(home, ActivityFeedPosting.class);
        poster.findViewById(R.id.tvPostDiaries).performClick();
        SelectDiariesNewActivity diaries = startedFrom(poster, SelectDiariesNewActivity.class);
        diaries.<Switch>findViewById(R.id.simpleSwitch).setChecked(false);
        PostingTestSupport.pickerRow(diaries, "Chess Club", R.id.tvDiaryName);
        // Removes the new diary from the server's table so later tests see the original data.
        server.table("diaries").remove(diary);
    }

    @Test
    public void aTakenNameIsRefused() {
        ActivityController<CreateDiaryActivity> form = openTheForm(logInToHome("admin", "admin123"));
        int diaries = server.table("diaries").size();
        EditText name = form.get().findViewById(R.id.etDiaryName);
        // The test expects this lower-case name to clash with an existing diary.
        name.setText("science club");
        form.get().findViewById(R.id.btnCreateDiary).performClick();
        idleUntil(() -> name.getError() != null);
        assertEquals("A diary with this name already exists", name.getError().toString());
        // The table size before and after shows that the refused name left the server's diaries
        // unchanged.
        assertEquals(diaries, server.table("diaries").size());
    }

    private static ActivityController<CreateDiaryActivity> openTheForm(MainActivity home) {
        // Waits until the local database returns users for the search "1001", so the form is not
        // opened before that data is there.
        idleUntil(() -> !AppUtils.databaseHandler.getSearchUserList("1001").isEmpty());
        home.findViewById(R.id.entryCreateDiary).performClick();
        // The home only records the intent it started; building the activity from that intent and
        // calling setup runs the form through create, start and resume.
        return Robolectric.buildActivity(CreateDiaryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Taps the student's or the parent's box in the row of the student of this name. */
    private static void tick(ExpandableListView list, String student, int box) {
        // Scans every group and child in order and clicks the chosen box in the first row whose
        // name matches. Each child view comes from the adapter with no recycled view passed in.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                View row = adapter.getChildView(group, child, false, null, list);
                if (student.equals(((TextView) row.findViewById(R.id.txtCreateDiaryUsername)).getText().toString())) {
                    row.findViewById(box).performClick();
                    return;
                }
            }
        }
        // No matching row ends the test with an error that names the student.
        throw new AssertionError("no " + student);
    }
}
