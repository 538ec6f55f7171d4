// Stand-in for the school server's admission enquiries: an admission code opens an enquiry for a
// mobile number and hands out the school's forms; a submitted form is checked against its
// elements, stored with the enquiry, and a login (a user of type 5, the applicant) made for it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

class Enquiry {

    static void register(StubServer s) {
        s.route("Enquiry/validateCode", req -> validateCode(s, req));
        s.route("Enquiry/saveEnquiryFormRequest", req -> save(s, req));
    }

    static JsonObject validateCode(StubServer s, JsonObject req) {
        JsonObject code = s.find("enquiry_codes", "code", StubServer.str(req, "code"));
        if (code == null) return StubServer.fail("This admission code is not valid");
        JsonObject enquiry = null;
        for (JsonObject e : s.where("enquiries", "mobile", StubServer.str(req, "mobile"))) {
            if (StubServer.str(e, "code").equals(StubServer.str(code, "code"))) enquiry = e;
        }
        if (enquiry == null) {
            enquiry = new JsonObject();
            enquiry.addProperty("id", s.nextId("enquiries"));
            enquiry.add("code", code.get("code"));
            enquiry.add("mobile", req.get("mobile"));
            enquiry.add("school_id", code.get("school_id"));
            s.table("enquiries").add(enquiry);
        }
        JsonArray forms = new JsonArray();
        for (JsonElement formId : code.getAsJsonArray("form_ids")) forms.add(s.find("enquiry_forms", "id", formId.getAsString()));
        JsonObject detail = new JsonObject();
        detail.add("enquiryId", enquiry.get("id"));
        detail.add("schoolForms", forms);
        return StubServer.ok("Code accepted", detail);
    }

    /** Stores the answers when each mandatory element has one and each choice is one of its options. */
    static JsonObject save(StubServer s, JsonObject req) {
        JsonObject enquiry = s.find("enquiries", "id", StubServer.str(req, "enquiryId"));
        JsonObject form = s.find("enquiry_forms", "id", StubServer.str(req, "formId"));
        if (enquiry == null || form == null || !StubServer.str(form, "schoolId").equals(StubServer.str(enquiry, "school_id")))
            return StubServer.fail("No such enquiry or form");
        String name = null;
        for (JsonElement page : form.getAsJsonArray("pages")) {
            for (JsonElement e : page.getAsJsonObject().getAsJsonArray("pageElements")) {
                JsonObject element = e.getAsJsonObject();
                String value = "";
                for (JsonElement data : req.getAsJsonArray("formDataList")) {
                    if (StubServer.str(data.getAsJsonObject(), "elementId").equals(StubServer.str(element, "id"))) value = StubServer.str(data.getAsJsonObject(), "value");
                }
                if (value.isEmpty() && element.get("mandatory").getAsBoolean()) return StubServer.fail(StubServer.str(element, "title") + " cannot be left empty");
                if (!value.isEmpty() && element.has("elementOptions")) {
                    for (String choice : value.split(",")) {
                        boolean known = false;
                        for (JsonElement option : element.getAsJsonArray("elementOptions")) known |= StubServer.str(option.getAsJsonObject(), "id").equals(choice);
                        if (!known) return StubServer.fail(StubServer.str(element, "title") + ": no such option");
                    }
                }
                if (name == null && StubServer.str(element, "type").equals("text")) name = value;
            }
        }
        enquiry.add("form_id", form.get("id"));
        enquiry.add("form_data", req.get("formDataList"));
        JsonObject user = s.find("users", "id", StubServer.str(enquiry, "user_id"));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", s.nextId("users"));
            user.addProperty("user_type_id", 5);
            user.addProperty("user_name", "applicant" + StubServer.str(enquiry, "id"));
            user.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
            user.add("mobile_no", enquiry.get("mobile"));
            user.add("privileges", new JsonArray());
            s.table("users").add(user);
            enquiry.add("user_id", user.get("id"));
        }
        user.addProperty("name", name);
        JsonObject login = new JsonObject();
        login.add("userName", user.get("user_name"));
        login.addProperty("password", Base64.getEncoder().encodeToString(StubServer.str(user, "password").getBytes(StandardCharsets.UTF_8)));
        login.addProperty("redirectTo", "");
        return StubServer.ok("Enquiry submitted", login);
    }
}
