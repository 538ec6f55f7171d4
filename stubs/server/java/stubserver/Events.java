// Stand-in for the school's server: the submissions to event and assignment posts (a typed answer
// or files, each file checked or not), the attachments of posts, and the assessments' server
// (Assessments/fetchCheckedFiles) and file hosts (institution/files/, and photolibrary/ and
// profile_photo/ for photos), which serve the files of stubs/server/files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Events {

    static final String FILES = "institution/files/";

    static void register(StubServer s) {
        s.route("V2Feeds/submitEventResponse", req -> submit(s, req));
        s.route("Assessments/fetchCheckedFiles", req -> fetchCheckedFile(s, req));
        s.page(FILES, "application/octet-stream", req -> file(s, StubServer.str(req, "path")));
        s.page("photolibrary/", "image/jpeg", req -> file(s, StubServer.str(req, "path")));
        s.page("profile_photo/", "image/jpeg", req -> file(s, StubServer.str(req, "path")));
    }

    static byte[] file(StubServer s, String name) {
        Path file = s.files.resolve(name).normalize();
        if (!file.startsWith(s.files) || !Files.isRegularFile(file)) return null;
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String url(StubServer s, String name) {
        return s.url(FILES + name);
    }

    static JsonObject file(StubServer s, String name, JsonObject row) {
        JsonObject file = new JsonObject();
        file.addProperty("fileName", name);
        file.addProperty("fileExtension", name.substring(name.lastIndexOf('.') + 1));
        file.addProperty("fileUrl", url(s, name));
        if (row != null) {
            file.add("status", row.get("status"));
            file.add("fileCreated", row.get("created"));
            file.add("score", row.get("score"));
        }
        return file;
    }

    /**
     * Adds to a feed item the post's files, video and YouTube video, and for an event or an
     * assignment its title and time with the submitted and due students: all of them for the
     * school's staff and the author, else those of the user and their children.
     */
    static void describe(StubServer s, JsonObject user, JsonObject post, JsonObject details) {
        JsonArray files = new JsonArray();
        for (JsonElement name : post.has("files") ? post.getAsJsonArray("files") : new JsonArray()) files.add(file(s, name.getAsString(), null));
        details.add("files", files);
        if (post.has("video")) details.addProperty("video_url", url(s, StubServer.str(post, "video")));
        if (post.has("video_id")) details.add("video_id", post.get("video_id"));
        if (!post.has("event")) return;
        details.add("event", post.get("event"));
        List<String> mine = new ArrayList<>();
        mine.add(StubServer.str(user, "id"));
        for (JsonObject pair : s.where("parent_child", "parent_id", StubServer.str(user, "id"))) mine.add(StubServer.str(pair, "student_id"));
        boolean all = List.of("3", "4", "7").contains(StubServer.str(user, "user_type_id")) || mine.get(0).equals(StubServer.str(post, "user_id"));
        JsonArray submitted = new JsonArray();
        JsonArray due = new JsonArray();
        for (String student : Feed.students(s, post)) {
            if (!all && !mine.contains(student)) continue;
            JsonObject voter = voter(s, student);
            JsonObject submission = submission(post, student);
            if (submission == null) {
                due.add(voter);
                continue;
            }
            voter.add("comment", submission.get("comment"));
            JsonArray uploaded = new JsonArray();
            for (JsonObject row : Feed.rows(submission, "files")) uploaded.add(file(s, StubServer.str(row, "file_name"), row));
            voter.add("file", uploaded);
            submitted.add(voter);
        }
        details.add("submittedVoters", submitted);
        details.add("dueVoters", due);
    }

    static JsonObject voter(StubServer s, String student) {
        JsonObject voter = Feed.voter(s, student, "");
        voter.add("roll", s.find("users", "id", student).get("class_roll_number"));
        JsonObject classSection = s.find("class_sections", "id", StubServer.str(s.find("user_class_sections", "user_id", student), "class_section_id"));
        voter.addProperty("classSectionDetails", StubServer.str(s.find("classes", "id", StubServer.str(classSection, "class_id")), "name") + " "
                + StubServer.str(s.find("sections", "id", StubServer.str(classSection, "section_id")), "name"));
        JsonObject parent = s.find("parent_child", "student_id", student);
        if (parent != null) voter.add("parentId", parent.get("parent_id"));
        return voter;
    }

    static JsonObject submission(JsonObject post, String student) {
        for (JsonObject submission : Feed.rows(post, "submissions")) {
            if (StubServer.str(submission, "user_id").equals(student)) return submission;
        }
        return null;
    }

    /** A student's answer to an event or assignment of their diaries: their typed answer and files, replacing an earlier one. */
    static JsonObject submit(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        String student = StubServer.str(req, "userId");
        if (post == null || !post.has("event")) return StubServer.fail("Unknown event");
        if (!Feed.students(s, post).contains(student)) return StubServer.fail("Only the students of this post's diaries can answer it");
        JsonObject submission = submission(post, student);
        if (submission == null) {
            submission = new JsonObject();
            submission.addProperty("user_id", Long.parseLong(student));
            post.getAsJsonArray("submissions").add(submission);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        submission.addProperty("comment", StubServer.str(req, "comment"));
        submission.addProperty("created", now);
        JsonArray files = new JsonArray();
        for (JsonElement e : req.has("fileList") ? req.getAsJsonArray("fileList") : new JsonArray()) {
            JsonObject row = new JsonObject();
            row.addProperty("file_name", StubServer.str(e.getAsJsonObject(), "fileName"));
            row.addProperty("status", "active");
            row.addProperty("created", now);
            row.addProperty("score", "");
            files.add(row);
        }
        submission.add("files", files);
        return StubServer.ok("Your response has been submitted", null);
    }

    /** The checked copy of a submitted file, when a teacher has checked it: its URL, else "". */
    static JsonObject fetchCheckedFile(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        for (JsonObject submission : post == null ? new ArrayList<JsonObject>() : Feed.rows(post, "submissions")) {
            for (JsonObject row : Feed.rows(submission, "files")) {
                if (!StubServer.str(row, "file_name").equals(StubServer.str(req, "fileName"))) continue;
                JsonObject checked = new JsonObject();
                checked.addProperty("checkedFileUrl", row.has("checked_file") ? url(s, StubServer.str(row, "checked_file")) : "");
                return StubServer.ok("Checked file", checked);
            }
        }
        return StubServer.fail("Unknown file");
    }
}
