// Stand-in for the school's server: new posts and polls (postData), stored as feed posts to their
// diaries and tags, which Feed shows to the members of those diaries; the school's diary tags; and
// its festivals of today and the days to come, seeded as days from the day asked.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Posting {

    private static final int DIARY_ENTRY_FEATURE = 13;

    static void register(StubServer s) {
        s.route("V2Feeds/postData", req -> postData(s, req));
        s.route("V2Api/fetchDiaryTags", req -> fetchDiaryTags(s, req));
        s.route("V2Api/fetchUpcomingFestivals", req -> fetchUpcomingFestivals(s, req));
    }

    /**
     * Stores a post from its JSON ("data", which the app's Gson converter sends as a JSON string)
     * and its uploaded parts ("photo<i>", "file<i>", "video"). Its author is an admin or holds the
     * diary entry privilege; a post sent again (the same uniqueId from the same user) is refused
     * with statusCode 1000.
     */
    static JsonObject postData(StubServer s, JsonObject req) {
        JsonElement data = JsonParser.parseString(StubServer.str(req, "data"));
        JsonObject post = (data.isJsonPrimitive() ? JsonParser.parseString(data.getAsString()) : data).getAsJsonObject();
        JsonObject user = s.find("users", "id", StubServer.str(post, "userId"));
        if (user == null) return StubServer.fail("Unknown user");
        if (!StubServer.str(user, "user_type_id").equals("3") && !mayPost(user))
            return StubServer.fail("You do not have the privilege to post");
        String uniqueId = StubServer.str(post, "uniqueId");
        for (JsonObject old : s.where("feeds", "user_id", StubServer.str(user, "id"))) {
            if (StubServer.str(old, "unique_id").equals(uniqueId)) {
                JsonObject reply = StubServer.fail("This post has been posted already");
                reply.addProperty("statusCode", 1000);
                return reply;
            }
        }
        JsonArray diaryIds = new JsonArray();
        for (JsonElement id : array(post, "selectedDiaries")) {
            if (s.find("diaries", "id", id.getAsString()) == null) return StubServer.fail("Unknown diary " + id.getAsString());
            diaryIds.add(id.getAsInt());
        }
        if (diaryIds.size() == 0) return StubServer.fail("Please select the diaries for the post");
        JsonArray tags = new JsonArray();
        for (JsonElement id : array(post, "selectedTags")) {
            JsonObject tag = s.find("diary_tags", "id", id.getAsString());
            if (tag == null) return StubServer.fail("Unknown diary tag " + id.getAsString());
            tags.add(tag.get("tag_name"));
        }
        JsonArray photos = new JsonArray();
        for (JsonElement photo : array(post, "feedPhotoList")) photos.add(photo(StubServer.str(photo.getAsJsonObject(), "path")));
        JsonArray files = new JsonArray();
        for (String part : req.keySet()) {
            if (!req.get(part).isJsonObject()) continue;
            String fileName = StubServer.str(req.getAsJsonObject(part), "fileName");
            if (part.startsWith("photo")) photos.add(photo(fileName));
            else files.add(fileName);
        }
        JsonArray polls = polls(s, array(post, "feedPollList"));
        if (polls == null) return StubServer.fail("A poll needs a question and at least two options");

        JsonObject feed = new JsonObject();
        feed.addProperty("id", s.nextId("feeds"));
        feed.add("user_id", user.get("id"));
        feed.addProperty("unique_id", uniqueId);
        feed.addProperty("feed_type", StubServer.str(post, "type"));
        feed.addProperty("feed_message", StubServer.str(post, "description"));
        feed.addProperty("shared_link", StubServer.str(post, "sharedLink"));
        feed.addProperty("comments_enabled", !StubServer.str(post, "commentsEnabled").equals("false"));
        feed.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        feed.add("diary_ids", diaryIds);
        feed.add("tags", tags);
        feed.add("photos", photos);
        feed.add("files", files);
        feed.add("poll", polls);
        s.table("feeds").add(feed);
        return StubServer.ok("Posted successfully", StubServer.pick(feed, "id"));
    }

    static boolean mayPost(JsonObject user) {
        for (JsonElement e : user.getAsJsonArray("privileges")) {
            JsonObject privilege = e.getAsJsonObject();
            if (StubServer.str(privilege, "feature_id").equals(String.valueOf(DIARY_ENTRY_FEATURE)))
                return StubServer.str(privilege, "is_add").equals("Y");
        }
        return false;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject photo(String url) {
        JsonObject photo = new JsonObject();
        photo.addProperty("photo_url", url);
        photo.addProperty("photo_caption", "");
        return photo;
    }

    /** The post's poll questions, numbered after the stored ones; null when one is empty or has fewer than two options. */
    static JsonArray polls(StubServer s, JsonArray questions) {
        int pollId = 0, optionId = 0;
        for (JsonElement e : s.table("feeds")) {
            for (JsonElement poll : array(e.getAsJsonObject(), "poll")) {
                pollId = Math.max(pollId, poll.getAsJsonObject().get("poll_id").getAsInt());
                for (JsonElement option : poll.getAsJsonObject().getAsJsonArray("options"))
                    optionId = Math.max(optionId, option.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonArray polls = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject question = e.getAsJsonObject();
            JsonArray options = new JsonArray();
            for (JsonElement text : array(question, "options")) {
                if (text.getAsString().trim().isEmpty()) continue;
                JsonObject option = new JsonObject();
                option.addProperty("id", ++optionId);
                option.addProperty("option", text.getAsString());
                options.add(option);
            }
            if (StubServer.str(question, "question").trim().isEmpty() || options.size() < 2) return null;
            JsonObject poll = new JsonObject();
            poll.addProperty("poll_id", ++pollId);
            poll.addProperty("poll_question", StubServer.str(question, "question"));
            poll.add("options", options);
            polls.add(poll);
        }
        return polls;
    }

    static JsonObject fetchDiaryTags(StubServer s, JsonObject req) {
        JsonArray tags = new JsonArray();
        for (JsonObject tag : s.where("diary_tags", "school_id", StubServer.str(req, "school_id"))) {
            JsonObject row = StubServer.pick(tag, "tag_name");
            row.addProperty("id", StubServer.str(tag, "id"));
            tags.add(row);
        }
        return StubServer.ok("Diary tags", tags);
    }

    /** The school's festivals of today and of the days to come, soonest first, each with its date and the days left. */
    static JsonObject fetchUpcomingFestivals(StubServer s, JsonObject req) {
        if (s.find("users", "id", StubServer.str(req, "userId")) == null) return StubServer.fail("Unknown user");
        List<JsonObject> festivals = new ArrayList<>(s.where("festivals", "school_id", StubServer.str(req, "schoolId")));
        festivals.sort((a, b) -> a.get("start_offset_days").getAsInt() - b.get("start_offset_days").getAsInt());
        JsonArray today = new JsonArray(), upcoming = new JsonArray();
        for (JsonObject festival : festivals) {
            int days = festival.get("start_offset_days").getAsInt();
            if (days < 0) continue;
            JsonObject details = StubServer.pick(festival, "name", "text", "images");
            details.addProperty("startDate", LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
            if (days == 0) {
                today.add(details);
            } else {
                details.addProperty("daysRemaining", days + (days == 1 ? " day" : " days"));
                upcoming.add(details);
            }
        }
        JsonObject responseObject = new JsonObject();
        responseObject.add("today", today);
        responseObject.add("upcoming", upcoming);
        return StubServer.ok("Festivals", responseObject);
    }
}
