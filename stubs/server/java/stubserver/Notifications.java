// Stand-in for the school's server: a user's notifications, made from what the other parts keep
// (the messages the user received, a student's day absences in student_attendance, the fees of a
// student's class-section created in fee_templates), served one day a page; and the reason that a
// student or parent gives for an absence.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class Notifications {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static void register(StubServer s) {
        s.route("V2Api/getNotificationList", req -> notifications(s, req));
        s.route("V2Api/fetchAbsentReasons", req -> absentReasons(s, req));
        s.route("V2Api/submitAbsentReason", req -> submitAbsentReason(s, req));
    }

    /** The student whom the user's school life is about: the user, or a parent's child; else null. */
    static String studentOf(StubServer s, JsonObject user) {
        String type = StubServer.str(user, "user_type_id");
        if (type.equals("5")) return StubServer.str(user, "id");
        return type.equals("6") ? StubServer.str(s.find("parent_child", "parent_id", StubServer.str(user, "id")), "student_id") : null;
    }

    /** The attendance row's id, given to it the first time it is needed. */
    static String idOf(StubServer s, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonElement e : s.table("student_attendance")) {
                if (e.getAsJsonObject().has("id")) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
            }
            row.addProperty("id", max + 1);
        }
        return StubServer.str(row, "id");
    }

    static JsonObject notification(StubServer s, String type, String title, String time, String actorId) {
        JsonObject actor = s.find("users", "id", actorId);
        JsonObject n = new JsonObject();
        n.addProperty("notificationType", type);
        n.addProperty("title", title);
        n.addProperty("time", time);
        n.addProperty("feedId", "1");
        n.addProperty("userId", actorId.isEmpty() ? "0" : actorId);
        n.addProperty("userTypeId", StubServer.str(actor, "user_type_id").isEmpty() ? "0" : StubServer.str(actor, "user_type_id"));
        n.addProperty("profilePhoto", StubServer.str(actor, "profile_photo"));
        return n;
    }

    /** Every notification of the user, newest first. */
    static List<JsonObject> all(StubServer s, JsonObject user) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject copy : s.where("messages", "recipient_id", StubServer.str(user, "id"))) {
            if (!copy.get("approved").getAsBoolean()) continue;
            String sender = StubServer.str(copy, "sender_id");
            all.add(notification(s, "message", StubServer.str(s.find("users", "id", sender), "name") + " sent you a message: "
                    + StubServer.str(copy, "subject"), StubServer.str(copy, "created"), sender));
        }
        String studentId = studentOf(s, user);
        if (studentId != null) {
            String studentName = StubServer.str(s.find("users", "id", studentId), "name");
            for (JsonObject row : s.where("student_attendance", "student_id", studentId)) {
                if (StubServer.str(row, "status").equals("absent") && StubServer.str(row, "period_id").equals("0")) {
                    JsonObject n = notification(s, "attendance", studentName + " was absent on " + StubServer.str(row, "date"),
                            StubServer.str(row, "date") + " 00:00:00", "");
                    n.addProperty("attendanceId", Long.parseLong(idOf(s, row)));
                    all.add(n);
                }
            }
            String classSectionId = StubServer.str(s.find("user_class_sections", "user_id", studentId), "class_section_id");
            for (JsonElement e : s.table("fee_templates")) {
                JsonObject fee = e.getAsJsonObject();
                if (fee.has("created") && fee.getAsJsonArray("class_section_ids").toString().matches(".*\\b" + classSectionId + "\\b.*")) {
                    all.add(notification(s, "fees", "New fee: " + StubServer.str(fee, "name") + ", due on " + StubServer.str(fee, "due_date"),
                            StubServer.str(fee, "created"), StubServer.str(fee, "created_by")));
                }
            }
        }
        all.sort((a, b) -> StubServer.str(b, "time").compareTo(StubServer.str(a, "time")));
        return all;
    }

    /**
     * The notifications of the day notificationDate ("yyyyMMdd"; today for ""), and in
     * notificationDate the next day to ask for: the latest earlier day that has any, else the day
     * before when this one had some (an empty last page), else "" (nothing is left).
     */
    static JsonObject notifications(StubServer s, JsonObject req) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Unknown user");
        String asked = StubServer.str(req, "notificationDate");
        LocalDate day = asked.isEmpty() ? LocalDate.now() : LocalDate.parse(asked, DAY);
        JsonArray page = new JsonArray();
        LocalDate earlier = null;
        for (JsonObject n : all(s, user)) {
            LocalDate on = LocalDate.parse(StubServer.str(n, "time").substring(0, 10));
            if (on.equals(day)) page.add(n);
            else if (on.isBefore(day) && (earlier == null || on.isAfter(earlier))) earlier = on;
        }
        JsonObject reply = StubServer.ok("Success", page);
        reply.addProperty("notificationDate", earlier != null ? earlier.format(DAY) : page.size() > 0 ? day.minusDays(1).format(DAY) : "");
        return reply;
    }

    static JsonObject absentReasons(StubServer s, JsonObject req) {
        JsonArray reasons = new JsonArray();
        for (JsonObject reason : s.where("absent_reasons", "school_id", StubServer.str(req, "schoolId"))) {
            JsonObject row = new JsonObject();
            row.add("id", reason.get("absentReasonId"));
            row.add("absentReason", reason.get("absentReason"));
            reasons.add(row);
        }
        return reasons.size() == 0 ? StubServer.fail("No absent reasons") : StubServer.ok("Success", reasons);
    }

    /** The student, or the student's parent, gives one of the school's reasons for a day's absence. */
    static JsonObject submitAbsentReason(StubServer s, JsonObject req) {
        JsonObject row = null;
        for (JsonElement e : s.table("student_attendance")) {
            if (StubServer.str(e.getAsJsonObject(), "id").equals(StubServer.str(req, "attendanceId"))) row = e.getAsJsonObject();
        }
        JsonObject user = s.find("users", "id", StubServer.str(req, "userId"));
        if (row == null || user == null || !StubServer.str(row, "student_id").equals(studentOf(s, user)))
            return StubServer.fail("Unknown absence");
        JsonObject reason = s.find("absent_reasons", "absentReasonId", StubServer.str(req, "reasonId"));
        if (reason == null) return StubServer.fail("Please select a reason");
        row.add("absent_reason", reason.get("absentReason"));
        return StubServer.ok("The reason has been sent", null);
    }
}
