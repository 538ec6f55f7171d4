/*
 * Tests the shortcut editor opened from the home. A teacher's list of eight shortcuts starts with
 * three picked. A fourth pick is refused with a toast, and after one is swapped, the saved set
 * appears on a newly built home in list order and opens the marks upload screen. A second test
 * saves a parent's defaults unchanged and checks that the Attendance shortcut opens the parent's
 * attendance report.
 */
package com.peltavio.editShortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.attendanceModule.normalAttendanceReport.activities.ParentAttendanceReport;
import com.peltavio.marksModule.activities.MarksUploadFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditShortcutActivityTest extends AppTestSupport {

    @Test
    public void theShortcutsSavedShowOnTheHome() {
        MainActivity home = logInToHome("teacher", "teacher123");
        home.findViewById(R.id.entryEditShortcut).performClick();
        EditShortcutActivity edit = startedFrom(home, EditShortcutActivity.class);
        ListView list = edit.findViewById(R.id.lvShortcut);
        // Create Diary, Diary Entry, Notifications, Marksheet, Fees, Attendance, View Diary, Track Bus;
        // Notifications, Attendance and View Diary are picked at first.
        assertEquals(8, list.getAdapter().getCount());

        // Position 3 is Marksheet in the order listed above.
        CheckBox marksheet = box(list, 3);
        marksheet.performClick();
        // The limit is three, so the tap leaves the box unchecked and a single toast is shown.
        assertFalse("a fourth is refused", marksheet.isChecked());
        assertEquals(1, ShadowToast.shownToastCount());
        // Unticking position 2, Notifications, frees a place, so the next tap on Marksheet is
        // kept.
        box(list, 2).performClick();
        marksheet.performClick();
        assertTrue(marksheet.isChecked());
        shadowOf(edit).clickMenuItem(R.id.submit_button);
        assertTrue(edit.isFinishing());

        // A new MainActivity built with no intent has to read the saved shortcuts to show them.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout shortcuts = again.findViewById(R.id.llShortcuts);
        assertEquals(3, shortcuts.getChildCount());
        // The home follows the editor's list order: Marksheet (3), Attendance (5), View Diary (6).
        assertEquals("Marksheet", ((TextView) shortcuts.getChildAt(0)).getText().toString());
        assertEquals("Attendance", ((TextView) shortcuts.getChildAt(1)).getText().toString());
        assertEquals("View Diary", ((TextView) shortcuts.getChildAt(2)).getText().toString());
        // The teacher's marks entry is "Upload marks", which the Marksheet shortcut opens.
        shortcuts.getChildAt(0).performClick();
        startedFrom(again, MarksUploadFilterActivity.class);
    }

    @Test
    public void aParentsAttendanceShortcutOpensTheReport() {
        MainActivity home = logInToHome("priya", "priya123");
        home.findViewById(R.id.entryEditShortcut).performClick();
        EditShortcutActivity edit = startedFrom(home, EditShortcutActivity.class);
        shadowOf(edit).clickMenuItem(R.id.submit_button);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the defaults saved unchanged, the test expects Attendance as the second shortcut.
        TextView attendance = (TextView) ((LinearLayout) again.findViewById(R.id.llShortcuts)).getChildAt(1);
        assertEquals("Attendance", attendance.getText().toString());
        attendance.performClick();
        startedFrom(again, ParentAttendanceReport.class);
    }

    private static CheckBox box(ListView list, int position) {
        // Builds the row for this position through the adapter, with no recycled view, and returns
        // its check box.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.cbCheck);
    }
}
