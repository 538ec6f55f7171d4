// Stand-in for the school server's bug reports: each report is stored with its attachments.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;

class BugReports {

    static void register(StubServer s) {
        s.route("V2Api/registerBug", req -> register(s, req));
    }

    static JsonObject register(StubServer s, JsonObject req) {
        if (s.find("users", "id", StubServer.str(req, "userId")) == null) return StubServer.fail("Unknown user");
        if (StubServer.str(req, "title").trim().isEmpty()) return StubServer.fail("Please enter a summary");
        JsonObject report = req.deepCopy();
        report.addProperty("id", s.nextId("bug_reports"));
        report.addProperty("created", LocalDateTime.now().toString());
        s.table("bug_reports").add(report);
        return StubServer.ok("Thank you, your report has been registered", null);
    }
}
