// Stand-in for the school server's timetables: per version, the periods of the day and, per
// class-section and day of the week, the class-section subject taught in each period (0: free).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class Timetables {

    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    static void register(StubServer s) {
        s.route("V2Api/getTimeTableDetails", req -> classWeek(s, req));
        s.route("V2Api/getTimeTableVersionForTeacher", req -> teacherVersions(s, req));
        s.route("V2Api/getTimeTableDetailsForTeacher", req -> teacherWeek(s, req));
    }

    static JsonObject classWeek(StubServer s, JsonObject req) {
        String version = StubServer.str(req, "versionId"), classSection = StubServer.str(req, "classSectionId");
        List<JsonObject> rows = s.where("timetable", "version_id", version);
        rows.removeIf(row -> !StubServer.str(row, "class_section_id").equals(classSection));
        if (rows.isEmpty()) return StubServer.fail("No timetable has been made for this class yet");
        JsonArray days = new JsonArray();
        for (String day : DAYS) {
            JsonArray subjects = new JsonArray();
            for (JsonObject row : rows) {
                if (!StubServer.str(row, "day").equals(day)) continue;
                for (JsonElement id : row.getAsJsonArray("periods")) subjects.add(subject(s, id.getAsString(), false));
            }
            days.add(day(day, subjects));
        }
        return StubServer.ok("Success", week(s, version, days));
    }

    static JsonObject teacherVersions(StubServer s, JsonObject req) {
        JsonArray versions = new JsonArray();
        for (JsonObject version : s.where("timetable_versions", "academic_year_id", StubServer.str(req, "academicYearId"))) {
            if (teaching(s, StubServer.str(version, "id"), StubServer.str(req, "teacherId")).isEmpty()) continue;
            JsonObject header = new JsonObject();
            header.add("versionName", version.get("name"));
            header.addProperty("versionId", StubServer.str(version, "id"));
            versions.add(header);
        }
        if (versions.size() == 0) return StubServer.fail("No timetable has periods for this teacher");
        JsonObject details = new JsonObject();
        details.add("versionDetails", versions);
        return StubServer.ok("Success", details);
    }

    static JsonObject teacherWeek(StubServer s, JsonObject req) {
        String version = StubServer.str(req, "versionId");
        List<JsonObject> rows = teaching(s, version, StubServer.str(req, "teacherId"));
        if (rows.isEmpty()) return StubServer.fail("No timetable has periods for this teacher");
        int periods = s.where("timetable_periods", "version_id", version).size();
        JsonArray days = new JsonArray();
        for (String day : DAYS) {
            JsonArray subjects = new JsonArray();
            for (int p = 0; p < periods; p++) {
                JsonObject taught = null;
                for (JsonObject row : rows) {
                    JsonArray ids = row.getAsJsonArray("periods");
                    if (StubServer.str(row, "day").equals(day) && p < ids.size() && taughtBy(s, ids.get(p).getAsString(), StubServer.str(req, "teacherId")))
                        taught = subject(s, ids.get(p).getAsString(), true);
                }
                subjects.add(taught != null ? taught : subject(s, "0", true));
            }
            days.add(day(day, subjects));
        }
        return StubServer.ok("Success", week(s, version, days));
    }

    /** The version's rows that have a period of the teacher's. */
    static List<JsonObject> teaching(StubServer s, String version, String teacherId) {
        List<JsonObject> rows = s.where("timetable", "version_id", version);
        rows.removeIf(row -> {
            for (JsonElement id : row.getAsJsonArray("periods")) if (taughtBy(s, id.getAsString(), teacherId)) return false;
            return true;
        });
        return rows;
    }

    static boolean taughtBy(StubServer s, String classSectionSubjectId, String teacherId) {
        JsonObject taught = s.find("class_section_subjects", "id", classSectionSubjectId);
        return taught != null && StubServer.str(taught, "teacher_id").equals(teacherId);
    }

    /** A period's subject and teacher; a teacher's own week names the class-section instead. */
    static JsonObject subject(StubServer s, String classSectionSubjectId, boolean withClassSection) {
        JsonObject taught = s.find("class_section_subjects", "id", classSectionSubjectId);
        JsonObject subject = new JsonObject();
        subject.addProperty("isPeriodActive", taught != null);
        if (taught == null) {
            subject.addProperty("subjectName", "Free");
            return subject;
        }
        subject.addProperty("subjectId", StubServer.str(taught, "subject_id"));
        subject.addProperty("classSectionId", StubServer.str(taught, "class_section_id"));
        subject.add("subjectName", s.find("subjects", "id", StubServer.str(taught, "subject_id")).get("name"));
        subject.add("teacherName", s.find("users", "id", StubServer.str(taught, "teacher_id")).get("name"));
        if (withClassSection) {
            JsonObject classSection = s.find("class_sections", "id", StubServer.str(taught, "class_section_id"));
            subject.addProperty("classSection", StubServer.str(s.find("classes", "id", StubServer.str(classSection, "class_id")), "name")
                    + " " + StubServer.str(s.find("sections", "id", StubServer.str(classSection, "section_id")), "name"));
        }
        return subject;
    }

    static JsonObject day(String day, JsonArray subjects) {
        JsonObject detail = new JsonObject();
        detail.addProperty("dayOfTheWeek", day);
        detail.add("subjectList", subjects);
        return detail;
    }

    static JsonObject week(StubServer s, String version, JsonArray days) {
        JsonArray periods = new JsonArray();
        for (JsonObject period : s.where("timetable_periods", "version_id", version)) {
            JsonObject header = new JsonObject();
            header.add("periodName", period.get("name"));
            header.add("timePeriod", period.get("time"));
            periods.add(header);
        }
        JsonObject week = new JsonObject();
        week.add("periodDetailsList", periods);
        week.add("listOfDays", days);
        return week;
    }
}
