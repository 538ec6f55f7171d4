// Stand-in for the school server's fee calls: fee templates per class section with their amounts
// and due dates, each student's state for a template (paid or cleared; none while due), the
// reminders sent, and a student's receipt as HTML.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Fees {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(StubServer s) {
        // The seed gives due dates in days from the start, so that the fees stay due (or past due) as they were seeded.
        for (JsonElement e : s.table("fee_templates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("due_in_days")) t.addProperty("due_date", LocalDate.now().plusDays(t.remove("due_in_days").getAsInt()).toString());
        }
        s.route("V2Api/fetchDueTemplates", req -> templates(s, req));
        s.route("V2Api/fetchPaidTemplates", req -> templates(s, req));
        s.route("V2Api/getFeeCreateUploadStatus", req -> create(s, req));
        s.route("V2Api/fetchClassNames", req -> classes(s, req));
        s.route("V2Api/fetchSectionNames", req -> sections(s, req));
        s.route("V2Api/fetchTemplateDetails", req -> templateDetails(s, req));
        s.route("V2Api/uploadTemplatePaymentsByAdmin", req -> upload(s, req));
        s.route("V2Api/feeRemind", req -> remind(s, req));
        s.page("V2Api/fetchFeeReceiptLikeWeb", "text/html; charset=utf-8", req -> receipt(s, req).getBytes(StandardCharsets.UTF_8));
        s.route("V2Api/fetchTemplateDetailsForParent2", req -> studentDetails(s, req));
    }

    /** The fee calls' answer form: "IsOk", "Message" and, when given, "Response". */
    static JsonObject reply(boolean ok, String message, JsonElement response) {
        JsonObject reply = new JsonObject();
        reply.addProperty("IsOk", ok);
        reply.addProperty("Message", message);
        if (response != null) reply.add("Response", response);
        return reply;
    }

    /** The templates of the request's year: for an admin with counts, for a student (or a parent's child) with that student's state. */
    static JsonObject templates(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        String type = StubServer.str(req, "userTypeId"), userId = StubServer.str(req, "userId");
        JsonArray rows = new JsonArray();
        for (JsonObject t : s.where("fee_templates", "academic_year_id", StubServer.str(req, "academicYearId"))) {
            JsonObject row = new JsonObject();
            List<JsonObject> students = students(s, t);
            if (type.equals("3")) {
                long settled = students.stream().filter(st -> state(s, t, StubServer.str(st, "id")) != null).count();
                row.addProperty("dueNo", String.valueOf(students.size()));
                row.addProperty("paidNo", String.valueOf(settled));
                row.addProperty("paid", settled == students.size());
            } else if ((type.equals("5") || type.equals("6")) && students.stream().anyMatch(st -> StubServer.str(st, "id").equals(userId))) {
                boolean settled = state(s, t, userId) != null;
                row.addProperty("dueNo", "1");
                row.addProperty("paidNo", settled ? "1" : "0");
                row.addProperty("paid", settled);
            } else {
                continue;
            }
            row.addProperty("id", StubServer.str(t, "id"));
            row.addProperty("name", StubServer.str(t, "name"));
            row.addProperty("monthId", String.valueOf(LocalDate.parse(StubServer.str(t, "due_date")).getMonthValue()));
            row.addProperty("amount", StubServer.str(t, "amount"));
            row.addProperty("dueDate", LocalDate.parse(StubServer.str(t, "due_date")).format(SHOWN));
            row.addProperty("classSections", String.join(", ", classSectionNames(s, t)));
            rows.add(row);
        }
        return reply(true, "", rows);
    }

    static JsonObject create(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        if (!isAdmin(s, req)) return reply(false, "Only the school's admin creates fees", null);
        JsonObject classSection = null;
        for (JsonObject cs : s.where("class_sections", "class_id", StubServer.str(req, "classId"))) {
            if (StubServer.str(cs, "section_id").equals(StubServer.str(req, "sectionId"))) classSection = cs;
        }
        if (classSection == null) return reply(false, "Unknown class or section", null);
        int amount = Integer.parseInt(StubServer.str(req, "amount"));
        if (StubServer.str(req, "description").trim().isEmpty() || amount <= 0) return reply(false, "A fee needs a description and an amount", null);
        JsonObject template = new JsonObject();
        template.addProperty("id", s.nextId("fee_templates"));
        template.addProperty("name", StubServer.str(req, "description").trim());
        JsonArray classSections = new JsonArray();
        classSections.add(classSection.get("id"));
        template.add("class_section_ids", classSections);
        template.addProperty("academic_year_id", Integer.parseInt(StubServer.str(req, "academicYearId")));
        template.addProperty("amount", amount);
        template.addProperty("due_date", LocalDate.parse(StubServer.str(req, "dueDate"), SENT).toString());
        template.addProperty("created_by", Long.parseLong(StubServer.str(req, "userId")));
        template.addProperty("created", Messages.now());
        s.table("fee_templates").add(template);
        return reply(true, "Fee created", null);
    }

    static JsonObject classes(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.table("classes")) rows.add(idAndName(e.getAsJsonObject()));
        return reply(true, "", rows);
    }

    static JsonObject sections(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        if (s.find("classes", "id", StubServer.str(req, "classId")) == null) return reply(false, "Unknown class", null);
        JsonArray rows = new JsonArray();
        for (JsonObject cs : s.where("class_sections", "class_id", StubServer.str(req, "classId"))) {
            rows.add(idAndName(s.find("sections", "id", StubServer.str(cs, "section_id"))));
        }
        return reply(true, "", rows);
    }

    /** The template's students with their state, one group per class section that has students. */
    static JsonObject templateDetails(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        JsonObject t = template(s, req);
        if (t == null) return reply(false, "Unknown fee", null);
        JsonArray groups = new JsonArray();
        for (JsonElement cs : t.getAsJsonArray("class_section_ids")) {
            JsonArray students = new JsonArray();
            for (JsonObject st : students(s, cs.getAsString())) {
                JsonObject state = state(s, t, StubServer.str(st, "id"));
                JsonObject student = new JsonObject();
                student.addProperty("id", StubServer.str(st, "id"));
                student.addProperty("name", StubServer.str(st, "name"));
                student.addProperty("studentRollNo", StubServer.str(st, "class_roll_number"));
                student.addProperty("totalAmount", StubServer.str(t, "amount"));
                student.addProperty("profilePic", StubServer.str(st, "profile_photo"));
                student.addProperty("paidStatus", state != null && StubServer.str(state, "status").equals("paid"));
                student.addProperty("canPay", state == null);
                student.addProperty("description", state == null ? "" : "Fee " + StubServer.str(state, "status") + " on " + shown(StubServer.str(state, "settled_on")));
                students.add(student);
            }
            if (students.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("classSections", classSectionName(s, cs.getAsString()));
                group.add("student", students);
                groups.add(group);
            }
        }
        return reply(true, "", groups);
    }

    /** Stores the admin's marks: paid and clear settle a due student, remind sends a reminder; a "0" changes nothing. */
    static JsonObject upload(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        if (!isAdmin(s, req)) return reply(false, "Only the school's admin marks fees", null);
        JsonObject t = template(s, req);
        if (t == null) return reply(false, "Unknown fee", null);
        List<String> ids = new ArrayList<>();
        students(s, t).forEach(st -> ids.add(StubServer.str(st, "id")));
        int paid = 0, cleared = 0;
        JsonArray reminded = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("abc")) {
            JsonObject mark = e.getAsJsonObject();
            String studentId = StubServer.str(mark, "student_id");
            if (!ids.contains(studentId)) return reply(false, "Student " + studentId + " does not owe this fee", null);
            boolean due = state(s, t, studentId) == null;
            String status = StubServer.str(mark, "paid").equals("1") ? "paid" : StubServer.str(mark, "clear").equals("1") ? "cleared" : null;
            if (due && status != null) {
                JsonObject state = new JsonObject();
                state.add("template_id", t.get("id"));
                state.addProperty("student_id", Long.parseLong(studentId));
                state.addProperty("status", status);
                state.addProperty("settled_on", LocalDate.now().toString());
                state.addProperty("receipt_no", String.format("R-%04d", s.table("fee_payments").size() + 1));
                state.addProperty("marked_by", Long.parseLong(StubServer.str(req, "userId")));
                s.table("fee_payments").add(state);
                if (status.equals("paid")) paid++;
                else cleared++;
            } else if (due && StubServer.str(mark, "remind").equals("1")) {
                reminded.add(Long.parseLong(studentId));
            }
        }
        if (reminded.size() > 0) addReminder(s, t, reminded, StubServer.str(req, "userId"));
        return reply(true, paid + " marked paid, " + cleared + " cleared, " + reminded.size() + " reminded", null);
    }

    /** Reminds every student who still owes each selected template. */
    static JsonObject remind(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        if (!isAdmin(s, req)) return reply(false, "Only the school's admin sends fee reminders", null);
        int count = 0;
        for (String id : StubServer.str(req, "templateIds").split(",")) {
            JsonObject t = s.find("fee_templates", "id", id.trim());
            if (t == null) return reply(false, "Unknown fee " + id, null);
            JsonArray due = new JsonArray();
            for (JsonObject st : students(s, t)) {
                if (state(s, t, StubServer.str(st, "id")) == null) due.add(st.get("id"));
            }
            if (due.size() > 0) addReminder(s, t, due, StubServer.str(req, "userId"));
            count += due.size();
        }
        return reply(true, "Reminder sent to " + count + " students", null);
    }

    /** The receipt of a template for a student, seen by the admin, the student or the student's parent. */
    static String receipt(StubServer s, JsonObject req) {
        JsonObject details = studentFee(s, req);
        if (details == null) return "<p>No such fee for this student.</p>";
        String viewer = StubServer.str(req, "userId"), studentId = StubServer.str(req, "studentId");
        boolean parent = s.where("parent_child", "parent_id", viewer).stream().anyMatch(pc -> StubServer.str(pc, "student_id").equals(studentId));
        if (!isAdmin(s, req) && !viewer.equals(studentId) && !parent) return "<p>This receipt is not yours to see.</p>";
        String status = StubServer.str(details, "paidStatus");
        StringBuilder html = new StringBuilder("<h2>" + StubServer.str(details, "schoolName") + "</h2>")
                .append("<h3>").append(status.equals("due") ? "Fee Due" : "Fee Receipt").append("</h3><table>");
        String[][] rows = {{"Student", "studentName"}, {"Class", "classSection"}, {"Roll No.", "studentRollNo"}, {"Fee", "description"},
                {"Amount", "Total"}, {"Due date", "Due"}, {"Status", "paidStatus"}, {"Receipt No.", "Receipt"}, {"On", "PaidOn"}};
        for (String[] row : rows) {
            if (!StubServer.str(details, row[1]).isEmpty()) html.append("<tr><td>").append(row[0]).append("</td><td>").append(StubServer.str(details, row[1])).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    static JsonObject studentDetails(StubServer s, JsonObject req) {
        if (!ofSchool(s, req)) return reply(false, "Unknown school", null);
        JsonObject details = studentFee(s, req);
        return details == null ? reply(false, "No such fee for this student", null) : reply(true, "", details);
    }

    /** One student's fee of a template (templateId, optional monthId, studentId), in the fee details' fields. */
    static JsonObject studentFee(StubServer s, JsonObject req) {
        JsonObject t = template(s, req);
        String studentId = StubServer.str(req, "studentId");
        if (t == null || students(s, t).stream().noneMatch(st -> StubServer.str(st, "id").equals(studentId))) return null;
        JsonObject student = s.find("users", "id", studentId);
        JsonObject state = state(s, t, studentId);
        JsonObject details = new JsonObject();
        details.addProperty("schoolName", StubServer.str(s.db.getAsJsonObject("school"), "name"));
        details.addProperty("studentName", StubServer.str(student, "name"));
        details.addProperty("studentRollNo", StubServer.str(student, "class_roll_number"));
        details.addProperty("admissionNumber", StubServer.str(student, "admission_no"));
        details.addProperty("classSection", classSectionName(s, StubServer.str(s.find("user_class_sections", "user_id", studentId), "class_section_id")));
        details.addProperty("description", StubServer.str(t, "name"));
        details.addProperty("Due", shown(StubServer.str(t, "due_date")));
        details.add("Total", t.get("amount"));
        details.addProperty("TotalToBePaid", state == null ? t.get("amount").getAsInt() : 0);
        details.addProperty("paidStatus", state == null ? "due" : StubServer.str(state, "status"));
        details.addProperty("canPay", state == null);
        if (state != null) {
            details.addProperty("Receipt", StubServer.str(state, "receipt_no"));
            details.addProperty("PaidOn", shown(StubServer.str(state, "settled_on")));
        }
        details.add("Fee", new JsonArray());
        return details;
    }

    // ---- the data ----

    static boolean ofSchool(StubServer s, JsonObject req) {
        return StubServer.str(req, "schoolId").equals(StubServer.str(s.db.getAsJsonObject("school"), "id"));
    }

    static boolean isAdmin(StubServer s, JsonObject req) {
        return StubServer.str(s.find("users", "id", StubServer.str(req, "userId")), "user_type_id").equals("3");
    }

    /** The request's template (templateId), when it falls in the request's month (monthId), if one is given. */
    static JsonObject template(StubServer s, JsonObject req) {
        JsonObject t = s.find("fee_templates", "id", StubServer.str(req, "templateId"));
        String month = StubServer.str(req, "monthId");
        if (t == null || month.isEmpty() || month.equals("0")) return t;
        return String.valueOf(LocalDate.parse(StubServer.str(t, "due_date")).getMonthValue()).equals(month) ? t : null;
    }

    /** The students of the template's class sections. */
    static List<JsonObject> students(StubServer s, JsonObject t) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement cs : t.getAsJsonArray("class_section_ids")) students.addAll(students(s, cs.getAsString()));
        return students;
    }

    static List<JsonObject> students(StubServer s, String classSectionId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject ucs : s.where("user_class_sections", "class_section_id", classSectionId)) {
            JsonObject user = s.find("users", "id", StubServer.str(ucs, "user_id"));
            if (StubServer.str(user, "user_type_id").equals("5")) students.add(user);
        }
        return students;
    }

    /** A defaulter: the student owes a fee whose due date has passed. */
    static boolean defaulter(StubServer s, String studentId) {
        for (JsonElement e : s.table("fee_templates")) {
            JsonObject t = e.getAsJsonObject();
            if (LocalDate.parse(StubServer.str(t, "due_date")).isBefore(LocalDate.now()) && state(s, t, studentId) == null
                    && students(s, t).stream().anyMatch(st -> StubServer.str(st, "id").equals(studentId))) return true;
        }
        return false;
    }

    /** The student's settled state for the template (paid or cleared), or null while the fee is due. */
    static JsonObject state(StubServer s, JsonObject t, String studentId) {
        for (JsonObject state : s.where("fee_payments", "template_id", StubServer.str(t, "id"))) {
            if (StubServer.str(state, "student_id").equals(studentId)) return state;
        }
        return null;
    }

    static void addReminder(StubServer s, JsonObject t, JsonArray studentIds, String sentBy) {
        JsonObject reminder = new JsonObject();
        reminder.addProperty("id", s.nextId("fee_reminders"));
        reminder.add("template_id", t.get("id"));
        reminder.add("due_date", t.get("due_date"));
        reminder.add("student_ids", studentIds);
        reminder.addProperty("sent_by", Long.parseLong(sentBy));
        reminder.addProperty("sent_on", LocalDate.now().toString());
        s.table("fee_reminders").add(reminder);
    }

    static List<String> classSectionNames(StubServer s, JsonObject t) {
        List<String> names = new ArrayList<>();
        for (JsonElement cs : t.getAsJsonArray("class_section_ids")) names.add(classSectionName(s, cs.getAsString()));
        return names;
    }

    static String classSectionName(StubServer s, String classSectionId) {
        JsonObject cs = s.find("class_sections", "id", classSectionId);
        return StubServer.str(s.find("classes", "id", StubServer.str(cs, "class_id")), "name") + " "
                + StubServer.str(s.find("sections", "id", StubServer.str(cs, "section_id")), "name");
    }

    static JsonObject idAndName(JsonObject row) {
        JsonObject copy = new JsonObject();
        copy.addProperty("id", StubServer.str(row, "id"));
        copy.addProperty("name", StubServer.str(row, "name"));
        return copy;
    }

    static String shown(String isoDate) {
        return LocalDate.parse(isoDate).format(SHOWN);
    }
}
