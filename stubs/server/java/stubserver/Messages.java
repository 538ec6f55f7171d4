// Stand-in for the school's server: messages that users write to other users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class Messages {

    static void register(StubServer s) {
        s.route("V2Messages/composeMessage", req -> compose(s, req));
    }

    /** Stores a message from the user to the users that multipleUserId lists ("1,2"). */
    static JsonObject compose(StubServer s, JsonObject req) {
        JsonObject sender = s.find("users", "id", StubServer.str(req, "userId"));
        if (sender == null) return StubServer.fail("Unknown user");
        JsonArray recipients = new JsonArray();
        for (String id : StubServer.str(req, "multipleUserId").split(",")) {
            if (s.find("users", "id", id.trim()) == null) return StubServer.fail("Unknown recipient " + id);
            recipients.add(Long.parseLong(id.trim()));
        }
        JsonObject message = StubServer.pick(req, "messageSubject", "messageBody", "fileList");
        message.addProperty("id", s.nextId("messages"));
        message.add("sender_id", sender.get("id"));
        message.add("recipient_ids", recipients);
        message.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        s.table("messages").add(message);
        return StubServer.ok("Message sent", null);
    }
}
