/*
 * Adds a book as the admin through the manual entry form, uploads it from the selected books
 * screen, and checks both the server's library_books table and the reloaded records list. Posting
 * the form puts the book in AppUtils.booksAddedToQueue, and the selected books screen's post
 * uploads it.
 */
package com.peltavio.library;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.library.activities.AddBookActivity;
import com.peltavio.library.activities.AddBookManuallyActivity;
import com.peltavio.library.activities.LibraryModuleActivity;
import com.peltavio.library.activities.SelectedBooksActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppTestSupport {

    @Test
    public void aBookAddedAndUploadedShowsInTheRecords() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryLibrary).performClick();
        LibraryModuleActivity records = startedFrom(home, LibraryModuleActivity.class);
        records.findViewById(R.id.fabAddBooks).performClick();
        AddBookActivity addBook = startedFrom(records, AddBookActivity.class);
        idleUntil(() -> addBook.findViewById(R.id.btnEnterBookDetails).isEnabled());
        addBook.findViewById(R.id.btnEnterBookDetails).performClick();
        AddBookManuallyActivity form = startedFrom(addBook, AddBookManuallyActivity.class);
        // values[i] goes into fields[i]: 3 copies in all, 1 readable and 2 issuable.
        String[] values = {"Wings of Fire", "A. P. J. Abdul Kalam", "Universities Press", "3", "1", "2"};
        int[] fields = {R.id.editBookName, R.id.editAuthor, R.id.editPublisher, R.id.editCopies, R.id.editReadableCopies, R.id.editIssuableCopies};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // The tag spinner fills while the test waits, and Fiction must be selected before posting;
        // it is later stored as the only tag.
        idleUntil(() -> "Fiction".equals(((Spinner) form.findViewById(R.id.spinnerTags)).getSelectedItem()));
        ((Spinner) form.findViewById(R.id.spinnerShelves)).setSelection(2);
        // Running the main looper delivers the shelf selection before the post reads it; position
        // 2 is stored as ShelfId 2.
        shadowOf(getMainLooper()).idle();
        // Posting closes the form and leaves exactly one book waiting in the queue.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.post_button));
        assertTrue(form.isFinishing());
        assertEquals(1, AppUtils.booksAddedToQueue.size());

        addBook.findViewById(R.id.btnBooksAdded).performClick();
        SelectedBooksActivity selected = startedFrom(addBook, SelectedBooksActivity.class);
        selected.onOptionsItemSelected(new RoboMenuItem(R.id.post_button));
        // The wait ends when the selected books screen finishes, after which the book is checked
        // in the server table.
        idleUntil(selected::isFinishing);
        assertEquals(2, server.find("library_books", "BookName", "Wings of Fire").get("ShelfId").getAsInt());
        assertEquals("[\"Fiction\"]", server.find("library_books", "BookName", "Wings of Fire").get("BookTagsList").toString());

        home.findViewById(R.id.entryLibrary).performClick();
        // Reopening the records reloads the list, which now holds five books with the new one
        // last.
        RecyclerView list = startedFrom(home, LibraryModuleActivity.class).findViewById(R.id.listviewLibraryModule);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolling and idling lay out position 4, so findViewHolderForAdapterPosition can return
        // its holder.
        list.scrollToPosition(4);
        shadowOf(getMainLooper()).idle();
        TextView lastBook = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.txtBookName);
        assertEquals("Wings of Fire", lastBook.getText().toString());
    }
}
