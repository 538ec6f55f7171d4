/*
 * Holds a parsed feed reply: a status flag and message, then a ResponseObject whose feed_list
 * entries each join a post's author to the post itself. Callers walk down the chain
 * getResponseObject, getFeed_list, then getUserDetails or getFeedDetails for each entry.
 * FeedDetails nests the post's photos, files, polls, quizzes, event and voter lists, and each of
 * its lists starts empty on construction. A few setters let callers change a loaded post in place,
 * such as its likes, comments, voter lists and the chosen options of polls and quizzes.
 */
package com.peltavio.feedHome;

import com.peltavio.feedHome.comments.models.Comments;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.feedHome.models.Voter;
import com.peltavio.selectDiaries.models.Diary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The school server's feed list reply (fetchFeedList): each entry of feed_list pairs a post's
 * author (UserDetails) with its content (FeedDetails). Gson fills the fields by their names, which
 * are the JSON keys. The entries are Serializable, as they travel in Intent extras.
 */
public class FeedListResponse implements Serializable {

    /**
     * Java defaults hold until the fields are filled: false and a null message, so an instance
     * never filled reads as a failed reply.
     */
    private boolean isOk;
    private String message;
    /**
     * Stays null when never filled, and then getResponseObject().getFeed_list() throws a
     * NullPointerException.
     */
    private ResponseObject responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject implements Serializable {
        /**
         * The getter returns this same list, not a copy, so changes a caller makes to it show in
         * the response.
         */
        private ArrayList<FeedArrayList> feed_list = new ArrayList<>();

        public ArrayList<FeedArrayList> getFeed_list() {
            return feed_list;
        }
    }

    public static class FeedArrayList implements Serializable {
        /**
         * The two halves are separate fields; either stays null unless filled, and nothing here
         * ties the author to the post.
         */
        private UserDetails userDetails;
        private FeedDetails feedDetails;

        public UserDetails getUserDetails() {
            return userDetails;
        }

        public FeedDetails getFeedDetails() {
            return feedDetails;
        }
    }

    /** The author of a post. */
    public static class UserDetails implements Serializable {
        private String id;
        private String name;
        private String designation;
        private String profile_photo;
        /**
         * An int, so it reads 0 when the value was never set.
         */
        private int user_type_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesignation() {
            return designation;
        }

        public String getProfile_photo() {
            return profile_photo;
        }

        public int getUser_type_id() {
            return user_type_id;
        }
    }

    /**
     * A post: its type ("post", "photo", "poll", "quiz", "event", "assignment", ...), text, photos,
     * files and videos, the diaries it was posted to, its polls or quiz questions with this user's
     * replies, an event's or assignment's submitted and due students, comments and likes.
     */
    public static class FeedDetails implements Serializable {
        private String id;
        private String feed_type;
        private String feed_message;
        private String created;
        /**
         * Diary, FilesList, Voter and Comments come from other packages; Java serialization of a
         * post succeeds only if those element types are Serializable too.
         */
        private List<Diary> diary_list = new ArrayList<>();
        private List<PhotosUploaded> photos = new ArrayList<>();
        private List<FilesList> files = new ArrayList<>();
        /** An attached video's URL, and a YouTube video's id. */
        private String video_url;
        private String video_id;
        private ArrayList<PollPosted> poll = new ArrayList<>();
        /**
         * A flag for the whole post, kept apart from each PollPosted's questionAttempted; nothing
         * here keeps the two in step.
         */
        private boolean poll_replied;
        private ArrayList<QuizPosted> quiz = new ArrayList<>();
        private boolean quiz_replied;
        private List<Voter> repliedBy = new ArrayList<>();
        /**
         * Unlike the lists, it has no default, so getEvent returns null unless it was filled.
         */
        private EventPosting event;
        private List<Voter> submittedVoters = new ArrayList<>();
        private List<Voter> dueVoters = new ArrayList<>();
        private List<Comments> comments = new ArrayList<>();
        private int comment_count;
        private int like_count;
        private boolean is_liked;

        public String getId() {
            return id;
        }

        public String getFeed_type() {
            return feed_type;
        }

        public String getFeed_message() {
            return feed_message;
        }

        public void setFeed_message(String feed_message) {
            this.feed_message = feed_message;
        }

        public String getCreated() {
            return created;
        }

        public List<Diary> getDiary_list() {
            return diary_list;
        }

        public List<PhotosUploaded> getPhotos() {
            return photos;
        }

