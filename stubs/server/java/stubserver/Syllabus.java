// Stand-in for the school server's syllabus: the subjects that a user may choose (a teacher's or
// admin's classes and sections, a student's own class section) and each subject's syllabus link,
// a page that it serves (syllabus/, from stubs/server/files).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class Syllabus {

    static void register(StubServer s) {
        s.route("V2Api/fetchClassSectionSubjects", req -> classSectionSubjects(s, req));
        s.route("V2Api/fetchSubjects", req -> subjects(s, req));
        s.route("V2Api/fetchSyllabus", req -> {
            JsonObject syllabus = s.find("syllabi", "class_section_subject_id", StubServer.str(req, "classSectionSubjectId"));
            return StubServer.ok("Syllabus", new JsonPrimitive(syllabus == null ? "" : s.url(StubServer.str(syllabus, "url"))));
        });
        s.page("syllabus/", "text/html; charset=utf-8", req -> Events.file(s, "syllabus/" + StubServer.str(req, "path")));
    }

    /** Classes, their sections and the subjects in them that the user teaches (an admin: all). */
    static JsonObject classSectionSubjects(StubServer s, JsonObject req) {
        String userId = StubServer.str(req, "userId");
        boolean admin = StubServer.str(req, "userTypeId").equals("3");
        JsonArray classes = new JsonArray();
        for (JsonElement c : s.table("classes")) {
            JsonArray sections = new JsonArray();
            for (JsonObject cs : s.where("class_sections", "class_id", StubServer.str(c.getAsJsonObject(), "id"))) {
                JsonArray subjects = new JsonArray();
                for (JsonObject css : s.where("class_section_subjects", "class_section_id", StubServer.str(cs, "id"))) {
                    if (admin || StubServer.str(css, "teacher_id").equals(userId)) subjects.add(subject(s, css));
                }
                if (subjects.size() > 0) sections.add(named(s.find("sections", "id", StubServer.str(cs, "section_id")), "subjects", subjects));
            }
            if (sections.size() > 0) classes.add(named(c.getAsJsonObject(), "sections", sections));
        }
        if (classes.size() == 0) return StubServer.fail("No subjects found");
        JsonObject reply = StubServer.ok("Subjects", null);
        reply.add("classSectionSubjects", classes);
        return reply;
    }

    /** The subjects of the student's class section (a parent asks with the student's id). */
    static JsonObject subjects(StubServer s, JsonObject req) {
        JsonObject ucs = s.find("user_class_sections", "user_id", StubServer.str(req, "userId"));
        if (ucs == null) return StubServer.fail("The student is in no class section");
        JsonArray subjects = new JsonArray();
        for (JsonObject css : s.where("class_section_subjects", "class_section_id", StubServer.str(ucs, "class_section_id"))) {
            subjects.add(subject(s, css));
        }
        JsonObject reply = StubServer.ok("Subjects", null);
        reply.add("subjects", subjects);
        return reply;
    }

    private static JsonObject subject(StubServer s, JsonObject css) {
        JsonObject subject = new JsonObject();
        subject.add("id", css.get("id"));
        subject.add("name", s.find("subjects", "id", StubServer.str(css, "subject_id")).get("name"));
        return subject;
    }

    private static JsonObject named(JsonObject row, String childrenKey, JsonArray children) {
        JsonObject node = StubServer.pick(row, "name");
        node.add(childrenKey, children);
        return node;
    }
}
