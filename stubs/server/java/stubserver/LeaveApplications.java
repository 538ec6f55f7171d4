// Stand-in for the leave service (LeaveApplications/...): a school's absent reasons, and students'
// leave applications, which an admin, or a teacher of the student's class-section, approves or
// rejects with remarks. An application that it refuses is answered with HTTP 400.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

class LeaveApplications {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yy");

    static void register(StubServer s) {
        s.route("LeaveApplications/fetchAbsentReasons", req -> StubServer.ok("Success", reasons(s, req)));
        s.route("LeaveApplications/createAbsentReason", req -> createReason(s, req));
        s.route("LeaveApplications/uploadLeaveApplication", req -> upload(s, req));
        s.route("LeaveApplications/fetchLeaveApplicationsForUser", req -> StubServer.ok("Success",
                list(s, s.where("leave_applications", "student_id", StubServer.str(req, "userId")), req, false)));
        s.route("LeaveApplications/fetchPendingLeaveApplications", req -> decided(s, req, true));
        s.route("LeaveApplications/fetchLeaveApplications", req -> decided(s, req, false));
        s.route("LeaveApplications/changeStatusOfLeaveApplication", req -> changeStatus(s, req));
    }

    static JsonArray reasons(StubServer s, JsonObject req) {
        JsonArray reasons = new JsonArray();
        for (JsonObject reason : s.where("absent_reasons", "school_id", StubServer.str(req, "schoolId")))
            reasons.add(StubServer.pick(reason, "absentReasonId", "absentReason"));
        return reasons;
    }

    static JsonObject createReason(StubServer s, JsonObject req) {
        if (StubServer.str(req, "absentReason").trim().isEmpty()) return StubServer.fail("Please enter the reason");
        JsonObject reason = new JsonObject();
        int id = 1;
        for (JsonElement e : s.table("absent_reasons")) id = Math.max(id, e.getAsJsonObject().get("absentReasonId").getAsInt() + 1);
        reason.addProperty("absentReasonId", id);
        reason.addProperty("absentReason", StubServer.str(req, "absentReason").trim());
        reason.add("school_id", req.get("schoolId"));
        s.table("absent_reasons").add(reason);
        return StubServer.ok("Absent reason added", reason);
    }

    static JsonObject upload(StubServer s, JsonObject req) {
        JsonObject application = req.getAsJsonObject("leaveApplication");
        JsonObject student = s.find("users", "id", StubServer.str(req, "studentId"));
        if (student == null || !StubServer.str(student, "user_type_id").equals("5")) throw new StubServer.Refusal(400, "Unknown student");
        JsonObject reason = s.find("absent_reasons", "absentReasonId", StubServer.str(application, "absentReasonId"));
        if (reason == null || !StubServer.str(reason, "school_id").equals(StubServer.str(req, "schoolId"))) throw new StubServer.Refusal(400, "Please select a reason");
        LocalDate from, to;
        try {
            from = LocalDate.parse(StubServer.str(application, "fromDate"), DATE);
            to = LocalDate.parse(StubServer.str(application, "toDate"), DATE);
        } catch (DateTimeParseException e) {
            throw new StubServer.Refusal(400, "Please select the dates of the leave");
        }
        if (to.isBefore(from)) throw new StubServer.Refusal(400, "The leave can't end before it starts");
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("leave_applications"));
        row.add("school_id", req.get("schoolId"));
        row.add("academic_year_id", req.get("academicYearId"));
        row.add("student_id", student.get("id"));
        row.add("absent_reason_id", reason.get("absentReasonId"));
        row.add("from_date", application.get("fromDate"));
        row.add("to_date", application.get("toDate"));
        row.addProperty("reason", StubServer.str(application, "reason"));
        row.addProperty("file_url", StubServer.str(application, "fileUrl"));
        row.addProperty("status", "pending");
        row.addProperty("remarks", "");
        s.table("leave_applications").add(row);
        return StubServer.ok("Your leave application has been submitted", null);
    }

    /** The applications of the students that the user decides on: pending ones, or all of them. */
    static JsonObject decided(StubServer s, JsonObject req, boolean pendingOnly) {
        JsonObject approver = s.find("users", "id", StubServer.str(req, "userId"));
        if (!decides(s, approver, null)) return StubServer.fail("You can't manage leave applications");
        List<JsonObject> rows = s.where("leave_applications", "school_id", StubServer.str(req, "schoolId"));
        rows.removeIf(row -> !decides(s, approver, StubServer.str(row, "student_id"))
                || pendingOnly && !StubServer.str(row, "status").equals("pending"));
        return StubServer.ok("Success", list(s, rows, req, true));
    }

    /** An admin decides on every student; a teacher on the students of the class-sections taught. */
    static boolean decides(StubServer s, JsonObject approver, String studentId) {
        String type = StubServer.str(approver, "user_type_id");
        if (type.equals("3") || type.equals("4") && studentId == null) return true;
        if (!type.equals("4")) return false;
        for (JsonObject link : s.where("user_class_sections", "user_id", studentId))
            for (JsonObject taught : s.where("class_section_subjects", "class_section_id", StubServer.str(link, "class_section_id")))
                if (StubServer.str(taught, "teacher_id").equals(StubServer.str(approver, "id"))) return true;
        return false;
    }

    static JsonArray list(StubServer s, List<JsonObject> rows, JsonObject req, boolean withStudent) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            if (!StubServer.str(row, "academic_year_id").equals(StubServer.str(req, "academicYearId"))) continue;
            JsonObject item = new JsonObject();
            item.add("leaveApplicationId", row.get("id"));
            item.add("fromDate", row.get("from_date"));
            item.add("toDate", row.get("to_date"));
            item.add("absentType", s.find("absent_reasons", "absentReasonId", StubServer.str(row, "absent_reason_id")).get("absentReason"));
            item.add("reason", row.get("reason"));
            item.add("fileUrl", row.get("file_url"));
            item.add("status", row.get("status"));
            item.add("remarks", row.get("remarks"));
            if (withStudent) {
                JsonObject student = s.find("users", "id", StubServer.str(row, "student_id"));
                item.add("studentName", student.get("name"));
                item.addProperty("studentPhoto", s.url("profile_photo/" + StubServer.str(student, "profile_photo")));
                JsonObject link = s.find("user_class_sections", "user_id", StubServer.str(student, "id"));
                JsonObject classSection = link == null ? null : s.find("class_sections", "id", StubServer.str(link, "class_section_id"));
                if (classSection != null) {
                    item.add("className", s.find("classes", "id", StubServer.str(classSection, "class_id")).get("name"));
                    item.add("section", s.find("sections", "id", StubServer.str(classSection, "section_id")).get("name"));
                }
            }
            list.add(item);
        }
        return list;
    }

    static JsonObject changeStatus(StubServer s, JsonObject req) {
        JsonObject row = s.find("leave_applications", "id", StubServer.str(req, "leaveApplicationId"));
        String status = StubServer.str(req, "status");
        if (row == null) return StubServer.fail("Unknown leave application");
        if (!decides(s, s.find("users", "id", StubServer.str(req, "userId")), StubServer.str(row, "student_id")))
            return StubServer.fail("You can't decide on this leave application");
        if (!status.equals("approved") && !status.equals("rejected")) return StubServer.fail("Unknown status " + status);
        if (!StubServer.str(row, "status").equals("pending")) return StubServer.fail("This leave application is already " + StubServer.str(row, "status"));
        row.addProperty("status", status);
        row.addProperty("remarks", StubServer.str(req, "remarks"));
        row.add("decided_by", req.get("userId"));
        return StubServer.ok("Leave application " + status, null);
    }
}
