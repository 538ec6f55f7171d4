/*
 * Checks that the bug report form refuses a summary made only of spaces, and stores a report once
 * a summary is given. The test opens the form from the parent's home screen. A blank summary must
 * bring up a toast, keep the form open and store nothing on the test server. A real summary must
 * close the form and leave the description in the "bug_reports" table.
 */
package com.peltavio.bugReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BugReportTest extends AppTestSupport {

    @Test
    public void aReportWithoutSummaryIsRefusedAndAFullOneIsStored() {
        MainActivity home = logInToHome("parent", "parent123");
        home.findViewById(R.id.entryBugReport).performClick();
        BugReportActivity report = startedFrom(home, BugReportActivity.class);
        ((EditText) report.findViewById(R.id.etSummery)).setText("  ");
        ((EditText) report.findViewById(R.id.etDescription)).setText("The fee receipt does not open");
        report.findViewById(R.id.btnSubmit).performClick();
        // A summary of two spaces counts as empty, so blank input is trimmed before the check.
        assertEquals("Summary can't be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        // No row for userId 1004 shows that the refused submit sent nothing to the server.
        assertNull(server.find("bug_reports", "userId", 1004));

        ((EditText) report.findViewById(R.id.etSummery)).setText("Receipt");
        report.findViewById(R.id.btnSubmit).performClick();
        // Submitting is asynchronous; the form only finishes after a successful save, so waiting
        // for isFinishing orders the server lookup after the store.
        idleUntil(report::isFinishing);
        assertEquals("The fee receipt does not open", server.find("bug_reports", "userId", 1004).get("description").getAsString());
    }
}
