/*
 * Filters and searches the user list as an admin whose local list holds nine users, with
 * openTheSearchAsTheAdmin as the shared start. A filter takes two picks from the Filter popup, a
 * kind and then a value, and each filter adds a chip to filterChipView; tapping a chip removes
 * only that filter. The first case narrows by class and section, drops the section chip, searches
 * by name and opens the first hit's profile and photo. The second checks that a user-type filter
 * survives the removal of a later class chip.
 */
package com.peltavio.searchUsers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.profile.ProfilePhotoActivity;
import com.peltavio.profile.UserNewProfile;
import com.peltavio.searchUsers.activity.SearchUserActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest extends AppTestSupport {

    @Test
    public void anAdminFindsAStudentByClassAndNameAndOpensTheProfile() {
        SearchUserActivity search = openTheSearchAsTheAdmin();
        RecyclerView list = search.findViewById(R.id.rvUserList);

        search.findViewById(R.id.tvFilter).performClick();
        pickFromPopup("Class");
        pickFromPopup("1");
        // Meera and Kiran, and Meera's parent, who goes with the class of the child.
        assertEquals(3, list.getAdapter().getItemCount());
        search.findViewById(R.id.tvFilter).performClick();
        pickFromPopup("Section");
        pickFromPopup("A");
        assertEquals(2, list.getAdapter().getItemCount());
        // Taking the section's chip away leaves the class's in force.
        ((ViewGroup) search.findViewById(R.id.filterChipView)).getChildAt(1).performClick();
        // Back to three, not nine: only the class filter applies again, so chip removal keeps the
        // others.
        assertEquals(3, list.getAdapter().getItemCount());
        // The name also finds the parent, by the child's name.
        ((SearchView) search.findViewById(R.id.svSearchUser)).setQuery("meera", false);
        // The query and the chip filter combine, leaving two of the three class-1 users.
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is the student, as the profile's name below confirms.
        row(list, 0).performClick();
        UserNewProfile profile = startedFrom(search, UserNewProfile.class);
        assertEquals("Meera Shah", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
        RecyclerView sections = profile.findViewById(R.id.rvProfile);
        assertEquals(2, sections.getAdapter().getItemCount()); // about, and the account that the admin may edit

        profile.findViewById(R.id.ivProfilePic).performClick();
        // Only the started component is checked; the photo screen itself is not built.
        assertEquals(ProfilePhotoActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takingAClassChipAwayLeavesTheUserTypeChipInForce() {
        SearchUserActivity search = openTheSearchAsTheAdmin();
        RecyclerView list = search.findViewById(R.id.rvUserList);

        search.findViewById(R.id.tvFilter).performClick();
        pickFromPopup("User Type");
        pickFromPopup("Other");
        search.findViewById(R.id.tvFilter).performClick();
        pickFromPopup("Class");
        pickFromPopup("1");
        ((ViewGroup) search.findViewById(R.id.filterChipView)).getChildAt(1).performClick();
        // Child 1 of the chip group is the second chip added, here the class chip, so the
        // user-type filter alone remains in force.
        assertEquals(1, list.getAdapter().getItemCount()); // Leela, the librarian
    }

    /** Logs the admin in and opens the search from the home, once its list of users is shown. */
    private static SearchUserActivity openTheSearchAsTheAdmin() {
        MainActivity home = logInToHome("admin", "admin123");
        // Waiting on the local list for the admin's id keeps the search from opening before all
        // nine users are stored.
        idleUntil(() -> AppUtils.databaseHandler.getSearchUserList("1001").size() == 9);
        home.findViewById(R.id.entrySearchUsers).performClick();
        SearchUserActivity search = startedFrom(home, SearchUserActivity.class);
        // Polling until the list has an adapter means callers can call getAdapter on it at once
        // without null checks.
        idleUntil(() -> ((RecyclerView) search.findViewById(R.id.rvUserList)).getAdapter() != null);
        return search;
    }
}
