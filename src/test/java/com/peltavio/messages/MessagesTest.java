/*
 * Tests messaging across user roles against the test server. A teacher picks a recipient, attaches
 * a photo, sends, and finds the message and its photo link in Sent. The parent then opens it from
 * the inbox and replies, and the server must hold the reply, the read flag and the uploaded file.
 * The other tests check the admin's Sent list with its recipient count and recipients dialog, and
 * a student's unread priority message that opens with the inbox and leaves once marked read. Each
 * next activity is built from the intent the previous one started, and rows are found by their
 * text rather than by fixed positions.
 */
package com.peltavio.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.chatScreen.ComposeNewMessage;
import com.peltavio.feedPost.ImagesListingScreen;
import com.peltavio.messages.activities.PriorityMessageActivity;
import com.peltavio.peltavio.chatScreen.AddRecipients;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at this position, as the list shows it. */
    private static View row(ListView list, int position) {
        // Passing no recycled view makes the adapter build a fresh row, so rows that are not laid
        // out on screen can still be read.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the home's inbox and waits for its list. */
    private static ListView openInbox(MainActivity home) {
        home.findViewById(R.id.entryInbox).performClick();
        // The inbox list exists only once the inbox is shown, so it is looked up by id after this
        // wait.
        idleUntil(() -> home.findViewById(R.id.listviewInbox) != null);
        ListView inbox = home.findViewById(R.id.listviewInbox);
        idleUntil(() -> inbox.getAdapter() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llInboxActions).getVisibility());
        return inbox;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each call moves on to the next
        // started activity. The class is checked before the activity is built from the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The position of the list's first row whose view of this id shows the text. */
    private static int find(ListView list, int id, String text) {
        // Rows are checked in order and the first match wins. If no row matches, the test fails
        // with an error rather than getting a position back.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i), id).equals(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aTeacherSendsAParentAMessageWithAPhotoWhichTheParentReadsAndAnswers() throws IOException {
        MainActivity home = logInToHome("teacher", "teacher123");
        // The test waits until the local database has a search list for 1002 before the recipient
        // picker is opened.
        idleUntil(() -> AppUtils.databaseHandler.getSearchUserList("1002").size() > 0);
        openInbox(home);
        home.findViewById(R.id.linearLayoutComposeMessage).performClick();
        // The composer is kept as a controller so it can be paused and resumed after the picker
        // returns.
        ActivityController<ComposeNewMessage> composer = Robolectric.buildActivity(ComposeNewMessage.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ComposeNewMessage compose = composer.get();
        compose.findViewById(R.id.tvRecipients).performClick();
        AddRecipients picker = next(compose, AddRecipients.class);
        RecyclerView people = picker.findViewById(R.id.rvUserList);
        idleUntil(() -> people.getAdapter() != null);
        // The loop has no end condition and stops only on a matching title. It scrolls each
        // position into view before reading that row.
        for (int i = 0; ; i++) {
            people.scrollToPosition(i);
            View person = row(people, i);
            if (text(person, R.id.tvSearchUserTitle).equals("Sanjay Shah")) {
                person.performClick();
                break;
            }
        }
        picker.findViewById(R.id.btnDone).performClick();
        // The recipient line is read only after this pause and resume cycle.
        composer.pause().resume();
        assertEquals("Sanjay Shah", text(compose.getWindow().getDecorView(), R.id.tvRecipients));

        compose.findViewById(R.id.btnAttach).performClick();
        // The photo is a three-byte temp file, and the same bytes are compared at the end with
        // what the server serves.
        File photo = File.createTempFile("homework", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The attach tap starts a picker, and its intent is answered directly with RESULT_OK and
        // the file path under SELECTED_PHOTOS.
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        idleUntil(() -> text(compose.getWindow().getDecorView(), R.id.btnAttach).contains("1 attached"));
        compose.<EditText>findViewById(R.id.etMessageSubject).setText("Maths homework");
        compose.<EditText>findViewById(R.id.etMessageBody).setText("Meera did well in today's test.");
        compose.findViewById(R.id.btnSendMessage).performClick();
        idleUntil(compose::isFinishing);

        // The sender's Sent messages: the photo opens the image list.
        home.findViewById(R.id.linearLayoutSentItems).performClick();
        SentMessageActivity sent = next(home, SentMessageActivity.class);
        ListView sentList = sent.findViewById(R.id.lvSentMessage);
        idleUntil(() -> sentList.getAdapter() != null);
        // The Sent list shows the subject with a "Subject: " prefix, so the search text includes
        // it.
        View maths = row(sentList, find(sentList, R.id.tvSubject, "Subject: Maths homework"));
        assertEquals("Sanjay Shah", text(maths, R.id.tvName));
        maths.findViewById(R.id.ivFile).performClick();
        assertEquals(ImagesListingScreen.class.getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());
        AppUtils.logoutCurrentUser(home);
        ShadowToast.reset();

        home = logInToHome("parent", "parent123");
        ListView inbox = openInbox(home);
        // In the inbox, the subject is matched in the designation view and the sender's name is
        // read from the title view.
        int fromTeacher = find(inbox, R.id.txtInboxMessageDesignation, "Maths homework");
        assertEquals("Ravi Kumar", text(row(inbox, fromTeacher), R.id.txtInboxMessageTitle));
        inbox.performItemClick(row(inbox, fromTeacher), fromTeacher, 0);

        InboxDetails details = next(home, InboxDetails.class);
        ListView thread = details.findViewById(R.id.lvReplies);
        idleUntil(() -> thread.getAdapter() != null);
        assertEquals("Meera did well in today's test.", text(row(thread, 0), R.id.tvMessage));
        details.<EditText>findViewById(R.id.etReply).setText("Thank you!");
        details.findViewById(R.id.btnSendReply).performClick();
        idleUntil(() -> thread.getAdapter().getCount() == 2);
        // The reply appears as the thread's second row, stamped "just now".
        assertEquals("just now", text(row(thread, 1), R.id.tvTime));
        // The stored message is found by its subject, and its reply, read flag and file URL are
        // all read from that one record.
        JsonObject stored = server.find("messages", "subject", "Maths homework");
        assertEquals("Thank you!", stored.getAsJsonArray("replies").get(0).getAsJsonObject().get("body").getAsString());
        assertTrue(stored.get("read").getAsBoolean());
        // The photo is served at the URL that its upload gave.
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(stored.getAsJsonArray("files").get(0).getAsString()).openStream().readAllBytes());
    }

    @Test
    public void theSenderSeesTheMessageInSentWithAllItsRecipients() {
        MainActivity home = logInToHome("admin", "admin123");
        openInbox(home);
        home.findViewById(R.id.linearLayoutSentItems).performClick();
        SentMessageActivity sent = next(home, SentMessageActivity.class);
        ListView list = sent.findViewById(R.id.lvSentMessage);
        idleUntil(() -> list.getAdapter() != null);
        // The meeting message is expected as the last row of the admin's Sent list.
        View meeting = row(list, list.getAdapter().getCount() - 1);
        assertEquals("Subject: Parent-teacher meeting", text(meeting, R.id.tvSubject));
        assertEquals("Ravi Kumar", text(meeting, R.id.tvName));
        assertEquals("+1", text(meeting, R.id.tvReceiverCount));
        meeting.findViewById(R.id.tvReceiverCount).performClick();
        // Idling the main looper lets the dialog fragment be added and its view created before it
        // is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment recipients = (DialogFragment) sent.getSupportFragmentManager().findFragmentByTag("ViewRecipientsFragment");
        ListView names = recipients.getView().findViewById(R.id.lvRecipients);
        assertEquals("Sanjay Shah", text(row(names, 1), R.id.tvRecipientName));
    }

    @Test
    public void aStudentsUnreadPriorityMessageOpensWithTheInboxAndIsMarkedRead() {
        MainActivity home = logInToHome("student", "student123");
        // An inbox left at once opens nothing when its reply comes.
        home.findViewById(R.id.entryInbox).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        home.getOnBackPressedDispatcher().onBackPressed();
        // Two seconds of idling let the pending reply arrive after the back press, so a null next
        // activity means the reply was dropped and not just late.
        idleFor(2000);
        assertNull(shadowOf(home).peekNextStartedActivity());
        openInbox(home);
        // Opened again and kept open, the inbox is expected to start the priority screen once its
        // reply comes.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        PriorityMessageActivity priority = next(home, PriorityMessageActivity.class);
        RecyclerView list = priority.findViewById(R.id.recyclerViewPriorityMessageList);
        assertEquals("Sports day on Friday", text(row(list, 0), R.id.tvSubject));
        row(list, 0).findViewById(R.id.btnMarkAsRead).performClick();
        // The read flag is checked on the server first, and the row leaving the list after that.
        idleUntil(() -> server.find("messages", "id", 3).get("read").getAsBoolean());
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // Composing needs the Messages privilege to add (feature 18), which the student lacks.
        home.findViewById(R.id.linearLayoutComposeMessage).performClick();
        assertEquals("You do not have the privilege to do this", ShadowToast.getTextOfLatestToast());
    }
}
