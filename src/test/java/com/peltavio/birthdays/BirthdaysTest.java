/*
 * Checks that an admin sees a teacher whose birthday is today and can send them a wish. The test
 * rewrites the teacher's "dob" on the test server's user record so its month and day match today,
 * then logs in as admin and opens the birthdays screen. It checks the one row in today's list,
 * types and sends a message, and reads the stored wish back from the server.
 */
package com.peltavio.birthdays;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest extends AppTestSupport {

    @Test
    public void theAdminWishesATeacherWhoseBirthdayIsToday() {
        JsonObject teacher = server.find("users", "user_name", "teacher");
        String dob = teacher.get("dob").getAsString();
        // LocalDate's ISO string is yyyy-MM-dd, so substring(4) keeps "-MM-dd"; the year 1986 is
        // kept and only the month and day become today's.
        teacher.addProperty("dob", "1986" + LocalDate.now().toString().substring(4));
        try {
            MainActivity home = logInToHome("admin", "admin123");
            home.findViewById(R.id.entryBirthdays).performClick();
            // The list is looked up again inside the check because it may not exist until the
            // screen has loaded; a count of exactly one means the teacher is the only birthday
            // today.
            idleUntil(() -> home.findViewById(R.id.listviewToday) != null && ((RecyclerView) home.findViewById(R.id.listviewToday)).getChildCount() == 1);
            RecyclerView today = home.findViewById(R.id.listviewToday);
            View row = today.getChildAt(0);
            assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.txtUsername)).getText().toString());
            ((EditText) row.findViewById(R.id.editBirthdayMessage)).setText("Happy birthday!");
            row.findViewById(R.id.btnSendMessage).performClick();
            // The "sent already" marker turning visible shows that the send has been answered, so
            // the server lookup below cannot run before the wish is stored.
            idleUntil(() -> today.getChildAt(0).findViewById(R.id.txtBirthdayWishesSentAlready).getVisibility() == View.VISIBLE);
            assertEquals("Happy birthday!", server.find("birthday_wishes", "to_user_id", 1002).get("message").getAsString());
        } finally {
            // Puts the seeded dob back even when an assertion fails, so the rewritten date does
            // not outlive this test.
            teacher.addProperty("dob", dob);
        }
    }
}
