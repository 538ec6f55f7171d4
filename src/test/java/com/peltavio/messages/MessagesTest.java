package com.peltavio.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.messages.activities.PriorityMessageActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at this position, as the list shows it. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the home's inbox and waits for its list. */
    private static ListView openInbox(MainActivity home) {
        home.findViewById(R.id.entryInbox).performClick();
        idleUntil(() -> home.findViewById(R.id.listviewInbox) != null);
        ListView inbox = home.findViewById(R.id.listviewInbox);
        idleUntil(() -> inbox.getAdapter() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llInboxActions).getVisibility());
        return inbox;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aParentReadsAMessageInTheInboxAndRepliesInItsDetails() {
        MainActivity home = logInToHome("parent", "parent123");
        ListView inbox = openInbox(home);
        assertEquals("Anita Rao", text(row(inbox, 0), R.id.txtInboxMessageTitle));
        assertEquals("Parent-teacher meeting", text(row(inbox, 0), R.id.txtInboxMessageDesignation));
        inbox.performItemClick(row(inbox, 0), 0, 0);

        InboxDetails details = next(home, InboxDetails.class);
        ListView thread = details.findViewById(R.id.lvReplies);
        idleUntil(() -> thread.getAdapter() != null);
        assertEquals("The parent-teacher meeting is on Saturday at 10 am in the main hall.", text(row(thread, 0), R.id.tvMessage));
        details.<EditText>findViewById(R.id.etReply).setText("We will be there.");
        details.findViewById(R.id.btnSendReply).performClick();
        idleUntil(() -> thread.getAdapter().getCount() == 2);
        assertEquals("just now", text(row(thread, 1), R.id.tvTime));
        assertEquals("We will be there.", server.find("messages", "id", 2).getAsJsonArray("replies").get(0).getAsJsonObject().get("body").getAsString());
        assertTrue(server.find("messages", "id", 2).get("read").getAsBoolean());
    }

    @Test
    public void theSenderSeesTheMessageInSentWithAllItsRecipients() {
        MainActivity home = logInToHome("admin", "admin123");
        openInbox(home);
        home.findViewById(R.id.linearLayoutSentItems).performClick();
        SentMessageActivity sent = next(home, SentMessageActivity.class);
        ListView list = sent.findViewById(R.id.lvSentMessage);
        idleUntil(() -> list.getAdapter() != null);
        View meeting = row(list, list.getAdapter().getCount() - 1);
        assertEquals("Subject: Parent-teacher meeting", text(meeting, R.id.tvSubject));
        assertEquals("Ravi Kumar", text(meeting, R.id.tvName));
        assertEquals("+1", text(meeting, R.id.tvReceiverCount));
        meeting.findViewById(R.id.tvReceiverCount).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment recipients = (DialogFragment) sent.getSupportFragmentManager().findFragmentByTag("ViewRecipientsFragment");
        ListView names = recipients.getView().findViewById(R.id.lvRecipients);
        assertEquals("Sanjay Shah", text(row(names, 1), R.id.tvRecipientName));
    }

    @Test
    public void aStudentsUnreadPriorityMessageOpensWithTheInboxAndIsMarkedRead() {
        MainActivity home = logInToHome("student", "student123");
        openInbox(home);
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        PriorityMessageActivity priority = next(home, PriorityMessageActivity.class);
        RecyclerView list = priority.findViewById(R.id.recyclerViewPriorityMessageList);
        assertEquals("Sports day on Friday", text(row(list, 0), R.id.tvSubject));
        row(list, 0).findViewById(R.id.btnMarkAsRead).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        idleUntil(() -> server.find("messages", "id", 3).get("read").getAsBoolean());
    }
}
