// Stand-in for the bus-tracking (Trakkerz) service under /trakkerz/: persons, institutions with
// their buses and drivers, routes, groups with join codes and members, trips whose location moves
// as reports come in, and the logs of what happened, kept in the stub server's data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.StubServer.pick;
import static stubserver.StubServer.str;

class BusTracking {

    private static final String API = "trakkerz/api/";

    static void register(StubServer s) {
        s.route(API + "Person/CreateMinifiedPersonProfile", req -> person(s, req));
        s.route(API + "Vehicle/GetVehiclesByInstitutionId", req -> reply(true, "Success",
                list(s.where("trakkerz_vehicles", "InstitutionId", str(req, "institutionId")), "DeviceId", "Number")));
        s.route(API + "Driver/GetDriversByInstitutionId", req -> drivers(s, req));
        s.route(API + "Group/CreateGroup", req -> createGroup(s, req));
        s.route(API + "Group/GetGroupsByPersonId", req -> groups(s, req));
        s.route(API + "Group/GetGroupCodesByGroupId", req -> codes(s, req));
        s.route(API + "Route/GetRoutesByCode", req -> routesByCode(s, req));
        s.route(API + "Group/JoinGroup", req -> join(s, req));
        s.route(API + "Group/ExitGroup", req -> exit(s, req));
        s.route(API + "Group/GetMembersByGroupId", req -> members(s, req));
        s.route(API + "Group/RemoveMemberById", req -> removeMember(s, req));
        s.route(API + "Trip/StartTrip", req -> startTrip(s, req));
        s.route(API + "Trip/EndTrip", req -> endTrip(s, req));
        s.route(API + "Trip/Report", req -> report(s, req));
        s.route(API + "Trip/GetLocationByTripId", req -> trip(s, req));
        s.route(API + "Trip/GetLocationForTripByTripId", req -> trip(s, req));
        s.route(API + "Trip/GetLocationForTripByGroupId", req -> openTripOfGroup(s, req));
        s.route(API + "Log/GetUserLogsByGroupId", req -> reply(true, "Success", list(s.where("trakkerz_logs", "GroupId", str(req, "groupId"))
                .stream().filter(log -> str(log, "PersonId").equals(str(req, "personId"))).collect(Collectors.toList()), "LogId", "Message", "CreatedOn")));
        s.route(API + "Log/DeleteLogsByPersonId", req -> deleteLogs(s, req));
    }

    /** The service's reply form: IsOk, Message and, when there is one, ResponseObject. */
    static JsonObject reply(boolean ok, String message, JsonElement responseObject) {
        JsonObject reply = new JsonObject();
        reply.addProperty("IsOk", ok);
        reply.addProperty("Message", message);
        if (responseObject != null) reply.add("ResponseObject", responseObject);
        return reply;
    }

