// Stand-in for the school's server: the feed (posts to diaries with photos, polls and quizzes),
// poll and quiz replies, comments, likes and post edits, each stored on the posts of seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Feed {

    private static final int COMMENT_FEATURE = 14;

    static void register(StubServer s) {
        s.route("V2Feeds/fetchFeedList", req -> fetchFeedList(s, req));
        s.route("V2Feeds/replyToPoll", req -> reply(s, req, "poll_replies", "pollOptionId", "pollId"));
        s.route("V2Feeds/replyToQuiz", req -> reply(s, req, "quiz_replies", "quizOptionIds", "quizId"));
        s.route("V2Feeds/fetchQuizScore", req -> fetchQuizScore(s, req));
        s.route("V2Feeds/fetchAttemptedUserDetails", req -> fetchAttemptedUserDetails(s, req));
        s.route("V2Feeds/fetchFeedLikeUserList", req -> fetchLikers(s, req));
        s.route("V2Feeds/likeFeed", req -> like(s, req));
        s.route("V2Feeds/saveFeedComments", req -> saveComment(s, req));
        s.route("V2Feeds/commentEdit", req -> changeComment(s, req, "is_edit"));
        s.route("V2Feeds/commentDelete", req -> changeComment(s, req, "is_delete"));
        s.route("v2Feeds/editFeed", req -> editFeed(s, req));
        s.route("V2Api/fetchStudentParentIds", req -> fetchStudentParentIds(s));
    }

    /** The posts this user may see (none that waits for approval or was rejected), newest first, narrowed by singleFeedId and the filter's choices. */
    static JsonObject fetchFeedList(StubServer s, JsonObject req) {
        JsonObject user = s.find("users", "id", StubServer.str(req, "userId"));
        if (user == null) return StubServer.fail("Unknown user");
        String single = StubServer.str(req, "singleFeedId");
        String filterJson = StubServer.str(req, "filter");
        JsonObject filter = filterJson.isEmpty() ? new JsonObject() : JsonParser.parseString(filterJson).getAsJsonObject();
        JsonArray list = new JsonArray();
        List<JsonElement> posts = new ArrayList<>();
        s.table("feeds").forEach(posts::add);
        posts.sort((a, b) -> StubServer.str(b.getAsJsonObject(), "created").compareTo(StubServer.str(a.getAsJsonObject(), "created")));
        for (JsonElement e : posts) {
            JsonObject post = e.getAsJsonObject();
            if ((single.isEmpty() || single.equals("0") || single.equals(StubServer.str(post, "id"))) && !post.has("status")
                    && canSee(s, user, post) && matches(s, post, filter)) {
                list.add(item(s, user, post));
            }
        }
        JsonObject responseObject = new JsonObject();
        responseObject.add("feed_list", list);
        return StubServer.ok("Feed list", responseObject);
    }

    /** An admin sees every post; others see the posts to a diary that they, or a parent's child, are a member of. */
    static boolean canSee(StubServer s, JsonObject user, JsonObject post) {
        if (StubServer.str(user, "user_type_id").equals("3")) return true;
        List<JsonElement> readers = new ArrayList<>();
        readers.add(user.get("id"));
        for (JsonObject child : s.where("parent_child", "parent_id", StubServer.str(user, "id"))) readers.add(child.get("student_id"));
        for (JsonElement diaryId : post.getAsJsonArray("diary_ids")) {
            JsonObject diary = s.find("diaries", "id", diaryId.getAsString());
            if (diary != null && readers.stream().anyMatch(diary.getAsJsonArray("members")::contains)) return true;
        }
        return false;
    }

    /** Each filter category with a ticked option must match: type, diary, teacher (author), tag, date range. */
    static boolean matches(StubServer s, JsonObject post, JsonObject filter) {
        JsonObject author = s.find("users", "id", StubServer.str(post, "user_id"));
        List<String> diaries = new ArrayList<>();
        for (JsonElement diaryId : post.getAsJsonArray("diary_ids")) diaries.add(StubServer.str(s.find("diaries", "id", diaryId.getAsString()), "name"));
        List<String> tags = new ArrayList<>();
        if (post.has("tags")) post.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
        for (String category : filter.keySet()) {
            List<String> chosen = new ArrayList<>();
            if (filter.get(category).isJsonArray()) {
                for (JsonElement option : filter.getAsJsonArray(category)) {
                    if (option.getAsJsonObject().get("selected").getAsBoolean()) chosen.add(StubServer.str(option.getAsJsonObject(), "name"));
                }
            }
            if (chosen.isEmpty()) continue;
            boolean match;
            switch (category) {
                case "Type": match = chosen.stream().anyMatch(t -> isOfType(post, t)); break;
                case "Diary": match = chosen.stream().anyMatch(diaries::contains); break;
                // The school's own entry stands for the school's account, its admins.
                case "Teacher": match = chosen.contains(StubServer.str(author, "name")) || StubServer.str(author, "user_type_id").equals("3")
                        && chosen.stream().anyMatch(t -> t.equalsIgnoreCase(StubServer.str(s.db.getAsJsonObject("school"), "name"))); break;
                case "Tag": match = chosen.stream().anyMatch(tags::contains); break;
                case "Date": match = chosen.size() == 2 && inRange(StubServer.str(post, "created"), chosen.get(0), chosen.get(1)); break;
                default: match = true;
            }
            if (!match) return false;
        }
        return true;
    }

    /**
     * Whether the post is of the filter's Type option: its feed_type ("Assessment" names
     * assignments), or for File, Photo and Video a post that carries them.
     */
    static boolean isOfType(JsonObject post, String option) {
        String type = option.equalsIgnoreCase("Assessment") ? "assignment" : option.toLowerCase(Locale.ENGLISH);
        String attachment = type.equals("file") ? "files" : type.equals("photo") ? "photos" : type.equals("video") ? "video" : null;
        return type.equals(StubServer.str(post, "feed_type"))
                || attachment != null && post.has(attachment) && (!post.get(attachment).isJsonArray() || post.getAsJsonArray(attachment).size() > 0);
    }

    /** Whether "yyyy-MM-dd HH:mm:ss" falls on a day from "d/M/yyyy" to "d/M/yyyy". */
    static boolean inRange(String created, String from, String to) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(created);
            SimpleDateFormat picked = new SimpleDateFormat("d/M/yyyy", Locale.ENGLISH);
            return !day.before(picked.parse(from)) && !day.after(picked.parse(to));
        } catch (ParseException e) {
            return false;
        }
    }

    /** One feed_list entry as this user sees it: their replies and like, the voters and comments. */
    static JsonObject item(StubServer s, JsonObject user, JsonObject post) {
        String userId = StubServer.str(user, "id");
        JsonObject author = s.find("users", "id", StubServer.str(post, "user_id"));
        JsonObject details = StubServer.pick(post, "feed_type", "feed_message", "created", "photos");
        details.addProperty("id", StubServer.str(post, "id"));
        JsonArray diaries = new JsonArray();
        for (JsonElement diaryId : post.getAsJsonArray("diary_ids")) diaries.add(StubServer.pick(s.find("diaries", "id", diaryId.getAsString()), "id", "name"));
        details.add("diary_list", diaries);

        JsonArray polls = new JsonArray();
        List<JsonObject> pollReplies = rows(post, "poll_replies");
        for (JsonElement e : rows(post, "poll")) {
            JsonObject poll = e.getAsJsonObject();
            JsonObject question = StubServer.pick(poll, "poll_question");
            question.addProperty("poll_id", StubServer.str(poll, "poll_id"));
            JsonArray options = new JsonArray();
            int total = 0;
            for (JsonElement o : poll.getAsJsonArray("options")) {
                JsonObject option = StubServer.pick(o.getAsJsonObject(), "option");
                String optionId = StubServer.str(o.getAsJsonObject(), "id");
                option.addProperty("id", optionId);
                JsonArray voters = new JsonArray();
                for (JsonObject reply : pollReplies) {
                    if (StubServer.str(reply, "pollOptionId").equals(optionId)) {
                        voters.add(voter(s, StubServer.str(reply, "user_id"), optionId));
                        if (StubServer.str(reply, "user_id").equals(userId)) option.addProperty("isSelected", true);
                    }
                }
                option.addProperty("number_of_votes", voters.size());
                option.add("repliedDetails", voters);
                total += voters.size();
                options.add(option);
            }
            question.add("poll_options", options);
            question.addProperty("poll_reply_total_count", total);
            polls.add(question);
        }
        details.add("poll", polls);
        details.addProperty("poll_replied", pollReplies.stream().anyMatch(r -> StubServer.str(r, "user_id").equals(userId)));

        List<JsonObject> quizReplies = rows(post, "quiz_replies");
        boolean quizReplied = quizReplies.stream().anyMatch(r -> StubServer.str(r, "user_id").equals(userId));
        boolean seesAnswers = quizReplied || userId.equals(StubServer.str(post, "user_id")) || StubServer.str(user, "user_type_id").equals("3");
        JsonArray quiz = new JsonArray();
        for (JsonElement e : rows(post, "quiz")) {
            JsonObject question = StubServer.pick(e.getAsJsonObject(), "quiz_question");
            String quizId = StubServer.str(e.getAsJsonObject(), "quiz_id");
            question.addProperty("quiz_id", quizId);
            JsonArray options = new JsonArray();
            for (JsonElement o : e.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject option = StubServer.pick(o.getAsJsonObject(), "option");
                String optionId = StubServer.str(o.getAsJsonObject(), "id");
                option.addProperty("id", optionId);
                if (seesAnswers) option.add("isCorrect", o.getAsJsonObject().get("correct"));
                option.addProperty("isSelected", quizReplies.stream().anyMatch(r -> StubServer.str(r, "user_id").equals(userId)
                        && StubServer.str(r, "quizId").equals(quizId) && r.getAsJsonArray("quizOptionIds").toString().contains("\"" + optionId + "\"")));
                options.add(option);
            }
            question.add("poll_options", options);
            quiz.add(question);
        }
        details.add("quiz", quiz);
        details.addProperty("quiz_replied", quizReplied);
        JsonArray repliedBy = new JsonArray();
        quizReplies.stream().map(r -> StubServer.str(r, "user_id")).distinct().forEach(id -> repliedBy.add(voter(s, id, "")));
        details.add("repliedBy", repliedBy);

        JsonArray comments = new JsonArray();
        for (JsonObject c : rows(post, "comments")) {
            JsonObject commenter = s.find("users", "id", StubServer.str(c, "user_id"));
            JsonObject comment = StubServer.pick(c, "comment", "created");
            comment.add("commentId", c.get("id"));
            comment.addProperty("id", StubServer.str(commenter, "id"));
            comment.add("name", commenter.get("name"));
            comment.add("designation", commenter.get("designation"));
            comment.add("userTypeId", commenter.get("user_type_id"));
            comment.add("profile_photo", commenter.get("profile_photo"));
            comments.add(comment);
        }
        details.add("comments", comments);
        details.addProperty("comment_count", comments.size());
        JsonArray likes = post.has("likes") ? post.getAsJsonArray("likes") : new JsonArray();
        details.addProperty("like_count", likes.size());
        details.addProperty("is_liked", likes.contains(user.get("id")));

        Events.describe(s, user, post, details);

        JsonObject userDetails = StubServer.pick(author, "name", "designation", "profile_photo", "user_type_id");
        userDetails.addProperty("id", StubServer.str(author, "id"));
        JsonObject entry = new JsonObject();
        entry.add("userDetails", userDetails);
        entry.add("feedDetails", details);
        return entry;
    }

    static JsonObject voter(StubServer s, String userId, String optionId) {
        JsonObject user = s.find("users", "id", userId);
        JsonObject voter = StubServer.pick(user, "name");
        voter.addProperty("id", userId);
        voter.addProperty("userTypeId", StubServer.str(user, "user_type_id"));
        voter.add("profilePhoto", user.get("profile_photo"));
        voter.addProperty("feedOptionId", optionId);
        return voter;
    }

    /** The named array of a post, made empty when the post has none. */
    static List<JsonObject> rows(JsonObject post, String name) {
        if (!post.has(name)) post.add(name, new JsonArray());
        List<JsonObject> rows = new ArrayList<>();
        post.getAsJsonArray(name).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    /** Stores the user's answers to a poll or quiz, each replacing their earlier answer to that question. */
    static JsonObject reply(StubServer s, JsonObject req, String table, String optionKey, String questionKey) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        if (post == null) return StubServer.fail("Unknown feed");
        String userId = StubServer.str(req, "userId");
        JsonArray replies = post.has(table) ? post.getAsJsonArray(table) : new JsonArray();
        post.add(table, replies);
        for (JsonElement e : req.getAsJsonArray("optionAnswered")) {
            JsonObject answer = e.getAsJsonObject();
            JsonElement chosen = answer.get(optionKey);
            if (chosen == null || (chosen.isJsonArray() ? chosen.getAsJsonArray().size() == 0 : chosen.getAsString().isEmpty())) continue;
            for (JsonObject old : rows(post, table)) {
                if (StubServer.str(old, "user_id").equals(userId) && StubServer.str(old, questionKey).equals(StubServer.str(answer, questionKey))) replies.remove(old);
            }
            JsonObject row = StubServer.pick(answer, optionKey, questionKey);
            row.addProperty("user_id", userId);
            replies.add(row);
        }
        return StubServer.ok("Your reply has been saved", null);
    }

    /** The students of the post's diaries. */
    static List<String> students(StubServer s, JsonObject post) {
        List<String> students = new ArrayList<>();
        for (JsonElement diaryId : post.getAsJsonArray("diary_ids")) {
            for (JsonElement member : s.find("diaries", "id", diaryId.getAsString()).getAsJsonArray("members")) {
                if (StubServer.str(s.find("users", "id", member.getAsString()), "user_type_id").equals("5") && !students.contains(member.getAsString()))
                    students.add(member.getAsString());
            }
        }
        return students;
    }

    /** Who answered the quiz for the student: the student or the parent, whichever replied last; "" when neither has. */
    static String answeredFor(StubServer s, JsonObject post, String student) {
        String parent = StubServer.str(s.find("parent_child", "student_id", student), "parent_id");
        String by = "";
        for (JsonObject reply : rows(post, "quiz_replies")) {
            String user = StubServer.str(reply, "user_id");
            if (user.equals(student) || user.equals(parent)) by = user;
        }
        return by;
    }

    /** How many of the students of the quiz's diaries have answered it (themselves or by a parent), of how many. */
    static JsonObject fetchQuizScore(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        if (post == null) return StubServer.fail("Unknown feed");
        List<String> students = students(s, post);
        JsonObject score = new JsonObject();
        score.addProperty("attempts", students.stream().filter(student -> !answeredFor(s, post, student).isEmpty()).count());
        score.addProperty("total", students.size());
        return StubServer.ok("Quiz score", score);
    }

    /** The students who have answered the quiz, with their right answers, and those still due. */
    static JsonObject fetchAttemptedUserDetails(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        if (post == null) return StubServer.fail("Unknown feed");
        JsonArray attempted = new JsonArray();
        JsonArray due = new JsonArray();
        for (String student : students(s, post)) {
            JsonObject voter = voter(s, student, "");
            String by = answeredFor(s, post, student);
            int right = 0;
            // The account whose answers stand for the student: the report opens them.
            if (!by.isEmpty()) voter.addProperty("parentId", by);
            // A parent's reply that stands for the student is named; the student's own leaves it empty.
            if (!by.isEmpty() && !by.equals(student)) voter.add("submittedBy", s.find("users", "id", by).get("name"));
            for (JsonObject reply : rows(post, "quiz_replies")) {
                if (!StubServer.str(reply, "user_id").equals(by)) continue;
                for (JsonElement e : rows(post, "quiz")) {
                    if (!StubServer.str(e.getAsJsonObject(), "quiz_id").equals(StubServer.str(reply, "quizId"))) continue;
                    for (JsonElement o : e.getAsJsonObject().getAsJsonArray("options")) {
                        if (o.getAsJsonObject().get("correct").getAsBoolean()
                                && reply.getAsJsonArray("quizOptionIds").toString().contains("\"" + StubServer.str(o.getAsJsonObject(), "id") + "\"")) right++;
                    }
                }
            }
            voter.addProperty("totalQuestions", rows(post, "quiz").size());
            voter.addProperty("totalCorrectAnswers", right);
            (by.isEmpty() ? due : attempted).add(voter);
        }
        JsonObject report = new JsonObject();
        report.add("attemptedUserList", attempted);
        report.add("dueUserList", due);
        return StubServer.ok("Quiz report", report);
    }

    static JsonObject fetchLikers(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        if (post == null) return StubServer.fail("Unknown feed");
        JsonArray likers = new JsonArray();
        for (JsonElement id : post.has("likes") ? post.getAsJsonArray("likes") : new JsonArray()) {
            JsonObject user = s.find("users", "id", id.getAsString());
            JsonObject liker = StubServer.pick(user, "name", "designation");
            liker.addProperty("userTypeId", StubServer.str(user, "user_type_id"));
            liker.add("profilePhoto", user.get("profile_photo"));
            likers.add(liker);
        }
        return StubServer.ok("Liked by", likers);
    }

    /** Likes the post for the user, or takes their like back. */
    static JsonObject like(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        JsonObject user = s.find("users", "id", StubServer.str(req, "userId"));
        if (post == null || user == null) return StubServer.fail("Unknown feed or user");
        JsonArray likes = post.has("likes") ? post.getAsJsonArray("likes") : new JsonArray();
        post.add("likes", likes);
        if (!likes.remove(user.get("id"))) likes.add(user.get("id"));
        return StubServer.ok("Done", null);
    }

    static JsonObject saveComment(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        JsonObject user = s.find("users", "id", StubServer.str(req, "userId"));
        if (post == null || user == null) return StubServer.fail("Unknown feed or user");
        if (!StubServer.str(user, "user_type_id").equals("3") && !privileged(s, user, "is_add"))
            return StubServer.fail("You do not have the privilege to comment");
        int id = 0;
        for (JsonElement e : s.table("feeds")) for (JsonObject c : rows(e.getAsJsonObject(), "comments")) id = Math.max(id, c.get("id").getAsInt());
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id + 1);
        comment.add("user_id", user.get("id"));
        comment.addProperty("comment", StubServer.str(req, "comment"));
        comment.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        post.getAsJsonArray("comments").add(comment);
        return StubServer.ok("Comment saved", StubServer.pick(comment, "id"));
    }

    /** Edits or deletes a comment: an admin any, others their own when the privilege allows it. */
    static JsonObject changeComment(StubServer s, JsonObject req, String flag) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        JsonObject user = s.find("users", "id", StubServer.str(req, "userId"));
        if (post == null || user == null) return StubServer.fail("Unknown feed or user");
        for (JsonObject comment : rows(post, "comments")) {
            if (!StubServer.str(comment, "id").equals(StubServer.str(req, "feedCommentId"))) continue;
            boolean own = StubServer.str(comment, "user_id").equals(StubServer.str(user, "id"));
            if (!StubServer.str(user, "user_type_id").equals("3") && !(own && privileged(s, user, flag)))
                return StubServer.fail("You do not have the privilege to change this comment");
            if (flag.equals("is_edit")) comment.addProperty("comment", StubServer.str(req, "feedCommentContent"));
            else post.getAsJsonArray("comments").remove(comment);
            return StubServer.ok("Done", null);
        }
        return StubServer.fail("Unknown comment");
    }

    static boolean privileged(StubServer s, JsonObject user, String flag) {
        for (JsonElement e : user.getAsJsonArray("privileges")) {
            JsonObject privilege = e.getAsJsonObject();
            if (StubServer.str(privilege, "feature_id").equals(String.valueOf(COMMENT_FEATURE))) return StubServer.str(privilege, flag).equals("Y");
        }
        return false;
    }

    /** Changes a post's text: its author or an admin. */
    static JsonObject editFeed(StubServer s, JsonObject req) {
        JsonObject post = s.find("feeds", "id", StubServer.str(req, "feedId"));
        JsonObject user = s.find("users", "id", StubServer.str(req, "userId"));
        if (post == null || user == null) return StubServer.fail("Unknown feed or user");
        if (!StubServer.str(user, "user_type_id").equals("3") && !StubServer.str(post, "user_id").equals(StubServer.str(user, "id")))
            return StubServer.fail("Only the author or an admin can edit this post");
        post.addProperty("feed_message", StubServer.str(req, "feedMessage"));
        return StubServer.ok("Post edited", null);
    }

    static JsonObject fetchStudentParentIds(StubServer s) {
        JsonObject reply = new JsonObject();
        JsonArray pairs = new JsonArray();
        for (JsonElement e : s.table("parent_child")) {
            JsonObject pair = new JsonObject();
            pair.add("studentId", e.getAsJsonObject().get("student_id"));
            pair.add("parentId", e.getAsJsonObject().get("parent_id"));
            pairs.add(pair);
        }
        reply.addProperty("isOk", true);
        reply.add("studentParentIdsList", pairs);
        reply.addProperty("hashString", Integer.toHexString(pairs.toString().hashCode()));
        return reply;
    }
}
