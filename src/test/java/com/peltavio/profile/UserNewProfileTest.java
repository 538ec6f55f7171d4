/*
 * Edits the logged-in user's own profile, opened from the home's My Profile entry. In edit mode
 * this login gets no user-name field. A valid name and mobile are shown on the screen, written to
 * the local search list and to the fake server's users row, and set hasUpdatedProfileDetails. A
 * mobile number that fails validation stops the whole save, so even a changed name never reaches
 * the server.
 */
package com.peltavio.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserNewProfileTest extends AppTestSupport {

    @Test
    public void aUserEditsHerOwnDetailsButNotTheUserNameWithoutThatPrivilege() {
        MainActivity home = logInToHome("leela", "leela123");
        home.findViewById(R.id.entryMyProfile).performClick();
        UserNewProfile profile = startedFrom(home, UserNewProfile.class);
        profile.findViewById(R.id.btnEditProfile).performClick();
        // GONE, rather than a disabled field, is how the missing privilege shows for this login.
        assertEquals(View.GONE, profile.findViewById(R.id.etUserName).getVisibility());
        ((EditText) profile.findViewById(R.id.etName)).setText("Leela N. Nair");
        ((EditText) profile.findViewById(R.id.etMobile)).setText("9800000018");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        TextView name = profile.findViewById(R.id.tvName);
        // The shown name and the local database row are both polled, since they change only after
        // the save completes.
        idleUntil(() -> name.getText().toString().equals("Leela N. Nair")
                && "9800000018".equals(AppUtils.databaseHandler.getSingleSearchUser("1008", "7").getMobileNumber()));
        assertEquals("Leela N. Nair", server.find("users", "id", 1008).get("name").getAsString());
        assertEquals("9800000018", server.find("users", "id", 1008).get("mobile_no").getAsString());
        assertTrue(AppUtils.sharedpreferences.getBoolean("hasUpdatedProfileDetails", false));
    }

    @Test
    public void aNewNameWithAWrongMobileNumberIsNotSentEither() {
        MainActivity home = logInToHome("leela", "leela123");
        home.findViewById(R.id.entryMyProfile).performClick();
        UserNewProfile profile = startedFrom(home, UserNewProfile.class);
        // The current name is read from the server, so the test does not depend on the seeded
        // value.
        String name = server.find("users", "id", 1008).get("name").getAsString();
        profile.findViewById(R.id.btnEditProfile).performClick();
        ((EditText) profile.findViewById(R.id.etName)).setText(name + " N.");
        ((EditText) profile.findViewById(R.id.etMobile)).setText("12");
        profile.findViewById(R.id.btnSaveProfile).performClick();
        assertEquals(profile.getString(R.string.please_enter_a_valid_mobile_number), ShadowToast.getTextOfLatestToast());
        // The pause lets any request that was sent complete before the server is checked; an
        // immediate check could pass even while a send was still under way.
        idleFor(2000);
        assertEquals(name, server.find("users", "id", 1008).get("name").getAsString());
    }
}
