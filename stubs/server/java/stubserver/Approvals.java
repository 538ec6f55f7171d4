// Stand-in for the school's server: the admin's approval of the posts and messages that wait for
// it (a post of feeds with status "pending", the copies of a message with approved false), which the
// feed and the recipients' inbox show only once approved.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Approvals {

    static void register(StubServer s) {
        s.route("V2Feeds/unapprovedFeedList", req -> unapprovedFeeds(s, req));
        s.route("Feeds/approveFeedMobile", req -> decideFeed(s, req, true));
        s.route("Feeds/rejectFeedMobile", req -> decideFeed(s, req, false));
        s.route("V2Messages/unapprovedMessageList", req -> unapprovedMessages(s, req));
        s.route("messages/approveMessage", req -> decideMessage(s, req, true));
        s.route("messages/rejectMessage", req -> decideMessage(s, req, false));
    }

    /** The user of this id when the user is an admin, else null. */
    static JsonObject admin(StubServer s, String userId) {
        JsonObject user = s.find("users", "id", userId);
        return StubServer.str(user, "user_type_id").equals("3") ? user : null;
    }

    /** The posts that wait for approval, as the feed shows them. */
    static JsonObject unapprovedFeeds(StubServer s, JsonObject req) {
        JsonObject admin = admin(s, StubServer.str(req, "userId"));
        if (admin == null) return StubServer.fail("Only the school's admin approves posts");
        JsonArray list = new JsonArray();
        for (JsonObject post : s.where("feeds", "status", "pending")) list.add(Feed.item(s, admin, post));
        JsonObject responseObject = new JsonObject();
        responseObject.add("feed_list", list);
        return StubServer.ok("Unapproved posts", responseObject);
    }

    /** Approving a pending post publishes it to its diaries; rejecting keeps it out of the feed, with the reason. */
    static JsonObject decideFeed(StubServer s, JsonObject req, boolean approve) {
        if (admin(s, StubServer.str(req, "user_id")) == null) return StubServer.fail("Only the school's admin approves posts");
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feed_id"));
        if (!StubServer.str(post, "status").equals("pending")) return StubServer.fail("This post does not wait for approval");
        if (approve) {
            post.remove("status");
            return StubServer.ok("The post is approved", null);
        }
        post.addProperty("status", "rejected");
        post.addProperty("reject_reason", StubServer.str(req, "reject_reason"));
        return StubServer.ok("The post is rejected", null);
    }

    /** The copies of a message (those of one sending) that wait for approval, neither approved nor rejected. */
    static List<JsonObject> pendingCopies(StubServer s, String sentId) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement e : s.table("messages")) {
            JsonObject copy = e.getAsJsonObject();
            if (!copy.get("approved").getAsBoolean() && !copy.has("rejected") && (sentId == null || StubServer.str(copy, "sent_id").equals(sentId)))
                copies.add(copy);
        }
        return copies;
    }

    /** The messages that wait for approval, one a sending with its sender, text, files and recipients. */
    static JsonObject unapprovedMessages(StubServer s, JsonObject req) {
        if (admin(s, StubServer.str(req, "userId")) == null) return StubServer.fail("Only the school's admin approves messages");
        Map<String, JsonObject> sendings = new LinkedHashMap<>();
        for (JsonObject copy : pendingCopies(s, null)) {
            JsonObject sending = sendings.computeIfAbsent(StubServer.str(copy, "sent_id"), sentId -> {
                JsonObject sender = s.find("users", "id", StubServer.str(copy, "sender_id"));
                JsonObject message = new JsonObject();
                message.addProperty("messageId", sentId);
                message.add("senderName", sender.get("name"));
                message.add("senderDesignation", sender.get("designation"));
                message.add("senderProfilePic", sender.get("profile_photo"));
                message.add("subject", copy.get("subject"));
                message.add("message", copy.get("body"));
                message.add("fileName", copy.get("files"));
                message.add("recipientDetailsList", new JsonArray());
                return message;
            });
            JsonObject recipient = s.find("users", "id", StubServer.str(copy, "recipient_id"));
            JsonObject detail = StubServer.pick(recipient, "name", "designation");
            detail.addProperty("id", StubServer.str(recipient, "id"));
            detail.add("profilePic", recipient.get("profile_photo"));
            sending.getAsJsonArray("recipientDetailsList").add(detail);
        }
        JsonArray list = new JsonArray();
        sendings.values().forEach(list::add);
        return StubServer.ok("Unapproved messages", list);
    }

    /** Approving delivers the message to the recipients named in recipientIds ("[1, 2]"); rejecting withholds it from all. */
    static JsonObject decideMessage(StubServer s, JsonObject req, boolean approve) {
        if (admin(s, StubServer.str(req, "userId")) == null) return StubServer.fail("Only the school's admin approves messages");
        List<JsonObject> copies = pendingCopies(s, StubServer.str(req, "messageId"));
        if (copies.isEmpty()) return StubServer.fail("This message does not wait for approval");
        List<String> recipients = new ArrayList<>();
        Matcher ids = Pattern.compile("\\d+").matcher(StubServer.str(req, "recipientIds"));
        while (ids.find()) recipients.add(ids.group());
        for (JsonObject copy : copies) {
            if (!approve) copy.addProperty("rejected", true);
            else if (recipients.contains(StubServer.str(copy, "recipient_id"))) copy.addProperty("approved", true);
        }
        return StubServer.ok(approve ? "The message is approved" : "The message is rejected", null);
    }
}