    /** The rows with the named keys only. */
    static JsonArray list(List<JsonObject> rows, String... keys) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(pick(row, keys));
        return array;
    }

    static int nextId(StubServer s, String table, String key) {
        int max = 0;
        for (JsonElement e : s.table(table)) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Finds the person with this mobile number, or makes one; a new person is a parent (6). */
    static JsonObject person(StubServer s, JsonObject req) {
        String mobile = str(req, "mobile");
        if (mobile.isEmpty()) return reply(false, "A mobile number is needed", null);
        JsonObject person = s.find("trakkerz_persons", "Mobile", mobile);
        if (person == null) {
            person = new JsonObject();
            person.addProperty("Id", nextId(s, "trakkerz_persons", "Id"));
            person.addProperty("Name", req.has("name") ? str(req, "name") : str(req, "firstName") + " " + str(req, "lastName"));
            person.addProperty("Email", str(req, "email"));
            person.addProperty("Mobile", mobile);
            person.addProperty("PersonType", "6");
            s.table("trakkerz_persons").add(person);
        }
        return reply(true, "Success", pick(person, "Id", "PersonType"));
    }

    static JsonObject drivers(StubServer s, JsonObject req) {
        JsonArray drivers = new JsonArray();
        for (JsonObject driver : s.where("trakkerz_drivers", "InstitutionId", str(req, "institutionId"))) {
            JsonObject row = new JsonObject();
            row.add("DriverId", driver.get("PersonId"));
            row.add("DriverName", s.find("trakkerz_persons", "Id", str(driver, "PersonId")).get("Name"));
            drivers.add(row);
        }
        return reply(true, "Success", drivers);
    }

    static void addMember(StubServer s, String groupId, String personId, String type) {
        for (JsonObject member : s.where("trakkerz_members", "GroupId", groupId)) if (str(member, "PersonId").equals(personId)) return;
        JsonObject member = new JsonObject();
        member.addProperty("GroupId", Integer.parseInt(groupId));
        member.addProperty("PersonId", Integer.parseInt(personId));
        member.addProperty("Type", type);
        s.table("trakkerz_members").add(member);
    }

    static JsonObject member(StubServer s, String groupId, String personId) {
        for (JsonObject member : s.where("trakkerz_members", "GroupId", groupId)) if (str(member, "PersonId").equals(personId)) return member;
        return null;
    }

    /** A new group on a route (a new route when the route is "0"): the creator is its admin. */
    static JsonObject createGroup(StubServer s, JsonObject req) {
        String name = str(req, "groupName").trim();
        String institutionId = str(req, "institutionId");
        if (name.isEmpty()) return reply(false, "Please enter a group name", null);
        if (s.find("trakkerz_institutions", "InstitutionId", institutionId) == null) return reply(false, "Unknown institution", null);
        if (s.find("trakkerz_persons", "Id", str(req, "userId")) == null) return reply(false, "Unknown person", null);
        String routeId = str(req, "routeId");
        if (routeId.equals("0")) {
            JsonObject route = new JsonObject();
            route.addProperty("RouteId", nextId(s, "trakkerz_routes", "RouteId"));
            route.addProperty("InstitutionId", Integer.parseInt(institutionId));
            route.addProperty("RouteNumber", "R" + str(route, "RouteId"));
            route.addProperty("RouteName", name);
            s.table("trakkerz_routes").add(route);
            routeId = str(route, "RouteId");
        } else if (s.find("trakkerz_routes", "RouteId", routeId) == null) {
            return reply(false, "Unknown route", null);
        }
        JsonObject group = new JsonObject();
        group.addProperty("GroupId", nextId(s, "trakkerz_groups", "GroupId"));
        group.addProperty("GroupName", name);
        group.addProperty("InstitutionId", Integer.parseInt(institutionId));
        group.addProperty("RouteId", Integer.parseInt(routeId));
        group.addProperty("VehicleId", str(req, "vehicleId"));
        group.addProperty("DriverId", str(req, "driverUserId"));
        group.addProperty("ParentCode", "P" + (100000 + s.random.nextInt(900000)));
        group.addProperty("DriverCode", "D" + (100000 + s.random.nextInt(900000)));
        s.table("trakkerz_groups").add(group);
        addMember(s, str(group, "GroupId"), str(req, "userId"), "Admin");
        if (!str(req, "driverUserId").equals("0")) addMember(s, str(group, "GroupId"), str(req, "driverUserId"), "Driver");
        return reply(true, "Group " + name + " created", null);
    }

    static JsonObject openTrip(StubServer s, String groupId) {
        for (JsonObject trip : s.where("trakkerz_trips", "GroupId", groupId)) if (str(trip, "Ended").equals("0")) return trip;
        return null;
    }

    /** The groups of a person, with the person's part in each and the group's running trip. */
    static JsonObject groups(StubServer s, JsonObject req) {
        JsonArray groups = new JsonArray();
        for (JsonObject member : s.where("trakkerz_members", "PersonId", str(req, "personId"))) {
            JsonObject group = s.find("trakkerz_groups", "GroupId", str(member, "GroupId"));
            JsonObject trip = openTrip(s, str(group, "GroupId"));
            JsonObject row = pick(group, "GroupId", "GroupName");
            row.add("PersonType", member.get("Type"));
            row.addProperty("TripStatus", trip == null ? 0 : 1);
            if (trip != null) row.add("TripId", trip.get("TripId"));
            groups.add(row);
        }
        return reply(true, "Success", groups);
    }

    static JsonObject codes(StubServer s, JsonObject req) {
        JsonObject group = s.find("trakkerz_groups", "GroupId", str(req, "groupId"));
        return group == null ? reply(false, "Unknown group", null) : reply(true, "Success", pick(group, "ParentCode", "DriverCode", "GroupId"));
    }

    /** An institution's code opens all its routes, a group's code the group's route. */
    static JsonObject routesByCode(StubServer s, JsonObject req) {
        String code = str(req, "code");
        for (String type : new String[]{"Parent", "Driver"}) {
            JsonObject account = s.find("trakkerz_accounts", type + "Code", code);
            JsonObject group = s.find("trakkerz_groups", type + "Code", code);
            List<JsonObject> routes = account != null ? s.where("trakkerz_routes", "InstitutionId", str(account, "InstitutionId"))
                    : group != null ? s.where("trakkerz_routes", "RouteId", str(group, "RouteId")) : null;
            if (routes == null) continue;
            JsonArray rows = new JsonArray();
            for (JsonObject route : routes) {
                JsonObject row = pick(route, "InstitutionId", "RouteId", "RouteNumber", "RouteName");
                row.add("InstitutionName", s.find("trakkerz_institutions", "InstitutionId", str(route, "InstitutionId")).get("InstitutionName"));
                row.addProperty("PersonType", type);
                rows.add(row);
            }
            return reply(true, "Success", rows);
        }
        return reply(false, "No route has this code", null);
    }

    /** Makes the person a member, of the given type, of each group on the chosen routes. */
    static JsonObject join(StubServer s, JsonObject req) {
        String personId = str(req, "PersonId");
        if (s.find("trakkerz_persons", "Id", personId) == null) return reply(false, "Unknown person", null);
        JsonArray joined = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("listOfInstitutionRouteParams")) {
            for (JsonObject group : s.where("trakkerz_groups", "RouteId", str(e.getAsJsonObject(), "RouteId"))) {
                addMember(s, str(group, "GroupId"), personId, str(req, "PersonType"));
                joined.add(pick(group, "GroupId", "GroupName"));
            }
        }
        return joined.size() == 0 ? reply(false, "No group runs on these routes", null) : reply(true, "Joined", joined);
    }

    static JsonObject exit(StubServer s, JsonObject req) {
        JsonObject member = member(s, str(req, "groupId"), str(req, "personId"));
        if (member == null) return reply(false, "Not a member of this group", null);
        s.table("trakkerz_members").remove(member);
        return reply(true, "You left the group", null);
    }

    static JsonObject members(StubServer s, JsonObject req) {
        String groupId = str(req, "groupId");
        if (s.find("trakkerz_groups", "GroupId", groupId) == null) return reply(false, "Unknown group", null);
        JsonObject trip = openTrip(s, groupId);
        JsonArray members = new JsonArray();
        for (JsonObject member : s.where("trakkerz_members", "GroupId", groupId)) {
            JsonObject person = s.find("trakkerz_persons", "Id", str(member, "PersonId"));
            String[] name = str(person, "Name").split(" ", 2);
            JsonObject row = pick(member, "GroupId", "PersonId", "Type");
            row.addProperty("TripId", trip == null ? "0" : str(trip, "TripId"));
            row.add("PersonType", person.get("PersonType"));
            row.addProperty("FirstName", name[0]);
            row.addProperty("LastName", name.length > 1 ? name[1] : "");
            row.add("Mobile", person.get("Mobile"));
            members.add(row);
        }
        return reply(true, "Success", members);
    }

    static JsonObject removeMember(StubServer s, JsonObject req) {
        String groupId = str(req, "groupId");
        JsonObject admin = member(s, groupId, str(req, "adminId"));
        if (admin == null || !str(admin, "Type").equals("Admin")) return reply(false, "Only the group's admin can remove members", null);
        JsonObject member = member(s, groupId, str(req, "memberId"));
        if (member == null) return reply(false, "Not a member of this group", null);
        s.table("trakkerz_members").remove(member);
        return reply(true, "Member removed", null);
    }

    /** Logs the message for every member of the group. */
    static void log(StubServer s, String groupId, String message) {
        for (JsonObject member : s.where("trakkerz_members", "GroupId", groupId)) {
            JsonObject log = new JsonObject();
            log.addProperty("LogId", nextId(s, "trakkerz_logs", "LogId"));
            log.add("GroupId", member.get("GroupId"));
            log.add("PersonId", member.get("PersonId"));
            log.addProperty("Message", message);
            log.addProperty("CreatedOn", now());
            s.table("trakkerz_logs").add(log);
        }
    }

    /** Opens a trip of the group; its bus starts at the institution. */
    static JsonObject startTrip(StubServer s, JsonObject req) {
        String groupId = str(req, "groupId");
        JsonObject group = s.find("trakkerz_groups", "GroupId", groupId);
        if (group == null) return reply(false, "Unknown group", null);
        if (member(s, groupId, str(req, "startedBy")) == null) return reply(false, "Not a member of this group", null);
        if (openTrip(s, groupId) != null) return reply(false, "A trip is already running", null);
        JsonObject institution = s.find("trakkerz_institutions", "InstitutionId", str(group, "InstitutionId"));
        JsonObject trip = pick(group, "GroupId", "RouteId", "InstitutionId");
        trip.addProperty("TripId", nextId(s, "trakkerz_trips", "TripId"));
        for (String key : new String[]{"SourceId", "DestinationId", "StartedBy", "Sid"}) trip.addProperty(key, str(req, key.substring(0, 1).toLowerCase() + key.substring(1)));
        trip.addProperty("StartTime", now());
        trip.addProperty("Ended", "0");
        trip.add("Latitude", institution.get("Latitude"));
        trip.add("Longitude", institution.get("Longitude"));
        trip.add("Path", new JsonArray());
        s.table("trakkerz_trips").add(trip);
        log(s, groupId, "Trip of " + str(group, "GroupName") + " started");
        return reply(true, "Trip started", pick(trip, "TripId", "GroupId", "Latitude", "Longitude"));
    }

    static JsonObject endTrip(StubServer s, JsonObject req) {
        JsonObject trip = openTrip(s, str(req, "groupId"));
        if (trip == null) return reply(false, "Trip is not started.", null);
        trip.addProperty("Ended", "1");
        trip.addProperty("EndTime", now());
        trip.addProperty("EndedBy", str(req, "sid"));
        log(s, str(trip, "GroupId"), "Trip of " + str(s.find("trakkerz_groups", "GroupId", str(trip, "GroupId")), "GroupName") + " ended");
        return reply(true, "Trip ended", null);
    }

    /** A location report of the bus, "latitude,longitude": the trip moves there. */
    static JsonObject report(StubServer s, JsonObject req) {
        JsonObject trip = s.find("trakkerz_trips", "TripId", str(req, "tripId"));
        if (trip == null || !str(trip, "Ended").equals("0")) return reply(false, "Trip is not started.", null);
        String[] location = str(req, "location").split(",");
        try {
            double latitude = Double.parseDouble(location[0].trim()), longitude = Double.parseDouble(location[1].trim());
            trip.addProperty("Latitude", String.valueOf(latitude));
            trip.addProperty("Longitude", String.valueOf(longitude));
        } catch (RuntimeException e) {
            return reply(false, "A location is latitude,longitude", null);
        }
        trip.getAsJsonArray("Path").add(str(req, "location"));
        return reply(true, "Reported", null);
    }

    static JsonObject trip(StubServer s, JsonObject req) {
        JsonObject trip = s.find("trakkerz_trips", "TripId", str(req, "tripId"));
        if (trip == null) return reply(false, "Unknown trip", null);
        JsonObject copy = trip.deepCopy();
        copy.remove("Path");
        return reply(true, "Success", copy);
    }

    /** The group's running trip; a group with none is answered ok, with IsTripStarted false. */
    static JsonObject openTripOfGroup(StubServer s, JsonObject req) {
        if (s.find("trakkerz_groups", "GroupId", str(req, "groupId")) == null) return reply(false, "Unknown group", null);
        JsonObject trip = openTrip(s, str(req, "groupId"));
        JsonObject reply = trip == null ? reply(true, "Trip is not started.", null)
                : reply(true, "Success", pick(trip, "TripId", "GroupId", "Latitude", "Longitude"));
        reply.addProperty("IsTripStarted", trip != null);
        return reply;
    }

    static JsonObject deleteLogs(StubServer s, JsonObject req) {
        List<JsonObject> logs = s.where("trakkerz_logs", "PersonId", str(req, "personId"));
        logs.forEach(s.table("trakkerz_logs")::remove);
        return reply(true, logs.size() + " notifications deleted", null);
    }
}
