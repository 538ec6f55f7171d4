// Stand-in for the school server's links: the school's other links (by user type) and the online
// classes' meeting links of the user's class section subjects; it serves the links' icons (icons/,
// from stubs/server/files).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Links {

    static void register(StubServer s) {
        s.route("Schools/fetchThirdPartyUrl", req -> thirdPartyUrls(s, req));
        s.route("V2Api/fetchClassSectionMeetingLinks", req -> meetingLinks(s, req));
        s.page("icons/", "image/png", req -> Events.file(s, "icons/" + StubServer.str(req, "path")));
    }

    static JsonObject thirdPartyUrls(StubServer s, JsonObject req) {
        JsonArray links = new JsonArray();
        for (JsonObject link : s.where("third_party_urls", "school_id", StubServer.str(req, "school_id"))) {
            for (JsonElement type : link.getAsJsonArray("user_type_ids")) {
                if (!type.getAsString().equals(StubServer.str(req, "user_type_id"))) continue;
                JsonObject shown = link.deepCopy();
                shown.addProperty("icon_url", s.url(StubServer.str(link, "icon_url")));
                links.add(shown);
            }
        }
        return StubServer.ok("Links", links);
    }

    /** A student's (a parent's child's) class section subjects, the subjects that a teacher teaches, or all for an admin. */
    static JsonObject meetingLinks(StubServer s, JsonObject req) {
        String userId = StubServer.str(req, "userId");
        String type = StubServer.str(req, "userTypeId");
        if (type.equals("6")) userId = StubServer.str(s.find("parent_child", "parent_id", userId), "student_id");
        JsonObject ucs = s.find("user_class_sections", "user_id", userId);
        JsonArray meetings = new JsonArray();
        for (JsonElement e : s.table("meeting_links")) {
            JsonObject css = s.find("class_section_subjects", "id", StubServer.str(e.getAsJsonObject(), "class_section_subject_id"));
            boolean mine = type.equals("3") || (type.equals("4") ? StubServer.str(css, "teacher_id").equals(userId)
                    : ucs != null && StubServer.str(css, "class_section_id").equals(StubServer.str(ucs, "class_section_id")));
            if (!mine) continue;
            JsonObject cs = s.find("class_sections", "id", StubServer.str(css, "class_section_id"));
            JsonObject meeting = new JsonObject();
            meeting.addProperty("subjectName", StubServer.str(s.find("subjects", "id", StubServer.str(css, "subject_id")), "name")
                    + ", " + StubServer.str(s.find("classes", "id", StubServer.str(cs, "class_id")), "name")
                    + " " + StubServer.str(s.find("sections", "id", StubServer.str(cs, "section_id")), "name"));
            meeting.add("meetingLink", e.getAsJsonObject().get("meeting_link"));
            meetings.add(meeting);
        }
        if (meetings.size() == 0) return StubServer.fail("No meeting links found");
        return StubServer.ok("Meeting links", meetings);
    }
}