        public List<FilesList> getFiles() {
            return files;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_id() {
            return video_id;
        }

        public ArrayList<PollPosted> getPoll() {
            return poll;
        }

        public boolean isPoll_replied() {
            return poll_replied;
        }

        public ArrayList<QuizPosted> getQuiz() {
            return quiz;
        }

        public boolean isQuiz_replied() {
            return quiz_replied;
        }

        public List<Voter> getRepliedBy() {
            return repliedBy;
        }

        public EventPosting getEvent() {
            return event;
        }

        /** The users who have answered the event, assignment or quiz of the given type. */
        public List<Voter> getSubmittedVoters(String feedType) {
            // The feedType argument is not read: the same stored list comes back for any type.
            return submittedVoters;
        }

        public void setSubmittedVoters(List<Voter> submittedVoters) {
            // This replaces the list reference outright, so passing null makes later
            // getSubmittedVoters calls return null.
            this.submittedVoters = submittedVoters;
        }

        /** The users who are still to answer it. */
        public List<Voter> getDueVoters(String feedType) {
            // As with submitted voters, feedType is not read.
            return dueVoters;
        }

        public void setDueVoters(List<Voter> dueVoters) {
            this.dueVoters = dueVoters;
        }

        public List<Comments> getComments() {
            return comments;
        }

        public void setComments(List<Comments> comments) {
            // comment_count is its own field, so this does not change it: with 3 comments set and
            // a count of 10, both values stay as set.
            this.comments = comments;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * Neither this nor setIs_liked touches the other field, so liking a post takes
         * setIs_liked(true) plus setLike_count(getLike_count() + 1).
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean isIs_liked() {
            return is_liked;
        }

        public void setIs_liked(boolean is_liked) {
            this.is_liked = is_liked;
        }
    }

    public static class EventPosting implements Serializable {
        private String event_title;
        private String event_start_time;

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_start_time() {
            return event_start_time;
        }
    }

    public static class PhotosUploaded implements Serializable {
        private String photo_caption;
        private String photo_url;

        /**
         * It is the only nested type with an explicit constructor, so callers can build one from a
         * caption and URL; it has no no-argument constructor.
         */
        public PhotosUploaded(String photo_caption, String photo_url) {
            this.photo_caption = photo_caption;
            this.photo_url = photo_url;
        }

        public String getPhotoUrl() {
            return photo_url;
        }

        public String getPhotoCaption() {
            return photo_caption;
        }

        public void setPhotoCaption(String photo_caption) {
            this.photo_caption = photo_caption;
        }
    }

    /** One question of a poll with its options; questionAttempted is set when the user picks one. */
    public static class PollPosted implements Serializable {
        private String poll_id;
        private String poll_question;
        private List<PollOptions> poll_options = new ArrayList<>();
        /**
         * The vote total across the question's options, read as stored and not derived from the
         * options' number_of_votes here.
         */
        private int poll_reply_total_count;
        private boolean questionAttempted;

        public String getPoll_id() {
            return poll_id;
        }

        public String getPoll_question() {
            return poll_question;
        }

        public List<PollOptions> getPoll_options() {
            return poll_options;
        }

        public int getPoll_reply_total_count() {
            return poll_reply_total_count;
        }

        public boolean isQuestionAttempted() {
            return questionAttempted;
        }

        public void setQuestionAttempted(boolean questionAttempted) {
            this.questionAttempted = questionAttempted;
        }
    }

    /** A poll option with its votes and the users who chose it; isSelected marks this user's choice. */
    public static class PollOptions implements Serializable {
        private String id;
        private String option;
        /**
         * Changed through setIsSelected when the user picks; getIsSelected reads it back.
         */
        private boolean isSelected;
        private int number_of_votes;
        /**
         * An int, so it holds whole percentages only, and it changes only through
         * setVotePercentage.
         */
        private int votePercentage;
        private List<Voter> repliedDetails = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getOption() {
            return option;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public int getNumber_of_votes() {
            return number_of_votes;
        }

        public int getVotePercentage() {
            return votePercentage;
        }

        public void setVotePercentage(int votePercentage) {
            this.votePercentage = votePercentage;
        }

        public List<Voter> getRepliedDetails() {
            return repliedDetails;
        }
    }

    public static class QuizPosted implements Serializable {
        private String quiz_id;
        private String quiz_question;
        /**
         * Named poll_options like PollPosted's field, though it holds QuizOptions.
         */
        private List<QuizOptions> poll_options = new ArrayList<>();
        private boolean questionAttempted;

        public String getQuiz_id() {
            return quiz_id;
        }

        public String getQuiz_question() {
            return quiz_question;
        }

        public List<QuizOptions> getPoll_options() {
            return poll_options;
        }

        public boolean isQuestionAttempted() {
            return questionAttempted;
        }

        public void setQuestionAttempted(boolean questionAttempted) {
            this.questionAttempted = questionAttempted;
        }
    }

    /** A quiz option; isSelected marks this user's answer, isCorrect the right one. */
    public static class QuizOptions implements Serializable {
        private String id;
        private String option;
        /**
         * It has no setter, so it keeps its filled value; only isSelected changes after loading.
         */
        private boolean isCorrect;
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public String getOption() {
            return option;
        }

        public boolean isCorrect() {
            return isCorrect;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
