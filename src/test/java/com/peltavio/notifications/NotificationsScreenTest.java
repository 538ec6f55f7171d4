/*
 * Tests the notifications screen opened as the parent. openNotifications logs in, builds the home,
 * taps its notifications entry and pauses the home, so that a test can resume it after a
 * notification closes the screen. tap searches the loaded rows by title, and when none match it
 * clicks the last row to load earlier days until the count changes. One test answers an absence
 * notification from a reason dialog and checks the stored reason. The other turns the sound off
 * and follows a message notification back to the home's inbox.
 */
package com.peltavio.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.messages.InboxFragment;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsScreenTest extends AppTestSupport {

    /** As the parent: the home, paused while the notifications that its entry opens show. */
    private static ActivityController<MainActivity> home;

    private static NotificationsScreen openNotifications() {
        // logIn returns the intent that builds the home, which is kept as a controller so it can
        // be paused and resumed later.
        home = Robolectric.buildActivity(MainActivity.class,
                logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "parent", "parent123")).setup();
        home.get().findViewById(R.id.entryNotifications).performClick();
        // The home is paused while the notifications screen is in front, and the second test
        // resumes it.
        home.pause();
        NotificationsScreen screen = startedFrom(home.get(), NotificationsScreen.class);
        RecyclerView list = screen.findViewById(R.id.listviewNotificationsScreen);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Taps the first notification whose title has the text, loading earlier days as needed. */
    private static void tap(NotificationsScreen screen, String text) {
        RecyclerView list = screen.findViewById(R.id.listviewNotificationsScreen);
        while (true) {
            int count = list.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                // Rows without a title view give null here and are skipped.
                TextView title = row(list, i).findViewById(R.id.txtNotificationTitle);
                if (title != null && title.getText().toString().contains(text)) {
                    row(list, i).findViewById(R.id.linearlayoutNotificationItem).performClick();
                    return;
                }
            }
            // When nothing matches, the last row is clicked to load earlier days, and each round
            // ends when the count changes. A text that is never found keeps the loop going.
            row(list, count - 1).performClick();
            idleUntil(() -> list.getAdapter().getItemCount() != count);
        }
    }

    @Test
    public void aParentAnswersAnAbsenceNotificationWithAReason() {
        NotificationsScreen screen = openNotifications();
        tap(screen, "Meera Shah was absent on 2026-12-17");
        // The wait is for the latest dialog to hold the reasons list, since an earlier dialog
        // would not have it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvAbsentReasons) != null);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lvAbsentReasons);
        TextView sick = (TextView) reasons.getAdapter().getView(0, null, reasons);
        assertEquals("Sick", sick.getText().toString());
        reasons.performItemClick(sick, 0, 0);
        idleUntil(() -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sick", server.find("student_attendance", "student_id", "1003").get("absent_reason").getAsString());
    }

    @Test
    public void aMessageNotificationTakesTheHomeToTheInboxAndTheSoundSwitchIsKept() {
        NotificationsScreen screen = openNotifications();
        SwitchCompat sound = screen.findViewById(R.id.switchOnOff);
        assertTrue(sound.isChecked());
        sound.performClick();
        // Turning the switch off must store 0 under NotificationSound, because the default of 1
        // would mean nothing was written.
        assertEquals(0, AppUtils.sharedpreferences.getInt("NotificationSound", 1));

        tap(screen, "Anita Rao sent you a message: Parent-teacher meeting");
        // The message notification closes the screen, and after the home resumes its content area
        // must hold the inbox fragment.
        assertTrue(screen.isFinishing());
        home.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.flHomeContent) instanceof InboxFragment);
    }
}
