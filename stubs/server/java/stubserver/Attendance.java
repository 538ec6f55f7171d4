// Stand-in for the school server's attendance: the day's attendance of a class-section's students
// (taken through the older server's address api/take_attendance), the day's absentees, and period
// attendance in a class-section subject. All of it is kept in student_attendance, one row a
// student, date and period (period_id 0 for the day), with the status present, late or absent.
// The reports count it: per student of a class-section over a range of dates (day attendance, or
// a subject's periods through the older server's api/class_attendance_report), and one student's
// day by day or period by period; the reminders sent are kept in attendance_reminders. Group
// attendance is kept in group_attendance, one row a student, group, date and period (status "P",
// "L" or "A"), and the user's logs in user_logs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
        s.route("V2Api/fetchStudentListForNormalAttendance", req -> classReport(s, req));
        s.route("V2Api/sendReminder", req -> sendReminder(s, req));
        s.route("V2Api/fetchAttendanceReport", req -> studentReport(s, req, true));
        s.route("V2Api/fetchBasicAttendanceReport", req -> studentReport(s, req, false));
        s.route("api/class_attendance_report", req -> subjectReport(s, req));
        s.route("V2Api/fetchGroupAttendance", req -> groupAttendance(s, req));
        s.route("V2Api/takeGroupAttendance", req -> takeGroupAttendance(s, req));
        s.route("V2Api/fetchGroupAttendanceReport", req -> groupReport(s, req));
        s.route("V2Api/uploadUserLogs", req -> {
            req.getAsJsonArray("FeatureList").forEach(s.table("user_logs")::add);
            return StubServer.ok("Logs kept", null);
        });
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

    // ---- reports ----

    static final DateTimeFormatter REPORT_DATE = DateTimeFormatter.ofPattern("yyyy/M/d");
    static final DateTimeFormatter GROUP_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** The date of the request's field in the format, or null. */
    static LocalDate date(JsonObject req, String key, DateTimeFormatter format) {
        try {
            return LocalDate.parse(StubServer.str(req, key), format);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The rows of the table whose key is the value and whose date (yyyy-MM-dd) lies in the range. */
    static List<JsonObject> inRange(StubServer s, String table, String key, String value, LocalDate from, LocalDate to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.where(table, key, value)) {
            LocalDate date = LocalDate.parse(StubServer.str(row, "date"));
            if (!date.isBefore(from) && !date.isAfter(to)) rows.add(row);
        }
        return rows;
    }

    /** How many of the rows have the status. */
    static int count(List<JsonObject> rows, String status) {
        int n = 0;
        for (JsonObject row : rows) if (StubServer.str(row, "status").equals(status)) n++;
        return n;
    }

    /** The student's summary row: id, name, photo, roll number and the counts of the rows. */
    static JsonObject summary(JsonObject user, List<JsonObject> rows, String present, String absent, String late) {
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.add("name", user.get("name"));
        row.addProperty("profilePhoto", StubServer.str(user, "profile_photo"));
        row.addProperty("classRollNo", StubServer.str(user, "class_roll_number"));
        row.addProperty("presentDays", String.valueOf(count(rows, present)));
        row.addProperty("absentDays", String.valueOf(count(rows, absent)));
        row.addProperty("lateDays", String.valueOf(count(rows, late)));
        return row;
    }

    /** Each student of the class-section with the days present, late and absent between startDate and endDate (yyyy/M/d). */
    static JsonObject classReport(StubServer s, JsonObject req) {
        JsonObject classSection = s.find("class_sections", "id", StubServer.str(req, "classSectionId"));
        if (classSection == null || !StubServer.str(classSection, "class_id").equals(StubServer.str(req, "classId")))
            return StubServer.fail("Unknown class section");
        LocalDate from = date(req, "startDate", REPORT_DATE), to = date(req, "endDate", REPORT_DATE);
        if (from == null || to == null) return StubServer.fail("Please choose the dates");
        JsonArray report = new JsonArray();
        for (JsonObject user : students(s, StubServer.str(classSection, "id"))) {
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject row : inRange(s, "student_attendance", "student_id", StubServer.str(user, "id"), from, to)) {
                if (StubServer.str(row, "period_id").equals("0")) days.add(row);
            }
            report.add(summary(user, days, "present", "absent", "late"));
        }
        return StubServer.ok("Attendance report", report);
    }

    /** The older server's period report of a class-section subject: a JSON array, one object a student (message "1"). */
    static JsonArray subjectReport(StubServer s, JsonObject req) {
        JsonArray report = new JsonArray();
        JsonObject css = s.find("class_section_subjects", "id", StubServer.str(req, "class_section_subject_id"));
        LocalDate from = date(req, "startDate", REPORT_DATE), to = date(req, "endDate", REPORT_DATE);
        if (css == null || from == null || to == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", css == null ? "Unknown class section subject" : "Please choose the dates");
            report.add(error);
            return report;
        }
        for (JsonObject user : students(s, StubServer.str(css, "class_section_id"))) {
            List<JsonObject> periods = inRange(s, "student_attendance", "student_id", StubServer.str(user, "id"), from, to);
            periods.removeIf(row -> !StubServer.str(row, "class_section_subject_id").equals(StubServer.str(css, "id")));
            JsonObject row = summary(user, periods, "present", "absent", "late");
            row.addProperty("message", "1");
            row.add("userTypeId", user.get("user_type_id"));
            report.add(row);
        }
        return report;
    }

    /**
     * One student's attendance between fromDate and toDate (yyyy/M/d): each day (or each period)
     * on which the class-section's attendance was taken, with the student's status there, or none
     * (not captured), and the totals.
     */
    static JsonObject studentReport(StubServer s, JsonObject req, boolean periods) {
        String studentId = StubServer.str(req, "studentId"), classSectionId = StubServer.str(req, "classSectionId");
        if (!StubServer.str(req, "schoolId").equals(StubServer.str(s.db.getAsJsonObject("school"), "id"))) return StubServer.fail("Unknown school");
        JsonObject student = null;
        for (JsonObject user : students(s, classSectionId)) if (StubServer.str(user, "id").equals(studentId)) student = user;
        if (student == null) return StubServer.fail("Unknown student");
        LocalDate from = date(req, "fromDate", REPORT_DATE), to = date(req, "toDate", REPORT_DATE);
        if (from == null || to == null) return StubServer.fail("Please choose the dates");
        Map<String, JsonObject> taken = new LinkedHashMap<>();
        List<JsonObject> rows = inRange(s, "student_attendance", "class_section_id", classSectionId, from, to);
        rows.sort(Comparator.comparing((JsonObject row) -> StubServer.str(row, "date")).thenComparing(row -> row.get("period_id").getAsInt()));
        for (JsonObject row : rows) {
            if (StubServer.str(row, "period_id").equals("0") == periods) continue;
            String slot = StubServer.str(row, "date") + "/" + StubServer.str(row, "period_id");
            if (!taken.containsKey(slot) || StubServer.str(row, "student_id").equals(studentId)) {
                taken.put(slot, StubServer.str(row, "student_id").equals(studentId) ? row : null);
            }
        }
        JsonArray details = new JsonArray();
        int present = 0, late = 0, absent = 0;
        for (Map.Entry<String, JsonObject> slot : taken.entrySet()) {
            String status = StubServer.str(slot.getValue(), "status");
            present += status.equals("present") ? 1 : 0;
            late += status.equals("late") ? 1 : 0;
            absent += status.equals("absent") ? 1 : 0;
            String[] dateAndPeriod = slot.getKey().split("/");
            JsonObject detail = new JsonObject();
            detail.addProperty("studentId", Integer.parseInt(studentId));
            detail.addProperty("attendanceDate", LocalDate.parse(dateAndPeriod[0]).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
            detail.addProperty("periodName", StubServer.str(s.find("periods", "id", dateAndPeriod[1]), "name"));
            detail.addProperty("presentStatus", status.isEmpty() ? "" : Character.toUpperCase(status.charAt(0)) + status.substring(1));
            detail.addProperty("absentReason", StubServer.str(slot.getValue(), "absent_reason"));
            detail.addProperty("checkIn", StubServer.str(slot.getValue(), "entry_time"));
            details.add(detail);
        }
        int total = taken.size();
        JsonObject report = new JsonObject();
        report.addProperty("totalDays", total);
        report.addProperty("presentDays", present);
        report.addProperty("lateDays", late);
        report.addProperty("absentDays", absent);
        report.addProperty("notCapturedDays", total - present - late - absent);
        report.addProperty("presentPercentage", total == 0 ? 0 : present * 100 / total);
        report.addProperty("latePercentage", total == 0 ? 0 : late * 100 / total);
        report.addProperty("absentPercentage", total == 0 ? 0 : absent * 100 / total);
        report.add("studentDetails", details);
        return StubServer.ok("Attendance report", report);
    }

    /** Keeps a reminder for each student: {schoolId, studentDetails: [{studentId, attendancePercentage, attendancePeriod}]}. */
    static JsonObject sendReminder(StubServer s, JsonObject req) {
        if (!StubServer.str(req, "schoolId").equals(StubServer.str(s.db.getAsJsonObject("school"), "id"))) return StubServer.fail("Unknown school");
        JsonArray students = req.getAsJsonArray("studentDetails");
        for (JsonElement e : students) {
            if (s.find("users", "id", StubServer.str(e.getAsJsonObject(), "studentId")) == null) return StubServer.fail("Unknown student");
        }
        for (JsonElement e : students) {
            JsonObject reminder = e.getAsJsonObject().deepCopy();
            reminder.addProperty("id", s.nextId("attendance_reminders"));
            s.table("attendance_reminders").add(reminder);
        }
        return StubServer.ok("Reminder sent", null);
    }

    // ---- group attendance ----

    /** The students of the diary (group), by name. */
    static List<JsonObject> members(StubServer s, JsonObject diary) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement id : diary.getAsJsonArray("members")) {
            JsonObject user = s.find("users", "id", id.getAsString());
            if (StubServer.str(user, "user_type_id").equals("5")) students.add(user);
        }
        students.sort(Comparator.comparing(user -> StubServer.str(user, "name")));
        return students;
    }

    /**
     * The students of the groups asked for on the date, each with those of the groups that the
     * student is in, each with the school's periods (those asked for) and the marks in them ("U"
     * for none); the student's status is the one that all the first group's periods have.
     */
    static JsonObject groupAttendance(StubServer s, JsonObject req) {
        if (!StubServer.str(req, "schoolId").equals(StubServer.str(s.db.getAsJsonObject("school"), "id"))) return StubServer.fail("Unknown school");
        String date = StubServer.str(req, "date");
        List<String> asked = new ArrayList<>();
        for (JsonElement id : req.getAsJsonArray("periods")) asked.add(id.getAsString());
        Map<String, JsonObject> students = new LinkedHashMap<>();
        for (JsonElement groupId : req.getAsJsonArray("groups")) {
            JsonObject diary = s.find("diaries", "id", groupId.getAsString());
            if (diary == null) return StubServer.fail("Unknown group");
            for (JsonObject user : members(s, diary)) {
                JsonObject student = students.computeIfAbsent(StubServer.str(user, "id"), id -> {
                    JsonObject o = new JsonObject();
                    o.add("studentId", user.get("id"));
                    o.add("name", user.get("name"));
                    o.addProperty("rollNo", StubServer.str(user, "class_roll_number"));
                    o.addProperty("photo", StubServer.str(user, "profile_photo"));
                    o.add("groups", new JsonArray());
                    return o;
                });
                JsonArray periods = new JsonArray();
                for (JsonElement e : s.table("periods")) {
                    String periodId = StubServer.str(e.getAsJsonObject(), "id");
                    if (!asked.isEmpty() && !asked.contains(periodId)) continue;
                    String status = "U";
                    for (JsonObject row : s.where("group_attendance", "student_id", StubServer.str(user, "id"))) {
                        if (StubServer.str(row, "group_id").equals(StubServer.str(diary, "id")) && StubServer.str(row, "date").equals(date)
                                && StubServer.str(row, "period_id").equals(periodId)) status = StubServer.str(row, "status");
                    }
                    JsonObject period = new JsonObject();
                    period.addProperty("pId", periodId);
                    period.add("pName", e.getAsJsonObject().get("name"));
                    period.addProperty("attendance", status);
                    periods.add(period);
                }
                JsonObject group = new JsonObject();
                group.add("gId", diary.get("id"));
                group.add("gName", diary.get("name"));
                group.add("periods", periods);
                student.getAsJsonArray("groups").add(group);
            }
        }
        for (JsonObject student : students.values()) {
            String common = null;
            for (JsonElement period : student.getAsJsonArray("groups").get(0).getAsJsonObject().getAsJsonArray("periods")) {
                String status = StubServer.str(period.getAsJsonObject(), "attendance");
                common = common == null || common.equals(status) ? status : "U";
            }
            student.addProperty("presentStatus", "U".equals(common) || common == null ? "" : common);
        }
        JsonArray list = new JsonArray();
        students.values().forEach(list::add);
        return StubServer.ok("Students", list);
    }

    /** Keeps the marks sent back (attendanceData: the students as fetched, marked) for the attendanceDate. */
    static JsonObject takeGroupAttendance(StubServer s, JsonObject req) {
        if (s.find("users", "id", StubServer.str(req, "teacherId")) == null) return StubServer.fail("Unknown teacher");
        String date = StubServer.str(req, "attendanceDate");
        for (JsonElement e : req.getAsJsonArray("attendanceData")) {
            String studentId = StubServer.str(e.getAsJsonObject(), "studentId");
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("groups")) {
                String groupId = StubServer.str(g.getAsJsonObject(), "gId");
                for (JsonElement p : g.getAsJsonObject().getAsJsonArray("periods")) {
                    String periodId = StubServer.str(p.getAsJsonObject(), "pId"), status = StubServer.str(p.getAsJsonObject(), "attendance");
                    for (JsonObject row : s.where("group_attendance", "student_id", studentId)) {
                        if (StubServer.str(row, "group_id").equals(groupId) && StubServer.str(row, "date").equals(date)
                                && StubServer.str(row, "period_id").equals(periodId)) s.table("group_attendance").remove(row);
                    }
                    if (!WORDS.containsKey(status)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("student_id", studentId);
                    row.addProperty("group_id", groupId);
                    row.addProperty("date", date);
                    row.addProperty("period_id", periodId);
                    row.addProperty("status", status);
                    s.table("group_attendance").add(row);
                }
            }
        }
        return StubServer.ok("Attendance saved", null);
    }

    /** Each student of the group with the present, absent and late counts of each period between fromDate and toDate (dd-MM-yyyy). */
    static JsonObject groupReport(StubServer s, JsonObject req) {
        JsonObject diary = s.find("diaries", "id", StubServer.str(req, "groupId"));
        if (diary == null) return StubServer.fail("Unknown group");
        LocalDate from = date(req, "fromDate", GROUP_DATE), to = date(req, "toDate", GROUP_DATE);
        if (from == null || to == null) return StubServer.fail("Please choose the dates");
        JsonArray report = new JsonArray();
        for (JsonObject user : members(s, diary)) {
            List<JsonObject> rows = inRange(s, "group_attendance", "student_id", StubServer.str(user, "id"), from, to);
            rows.removeIf(row -> !StubServer.str(row, "group_id").equals(StubServer.str(diary, "id")));
            JsonArray periods = new JsonArray();
            for (JsonElement e : s.table("periods")) {
                List<JsonObject> inPeriod = new ArrayList<>(rows);
                inPeriod.removeIf(row -> !StubServer.str(row, "period_id").equals(StubServer.str(e.getAsJsonObject(), "id")));
                JsonObject period = new JsonObject();
                period.add("periodName", e.getAsJsonObject().get("name"));
                period.addProperty("presentDays", count(inPeriod, "P"));
                period.addProperty("absentDays", count(inPeriod, "A"));
                period.addProperty("lateDays", count(inPeriod, "L"));
                periods.add(period);
            }
            JsonObject group = new JsonObject();
            group.add("groupName", diary.get("name"));
            JsonObject student = new JsonObject();
            student.add("name", user.get("name"));
            student.addProperty("rollNo", StubServer.str(user, "class_roll_number"));
            student.addProperty("photo", StubServer.str(user, "profile_photo"));
            JsonArray groups = new JsonArray();
            groups.add(group);
            student.add("groups", groups);
            student.add("periods", periods);
            report.add(student);
        }
        return StubServer.ok("Group attendance report", report);
    }
}
