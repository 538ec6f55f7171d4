// Stand-in for the school's server: the admin's approval of the posts that wait for it (a post of
// feeds with status "pending"), which the feed shows only once approved.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Approvals {

    static void register(StubServer s) {
        s.route("V2Feeds/unapprovedFeedList", req -> unapprovedFeeds(s, req));
        s.route("Feeds/approveFeedMobile", req -> decideFeed(s, req, true));
        s.route("Feeds/rejectFeedMobile", req -> decideFeed(s, req, false));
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
}
