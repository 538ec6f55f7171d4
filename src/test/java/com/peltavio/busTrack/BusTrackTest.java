/*
 * Drives the bus-tracking screens as admin and parent users on Robolectric. Each test checks what
 * the screens show against direct HTTP calls to the tracking service's API on the test server.
 * openBusTracking either logs in or rebuilds the home screen, grants location permission, and
 * opens BusTrackActivity from the intent the home started. It then waits for the groups list.
 * join, leave, row, chooseFromGroup and memberRow act on those views. trakkerz stands in for calls
 * other users or a bus's device would make, and several tests seed or clean up groups through it
 * or through server tables.
 */
package com.peltavio.busTrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.busTrack.activity.BusTrackActivity;
import com.peltavio.busTrack.activity.ViewMemberActivity;
import com.peltavio.busTrack.activity.ViewNotificationActivity;
import com.peltavio.busTrack.createGroups.activitys.CreateGroupActivity;
import com.peltavio.busTrack.map.services.MoveMarkerOnMapService;
import com.peltavio.busTrack.map.services.ParentMoveMarkerOnMapService;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TagSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class BusTrackTest extends AppTestSupport {

    @Test
    public void anAdminCreatesAGroupWithABusSeesItsCodesAndStartsItsTrip() {
        ActivityController<BusTrackActivity> bus = openBusTracking("admin", "admin123");
        bus.get().findViewById(R.id.btnCreateGroup).performClick();
        CreateGroupActivity create = startedFrom(bus.get(), CreateGroupActivity.class);
        // The driver spinner's adapter is set once the drivers have loaded; creating the group
        // earlier could run before the driver choice exists.
        idleUntil(() -> create.<android.widget.Spinner>findViewById(R.id.spDriverName).getAdapter() != null);
        create.<EditText>findViewById(R.id.etGroupName).setText("South Loop Bus");
        create.findViewById(R.id.rbWithBus).performClick();
        create.findViewById(R.id.btnCreateRoute).performClick();
        idleUntil(create::isFinishing);
        assertEquals("Group South Loop Bus created", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the activity lets the list be shown again; the next line waits for
        // the new group's row to appear.
        bus.pause().resume();
        idleUntil(() -> row(bus.get(), "South Loop Bus") != null);
        row(bus.get(), "South Loop Bus").performClick();
        idle();
        TextView parentCode = bus.get().findViewById(R.id.tvParentCode);
        // The parent code arrives asynchronously after opening the group, so an empty label means
        // it is not loaded yet.
        idleUntil(() -> parentCode.getText().length() > 0);
        bus.get().findViewById(R.id.btnStartTrip).performClick();
        MapView map = bus.get().findViewById(R.id.mapView);
        // The map's content description is only set once the bus marker is placed, so null means
        // the position is not shown yet.
        idleUntil(() -> map.getContentDescription() != null);
        assertEquals("Bus at 12.9716, 77.5946", map.getContentDescription().toString());
        // Starting a trip as admin must start MoveMarkerOnMapService, unlike the parent's follow
        // service used further down.
        assertEquals(MoveMarkerOnMapService.class.getName(), shadowOf(bus.get().getApplication()).getNextStartedService().getComponent().getClassName());
        // The group id for API calls is taken from TagSingleton's string; the member list must
        // hold PersonId 3 as the group's Driver.
        assertTrue(trakkerz("Group/GetMembersByGroupId?groupId=" + TagSingleton.getInstance().getString()).contains("\"PersonId\":3,\"Type\":\"Driver\""));
        JsonObject codes = JsonParser.parseString(trakkerz("Group/GetGroupCodesByGroupId?groupId=" + TagSingleton.getInstance().getString()))
                .getAsJsonObject().getAsJsonObject("ResponseObject");
        // The labels are the API's codes with a fixed prefix, so both screen and service must
        // agree on the same codes.
        assertEquals("Parent code: " + codes.get("ParentCode").getAsString(), parentCode.getText().toString());
        assertEquals("Driver code: " + codes.get("DriverCode").getAsString(),
                bus.get().<TextView>findViewById(R.id.tvDriverCode).getText().toString());

        bus.get().findViewById(R.id.btnEndTrip).performClick();
        idleUntil(() -> "Trip ended".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aParentJoinsAGroupWithTheParentCodeThatItsAdminsScreenShows() {
        // The group is created directly on the service as user 1, so the admin's list contains it
        // without using the create screen.
        trakkerz("Group/CreateGroup?institutionId=3101&userId=1&routeId=0&driverUserId=0&groupName=East%20Loop%20Bus");
        ActivityController<BusTrackActivity> admin = openBusTracking("admin", "admin123");
        row(admin.get(), "East Loop Bus").performClick();
        idle();
        TextView parentCode = admin.get().findViewById(R.id.tvParentCode);
        idleUntil(() -> parentCode.getText().length() > 0);
        // Logs the admin out so the next openBusTracking logs in the parent from a clean session;
        // the code label keeps its text after logout.
        AppUtils.logoutCurrentUser(admin.get());

        ActivityController<BusTrackActivity> bus = openBusTracking("priya", "priya123");
        // Strips the label prefix to get the bare code that the join screen expects.
        join(bus.get(), parentCode.getText().toString().replace("Parent code: ", ""));
        // Passing the previous activity reopens home without logging in again, so the new list
        // reflects the join.
        ActivityController<BusTrackActivity> again = openBusTracking(bus.get(), "priya", "priya123");
        assertTrue(row(again.get(), "East Loop Bus") != null);
    }

    @Test
    public void aParentSeesTheTripNotStartedThenFollowsTheBusOfTheTrip() {
        ActivityController<BusTrackActivity> bus = openBusTracking("parent", "parent123");
        // Before joining, the parent has no groups and sees the empty-state text.
        assertEquals(View.VISIBLE, bus.get().findViewById(R.id.tvNoGroups).getVisibility());
        join(bus.get(), "NL-P-1001");
        ActivityController<BusTrackActivity> again = openBusTracking(bus.get(), "parent", "parent123");
        row(again.get(), "North Loop Bus").performClick();
        // Tapping a group whose trip has not started shows a toast instead of following the bus;
        // back returns to the list.
        idleUntil(() -> "Trip is not started.".equals(ShadowToast.getTextOfLatestToast()));
        again.get().onBackPressed();

        // The admin starts the trip of the group on the bus-tracking service.
        trakkerz("Trip/StartTrip?groupId=1&startedBy=1&sourceId=0&destinationId=0&sid=admin");
        // Waits for the group's row again, since the list must be back on screen before it can be
        // tapped.
        idleUntil(() -> row(again.get(), "North Loop Bus") != null);
        row(again.get(), "North Loop Bus").performClick();
        idle();
        MapView map = again.get().findViewById(R.id.mapView);
        idleUntil(() -> map.getContentDescription() != null);
        assertEquals("Bus at 12.9716, 77.5946", map.getContentDescription().toString());

        Intent service = shadowOf(again.get().getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the captured intent is used to
        // build and create the follow service.
        ServiceController<ParentMoveMarkerOnMapService> follow = Robolectric.buildService(ParentMoveMarkerOnMapService.class, service).create();
        // Reports a new bus position for the trip id the app saved under preference key "1"; the
        // service must move the marker to it.
        trakkerz("Trip/Report?tripId=" + AppUtils.sharedpreferences.getString("1", "") + "&location=12.98,77.6");
        idleUntil(() -> map.getContentDescription().toString().equals("Bus at 12.98, 77.6"));
        // Destroys the service and ends the trip so the group is left without a running trip.
        follow.destroy();
        trakkerz("Trip/EndTrip?groupId=1&sid=admin");
    }

    @Test
    public void aParentLeavesAGroupAndNoLongerListsIt() {
        ActivityController<BusTrackActivity> bus = openBusTracking("priya", "priya123");
        // The school's code opens all its routes, North Loop first.
        join(bus.get(), "GVS-P-4821");
        // Leaves from a freshly reopened screen, since the join screen has finished.
        leave(openBusTracking(bus.get(), "priya", "priya123").get(), "North Loop Bus");
    }

    @Test
    public void theAdminLeavesAGroupTheSameWay() {
        // Creates the group on the service so the admin's list shows it before leaving.
        trakkerz("Group/CreateGroup?institutionId=3101&userId=1&routeId=0&driverUserId=0&groupName=West%20Loop%20Bus");
        leave(openBusTracking("admin", "admin123").get(), "West Loop Bus");
    }

    @Test
    public void theAdminListsTheMembersOfAGroupAndRemovesOne() {
        ActivityController<BusTrackActivity> bus = openBusTracking("admin", "admin123");
        chooseFromGroup(bus.get(), "North Loop Bus", 0);
        ViewMemberActivity members = startedFrom(bus.get(), ViewMemberActivity.class);
        ListView list = members.findViewById(R.id.lvMemberList);
        idleUntil(() -> list.getAdapter() != null);
        // The row count before removal, compared below to show exactly one row went.
        int count = list.getAdapter().getCount();
        View kavita = memberRow(list, "Kavita Nair");
        // No remove on the admin's own row.
        assertEquals(View.GONE, memberRow(list, "Anita Rao").findViewById(R.id.ivRemoveMember).getVisibility());
        kavita.findViewById(R.id.ivRemoveMember).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Member removed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count - 1, list.getAdapter().getCount());
        // The service's member list must no longer hold the removed member.
        assertTrue(!trakkerz("Group/GetMembersByGroupId?groupId=1").contains("Kavita"));
    }

    @Test
    public void aRemovalAnsweredAfterAnotherRemoveIsCancelledTakesTheMemberConfirmed() {
        // Builds a new group with route 1 and driver 3, then adds person 4 as a Parent straight
        // into the members table. This gives the group a known set of removable members.
        trakkerz("Group/CreateGroup?institutionId=3101&userId=1&routeId=1&driverUserId=3&groupName=Hill%20Road%20Bus");
        JsonObject group = server.find("trakkerz_groups", "GroupName", "Hill Road Bus");
        server.table("trakkerz_members").add(JsonParser.parseString("{\"GroupId\":" + group.get("GroupId") + ",\"PersonId\":4,\"Type\":\"Parent\"}"));
        ActivityController<BusTrackActivity> bus = openBusTracking("admin", "admin123");
        chooseFromGroup(bus.get(), "Hill Road Bus", 0);
        ViewMemberActivity members = startedFrom(bus.get(), ViewMemberActivity.class);
        ListView list = members.findViewById(R.id.lvMemberList);
        idleUntil(() -> list.getAdapter() != null);
        // The first removal is confirmed, but its reply has not arrived before the second dialog
        // opens.
        memberRow(list, "Kavita Nair").findViewById(R.id.ivRemoveMember).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Before the reply comes, Mohan Lal's remove is tapped and cancelled.
        memberRow(list, "Mohan Lal").findViewById(R.id.ivRemoveMember).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> "Member removed".equals(ShadowToast.getTextOfLatestToast()));
        // Two rows left means only the confirmed member went, not the member whose remove was
        // cancelled.
        assertEquals(2, list.getAdapter().getCount());
        // memberRow throws if the name is missing, so this line asserts that the cancelled member
        // stays listed.
        memberRow(list, "Mohan Lal");
        // Removes the group and its member rows from the server tables so later tests do not see
        // them.
        server.table("trakkerz_groups").remove(group);
        server.where("trakkerz_members", "GroupId", group.get("GroupId")).forEach(server.table("trakkerz_members")::remove);
    }

    @Test
    public void theAdminLeavesBusTrackingWithoutGrantingTheLocationPermission() {
        MainActivity home = logInToHome("admin", "admin123");
        // Same wait as openBusTracking, but location permission is left ungranted so the screen
        // must ask for it.
        idleUntil(() -> AppUtils.sharedpreferences.getLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, 0) != 0);
        home.findViewById(R.id.entryBusTrack).performClick();
        ActivityController<BusTrackActivity> bus = Robolectric.buildActivity(BusTrackActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Fine location must be the first permission the screen requests.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(bus.get()).getLastRequestedPermission().requestedPermissions[0]);
        // The groups still load while the permission is ungranted.
        idleUntil(() -> row(bus.get(), "North Loop Bus") != null);
        bus.get().onBackPressed();
        assertTrue(bus.get().isFinishing());
        // Drives the activity through the rest of its lifecycle to check that it can be destroyed
        // with the request still unanswered.
        bus.pause().stop().destroy();
        assertTrue(bus.get().isDestroyed());
    }

    @Test
    public void theAdminListsTheNotificationLogsOfAGroupAndDeletesThem() {
        ActivityController<BusTrackActivity> bus = openBusTracking("admin", "admin123");
        // Item 1 of the group's long-tap dialog opens its notification logs.
        chooseFromGroup(bus.get(), "North Loop Bus", 1);
        ViewNotificationActivity logs = startedFrom(bus.get(), ViewNotificationActivity.class);
        ExpandableListView list = logs.findViewById(R.id.lvExp);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        // Logs are grouped under a date header, with each entry's text as a child.
        assertEquals("2024-06-03", ((java.util.Map<?, ?>) list.getExpandableListAdapter().getGroup(0)).get("text"));
        assertEquals("Trip of North Loop Bus started", ((java.util.Map<?, ?>) list.getExpandableListAdapter().getChild(0, 0)).get("text"));

        shadowOf(logs).clickMenuItem(R.id.deleteAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the toast's ending is checked, because it begins with a count that depends on the
        // seeded logs.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("notifications deleted"));
        shadowOf(logs).clickMenuItem(R.id.refresh);
        // After refresh the list has no date groups, so the delete reached the service.
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 0);
    }

    /** Logs in, opens bus tracking from the home as the user would, and waits for the groups. */
    private static ActivityController<BusTrackActivity> openBusTracking(String user, String password) {
        // A null previous activity makes the overload log in first.
        return openBusTracking(null, user, password);
    }

    /**
     * Opens bus tracking and returns its controller once the groups list has an adapter and rows.
     */
    private static ActivityController<BusTrackActivity> openBusTracking(Activity previous, String user, String password) {
        // With a previous activity, a new home is built without logging in and relies on the
        // session already held; user and password are then unused.
        MainActivity home = previous == null ? logInToHome(user, password) : Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tracking institution id defaults to 0 when not yet stored, so the wait ends once
        // login has saved a real id.
        idleUntil(() -> AppUtils.sharedpreferences.getLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, 0) != 0);
        // Granting both location permissions up front keeps the screen from stopping to request
        // them.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home.findViewById(R.id.entryBusTrack).performClick();
        // Robolectric records started activities instead of launching them, so the controller is
        // built from the intent the home just started.
        ActivityController<BusTrackActivity> bus = Robolectric.buildActivity(BusTrackActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idleUntil(() -> bus.get().findViewById(R.id.rvGroups) != null
                && ((RecyclerView) bus.get().findViewById(R.id.rvGroups)).getAdapter() != null);
        // One more idle lets the adapter's rows be laid out, so row() can find them as children.
        idle();
        return bus;
    }

    /** Joins, with the code, the first route that it opens; the join screen then closes. */
    private static void join(Activity bus, String code) {
        bus.findViewById(R.id.btnJoinGroup).performClick();
        idle();
        bus.<EditText>findViewById(R.id.edt_enter_code_route_code).setText(code);
        bus.findViewById(R.id.btn_enter_code_get_routes).performClick();
        // The route list only exists after the code is sent and routes come back.
        idleUntil(() -> bus.findViewById(R.id.lv_select_route_route_list) != null);
        ListView routes = bus.findViewById(R.id.lv_select_route_route_list);
        // Row 0 is inflated through the adapter rather than read from the ListView, so it works
        // before the list is laid out.
        routes.getAdapter().getView(0, null, routes).findViewById(R.id.cb_route_select).performClick();
        bus.findViewById(R.id.btn_select_route_done).performClick();
        // Waits for the activity to finish, which marks the end of the join.
        idleUntil(bus::isFinishing);
    }

    /** Opens the group, leaves it, and checks that the list shown again and the service have it no more. */
    private static void leave(Activity bus, String groupName) {
        row(bus, groupName).performClick();
        idle();
        bus.findViewById(R.id.btnExitGroup).performClick();
        idleUntil(() -> bus.findViewById(R.id.rvGroups) != null && ((RecyclerView) bus.findViewById(R.id.rvGroups)).getAdapter() != null);
        idle();
        assertNull(row(bus, groupName));
        // The service is asked for the groups of the person id the app stores under "IDS".
        assertFalse(trakkerz("Group/GetGroupsByPersonId?personId=" + AppUtils.sharedpreferences.getString("IDS", "")).contains(groupName));
    }

    /** The row of the group in the list of groups, or null. */
    private static View row(Activity bus, String groupName) {
        // Only rows attached as RecyclerView children are searched, so a group scrolled off screen
        // counts as absent; a missing list also gives null.
        RecyclerView groups = bus.findViewById(R.id.rvGroups);
        if (groups == null) return null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            if (groupName.equals(row.<TextView>findViewById(R.id.tvGroupName).getText().toString())) return row;
        }
        return null;
    }

    /** Long-taps the group and chooses the item of its dialog (0 members, 1 notifications). */
    private static void chooseFromGroup(Activity bus, String groupName, int item) {
        row(bus, groupName).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }


    private static View memberRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built by the adapter instead of taken from the ListView's children, so
            // members off screen are found too.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(row.<TextView>findViewById(R.id.tvMemberName).getText().toString())) return row;
        }
        // Failing here turns a missing member into an assertion failure rather than a null.
        throw new AssertionError(name + " is not listed");
    }

    private static void idle() {
        // Runs everything queued on the main looper before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A call on the bus-tracking service, as another user or the bus's device makes it. */
    private static String trakkerz(String call) {
        // The base URL comes from the "peltavio.server" system property; if it is unset the URL
        // starts with "null", which throws MalformedURLException. That is rethrown unchecked and
        // fails the test.
        try (InputStream in = new URL(System.getProperty("peltavio.server") + "/trakkerz/api/" + call).openStream()) {
            // Reads the whole response body, decoded with the platform default charset.
            return new String(in.readAllBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
