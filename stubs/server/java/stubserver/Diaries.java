// Stand-in for the school's server: diaries' names checked against the stored ones, a diary
// created with its members, a diary's members, and a school created from the setup wizard's data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class Diaries {

    static void register(StubServer s) {
        s.route("V2Api/diaryNameExists", req -> diaryNameExists(s, req));
        s.route("V2Api/createCustomDiaries", req -> createDiary(s, req));
        s.route("V2Api/fetchGroupMembers", req -> fetchMembers(s, req));
        s.route("V2Api/createSchool", req -> createSchool(s, req));
    }

    private static boolean nameTaken(StubServer s, String name) {
        for (JsonElement e : s.table("diaries")) {
            if (StubServer.str(e.getAsJsonObject(), "name").trim().equalsIgnoreCase(name.trim())) return true;
        }
        return false;
    }

    static JsonObject diaryNameExists(StubServer s, JsonObject req) {
        if (s.user(req) == null) return StubServer.fail("Unknown user");
        JsonObject reply = new JsonObject();
        reply.addProperty("diaryExists", nameTaken(s, StubServer.str(req, "groupTitle")));
        return StubServer.ok("Success", reply);
    }

    /** A diary of no class-section whose members are its creator and the listed users. */
    static JsonObject createDiary(StubServer s, JsonObject req) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Unknown user");
        String name = StubServer.str(req, "groupName").trim();
        if (name.isEmpty()) return StubServer.fail("Please enter the diary's name");
        if (nameTaken(s, name)) return StubServer.fail("A diary with this name already exists");
        JsonArray members = new JsonArray();
        members.add(user.get("id"));
        for (String id : StubServer.str(req, "groupMemberIds").split(",")) {
            if (id.isEmpty()) continue;
            JsonObject member = s.find("users", "id", id);
            if (member == null) return StubServer.fail("Unknown member " + id);
            if (!members.contains(member.get("id"))) members.add(member.get("id"));
        }
        JsonObject diary = new JsonObject();
        diary.addProperty("id", s.nextId("diaries"));
        diary.addProperty("name", name);
        diary.addProperty("description", StubServer.str(req, "groupDecription"));
        diary.addProperty("class_section_id", 0);
        diary.add("created_by", user.get("id"));
        diary.add("members", members);
        s.table("diaries").add(diary);
        return StubServer.ok("Diary created", StubServer.pick(diary, "id", "name"));
    }

    /** The members of the listed diaries (comma-joined ids), each once. */
    static JsonObject fetchMembers(StubServer s, JsonObject req) {
        JsonArray list = new JsonArray();
        JsonArray seen = new JsonArray();
        for (String groupId : StubServer.str(req, "groupIds").split(",")) {
            JsonObject diary = s.find("diaries", "id", groupId);
            if (diary == null || !StubServer.str(req, "schoolId").equals(StubServer.str(s.db.getAsJsonObject("school"), "id")))
                return StubServer.fail("Unknown diary " + groupId);
            for (JsonElement id : diary.getAsJsonArray("members")) {
                JsonObject u = s.find("users", "id", id.getAsString());
                if (u == null || seen.contains(id)) continue;
                seen.add(id);
                JsonObject member = StubServer.pick(u, "name", "designation");
                member.add("userTypeId", u.get("user_type_id"));
                member.add("profilePhoto", u.get("profile_photo"));
                list.add(member);
            }
        }
        return StubServer.ok("Success", list);
    }

    /** Stores the wizard's school, named uniquely, with its year, modules, classes, sections and subjects. */
    static JsonObject createSchool(StubServer s, JsonObject req) {
        if (s.find("users", "id", StubServer.str(req, "userId")) == null) return StubServer.fail("Unknown user");
        String name = StubServer.str(req, "schoolName").trim();
        if (name.isEmpty()) return StubServer.fail("Please enter the school's name");
        if (name.equalsIgnoreCase(StubServer.str(s.db.getAsJsonObject("school"), "name")) || !s.where("schools", "name", name).isEmpty())
            return StubServer.fail("A school with this name already exists");
        JsonObject school = StubServer.pick(req, "schoolType", "contactPerson", "email", "mobile", "academicYearFrom", "academicYearTo",
                "timetable", "attendance", "examination", "dailySheet", "classes", "sections", "classSections", "subjects",
                "classSectionSubjects");
        school.add("id", new JsonPrimitive(s.nextId("schools")));
        school.addProperty("name", name);
        school.add("created_by", req.get("userId"));
        s.table("schools").add(school);
        return StubServer.ok("School " + name + " created", null);
    }
}
