// Stand-in for the school server's marks and certificates: the test heads of each class with their
// subjects and activities, the marks, attendance and activity grades that teachers upload, the
// students' mark sheets built from them, and each student's certificates, whose PDFs it serves
// (certificates/, from stubs/server/files).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Marks {

    static void register(StubServer s) {
        s.route("Marks/fetchClassSectionSubjectTestHeadsForUser", req -> testHeadsForUser(s, req));
        s.route("Marks/fetchClassSectionTestHeadForActivity", req -> activities(s, req));
        s.route("Marks/fetchFullMarksForClassSectionSubject", req -> fullMarks(s, req));
        s.route("Marks/fetchMarksByUser", req -> students(s, req, "marks", "marksObtained", "marks_obtained"));
        s.route("Marks/fetchAttendancesByUser", req -> students(s, req, "attendances", "workingDays", "working_days", "presentDays", "present_days"));
        s.route("Marks/fetchActivityGradesByUser", req -> students(s, req, "activity_grades", "score", "score"));
        s.route("Marks/uploadMarksByUser", req -> uploadMarks(s, req));
        s.route("Marks/uploadAttendanceByUser", req -> upload(s, req, "attendances", "attendanceDetails", "workingDays", "working_days", "presentDays", "present_days"));
        s.route("Marks/uploadActivityGradesByUser", req -> upload(s, req, "activity_grades", "scoreDetails", "score", "score"));
        s.route("Marks/fetchMarkSheet", req -> markSheet(s, req));
        s.route("V2Api/checkDefaulterForCurrentMonthStudentWise", req ->
                !Fees.defaulter(s, StubServer.str(req, "studentId"))
                        ? StubServer.ok("Fees are paid", null) : StubServer.fail("A fee is past due"));
        s.route("Certificate/fetchAllCertificatesForUser", req -> certificates(s, req));
        s.page("certificates/", "application/pdf", req -> Events.file(s, "certificates/" + StubServer.str(req, "path")));
    }

    /** The user's classes, sections, test heads and subjects, as far as the user teaches them (an admin: all). */
    static JsonObject testHeadsForUser(StubServer s, JsonObject req) {
        String userId = StubServer.str(req, "userId");
        boolean admin = StubServer.str(s.find("users", "id", userId), "user_type_id").equals("3");
        JsonArray classes = new JsonArray();
        for (JsonElement c : s.table("classes")) {
            String classId = StubServer.str(c.getAsJsonObject(), "id");
            JsonArray sections = new JsonArray();
            for (JsonObject cs : s.where("class_sections", "class_id", classId)) {
                JsonArray testHeads = new JsonArray();
                for (JsonObject testHead : s.where("test_heads", "class_id", classId)) {
                    JsonArray subjects = new JsonArray();
                    for (JsonObject ths : s.where("test_head_subjects", "test_head_id", StubServer.str(testHead, "id"))) {
                        JsonObject css = s.find("class_section_subjects", "id", StubServer.str(ths, "class_section_subject_id"));
                        if (StubServer.str(css, "class_section_id").equals(StubServer.str(cs, "id"))
                                && (admin || StubServer.str(css, "teacher_id").equals(userId))) {
                            subjects.add(node(css, s.find("subjects", "id", StubServer.str(css, "subject_id")), null, null));
                        }
                    }
                    if (subjects.size() > 0) testHeads.add(node(testHead, testHead, "subjects", subjects));
                }
                if (testHeads.size() > 0) sections.add(node(cs, s.find("sections", "id", StubServer.str(cs, "section_id")), "testHeads", testHeads));
            }
            if (sections.size() > 0) classes.add(node(c.getAsJsonObject(), c.getAsJsonObject(), "sections", sections));
        }
        if (classes.size() == 0) return StubServer.fail("No tests found");
        JsonObject reply = StubServer.ok("Test heads", null);
        reply.add("classDetails", classes);
        return reply;
    }

    private static JsonObject node(JsonObject idOf, JsonObject nameOf, String childrenKey, JsonArray children) {
        JsonObject node = new JsonObject();
        node.add("id", idOf.get("id"));
        node.add("name", nameOf.get("name"));
        if (childrenKey != null) node.add(childrenKey, children);
        return node;
    }

    static JsonObject activities(StubServer s, JsonObject req) {
        JsonArray activities = new JsonArray();
        for (JsonObject activity : s.where("activities", "test_head_id", StubServer.str(req, "testHeadId"))) {
            activities.add(StubServer.pick(activity, "id", "name"));
        }
        return StubServer.ok("Activities", activities);
    }

    /** The test head's subject row, which holds its full marks; null when the subject isn't in the test. */
    private static JsonObject testHeadSubject(StubServer s, String testHeadId, String classSectionSubjectId) {
        for (JsonObject ths : s.where("test_head_subjects", "test_head_id", testHeadId)) {
            if (StubServer.str(ths, "class_section_subject_id").equals(classSectionSubjectId)) return ths;
        }
        return null;
    }

    static JsonObject fullMarks(StubServer s, JsonObject req) {
        JsonObject ths = testHeadSubject(s, StubServer.str(req, "testHeadId"), StubServer.str(req, "classSectionSubjectId"));
        if (ths == null) return StubServer.fail("This subject is not part of the test");
        JsonObject reply = new JsonObject();
        reply.addProperty("fullMarks", StubServer.str(ths, "full_marks"));
        return StubServer.ok("Full marks", reply);
    }

    /** The row of a table that holds this student's entry for what the request names, or null. */
    private static JsonObject entry(StubServer s, String table, JsonObject req, String studentId) {
        for (JsonObject row : s.where(table, "student_id", studentId)) {
            if (StubServer.str(row, "test_head_id").equals(StubServer.str(req, "testHeadId"))
                    && StubServer.str(row, "class_section_subject_id").equals(StubServer.str(req, "classSectionSubjectId"))
                    && StubServer.str(row, "activity_id").equals(StubServer.str(req, "activityId"))) return row;
        }
        return null;
    }

    /** The students of the class section, each with the fields (app name, table column, ...) of their entry. */
    static JsonObject students(StubServer s, JsonObject req, String table, String... fields) {
        JsonArray students = new JsonArray();
        for (JsonObject ucs : s.where("user_class_sections", "class_section_id", StubServer.str(req, "classSectionId"))) {
            JsonObject user = s.find("users", "id", StubServer.str(ucs, "user_id"));
            if (!StubServer.str(user, "user_type_id").equals("5")) continue;
            JsonObject student = new JsonObject();
            student.add("studentId", user.get("id"));
            student.add("studentName", user.get("name"));
            student.add("profilePicURL", user.get("profile_photo"));
            student.add("studentRollNo", user.get("class_roll_number"));
            JsonObject row = entry(s, table, req, StubServer.str(user, "id"));
            for (int i = 0; row != null && i < fields.length; i += 2) student.add(fields[i], row.get(fields[i + 1]));
            students.add(student);
        }
        return StubServer.ok("Students", students);
    }

    /** Stores each student's entry in place of the one before; an empty entry removes it. */
    static JsonObject upload(StubServer s, JsonObject req, String table, String listKey, String... fields) {
        for (JsonElement e : req.getAsJsonArray(listKey)) {
            JsonObject detail = e.getAsJsonObject();
            String studentId = StubServer.str(detail, "studentId");
            JsonObject old = entry(s, table, req, studentId);
            if (old != null) s.table(table).remove(old);
            JsonObject row = new JsonObject();
            boolean empty = true;
            for (int i = 0; i < fields.length; i += 2) {
                row.addProperty(fields[i + 1], StubServer.str(detail, fields[i]));
                empty &= StubServer.str(detail, fields[i]).isEmpty();
            }
            if (empty) continue;
            row.addProperty("student_id", studentId);
            for (String key : new String[]{"testHeadId:test_head_id", "classSectionSubjectId:class_section_subject_id", "activityId:activity_id"}) {
                if (req.has(key.split(":")[0])) row.add(key.split(":")[1], req.get(key.split(":")[0]));
            }
            s.table(table).add(row);
        }
        return StubServer.ok("Uploaded successfully", null);
    }

    /** Refuses the whole upload when a mark is above the subject's full marks or isn't a number ("-" marks an absence). */
    static JsonObject uploadMarks(StubServer s, JsonObject req) {
        JsonObject ths = testHeadSubject(s, StubServer.str(req, "testHeadId"), StubServer.str(req, "classSectionSubjectId"));
        if (ths == null) return StubServer.fail("This subject is not part of the test");
        for (JsonElement e : req.getAsJsonArray("marksDetails")) {
            String marks = StubServer.str(e.getAsJsonObject(), "marksObtained");
            if (marks.isEmpty() || marks.startsWith("-")) continue;
            try {
                if (Double.parseDouble(marks) > ths.get("full_marks").getAsDouble())
                    return StubServer.fail("Marks of " + StubServer.str(e.getAsJsonObject(), "studentName") + " are above the full marks");
            } catch (NumberFormatException ex) {
                return StubServer.fail("Marks of " + StubServer.str(e.getAsJsonObject(), "studentName") + " are not a number");
            }
        }
        return upload(s, req, "marks", "marksDetails", "marksObtained", "marks_obtained");
    }

    /** The student's sheet for each test of the class that has something uploaded for the student. */
    static JsonObject markSheet(StubServer s, JsonObject req) {
        String studentId = StubServer.str(req, "userId");
        JsonArray sheets = new JsonArray();
        String classSectionId = StubServer.str(s.find("user_class_sections", "user_id", studentId), "class_section_id");
        String classId = StubServer.str(s.find("class_sections", "id", classSectionId), "class_id");
        for (JsonObject testHead : s.where("test_heads", "class_id", classId)) {
            String testHeadId = StubServer.str(testHead, "id");
            JsonArray subjects = new JsonArray();
            double obtained = 0, full = 0;
            for (JsonObject ths : s.where("test_head_subjects", "test_head_id", testHeadId)) {
                JsonObject css = s.find("class_section_subjects", "id", StubServer.str(ths, "class_section_subject_id"));
                if (!StubServer.str(css, "class_section_id").equals(classSectionId)) continue;
                String marks = "", highest = "";
                for (JsonObject row : s.where("marks", "class_section_subject_id", StubServer.str(css, "id"))) {
                    if (!StubServer.str(row, "test_head_id").equals(testHeadId)) continue;
                    String value = StubServer.str(row, "marks_obtained");
                    if (StubServer.str(row, "student_id").equals(studentId)) marks = value;
                    if (!value.startsWith("-") && (highest.isEmpty() || Double.parseDouble(value) > Double.parseDouble(highest))) highest = value;
                }
                if (marks.isEmpty()) continue;
                if (!marks.startsWith("-")) obtained += Double.parseDouble(marks);
                full += ths.get("full_marks").getAsDouble();
                JsonObject subject = new JsonObject();
                subject.add("SubjectName", s.find("subjects", "id", StubServer.str(css, "subject_id")).get("name"));
                subject.addProperty("MarksObtained", marks);
                subject.addProperty("FullMarks", StubServer.str(ths, "full_marks"));
                subject.addProperty("HighestMarks", highest);
                subjects.add(subject);
            }
            JsonArray activities = new JsonArray();
            for (JsonObject grade : s.where("activity_grades", "student_id", studentId)) {
                if (!StubServer.str(grade, "test_head_id").equals(testHeadId)) continue;
                JsonObject activity = StubServer.pick(s.find("activities", "id", StubServer.str(grade, "activity_id")), "name");
                activity.add("score", grade.get("score"));
                activities.add(activity);
            }
            JsonObject attendance = null;
            for (JsonObject row : s.where("attendances", "student_id", studentId)) {
                if (StubServer.str(row, "test_head_id").equals(testHeadId)) attendance = row;
            }
            if (subjects.size() == 0 && activities.size() == 0 && attendance == null) continue;
            JsonObject sheet = new JsonObject();
            sheet.add("TestName", testHead.get("name"));
            sheet.add("MarksDetails", subjects);
            sheet.add("ExtraActivityDetails", activities);
            sheet.addProperty("TotalMarks", String.valueOf(obtained));
            sheet.addProperty("FullMarks", String.valueOf(full));
            sheet.addProperty("Percentage", full == 0 ? 0 : Math.round(obtained * 1000 / full) / 10.0);
            if (attendance != null) {
                sheet.add("workingDays", attendance.get("working_days"));
                sheet.add("daysPresent", attendance.get("present_days"));
                sheet.addProperty("Attendance", StubServer.str(attendance, "present_days") + "/" + StubServer.str(attendance, "working_days"));
            }
            sheets.add(sheet);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("IsOk", sheets.size() > 0);
        reply.addProperty("Status", 200);
        if (sheets.size() == 0) {
            reply.addProperty("Message", "No mark sheets have been uploaded yet");
            return reply;
        }
        JsonObject sheetsOfStudent = new JsonObject();
        sheetsOfStudent.add("MarkSheetDetails", sheets);
        sheetsOfStudent.add("UserDetails", new JsonObject());
        sheetsOfStudent.add("SchoolDetails", new JsonObject());
        sheetsOfStudent.add("customization", s.db.getAsJsonObject("school").get("marksheet_customization"));
        sheetsOfStudent.add("CombinedMarkSheetDetails", new JsonArray());
        reply.addProperty("Message", "Mark sheets");
        reply.add("ResponseObject", sheetsOfStudent);
        return reply;
    }

    static JsonObject certificates(StubServer s, JsonObject req) {
        JsonArray certificates = new JsonArray();
        for (JsonObject certificate : s.where("certificates", "student_id", StubServer.str(req, "userId"))) {
            JsonObject shown = StubServer.pick(certificate, "certificateName", "issueDate");
            shown.addProperty("certificateUrl", s.url(StubServer.str(certificate, "certificateUrl")));
            certificates.add(shown);
        }
        JsonObject reply = StubServer.ok("Certificates", null);
        reply.add("certificateList", certificates);
        return reply;
    }
}
