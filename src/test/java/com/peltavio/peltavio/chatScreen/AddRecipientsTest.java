/*
 * Drives the recipient picker that the message composer opens, as a teacher whose local search
 * list holds nine users. The picker takes already chosen ids from the selectedRecipients extra and
 * counts them on its Done button. On Done it finishes and writes the chosen ids and names to
 * shared preferences under recipientList and recipientNames. The second case filters to class 1
 * and checks that a tapped row selects the user it shows.
 */
package com.peltavio.peltavio.chatScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddRecipientsTest extends AppTestSupport {

    @Test
    public void theRecipientsPickedComeBackToTheComposer() {
        MainActivity home = logInToHome("teacher", "teacher123");
        // The local user list fills after login; waiting for all nine keeps the row positions used
        // below fixed.
        idleUntil(() -> AppUtils.databaseHandler.getSearchUserList("1002").size() == 9);
        // The compose screen (messages) opens the list with the recipients that it already has.
        Intent fromComposer = new Intent(home, AddRecipients.class).putExtra("selectedRecipients", "[1001]");
        AddRecipients picker = Robolectric.buildActivity(AddRecipients.class, fromComposer).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvUserList);
        idleUntil(() -> list.getAdapter() != null);
        Button done = picker.findViewById(R.id.btnDone);
        // The one preselected id gives the singular label.
        assertEquals("Add 1 recipient", done.getText().toString());

        // Meera Shah, by name after Anita, Arjun, Kiran and Leela: a student brings her parent along.
        row(list, 4).performClick();
        // One tap adds two recipients, the student and her parent, so the count goes from one to
        // three.
        assertEquals("Add 3 recipients", done.getText().toString());
        done.performClick();
        assertTrue(picker.isFinishing());
        // The ids are stored in a list's string form, while the names below are stored as a JSON
        // array.
        assertEquals("[1001, 1003, 1004]", AppUtils.sharedpreferences.getString("recipientList", ""));
        assertEquals("[\"Anita Rao\",\"Meera Shah\",\"Sanjay Shah\"]", AppUtils.sharedpreferences.getString("recipientNames", ""));
    }

    @Test
    public void aRowTappedInTheListOfAClassPicksTheUserThatItShows() {
        MainActivity home = logInToHome("teacher", "teacher123");
        idleUntil(() -> AppUtils.databaseHandler.getSearchUserList("1002").size() == 9);
        AddRecipients picker = Robolectric.buildActivity(AddRecipients.class, new Intent(home, AddRecipients.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvUserList);
        idleUntil(() -> list.getAdapter() != null);
        picker.findViewById(R.id.tvFilter).performClick();
        pickFromPopup("Class");
        pickFromPopup("1");
        int sanjay = 0;
        while (findText(row(list, sanjay), "Sanjay Shah") == null) sanjay++;
        row(list, sanjay).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        // Only that user's id is saved, so the tap maps to the shown row and not to the same
        // position in the unfiltered list.
        assertEquals("[1004]", AppUtils.sharedpreferences.getString("recipientList", ""));
    }
}
