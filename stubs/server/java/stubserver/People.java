// Stand-in for the school's server: the school's directory, profile edits, the diaries that a
// student joins or leaves, and the app's reviews.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

class People {

    static void register(StubServer s) {
        s.route("V2Api/fetchUserList", req -> fetchUserList(s, req));
        s.route("V2Api/updateProfileName", req -> update(s, req, "name", "name"));
        s.route("V2Api/updateProfileAboutDetails", req -> update(s, req, "mobileNo", "mobile_no", "emailId", "email", "dob", "dob", "meetingLink", "meeting_link"));
        s.route("V2Api/updateProfileAccountDetails", req -> updateAccount(s, req));
        s.route("V2Api/updateProfilePic", req -> {
            req.addProperty("photo", "1".equals(StubServer.str(req, "profilePicRemoved")) ? "" : StubServer.str(req, "publicId"));
            return update(s, req, "photo", "profile_photo");
        });
        s.route("V2Api/fetchAllGroupsForStudent", req -> fetchDiaries(s, req));
        s.route("V2Api/mapStudentsWithGroup", req -> mapDiaries(s, req));
        s.route("V2Api/submitReview", req -> submitReview(s, req));
    }

    /** Every user of the school with its parent or child and a student's (or teacher's) class, section and roll number. */
    static JsonObject fetchUserList(StubServer s, JsonObject req) {
        if (s.user(req) == null) return StubServer.fail("Unknown user");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            String id = StubServer.str(u, "id");
            JsonObject row = new JsonObject();
            row.add("id", u.get("id"));
            row.add("name", u.get("name"));
            row.add("userName", u.get("user_name"));
            row.addProperty("password", Base64.getEncoder().encodeToString(StubServer.str(u, "password").getBytes(StandardCharsets.UTF_8)));
            row.add("userTypeId", u.get("user_type_id"));
            row.add("emailAddress", u.get("email"));
            row.add("mobileNumber", u.get("mobile_no"));
            row.add("profilePhoto", u.get("profile_photo"));
            row.add("designation", u.get("designation"));
            row.add("dateOfBirth", u.get("dob"));
            JsonObject student = u;
            JsonObject link = s.find("parent_child", "student_id", id);
            if (link != null) {
                row.add("parentId", link.get("parent_id"));
                row.add("parentName", s.find("users", "id", StubServer.str(link, "parent_id")).get("name"));
            } else if ((link = s.find("parent_child", "parent_id", id)) != null) {
                student = s.find("users", "id", StubServer.str(link, "student_id"));
                row.add("studentId", student.get("id"));
                row.add("childName", student.get("name"));
            }
            JsonObject ucs = s.find("user_class_sections", "user_id", StubServer.str(student, "id"));
            if (ucs != null) {
                JsonObject cs = s.find("class_sections", "id", StubServer.str(ucs, "class_section_id"));
                row.add("classSectionId", cs.get("id"));
                row.add("classId", cs.get("class_id"));
                row.add("sectionId", cs.get("section_id"));
                row.add("className", s.find("classes", "id", StubServer.str(cs, "class_id")).get("name"));
                row.add("sectionName", s.find("sections", "id", StubServer.str(cs, "section_id")).get("name"));
                row.add("rollNumber", student.get("class_roll_number"));
            }
            list.add(row);
        }
        return StubServer.ok("Success", list);
    }

    /** Sets the user's fields from the request: pairs of request key and user key, absent keys left. */
    static JsonObject update(StubServer s, JsonObject req, String... keys) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Unknown user");
        for (int i = 0; i < keys.length; i += 2) {
            if (req.has(keys[i]) && !req.get(keys[i]).isJsonNull()) user.add(keys[i + 1], req.get(keys[i]));
        }
        return StubServer.ok("Profile updated", null);
    }

    static JsonObject updateAccount(StubServer s, JsonObject req) {
        JsonObject other = s.find("users", "user_name", StubServer.str(req, "userName"));
        if (StubServer.str(req, "userName").isEmpty() || other != null && !StubServer.str(other, "id").equals(StubServer.str(req, "userId")))
            return StubServer.fail("This user name is not available");
        return update(s, req, "userName", "user_name", "password", "password");
    }

    /** The diaries open to joining, by kind, each marked when the user is in it. */
    static JsonObject fetchDiaries(StubServer s, JsonObject req) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Unknown user");
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonElement e : s.table("diaries")) {
            JsonObject diary = e.getAsJsonObject();
            if (!diary.has("type")) continue;
            JsonObject row = StubServer.pick(diary, "id", "name");
            row.addProperty("mapped", diary.getAsJsonArray("members").contains(user.get("id")));
            byType.computeIfAbsent(StubServer.str(diary, "type"), k -> new JsonArray()).add(row);
        }
        JsonArray groups = new JsonArray();
        byType.forEach((type, diaries) -> {
            JsonObject group = new JsonObject();
            group.addProperty("status", type);
            group.add("diaryList", diaries);
            groups.add(group);
        });
        JsonObject reply = new JsonObject();
        reply.add("diaryList", groups);
        return StubServer.ok("Success", reply);
    }

    /** Joins the user to each diary marked mapped and takes it out of the others. */
    static JsonObject mapDiaries(StubServer s, JsonObject req) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Unknown user");
        for (JsonElement e : req.getAsJsonArray("diaryList")) {
            JsonObject diary = s.find("diaries", "id", StubServer.str(e.getAsJsonObject(), "id"));
            if (diary == null || !diary.has("type")) return StubServer.fail("This diary cannot be joined");
        }
        for (JsonElement e : req.getAsJsonArray("diaryList")) {
            JsonArray members = s.find("diaries", "id", StubServer.str(e.getAsJsonObject(), "id")).getAsJsonArray("members");
            members.remove(user.get("id"));
            if (e.getAsJsonObject().get("mapped").getAsBoolean()) members.add(user.get("id"));
        }
        return StubServer.ok("Your diaries have been updated", null);
    }

    static JsonObject submitReview(StubServer s, JsonObject req) {
        if (s.user(req) == null) return StubServer.fail("Unknown user");
        float stars = req.has("stars") ? req.get("stars").getAsFloat() : 0;
        if (stars <= 0 || stars > 5) return StubServer.fail("Please give a rating of 1 to 5 stars");
        JsonObject review = StubServer.pick(req, "userId", "reviewMasterTypeId", "stars", "comments", "deviceId", "deviceType", "appVersion");
        review.add("id", new JsonPrimitive(s.nextId("reviews")));
        s.table("reviews").add(review);
        return StubServer.ok("Thank you for your review", null);
    }
}
