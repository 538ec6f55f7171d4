/*
 * Tests login for each user type, a rejected password, and credentials passed in the launching
 * intent. Each login's effects are read from AppUtils.sharedpreferences and
 * AppUtils.databaseHandler, and logout is checked to clear them so the loop's next user starts
 * again from the login screen.
 */
package com.peltavio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    @Test
    public void eachUserTypeLogsInAndReachesTheHomeWithItsDataStored() {
        // Each entry is username, password and the expected userTypeId.
        String[][] users = {{"admin", "admin123", "3"}, {"teacher", "teacher123", "4"},
                {"student", "student123", "5"}, {"parent", "parent123", "6"}};
        for (String[] user : users) {
            MainActivity home = logInToHome(user[0], user[1]);
            SharedPreferences prefs = AppUtils.sharedpreferences;
            assertEquals(user[2], prefs.getString("userTypeId", ""));
            assertEquals("101", prefs.getString("schoolId", ""));
            // The password must not be kept in the preferences after login.
            assertFalse(prefs.contains("password"));
            assertEquals("Green Valley School", ((TextView) home.findViewById(R.id.tvSchoolName)).getText().toString());
            assertEquals(prefs.getString("profileName", "-"), ((TextView) home.findViewById(R.id.tvProfileName)).getText().toString());
            // Login also fills the local database with diary lists for the stored userId.
            assertTrue(AppUtils.databaseHandler.getDiaryLists(Integer.parseInt(prefs.getString("userId", "0"))).size() > 0);
            if (user[0].equals("student") || user[0].equals("parent")) {
                // Both read the student's own id and class-section.
                assertEquals("1003", prefs.getString("childId", ""));
                assertEquals(11, prefs.getInt("classSectionId", 0));
            }
            if (user[0].equals("parent")) {
                // For the parent, the local database links student 1003 to parent 1004.
                assertEquals("1004", AppUtils.databaseHandler.getParentId("1003"));
            }

            // Opening the app again while logged in goes straight to the home.
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // While the userId is stored, LoginActivity finishes at once and starts MainActivity.
            assertTrue(again.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

            // Logout returns to LoginActivity, clears userId and empties the stored diary lists,
            // checked here for id 1001.
            home.findViewById(R.id.btnLogout).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", AppUtils.sharedpreferences.getString("userId", ""));
            assertEquals(0, AppUtils.databaseHandler.getDiaryLists(1001).size());
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A failed login gives no home; the toast repeats the server's message and no userId is
        // stored.
        assertNull(logIn(login, "teacher", "wrong"));
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppUtils.sharedpreferences.getString("userId", ""));
    }

    @Test
    public void credentialsHandedInByTheStarterLogInAtOnce() {
        // The extras carry the credentials and mark the launch as from an admission enquiry;
        // LoginActivity logs in without a tap, finishes and opens the home.
        Intent intent = new Intent().putExtra("isFromAdmissionEnquiry", true)
                .putExtra("USERNAME", "parent").putExtra("PASSWORD", "parent123").putExtra("redirectTo", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // 1004 is the parent's userId, the same id linked to student 1003 above.
        assertEquals("1004", AppUtils.sharedpreferences.getString("userId", ""));
    }
}
