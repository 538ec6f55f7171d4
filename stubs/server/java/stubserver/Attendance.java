// Stand-in for the school server's attendance: the day's attendance of a class-section's students
// (taken through the older server's address api/take_attendance), the day's absentees, and period
// attendance in a class-section subject. All of it is kept in student_attendance, one row a
// student, date and period (period_id 0 for the day), with the status present, late or absent.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Attendance {

    static final Map<String, String> WORDS = Map.of("P", "present", "L", "late", "A", "absent");

    static void register(StubServer s) {
        s.route("V2Api/getNormalAttendanceStudentList", req -> studentList(s, req));
        s.route("api/take_attendance", req -> takeAttendance(s, req));
        s.route("V2Api/fetchAbsentStudentList", req -> absentees(s, req));
        s.route("V2Api/fetchAdvanceAttendanceClassSections", req -> classSectionSubjects(s, req));
        s.route("V2Api/fetchAdvanceAttendance", req -> advanceAttendance(s, req));
        s.route("V2Api/uploadAdvanceAttendance", req -> uploadAdvanceAttendance(s, req));
    }

    /** The students of the class-section, by name. */
    static List<JsonObject> students(StubServer s, String classSectionId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject ucs : s.where("user_class_sections", "class_section_id", classSectionId)) {
            JsonObject user = s.find("users", "id", StubServer.str(ucs, "user_id"));
            if (StubServer.str(user, "user_type_id").equals("5")) students.add(user);
        }
        students.sort(Comparator.comparing(user -> StubServer.str(user, "name")));
        return students;
    }

    /** The student's attendance on the date in the period (0: the day), or null. */
    static JsonObject entry(StubServer s, String studentId, String date, String periodId) {
        for (JsonObject row : s.where("student_attendance", "student_id", studentId)) {
            if (StubServer.str(row, "date").equals(date) && StubServer.str(row, "period_id").equals(periodId)) return row;
        }
        return null;
    }

    /** Keeps the status in place of what was kept for the student, date and period; no status takes it away. */
    static void store(StubServer s, JsonObject student, String classSectionId, String classSectionSubjectId, String date,
                      String periodId, String status, String absentReason, String entryTime) {
        String studentId = StubServer.str(student, "id");
        JsonObject row = entry(s, studentId, date, periodId);
        if (row != null) s.table("student_attendance").remove(row);
        if (status.isEmpty()) return;
        row = new JsonObject();
        row.addProperty("student_id", studentId);
        row.addProperty("class_section_id", classSectionId);
        row.addProperty("class_section_subject_id", classSectionSubjectId);
        row.addProperty("date", date);
        row.addProperty("period_id", periodId);
        row.addProperty("status", status);
        row.addProperty("absent_reason", status.equals("absent") ? absentReason : "");
        row.addProperty("entry_time", status.equals("late") ? entryTime : "");
        s.table("student_attendance").add(row);
    }

    static JsonObject studentList(StubServer s, JsonObject req) {
        String date = StubServer.str(req, "date");
        JsonArray students = new JsonArray();
        for (JsonObject user : students(s, StubServer.str(req, "classSectionId"))) {
            JsonObject row = entry(s, StubServer.str(user, "id"), date, "0");
            JsonObject parent = s.find("users", "id", StubServer.str(s.find("parent_child", "student_id", StubServer.str(user, "id")), "parent_id"));
            JsonObject student = new JsonObject();
            student.add("userId", user.get("id"));
            student.add("studentName", user.get("name"));
            student.addProperty("rollNo", StubServer.str(user, "class_roll_number"));
            student.addProperty("parentName", StubServer.str(parent, "name"));
            student.add("profilePhoto", user.get("profile_photo"));
            student.addProperty("attendanceStatus", StubServer.str(row, "status"));
            student.addProperty("absentReason", StubServer.str(row, "absent_reason"));
            student.addProperty("entryTime", StubServer.str(row, "entry_time"));
            students.add(student);
        }
        if (students.size() == 0) return StubServer.fail("No students in this class section");
        return StubServer.ok("Students", students);
    }

    /** The day's attendance of a class-section: {classSectionId, attendanceDate, attendanceList (JSON of the students)}; message "1" when kept. */
    static JsonObject takeAttendance(StubServer s, JsonObject req) {
        String classSectionId = StubServer.str(req, "classSectionId");
        if (s.find("class_sections", "id", classSectionId) == null) return StubServer.fail("Unknown class section");
        List<JsonObject> students = students(s, classSectionId);
        for (JsonElement e : JsonParser.parseString(StubServer.str(req, "attendanceList")).getAsJsonArray()) {
            JsonObject marked = e.getAsJsonObject();
            for (JsonObject student : students) {
                if (StubServer.str(student, "id").equals(StubServer.str(marked, "userId"))) {
                    store(s, student, classSectionId, "0", StubServer.str(req, "attendanceDate"), "0", StubServer.str(marked, "attendanceStatus"),
                            StubServer.str(marked, "absentReason"), StubServer.str(marked, "entryTime"));
                }
            }
        }
        return StubServer.ok("1", null);
    }

    static JsonObject absentees(StubServer s, JsonObject req) {
        JsonObject classSection = s.find("class_sections", "id", StubServer.str(req, "classSectionId"));
        if (classSection == null || !StubServer.str(classSection, "class_id").equals(StubServer.str(req, "classId")))
            return StubServer.fail("Unknown class section");
        String date = StubServer.str(req, "date");
        JsonArray absentees = new JsonArray();
        for (JsonObject user : students(s, StubServer.str(classSection, "id"))) {
            if (!StubServer.str(entry(s, StubServer.str(user, "id"), date, "0"), "status").equals("absent")) continue;
            JsonObject absentee = new JsonObject();
            absentee.add("studentId", user.get("id"));
            absentee.add("studentName", user.get("name"));
            absentee.addProperty("classRollNo", StubServer.str(user, "class_roll_number"));
            absentee.add("className", s.find("classes", "id", StubServer.str(classSection, "class_id")).get("name"));
            absentee.add("sectionName", s.find("sections", "id", StubServer.str(classSection, "section_id")).get("name"));
            absentee.add("profilePhoto", user.get("profile_photo"));
            absentees.add(absentee);
        }
        return StubServer.ok(absentees.size() == 0 ? "No student was absent on " + date : "Absentees", absentees);
    }

    /** The class-section's name, such as "2 B". */
    static String classSectionName(StubServer s, JsonObject classSection) {
        return StubServer.str(s.find("classes", "id", StubServer.str(classSection, "class_id")), "name") + " "
                + StubServer.str(s.find("sections", "id", StubServer.str(classSection, "section_id")), "name");
    }

    /** The school's class-section subjects. */
    static JsonObject classSectionSubjects(StubServer s, JsonObject req) {
        if (!StubServer.str(req, "schoolId").equals(StubServer.str(s.db.getAsJsonObject("school"), "id"))) return StubServer.fail("Unknown school");
        JsonArray subjects = new JsonArray();
        for (JsonElement e : s.table("class_section_subjects")) {
            JsonObject css = e.getAsJsonObject();
            JsonObject subject = new JsonObject();
            subject.add("classSectionSubjectId", css.get("id"));
            subject.add("classSectionId", css.get("class_section_id"));
            subject.addProperty("classSectionName", classSectionName(s, s.find("class_sections", "id", StubServer.str(css, "class_section_id"))));
            subject.addProperty("subjectName", StubServer.str(s.find("subjects", "id", StubServer.str(css, "subject_id")), "name"));
            subjects.add(subject);
        }
        return StubServer.ok("Class section subjects", subjects);
    }

    /** The students of each class-section subject asked for, with the school's periods (those asked for) and what is marked in each on the date. */
    static JsonObject advanceAttendance(StubServer s, JsonObject req) {
        String date = StubServer.str(req, "date");
        List<String> asked = new ArrayList<>();
        for (JsonElement id : req.getAsJsonArray("periods")) asked.add(id.getAsString());
        JsonArray periods = new JsonArray();
        for (JsonElement e : s.table("periods")) {
            JsonObject period = e.getAsJsonObject();
            if (!asked.isEmpty() && !asked.contains(StubServer.str(period, "id"))) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", StubServer.str(period, "id"));
            p.add("name", period.get("name"));
            periods.add(p);
        }
        JsonArray details = new JsonArray();
        for (JsonElement id : req.getAsJsonArray("class_section_subject_id")) {
            JsonObject css = s.find("class_section_subjects", "id", id.getAsString());
            if (css == null) return StubServer.fail("Unknown class section subject");
            JsonObject classSection = s.find("class_sections", "id", StubServer.str(css, "class_section_id"));
            for (JsonObject user : students(s, StubServer.str(classSection, "id"))) {
                JsonArray statuses = new JsonArray();
                for (JsonElement period : periods) {
                    String status = StubServer.str(entry(s, StubServer.str(user, "id"), date, StubServer.str(period.getAsJsonObject(), "id")), "status");
                    statuses.add(status.isEmpty() ? "" : status.substring(0, 1).toUpperCase());
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("studentId", StubServer.str(user, "id"));
                detail.add("studentName", user.get("name"));
                detail.add("studentProfilePhoto", user.get("profile_photo"));
                detail.addProperty("studentRollNo", StubServer.str(user, "class_roll_number"));
                detail.addProperty("studentClassSectionSubjectId", StubServer.str(css, "id"));
                detail.addProperty("studentClassSectionSubjectName", classSectionName(s, classSection) + " "
                        + StubServer.str(s.find("subjects", "id", StubServer.str(css, "subject_id")), "name"));
                detail.add("periods", periods);
                detail.add("presentStatus", statuses);
                detail.addProperty("attendanceStatus", StubServer.str(entry(s, StubServer.str(user, "id"), date, "0"), "status"));
                details.add(detail);
            }
        }
        return StubServer.ok("Students", details);
    }

    /** The period attendance that a device kept: the form field attendance, JSON {teacher_id, user_type_id, UserAttendance}; message "1" when kept. */
    static JsonObject uploadAdvanceAttendance(StubServer s, JsonObject req) {
        JsonObject upload = JsonParser.parseString(StubServer.str(req, "attendance")).getAsJsonObject();
        if (s.find("users", "id", StubServer.str(upload, "teacher_id")) == null) return StubServer.fail("Unknown teacher");
        for (JsonElement e : upload.getAsJsonArray("UserAttendance")) {
            JsonObject marked = e.getAsJsonObject();
            JsonObject css = s.find("class_section_subjects", "id", StubServer.str(marked, "class_section_subject_id"));
            if (css == null) return StubServer.fail("Unknown class section subject");
            for (JsonObject student : students(s, StubServer.str(css, "class_section_id"))) {
                if (StubServer.str(student, "id").equals(StubServer.str(marked, "student_id"))) {
                    store(s, student, StubServer.str(css, "class_section_id"), StubServer.str(css, "id"), StubServer.str(marked, "attendance_date"),
                            StubServer.str(marked, "period_id"), WORDS.getOrDefault(StubServer.str(marked, "present_status"), ""), "", "");
                }
            }
        }
        return StubServer.ok("1", null);
    }
}
