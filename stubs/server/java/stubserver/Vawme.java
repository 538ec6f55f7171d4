// Stand-in for the school server's curated video library (Vawme): the tag tree of boards, classes,
// subjects and chapters, and the videos under tags, each open to all schools (school_id 0) or to
// its own school.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class Vawme {

    static void register(StubServer s) {
        s.route("Vawme/fetchTags", req -> {
            String tagId = StubServer.str(req, "tagId");
            JsonArray boards = new JsonArray();
            for (JsonElement board : s.table("vawme_boards")) {
                if (tagId.equals("0") || StubServer.str(board.getAsJsonObject(), "id").equals(tagId)) boards.add(board);
            }
            return StubServer.ok("Tags", boards);
        });
        s.route("Vawme/fetchAllContentForTags", req -> content(s, req));
    }

    static JsonObject content(StubServer s, JsonObject req) {
        List<String> tags = Arrays.asList(StubServer.str(req, "tags").split(","));
        String schoolId = StubServer.str(req, "schoolId");
        JsonArray videos = new JsonArray();
        for (JsonElement e : s.table("vawme_content")) {
            JsonObject video = e.getAsJsonObject();
            boolean tagged = false;
            for (JsonElement tag : video.getAsJsonArray("tag_ids")) tagged |= tags.contains(tag.getAsString());
            String owner = StubServer.str(video, "school_id");
            if (tagged && (owner.equals("0") || owner.equals(schoolId))) videos.add(StubServer.pick(video, "videoName", "description", "videoUrl"));
        }
        if (videos.size() == 0) return StubServer.fail("No videos found");
        return StubServer.ok("Videos", videos);
    }
}
