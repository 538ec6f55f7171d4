// Stand-in for the school's server: login, OTP login and the bus-tracking (Trakkerz) login.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class Login {

    static void register(StubServer s) {
        s.route("V2Api/login", req -> login(s, req));
        s.route("V2Api/fetchOtpForLogin", req -> fetchOtp(s, req));
        s.route("trakkerz/api/Account/TrakkerzLogin", req -> trakkerzLogin(s, req));
    }

    static JsonObject login(StubServer s, JsonObject req) {
        JsonObject user = s.find("users", "user_name", StubServer.str(req, "username"));
        if (user == null || !StubServer.str(user, "password").equals(StubServer.str(req, "password")))
            return StubServer.fail("Invalid username or password");
        String otpId = StubServer.str(req, "otpId");
        if (!otpId.isEmpty() && !otpId.equals("0")) {
            JsonObject otp = s.find("otps", "id", otpId);
            if (otp == null || otp.has("used") || !StubServer.str(otp, "user_id").equals(StubServer.str(user, "id")))
                return StubServer.fail("Invalid or expired OTP");
            otp.addProperty("used", true);
        }
        JsonObject session = new JsonObject();
        session.add("user_id", user.get("id"));
        session.addProperty("auth_token", UUID.randomUUID().toString());
        session.addProperty("hash_string", UUID.randomUUID().toString().replace("-", ""));
        s.where("sessions", "user_id", StubServer.str(user, "id")).forEach(s.table("sessions")::remove);
        s.table("sessions").add(session);

        JsonObject reply = StubServer.ok("Login successful", loginDetails(s, user, StubServer.str(session, "auth_token")));
        reply.add("hashString", session.get("hash_string"));
        return reply;
    }

    /** The LoginResponseDetails of a user, built from the data set. */
    static JsonObject loginDetails(StubServer s, JsonObject user, String authToken) {
        JsonObject school = s.db.getAsJsonObject("school");
        String id = StubServer.str(user, "id");
        String type = StubServer.str(user, "user_type_id");

        JsonObject u = StubServer.pick(user, "id", "name", "password", "user_name", "email", "dob", "designation",
                "profile_photo", "user_type_id", "mobile_no", "class_roll_number", "referralCodes");
        u.add("school_id", school.get("id"));
        u.add("current_academic_year_id", school.get("academic_year_id"));
        u.add("schoolName", school.get("name"));

        JsonObject info = new JsonObject();
        info.add("User", u);
        JsonObject link = type.equals("5") ? s.find("parent_child", "student_id", id)
                : type.equals("6") ? s.find("parent_child", "parent_id", id) : null;
        if (link != null) {
            JsonObject child = s.find("users", "id", StubServer.str(link, "student_id"));
            JsonObject parent = s.find("users", "id", StubServer.str(link, "parent_id"));
            JsonObject pcd = StubServer.pick(link, "student_id", "parent_id");
            pcd.add("ChildDetails", StubServer.pick(child, "id", "name", "profile_photo"));
            pcd.add("ParentDetails", StubServer.pick(parent, "id", "name", "mobile_no", "email"));
            info.add("ParentChildDetail", pcd);
        }
        // A parent's class-section is the child's; a teacher's, that of the class the teacher is in charge of.
        String memberId = !type.equals("6") ? id : link != null ? StubServer.str(link, "student_id") : null;
        JsonObject ucs = memberId == null ? null : s.find("user_class_sections", "user_id", memberId);
        if (ucs != null) {
            JsonObject cs = s.find("class_sections", "id", StubServer.str(ucs, "class_section_id"));
            JsonObject cls = s.find("classes", "id", StubServer.str(cs, "class_id"));
            JsonObject sec = s.find("sections", "id", StubServer.str(cs, "section_id"));
            JsonObject classSection = StubServer.pick(cs, "class_id", "section_id");
            classSection.add("class_name", cls.get("name"));
            classSection.add("section_name", sec.get("name"));
            JsonObject userClassSection = new JsonObject();
            userClassSection.add("class_section_id", cs.get("id"));
            userClassSection.add("ClassSection", classSection);
            info.add("UserClassSection", userClassSection);
            if (type.equals("6")) {
                JsonObject childClass = new JsonObject();
                childClass.add("class", cls.get("name"));
                childClass.add("section", sec.get("name"));
                childClass.addProperty("rollNumber", StubServer.str(s.find("users", "id", memberId), "class_roll_number"));
                u.add("ChildClassSectionDetails", childClass);
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : s.table("diaries")) {
            JsonObject diary = e.getAsJsonObject();
            if (diary.getAsJsonArray("members").contains(user.get("id"))) {
                JsonObject member = new JsonObject();
                member.add("Group", StubServer.pick(diary, "id", "name", "class_section_id"));
                groups.add(member);
            }
        }
        info.add("GroupMember", groups);

        JsonArray privileges = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("privileges")) {
            JsonObject privilege = new JsonObject();
            privilege.add("Role", e);
            privilege.add("Feature", s.find("features", "id", StubServer.str(e.getAsJsonObject(), "feature_id")));
            privileges.add(privilege);
        }

        JsonObject details = new JsonObject();
        details.addProperty("auth_token", authToken);
        details.add("Privilege", privileges);
        details.add("Userinfo", info);
        details.add("modules", school.get("modules"));
        details.add("smsPriviledges", school.get("smsPriviledges"));
        details.add("OtherPrivilages", school.get("OtherPrivilages"));
        return details;
    }

    static JsonObject fetchOtp(StubServer s, JsonObject req) {
        JsonObject user = s.find("users", "mobile_no", StubServer.str(req, "mobile"));
        if (user == null) return StubServer.fail("This mobile number is not registered");
        JsonObject otp = new JsonObject();
        otp.addProperty("id", s.nextId("otps"));
        otp.add("user_id", user.get("id"));
        otp.addProperty("otp", 1000 + s.random.nextInt(9000));
        s.table("otps").add(otp);
        JsonObject reply = new JsonObject();
        reply.add("otp", otp.get("otp"));
        reply.add("userName", user.get("user_name"));
        reply.add("password", user.get("password"));
        reply.add("otpId", otp.get("id"));
        return StubServer.ok("OTP sent", reply);
    }

    static JsonObject trakkerzLogin(StubServer s, JsonObject req) {
        JsonObject reply = new JsonObject();
        for (JsonObject account : s.where("trakkerz_accounts", "user_name", StubServer.str(req, "userName"))) {
            if (StubServer.str(account, "password").equals(StubServer.str(req, "password"))
                    && StubServer.str(account, "client_id").equals(StubServer.str(req, "clientId"))
                    && StubServer.str(account, "institution_id").equals(StubServer.str(req, "institutionId"))) {
                reply.addProperty("IsOk", true);
                reply.addProperty("Message", "Success");
                reply.add("ResponseObject", StubServer.pick(account, "ClientId", "InstitutionId", "TrakkerzId", "ParentCode", "DriverCode"));
                return reply;
            }
        }
        reply.addProperty("IsOk", false);
        reply.addProperty("Message", "No Trakkerz account for these credentials");
        return reply;
    }
}
