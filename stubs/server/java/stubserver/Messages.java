// Stand-in for the school's server: messages, stored as one copy per recipient (table messages,
// the copies of one sending sharing sent_id), each with its read state and the replies between
// its sender and recipient. A message from a student or parent waits for the admin's approval
// (approved false) where the school has message approval.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Messages {

    static void register(StubServer s) {
        s.route("V2Messages/composeMessage", req -> compose(s, req));
        s.route("V2Api/fetchInboxList", req -> inbox(s, req));
        s.route("V2Api/fetchMessageDetails", req -> details(s, req));
        s.route("V2Api/replyToMessage", req -> reply(s, req));
        s.route("V2Api/fetchPriorityMessages", req -> priority(s, req));
        s.route("V2Api/updateMessageReadStatus", req -> markRead(s, req));
        s.route("V2Api/fetchSentMessages", req -> sent(s, req));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** The message copy of the request's messageId when the request's user sent or received it, else null. */
    static JsonObject copyOfParty(StubServer s, JsonObject req) {
        JsonObject copy = s.find("messages", "id", StubServer.str(req, "messageId"));
        String userId = StubServer.str(req, "userId");
        return copy != null && (StubServer.str(copy, "sender_id").equals(userId) || StubServer.str(copy, "recipient_id").equals(userId)) ? copy : null;
    }

    /**
     * Sends one copy to each recipient named in multipleUserId (ids in any list form, such as "[1, 2]" or "1,2");
     * id 0 names nobody (an absentee without a parent) and is passed over.
     */
    static JsonObject compose(StubServer s, JsonObject req) {
        JsonObject sender = s.user(req);
        if (sender == null) return StubServer.fail("Unknown user");
        if (StubServer.str(req, "messageSubject").trim().isEmpty() || StubServer.str(req, "messageBody").trim().isEmpty())
            return StubServer.fail("Please enter the subject and the message");
        List<JsonObject> recipients = new ArrayList<>();
        Matcher ids = Pattern.compile("\\d+").matcher(StubServer.str(req, "multipleUserId"));
        while (ids.find()) {
            if (Long.parseLong(ids.group()) == 0) continue;
            JsonObject recipient = s.find("users", "id", ids.group());
            if (recipient == null) return StubServer.fail("Unknown recipient " + ids.group());
            if (!recipients.contains(recipient)) recipients.add(recipient);
        }
        if (recipients.isEmpty()) return StubServer.fail("Please add a recipient");
        String type = StubServer.str(sender, "user_type_id");
        boolean approved = !(s.db.getAsJsonObject("school").getAsJsonObject("modules").get("has_message_approval").getAsBoolean()
                && (type.equals("5") || type.equals("6")));
        JsonArray files = new JsonArray();
        if (req.has("fileList") && req.get("fileList").isJsonArray()) {
            for (JsonElement file : req.getAsJsonArray("fileList")) files.add(file.getAsJsonObject().get("fileUrl"));
        }
        int sentId = s.nextId("messages");
        String created = now();
        for (JsonObject recipient : recipients) {
            JsonObject copy = new JsonObject();
            copy.addProperty("id", s.nextId("messages"));
            copy.addProperty("sent_id", sentId);
            copy.add("sender_id", sender.get("id"));
            copy.add("recipient_id", recipient.get("id"));
            copy.addProperty("subject", StubServer.str(req, "messageSubject").trim());
            copy.addProperty("body", StubServer.str(req, "messageBody").trim());
            copy.add("files", files);
            copy.addProperty("created", created);
            copy.addProperty("approved", approved);
            copy.addProperty("priority", false);
            copy.addProperty("read", false);
            copy.add("replies", new JsonArray());
            s.table("messages").add(copy);
        }
        return StubServer.ok(approved ? "Message sent" : "Message sent for the admin's approval", null);
    }

    static String lastActivity(JsonObject copy) {
        JsonArray replies = copy.getAsJsonArray("replies");
        return replies.size() == 0 ? StubServer.str(copy, "created") : StubServer.str(replies.get(replies.size() - 1).getAsJsonObject(), "created");
    }

    /** The approved messages that the user received, and those the user sent that have replies; latest first. */
    static JsonObject inbox(StubServer s, JsonObject req) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Unknown user");
        String userId = StubServer.str(user, "id");
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement e : s.table("messages")) {
            JsonObject copy = e.getAsJsonObject();
            if (copy.get("approved").getAsBoolean() && (StubServer.str(copy, "recipient_id").equals(userId)
                    || StubServer.str(copy, "sender_id").equals(userId) && copy.getAsJsonArray("replies").size() > 0)) copies.add(copy);
        }
        copies.sort((a, b) -> lastActivity(b).compareTo(lastActivity(a)));
        JsonArray rows = new JsonArray();
        for (JsonObject copy : copies) {
            String other = StubServer.str(copy, StubServer.str(copy, "sender_id").equals(userId) ? "recipient_id" : "sender_id");
            JsonObject row = new JsonObject();
            row.add("user", party(s, other));
            row.add("message", StubServer.pick(copy, "id", "subject", "created"));
            rows.add(row);
        }
        return StubServer.ok("Success", rows);
    }

    /** A user as the inbox and the replies show one. */
    static JsonObject party(StubServer s, String userId) {
        JsonObject user = s.find("users", "id", userId);
        JsonObject party = new JsonObject();
        party.addProperty("id", userId);
        party.addProperty("name", StubServer.str(user, "name"));
        party.addProperty("profile_photo", StubServer.str(user, "profile_photo"));
        party.addProperty("user_type_id", StubServer.str(user, "user_type_id"));
        return party;
    }

    static JsonObject entry(StubServer s, String userId, String created, String subject, String body) {
        JsonObject entry = new JsonObject();
        entry.add("userReply", party(s, userId));
        entry.addProperty("created", created);
        entry.addProperty("subject", subject);
        entry.addProperty("message_body", body);
        return entry;
    }

    /** The message and its replies, oldest first; the recipient has read it from now on. */
    static JsonObject details(StubServer s, JsonObject req) {
        JsonObject copy = copyOfParty(s, req);
        if (copy == null) return StubServer.fail("Unknown message");
        if (StubServer.str(copy, "recipient_id").equals(StubServer.str(req, "userId"))) copy.addProperty("read", true);
        String subject = StubServer.str(copy, "subject");
        JsonArray thread = new JsonArray();
        thread.add(entry(s, StubServer.str(copy, "sender_id"), StubServer.str(copy, "created"), subject, StubServer.str(copy, "body")));
        for (JsonElement e : copy.getAsJsonArray("replies")) {
            JsonObject reply = e.getAsJsonObject();
            thread.add(entry(s, StubServer.str(reply, "user_id"), StubServer.str(reply, "created"), subject, StubServer.str(reply, "body")));
        }
        return StubServer.ok("Success", thread);
    }

    static JsonObject reply(StubServer s, JsonObject req) {
        JsonObject copy = copyOfParty(s, req);
        if (copy == null) return StubServer.fail("Unknown message");
        if (StubServer.str(req, "message").trim().isEmpty()) return StubServer.fail("Please enter a reply");
        JsonObject reply = new JsonObject();
        reply.add("user_id", req.get("userId"));
        reply.addProperty("body", StubServer.str(req, "message").trim());
        reply.addProperty("created", now());
        copy.getAsJsonArray("replies").add(reply);
        return StubServer.ok("Reply sent", null);
    }

    /** The user's unread priority messages; isOk false when there are none. */
    static JsonObject priority(StubServer s, JsonObject req) {
        if (s.user(req) == null) return StubServer.fail("Unknown user");
        JsonArray unread = new JsonArray();
        for (JsonObject copy : s.where("messages", "recipient_id", StubServer.str(req, "userId"))) {
            if (copy.get("priority").getAsBoolean() && copy.get("approved").getAsBoolean() && !copy.get("read").getAsBoolean()) {
                JsonObject row = StubServer.pick(copy, "id", "created", "subject");
                row.addProperty("name", StubServer.str(s.find("users", "id", StubServer.str(copy, "sender_id")), "name"));
                row.add("message_body", copy.get("body"));
                unread.add(row);
            }
        }
        return unread.size() == 0 ? StubServer.fail("No priority messages") : StubServer.ok("Success", unread);
    }

    static JsonObject markRead(StubServer s, JsonObject req) {
        JsonObject copy = s.find("messages", "id", StubServer.str(req, "messageId"));
        if (copy == null || !StubServer.str(req, "schoolId").equals(StubServer.str(s.db.getAsJsonObject("school"), "id")))
            return StubServer.fail("Unknown message");
        copy.addProperty("read", true);
        return StubServer.ok("Marked as read", null);
    }

    /** What the user sent, one entry a sending with all its recipients, latest first. */
    static JsonObject sent(StubServer s, JsonObject req) {
        if (s.user(req) == null) return StubServer.fail("Unknown user");
        Map<String, JsonObject> sendings = new LinkedHashMap<>();
        for (JsonObject copy : s.where("messages", "sender_id", StubServer.str(req, "userId"))) {
            JsonObject sending = sendings.get(StubServer.str(copy, "sent_id"));
            if (sending == null) {
                sending = StubServer.pick(copy, "created", "subject", "body");
                sending.add("users", new JsonArray());
                sending.add("fileList", copy.get("files"));
                sending.addProperty("fileName", copy.getAsJsonArray("files").size() > 0 ? copy.getAsJsonArray("files").get(0).getAsString() : "");
                sendings.put(StubServer.str(copy, "sent_id"), sending);
            }
            JsonObject recipient = s.find("users", "id", StubServer.str(copy, "recipient_id"));
            JsonObject user = new JsonObject();
            user.add("id", recipient.get("id"));
            user.addProperty("pic", StubServer.str(recipient, "profile_photo"));
            user.addProperty("name", StubServer.str(recipient, "name"));
            user.addProperty("designation", StubServer.str(recipient, "designation"));
            user.addProperty("userTypeId", StubServer.str(recipient, "user_type_id"));
            sending.getAsJsonArray("users").add(user);
        }
        List<JsonObject> list = new ArrayList<>(sendings.values());
        list.sort((a, b) -> StubServer.str(b, "created").compareTo(StubServer.str(a, "created")));
        JsonArray sentMessageList = new JsonArray();
        list.forEach(sentMessageList::add);
        JsonObject reply = StubServer.ok("Success", null);
        reply.add("sentMessageList", sentMessageList);
        return reply;
    }
}
